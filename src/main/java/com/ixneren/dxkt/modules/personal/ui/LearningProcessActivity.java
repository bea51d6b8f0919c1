/*
 * Shows a user's learning progress: a header with a study-time line chart, total study time and a
 * percentage, above a paged list of recent study records. onCreate builds the views in initView,
 * then starts two requests. getYearStudy fills chartData and xVlue, then calls initChart and
 * getLineData, which read those lists and the yearLearnProcessBean field. getData and
 * onLoadMoreRequested share page, currentCount and totalCount to page through records five at a
 * time. The share button draws the avatar, nickname, a snapshot of the header's share area and a
 * QR image onto one bitmap and passes it to QuestionsBankDialog.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.personal.adapter.LearningProcessAdapter;
import com.ixneren.dxkt.modules.personal.adapter.LearningProcessBean;
import com.ixneren.dxkt.modules.personal.domain.YearLearnProcessBean;
import com.ixneren.dxkt.modules.tiku.ui.QuestionsBankDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**学习进程页面*/
public class LearningProcessActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * Records loaded since the last refresh; its size becomes currentCount, which is compared with
     * totalCount to decide whether another page exists.
     */
    private List<LearningProcessBean.DataBean.RecentStudyBeanX> list = new ArrayList<>();
    private int currentCount;
    private LearningProcessAdapter adapter;
    private Context context;
    private LineChart chart;
    private TextView tvTimeText;
    private TextView tvTime;
    private TextView tvBeatNum;
    private TextView tvChartTitle;
    private RadioGroup rgroup1;
    private RadioButton rb1;
    private RadioButton rb2;
    private YearLearnProcessBean yearLearnProcessBean;
    private List<Entry> chartData = new ArrayList<>();
    private List<String> xVlue = new ArrayList<>();
    private int year;
    /**
     * Resource ids rather than colors, swapped by onCheckedChanged and read by getLineData when
     * the next yearly response is drawn.
     */
    private int chartColor = R.color.color_bc;
    private int fillBg = R.drawable.chart_fill_bg;
    /**
     * Next page to request; starts at 1, rises after each successful page and is reset to 1 by
     * pull-to-refresh.
     */
    private int page = 1;
    private int totalCount;
    /**
     * Avatar loaded by Glide in initView; stays null until loading finishes or when the user has
     * no head image, in which case the share image has no avatar.
     */
    private Bitmap bitmap;
    private String uid;
    private LinearLayout llShare;
    /**
     * Holds every request subscription so onDestroy can drop them before callbacks touch destroyed
     * views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_process_activity);
        ButterKnife.bind(this);
        context = this;
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        year = TimeUitl.getYear();
        // initView must run before either request, because both callbacks use the adapter, chart
        // and header text views it creates.
        initView();
        getYearStudy(year);
        // Called with page 1, so the first load takes the refresh path and replaces the adapter
        // data instead of appending.
        getData(page);
    }


    /**
     * type 1 means a refresh, which replaces the list; any other value appends a page and reports
     * load-more state. The request itself always uses the page field, five records per page.
     */
    private void getData(int type) {
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getLearnProcessStudy(uid, page, 5, null, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((learningProcessBean -> {
            // Swipe refresh is disabled while a load-more runs, so both the success and failure
            // paths turn it back on.
            swiperefreshlayout.setEnabled(true);
            if (swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(false);
            }
            // Only a flag of 1 is treated as success; on a failed refresh nothing changes, since
            // no load-more is pending.
            if (learningProcessBean.getFlag() == 1) {
                if (type == 1) {
                    list.clear();
                    adapter.setNewData(learningProcessBean.getData().getRecent_study());
                } else {
                    adapter.addData(learningProcessBean.getData().getRecent_study());
                    adapter.loadMoreComplete();
                }
                list.addAll(learningProcessBean.getData().getRecent_study());
                // Advanced only on success, so a failed page is requested again on the next
                // load-more.
                page++;
                totalCount = learningProcessBean.getData().getTotal_count();
                // Example: total_count 12 and three pages of 5, 5 and 2 give currentCount 12, and
                // the next onLoadMoreRequested ends paging.
                currentCount = list.size();
            } else if (type != 1) {
                adapter.loadMoreFail();
            }
        }), throwable -> {
            swiperefreshlayout.setEnabled(true);
            if (swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(false);
            }
            if (type != 1) {
                adapter.loadMoreFail();
            }
        }));

    }

    private void initView() {
        // The chart, year radio buttons, time texts and share area live in this header, which the
        // adapter shows above the records.
        View headView = LayoutInflater.from(context).inflate(R.layout.learning_process_header_view, null);
        llShare= (LinearLayout) headView.findViewById(R.id.ll_share);
        chart = (LineChart) headView.findViewById(R.id.chart);
        tvTimeText = (TextView) headView.findViewById(R.id.tv_time_text);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvBeatNum = (TextView) headView.findViewById(R.id.tv_beat_num);
        tvChartTitle = (TextView) headView.findViewById(R.id.tv_chart_title);
        rgroup1 = (RadioGroup) headView.findViewById(R.id.rgroup_time);
        // Registered before either radio button could be checked programmatically, so checking a
        // year triggers a reload through onCheckedChanged.
        rgroup1.setOnCheckedChangeListener(this);
        rb1 = (RadioButton) headView.findViewById(R.id.rbtn_this_year);
        rb2 = (RadioButton) headView.findViewById(R.id.rbtn_last_year);
        rb1.setText(year + "年");
        rb2.setText((year - 1) + "年");
        tvTimeText.setText(year + "年学习时间");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setHasFixedSize(false);
        adapter = new LearningProcessAdapter(R.layout.item_learning_process, list, context);
        recycleview.setAdapter(adapter);
        adapter.addHeaderView(headView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, recycleview);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empey_view_course_center, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_emptyview);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.img_emptyview);
        imgEmpty.setVisibility(View.GONE);
        tvEmpty.setText("暂无学习记录");
        // Shown by the adapter when no records are present, with its image hidden so only the text
        // appears.
        adapter.setEmptyView(emptyView);
        chart.setNoDataText("暂时没有数据");
        if(!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getHeadimg())) {
            Glide.with(context)
                    .asBitmap()
                    .load(SharedPreferenceUtil.getInstance().getUser().getHeadimg())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bitmap = resource;
                        }
                    });
        }
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The one-second delay keeps the refresh spinner visible before the first page is
                // requested again.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData(1);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Reads yearLearnProcessBean, so it may only run after a yearly response has arrived, as it
     * does inside getYearStudy.
     */
    private void initChart() {

        com.github.mikephil.charting.components.Description description = new com.github.mikephil.charting.components.Description();
        description.setTextAlign(Paint.Align.CENTER);
        description.setText("最近七天做题折线图");
        description.setEnabled(false);
        chart.setDescription(description);
        chart.setDrawBorders(false); //边框
        chart.setTouchEnabled(false); // 不允许触摸滑动
        chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.color_bc));
        chart.animateXY(1000, 1000);
        chart.getAxisRight().setEnabled(false); //右边Y轴
        chart.getLegend().setEnabled(false); //左下角label


        //x轴设置
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#000000"));
        xAxis.setAxisLineWidth(2f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_99));
        xAxis.setTextSize(12f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false); //横轴
        // One label per data point minus one, tied to the size of the current graph data, 12 for a
        // full year.
        xAxis.setLabelCount(yearLearnProcessBean.getData().getGraph_data().size() - 1);
        // Maps each entry's x index to the label stored at the same position in xVlue.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVlue));
        xAxis.setLabelRotationAngle(45f);
        //左边Y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);

    }

    /**
     * Wraps chartData in one filled bezier line using the current chartColor and fillBg, so
     * switching years recolors the line on the next draw.
     */
    private void getLineData() {
        LineDataSet set1 = new LineDataSet(chartData, "A");
        set1.setCircleColor(ContextCompat.getColor(context, chartColor));
        set1.setLineWidth(1f);
        set1.setColor(ContextCompat.getColor(context, chartColor));
        set1.setDrawValues(true);
        set1.setDrawFilled(true);
        set1.setFillDrawable(ContextCompat.getDrawable(context, fillBg));
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setValueTextColor(ContextCompat.getColor(context, chartColor));
        set1.setValueTextSize(10f);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Twelve points means the monthly view whose values are hours, shown with one
                // decimal, e.g. 1.5; other values are whole minutes with a minute suffix.
                if (yearLearnProcessBean.getData().getGraph_data().size() == 12) {
                    return String.format("%.1f", value);
                } else {
                    return (int) value + "分";
                }
            }
        });
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);
    }


    /**
     * Requests study data for the given year, caches the raw response as JSON under
     * learn_time_record, rebuilds the chart lists and refreshes the header texts.
     */
    private void getYearStudy(int year) {

        disposables.add(RetrofitSingleton.getInstance().getsApiService().getLearnProcessYear(year + "", uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((yearLearnProcessBean -> {
                    SharedPreferenceUtil.getInstance().putString("learn_time_record", new Gson().toJson(yearLearnProcessBean));
                    this.yearLearnProcessBean = yearLearnProcessBean;
                    // Both lists are cleared so the previous year's points and labels never mix
                    // with the new ones.
                    chartData.clear();
                    xVlue.clear();
                    for (int i = 0; i < yearLearnProcessBean.getData().getGraph_data().size(); i++) {
                        //全年
                        if (year == this.year - 1) {
                            int total = Integer.parseInt(yearLearnProcessBean.getData().getGraph_data().get(i).getTotal_study());
                            int h = total / 3600;
                            int m = (total - (h * 3600)) / 60;
                            float minute = (float) m / 60;
                            chartData.add(new Entry(i, h + minute));
                            xVlue.add(yearLearnProcessBean.getData().getGraph_data().get(i).getDate() + "月");
                        } else {
                            xVlue.add(yearLearnProcessBean.getData().getGraph_data().get(i).getDate());
                            // Other years are plotted per day in whole minutes by integer
                            // division, e.g. 5430 s gives 90.
                            chartData.add(new Entry(i, Integer.parseInt(yearLearnProcessBean.getData().getGraph_data().get(i).getTotal_study()) / 60));
                        }
                    }
                    // The percentage is rounded to no decimals, e.g. 83.6 shows as 84%.
                    tvBeatNum.setText(String.format("%.0f", yearLearnProcessBean.getData().getDefeat_percent()) + "%");
                    // An empty study time is shown as 0m instead of being parsed.
                    if (!TextUtils.isEmpty(yearLearnProcessBean.getData().getMy_study_time())) {
                        setTimeText(Integer.parseInt(yearLearnProcessBean.getData().getMy_study_time()));
                    } else {
                        setTimeText(0);
                    }
                    initChart();
                    getLineData();
                    chart.invalidate();
                }), throwable -> {
                    // The chart keeps its previous contents when the yearly request fails.
                }));
    }

    /**
     * Formats seconds as hours and minutes with the numbers enlarged. Example: 3725 gives h 1,
     * minute 2, text 1h2m, spans on [0,1) and [2,3); 125 gives 2m with the 2 doubled.
     */
    private void setTimeText(int time) {
        int h = time / 3600;
        int minute = (time - h * 3600) / 60;
        if (h != 0) {

            SpannableString tvMinute = new SpannableString(h + "h" + minute + "m");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.8f);
            RelativeSizeSpan mSizeSpan = new RelativeSizeSpan(1.8f);
            tvMinute.setSpan(sizeSpan, 0, Integer.toString(h).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The minute span starts one past the hour digits to skip the h character and covers
            // exactly the minute digits.
            tvMinute.setSpan(mSizeSpan, Integer.toString(h).length() + 1, Integer.toString(minute).length() + Integer.toString(h).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTime.setText(tvMinute);
        } else {
            SpannableString tvMinute = new SpannableString(minute + "m");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2f);
            tvMinute.setSpan(sizeSpan, 0, Integer.toString(minute).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTime.setText(tvMinute);
        }
    }

    @OnClick({R.id.img_back, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.img_share:
                // A positive uid is taken as the logged-in check before building a share image.
                if (SharedPreferenceUtil.getInstance().getUser().getUid() > 0) {
                   creatImg();
                } else {
                    ToastUtil.showShort("请先登陆");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Composes the share picture on a 720 px wide white canvas, 1130 px tall unless the snapshot
     * needs more room. The avatar is centered at x 284, since (720 - 152) / 2 = 284, with the
     * nickname below it.
     */
    private void creatImg() {
        int height = 1130;
        int width = 720;
        int textHeight=40;
        int imgPad=20;
        int imgHeadSize=152;
        int recordStartHegiht=280;
        int twoDimStartPadding=40;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawRGB(255, 255, 255);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        Rect headRect = new Rect(284, 40, 284+imgHeadSize, 40+imgHeadSize);
        //画头像
        if (bitmap != null) {
            Bitmap mapHead = getOvalBitmap(bitmap);
            canvas.drawBitmap(mapHead, null, headRect, paint);
        }
        //用户昵称
        Rect rectNickname=new Rect(0,216,width,216+textHeight);
        canvasText(SharedPreferenceUtil.getInstance().getUser().getUname(),rectNickname, ContextCompat.getColor(context,R.color.color_33),0,36,canvas,paint,false, Paint.Align.CENTER);
        llShare.setDrawingCacheEnabled(true);
        // From here on, bitmap names the drawing-cache snapshot of the share area, not the avatar
        // field.
        Bitmap bitmap = llShare.getDrawingCache();
        if (bitmap==null){
            ToastUtil.showShort("暂无学习记录,学习后再来分享");
        }else {
            // Copied before the drawing cache is disabled, because disabling it can release the
            // cached bitmap.
            Bitmap bm = Bitmap.createBitmap(bitmap);
            llShare.setDrawingCacheEnabled(false);
            // The snapshot is scaled to 680 px wide, the width minus 20 px padding each side.
            // Example: a 1000x600 snapshot gives height 408, noteBottom 688, and 688 + 408 = 1096
            // fits within 1130.
            int noteBitmapHeight = (int) (680.0 * (double) bm.getHeight() / (double) bm.getWidth());
            int noteBottom = recordStartHegiht + noteBitmapHeight;
            // The canvas grows when the snapshot pushes the QR image and texts below its height.
            if (noteBottom + 408 > height) {
                Bitmap grown = Bitmap.createBitmap(width, noteBottom + 408, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(grown);
                canvas.drawRGB(255, 255, 255);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
                // The avatar and nickname already drawn on the smaller bitmap are copied to the
                // top of the taller one before it replaces b.
                canvas.drawBitmap(b, 0, 0, null);
                b = grown;
            }
            Rect rectNote = new Rect(imgPad, recordStartHegiht, width-imgPad, noteBottom);
            canvas.drawBitmap(bm, null, rectNote, null);
            Bitmap erweima = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_erweiba);
            // The 240 px QR square is centered horizontally, since (720 - 240) / 2 = 240.
            Rect rectErWeiMa = new Rect(240,noteBottom+twoDimStartPadding, 480, noteBottom+twoDimStartPadding+240);
            canvas.drawBitmap(erweima, null, rectErWeiMa, null);

            Rect rectBottomText1=new Rect(0,noteBottom+316,width,noteBottom+356);
            canvasText("都学考研",rectBottomText1,ContextCompat.getColor(context,R.color.color_33),0,32,canvas,paint,false, Paint.Align.CENTER);
            Rect rectBottomText2=new Rect(0,noteBottom+368,width,noteBottom+408);
            canvasText("随时随地轻松过联考",rectBottomText2,ContextCompat.getColor(context,R.color.color_99),0,32,canvas,paint,false, Paint.Align.CENTER);

            if (null != bm) {
                //调用dialog，进行分享
                new QuestionsBankDialog(context, b).show();
            } else {
                ToastUtil.showShort("获取失败");
            }
        }

    }



    @Override
    protected void onDestroy() {
        // Disposing pending requests stops their callbacks from touching views after the screen is
        // gone.
        disposables.clear();
        super.onDestroy();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rbtn_this_year:
                // The color fields are set after the request starts, but its result is delivered
                // later on the main thread, so getLineData still sees the new colors.
                getYearStudy(year);
                chartColor = R.color.color_bc;
                fillBg = R.drawable.chart_fill_bg;
                tvChartTitle.setText("最近七天的学习时间");
                tvTimeText.setText(year + "年学习时间");
                break;
            case R.id.rbtn_last_year:
                getYearStudy(year - 1);
                chartColor = R.color.color_ff;
                fillBg = R.drawable.chart_fill_ff_bg;
                tvChartTitle.setText("全年学习时长(单位:小时)");
                tvTimeText.setText((year - 1) + "年学习时间");
                break;
        }
    }


    /**
     * Fills rect with backcolor, then draws text centered vertically in it at the rect's
     * horizontal center; a backcolor of 0 is fully transparent, so the background stays as it was.
     */
    private void canvasText(String text, Rect rect,int color, int backcolor, int textsize, Canvas canvas, Paint paint, boolean isbold, Paint.Align align) {
        int Cur_Y;
        int cur_x;
        paint.setTextSize(textsize);

        paint.setFakeBoldText(isbold);
        paint.setColor(backcolor);
        canvas.drawRect(rect, paint);
        paint.setColor(color);

        if (isbold) {
            Typeface font = Typeface.create(text, Typeface.BOLD);
            paint.setTypeface(font);
        } else {
            Typeface font = Typeface.create(text, Typeface.NORMAL);
            paint.setTypeface(font);
        }
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Puts the baseline so the glyph box is centered: with rect 216 to 256, top -38 and bottom
        // 10, (472 - 10 + 38) / 2 gives 250.
        Cur_Y = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        paint.setTextAlign(align);
        cur_x=rect.centerX();
        canvas.drawText(text, cur_x, Cur_Y, paint);
        canvas.save();
    }
    /**
     * 获得圆形的图片
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the oval was drawn, so the image takes the oval's
        // shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public void onLoadMoreRequested() {
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    // All records are loaded, so the load-more footer shows its end state instead
                    // of requesting more.
                    adapter.loadMoreEnd(false);
                    swiperefreshlayout.setEnabled(true);
                } else {
                    getData(page);
                }
            }
        }, 500);
    }

}
