/*
 * Shows one study stage of a written-exam plan as a seven-column month calendar, with a header for
 * switching among stages "1" to "4" and a footer for the teacher, the evaluation, the study report
 * and the path picture. The stage comes from the launching intent, and onCreate builds the views
 * before firing the calendar and teacher requests. Every request signs a map holding only the
 * stage, runs on the io scheduler and delivers on the main thread. Responses are matched against
 * the shared planStage field, so late replies for a stage the user has already left are dropped.
 * getAdapterData flattens server months into the list the adapter displays.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.vipwritten.adapter.VipWrittenStagePlanCalendarAdapter;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneStudyReportBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStagePlanCalendarAdapterBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStagePlanCalendarBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStagePlanCalendarItemDayBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStagePlanCalendarItemMonthBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStudyPathPicBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenTeacherEvaluateBean;
import com.jaeger.library.StatusBarUtil;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipWrittenStagePlanCalendarActivity extends BaseActivity {

    /**
     * Created in initView and used by every callback, so initView must run before any request is
     * fired.
     */
    private VipWrittenStagePlanCalendarAdapter adapter;
    /**
     * Handed to the adapter at construction; this activity only clears or appends to it and then
     * calls notifyDataSetChanged, so it must not be replaced with a new list object.
     */
    private List<VipWrittenStagePlanCalendarAdapterBean> adapterBeanList = new ArrayList<>();
    /**
     * Holds every request subscription so onDestroy can cancel callbacks that would otherwise
     * touch destroyed views.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private static final String INTENT_KEY_THE_DAY = "the_day";
    /**
     * The stage the screen currently wants; click handlers set it before requesting, and the
     * calendar and teacher callbacks compare against it to drop stale replies.
     */
    private String planStage;
    /**
     * Read once from the intent and never changed by stage switches; setStageStatus shows it as a
     * day counter only when it is above zero.
     */
    private int theDay;

    /**
     * @param planStage 选中的阶段
     * @param theDay 是今天就传, 不是传0
     */
    public static void start(@NonNull Context context, String planStage, int theDay) {
        // The stage goes under the "stage_plan" extra and the day number under INTENT_KEY_THE_DAY;
        // onCreate reads both keys back, so they must stay in step.
        Intent intent = new Intent(context, VipWrittenStagePlanCalendarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("stage_plan", planStage);
        bundle.putInt(INTENT_KEY_THE_DAY, theDay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_written_activity_stage_plan_calendar);
        // Must be set before initView, which uses context to read strings and inflate the header,
        // footer and empty views.
        context = this;
        //获取上个界面传进来的阶段
        planStage = getIntent().getStringExtra("stage_plan");
        //如果是本阶段就把当前天数传进来, 如果是非本阶段就传  0
        theDay = getIntent().getIntExtra(INTENT_KEY_THE_DAY, 0);
        // Views come first because both requests' callbacks write into headView, footerView and
        // the adapter.
        initView();
        initData();
    }

    /**
     * Fires two independent requests for the same stage; their replies may arrive in either order
     * and each touches a different part of the screen.
     */
    private void initData() {
        //初始化日历数据
        requestCalendarData(planStage);
        //请求老师评价
        requestTeacherEvaluate(planStage);
    }

    /**
     * Kept as fields because the calendar callback toggles a block inside the header and
     * setTeacherEvaluateInfo fills the footer after the replies arrive.
     */
    private View headView;
    private View footerView;

    /**
     * Builds the grid, attaches header, empty view and footer to the adapter, and wires every
     * clickable view to this activity's onClick.
     */
    private void initView() {
        setBgTitle();//适配状态栏背景
        ((TextView) findViewById(R.id.tv_bar_title)).setText(context.getString(R.string.vip_written_service));
        RecyclerView recyclerView = findViewById(R.id.vip_written_recycle_plan_calendar);
        //一周7天  所以是7列
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        // The adapter takes two item layouts, one for day cells and one for month title rows.
        adapter = new VipWrittenStagePlanCalendarAdapter(R.layout.vip_written_recycle_item_day_in_plan_stage_calendar,
                R.layout.vip_written_recycle_item_month_in_plan_stage_calendar, adapterBeanList);

        //初始化FootView
        footerView = LayoutInflater.from(context).inflate(R.layout.vip_written_recycle_foot_view_stage_plan_calendar, null, true);
        //初始化空布局
        View emptyView = LayoutInflater.from(context).inflate(R.layout.vip_written_recycler_empty_view_stage_plan_calendar, null);
        //初始化HeadView
        headView = LayoutInflater.from(context).inflate(R.layout.vip_written_recycle_head_view_stage_plan_calendar, null);
        // The stage tabs and status text live in the header, so they can only be looked up after
        // it is inflated here.
        adapter.addHeaderView(headView);
        tvStageOne = headView.findViewById(R.id.tv_stage_one);
        tvStageTwo = headView.findViewById(R.id.tv_stage_two);
        tvStageStatus = headView.findViewById(R.id.tv_stage_status);
        tvStageThree = headView.findViewById(R.id.tv_stage_three);
        tvStageFour = headView.findViewById(R.id.tv_stage_four);
        tvStageOne.setOnClickListener(this);
        tvStageTwo.setOnClickListener(this);
        tvStageThree.setOnClickListener(this);
        tvStageFour.setOnClickListener(this);
        // The back button belongs to the activity layout, while the report and path-picture
        // buttons belong to the footer, so each is looked up in its own root.
        findViewById(R.id.back_btn).setOnClickListener(this);
        footerView.findViewById(R.id.tv_study_report).setOnClickListener(this);
        footerView.findViewById(R.id.tv_path_pic).setOnClickListener(this);
        //适配器设置空页面
        adapter.setEmptyView(emptyView);
        //适配器添加尾部切记顺序
        adapter.addFooterView(footerView, 0);
        // The current stage and the header-with-empty flag are passed to the adapter after it is
        // attached.
        recyclerView.setAdapter(adapter);
        //设置当前阶段
        adapter.setCurrentStage(planStage);
        //设置当前是否有头
        adapter.setHeaderAndEmpty(true);


    }

    /**
     * Loads the month and day data for one stage and either fills the grid or shows the empty page
     * with the header's lower info block hidden.
     */
    private void requestCalendarData(final String stage) {
        // The hash is built from a map holding only "stage", with the timestamp passed separately;
        // "hash" and "time" are added afterwards, so reordering these puts would change what gets
        // signed.
        Map<String, String> mMap = new HashMap<>();
        final String time = System.currentTimeMillis() + "";
        mMap.put("stage", stage);
        mMap.put("hash", EncryptUtils.generateSign(mMap, time, "YOUR_APP_SIGN_KEY"));
        mMap.put("time", time);
        compositeDisposable.add(RetrofitSingleton.getInstance().getsApiService()
                .getStagePlanCalendar(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWrittenStagePlanCalendarBean>() {
                    @Override
                    public void accept(VipWrittenStagePlanCalendarBean result) throws Exception {
                        // Guard against stale replies: if the user switched from stage "1" to "2"
                        // before stage "1" answered, stage is "1" but planStage is "2", and this
                        // reply is ignored.
                        if (!TextUtils.equals(stage, planStage)) return;
                        planStage = stage;//当前阶段赋值
                        // Tab highlighting changes only once a matching reply arrives, even when
                        // that reply then carries no data.
                        setStageBackground(stage);//设置阶段背景
                        if (result == null) return;
                        // Success needs both a true status and an empty message; any other reply
                        // only toasts the server message and leaves the grid as it was.
                        if (result.isStatus() && TextUtils.isEmpty(result.getMessage())) {
                            // A null data object, null months or zero months all count as no
                            // calendar for this stage.
                            if (result.getData() == null ||
                                    result.getData().getMonths() == null ||
                                    result.getData().getMonths().size() == 0) {
                                //当前阶段没有日历数据
                                //日历信息布局隐藏
                                headView.findViewById(R.id.ll_header_bottom_info).setVisibility(View.GONE);
                                //刷新列表,并显示空页面
                                adapter.notifyDataSetChanged();
                                // The list was already cleared by the stage click, so this refresh
                                // shows the empty view under the header.
                                return;
                            }
                            //设置当前的阶段
                            adapter.setCurrentStage(stage);
                            //有日历数据
                            //设置阶段文字状态
                            setStageStatus(result.getData());
                            //日历信息布局显示
                            headView.findViewById(R.id.ll_header_bottom_info).setVisibility(View.VISIBLE);
                            //获取适配器的数据源 并更新
                            getAdapterData(result.getData().getMonths());
                        } else {
                            // Shown for any reply whose status is false or whose message is not
                            // empty.
                            ToastUtils.showShort(result.getMessage());
                        }

                    }
                }, onRequestError()));
    }

    /**
     * Fetches the teacher and the student's evaluation for a stage and passes them to
     * setTeacherEvaluateInfo, which fills the footer.
     */
    private void requestTeacherEvaluate(final String stage) {
        //老师评价
        Map<String, String> mMap = new HashMap<>();
        final String time = System.currentTimeMillis() + "";
        mMap.put("stage", stage);
        mMap.put("hash", EncryptUtils.generateSign(mMap, time, "YOUR_APP_SIGN_KEY"));
        mMap.put("time", time);
        compositeDisposable.add(RetrofitSingleton.getInstance().getsApiService()
                .getTeacherEvaluate(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWrittenTeacherEvaluateBean>() {
                    @Override
                    public void accept(VipWrittenTeacherEvaluateBean result) throws Exception {
                        // Same stale-reply guard as the calendar request, so footer data from a
                        // stage the user has left never overwrites the current one.
                        if (!TextUtils.equals(stage, planStage)) return;
                        if (result == null) return;
                        if (result.isStatus() && TextUtils.isEmpty(result.getMessage())) {
                            // With no data the footer keeps whatever the previous stage put there.
                            if (result.getData() == null) return;
                            setTeacherEvaluateInfo(result.getData());


                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }

                    }
                }, onRequestError()));
    }

    /**
     * Asks whether a report exists for the stage and opens it in a web view if so; unlike the
     * calendar request there is no check against planStage.
     */
    private void requestStudyStageReport(final String stage) {
        Map<String, String> mMap = new HashMap<>();
        final String time = System.currentTimeMillis() + "";
        mMap.put("stage", stage);
        mMap.put("hash", EncryptUtils.generateSign(mMap, time, "YOUR_APP_SIGN_KEY"));
        mMap.put("time", time);
        compositeDisposable.add(RetrofitSingleton.getInstance().getsApiService()
                .getStudyStageReport(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWrittenOneStudyReportBean>() {
                    @Override
                    public void accept(VipWrittenOneStudyReportBean result) throws Exception {
                        String msg = "";
                        if (result == null) return;
                        if (result.isStatus() && TextUtils.isEmpty(result.getMessage())) {
                            // The page address carries the stage and the stored VIP token as query
                            // values, so the web page can load the report without another login.
                            if (result.getData() != null) {

                                //H5地址
                                VipWebViewActivity.start(VipWrittenStagePlanCalendarActivity.this,
                                        "https://www.learning-portal.example/static/athena/h5/index.html#/written/report?stage="
                                        + stage + "&token=" + SharedPreferenceUtil.getInstance().getVipToken(),
                                        "学习报告");

                            } else {
                                // A successful reply without data means the report exists on no
                                // side yet and is reported as not generated.
                                msg = "学习报告班主任还未生成";
                                ToastUtils.showShort(msg);
                            }

                        } else {
                            msg = result.getMessage();
                            ToastUtils.showShort(msg);
                        }

                    }
                }, onRequestError()));
    }

    /**
     * Asks for the stage's path pictures and opens the picture screen with the returned list when
     * it is not empty.
     */
    private void requestPathPic(final String stage) {
        Map<String, String> mMap = new HashMap<>();
        final String time = System.currentTimeMillis() + "";
        mMap.put("stage", stage);
        mMap.put("hash", EncryptUtils.generateSign(mMap, time, "YOUR_APP_SIGN_KEY"));
        mMap.put("time", time);
        compositeDisposable.add(RetrofitSingleton.getInstance().getsApiService()
                .getStudyStagePathPic(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWrittenStudyPathPicBean>() {
                    @Override
                    public void accept(VipWrittenStudyPathPicBean result) throws Exception {
                        String msg = "";
                        // A null reply is toasted as no data instead of being silently ignored,
                        // unlike the other requests.
                        if (result == null) {
                            msg = "学习路径图无数据";
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (result.isStatus() && TextUtils.isEmpty(result.getMessage())) {
                            // Both a null list and an empty list fall through to the not-uploaded
                            // toast.
                            if (result.getData() != null && result.getData().size() != 0) {
                                //起跳学习路径图activity
                                VipWrittenStudyPathPicActivity.start(VipWrittenStagePlanCalendarActivity.this, result.getData());

                            } else {
                                msg = "学习路径图班主任还未上传";
                                ToastUtils.showShort(msg);
                            }

                        } else {
                            msg = result.getMessage();
                            ToastUtils.showShort(msg);
                        }
                    }
                }, onRequestError()));
    }

    /**
     * Builds a new error handler for each subscription; any failure only shows a generic toast and
     * leaves the list, header and planStage untouched.
     */
    private Consumer<Throwable> onRequestError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("网络请求失败");
            }
        };
    }

    /**
     * Clearing before super stops pending callbacks from calling into views and the adapter once
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Stage tabs and status text from the header view, assigned in initView and restyled by
     * setStageBackground and setStageStatus.
     */
    private TextView tvStageOne;
    private TextView tvStageTwo;
    private TextView tvStageStatus;
    private TextView tvStageThree;
    private TextView tvStageFour;

    /**
     * Routes taps from the stage tabs, back button and footer buttons; the report and path buttons
     * use whatever planStage currently holds.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_stage_one:
                // planStage is set before the requests go out so the guards in their callbacks
                // drop replies for the stage shown before.
                planStage = "1";
                // Clearing and refreshing right away stops the previous stage's days from staying
                // on screen while the new request runs.
                adapterBeanList.clear();//安全起见值清空一下, 避免出bug
                adapter.notifyDataSetChanged();
                requestCalendarData("1");
                requestTeacherEvaluate("1");
                break;
            case R.id.tv_stage_two:
                planStage = "2";
                adapterBeanList.clear();
                adapter.notifyDataSetChanged();
                requestCalendarData("2");
                requestTeacherEvaluate("2");
                break;
            case R.id.tv_stage_three:
                planStage = "3";
                adapterBeanList.clear();
                adapter.notifyDataSetChanged();
                requestCalendarData("3");
                requestTeacherEvaluate("3");
                break;
            case R.id.tv_stage_four:
                planStage = "4";
                adapterBeanList.clear();
                adapter.notifyDataSetChanged();
                requestCalendarData("4");
                requestTeacherEvaluate("4");
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_study_report://学习报告
                requestStudyStageReport(planStage);
                break;
            case R.id.tv_path_pic:
                requestPathPic(planStage);
                break;
        }
    }

    /**
     * Chooses the header status from the stage's time window; times are compared in seconds, which
     * is why the millisecond clock is divided by 1000.
     */
    private void setStageStatus(VipWrittenStagePlanCalendarBean.DataBean data) {
        long now = System.currentTimeMillis() / 1000;

        // Ended and not-started stages hide the day counter and show a status word instead.
        if (now > data.getEndtime()) {
            tvStageStatus.setText("已结束");
            tvStageStatus.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_day_count).setVisibility(View.GONE);
            return;
        }
        if (now < data.getStarttime()) {
            tvStageStatus.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_day_count).setVisibility(View.GONE);
            tvStageStatus.setText("未开始");
            return;
        }
        // Both bounds are inclusive, so a moment equal to starttime or endtime counts as in
        // progress.
        if (now >= data.getStarttime() && now <= data.getEndtime()) {
            //开始提醒布局  , 如果是本阶段 显示第几天

            if (theDay > 0) {
                // With theDay 5 the counter shows "5" and the status word is hidden; with 0 the
                // status word is shown instead.
                findViewById(R.id.ll_day_count).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_day_count)).setText(theDay + "");
                tvStageStatus.setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_day_count).setVisibility(View.GONE);
                //显示进行中
                tvStageStatus.setVisibility(View.VISIBLE);
                tvStageStatus.setText("进行中");
            }
        }
    }

    /**
     * 获取适配器的数据源 并更新
     */
    private void getAdapterData(List<VipWrittenStagePlanCalendarItemMonthBean> allMonthData) {
        // Rebuilt from scratch on each reply, so entries never pile up across stages or repeated
        // loads.
        adapterBeanList.clear();

        // Each month adds one title entry, then blank cells up to the weekday of the 1st, then one
        // cell for every calendar day.
        for (VipWrittenStagePlanCalendarItemMonthBean monthData : allMonthData) {
            //月份条目信息
            adapterBeanList.add(new VipWrittenStagePlanCalendarAdapterBean(true, monthData.getYear() + "年" + monthData.getMonth()
                    + "月"));
            // The date string for the 1st is built only to find its weekday for the padding below.
            String firstDayInfo = monthData.getYear() + "-" + monthData.getMonth() + "-" + "01";
            int week01 = TimeUitl.getDayOfWeek(firstDayInfo);
            // A weekday value of 3 runs the loop for i = 1 and 2 and adds two blanks, so the 1st
            // lands in the third column; a value of 1 adds none.
            if (week01 > 1) {
                for (int i = 1; i < week01; i++) {
                    //循环添加空缺 (为当月1号前一周的空缺)
                    adapterBeanList.add(new VipWrittenStagePlanCalendarAdapterBean(new VipWrittenStagePlanCalendarItemDayBean
                            (monthData.getYear(), -1, 0)));
                }
            } else if (week01 == 0) {
                //因为日历是以周天为一周, 而有的时候星期天就在这个月 , 没有前一个月的补缺
                //所以循环7-1 个空缺
                for (int i = 1; i < 7; i++) {
                    adapterBeanList.add(new VipWrittenStagePlanCalendarAdapterBean(new VipWrittenStagePlanCalendarItemDayBean
                            (monthData.getYear(), -1, 0)));
                }
            }
            //现在月有多少天
            int daysCount = TimeUitl.getDaysOfMonth(monthData.getYear(), monthData.getMonth());
            //获取当前月天数据
            List<VipWrittenStagePlanCalendarItemDayBean> days = monthData.getDays();
            // For day i + 1 the whole server day list is scanned, so a server list with two
            // entries for the same day adds two cells for it.
            for (int i = 0; i < daysCount; i++) {
                boolean isInner = false;
                for (VipWrittenStagePlanCalendarItemDayBean dayData : days) {
                    // A match fills the server bean's day number and full date in place before it
                    // is wrapped for the adapter.
                    if (i + 1 == TimeUitl.getDayNum(dayData.getDay())) {
                        //给当前实体类日期数字赋值
                        dayData.setDayNum(TimeUitl.getDayNum(dayData.getDay()));
                        //标识是当前月份的
                        isInner = true;
                        //给当前实体类日期全格式赋值
                        dayData.setDateFormat(TimeUitl.getDateFormat(monthData.getYear() + "-" + monthData.getMonth() + "-" + TimeUitl
                                .getDayNum(dayData.getDay())));
                        //日历条目信息
                        adapterBeanList.add(new VipWrittenStagePlanCalendarAdapterBean(dayData));
                    }
                }
                // Days without server data get a placeholder holding -1 and the day number, while
                // leading blanks use 0 as their day number.
                if (!isInner) {
                    //if 里面条件不满足说明是空缺补地  当前月没有值的日子
                    adapterBeanList.add(new VipWrittenStagePlanCalendarAdapterBean(new VipWrittenStagePlanCalendarItemDayBean
                            (monthData.getYear(), -1, i + 1)));
                }
            }
        }
        //更新适配器数据
        adapter.notifyDataSetChanged();

    }

    /**
     * Fills the footer with the teacher's name, phone and avatar and sets the evaluation button's
     * label and action from whether an evaluation exists.
     */
    private void setTeacherEvaluateInfo(final VipWrittenTeacherEvaluateBean.DataBean data) {
        // Guards against a reply arriving before initView has created the footer.
        if (footerView == null) return;
        // A missing teacher object leaves the name, phone and avatar from any earlier stage in
        // place.
        if (data.getTeacher_info() != null) {
            ((TextView) footerView.findViewById(R.id.tv_teacher_name)).setText(data.getTeacher_info().getName());
            ((TextView) footerView.findViewById(R.id.tv_phone)).setText(data.getTeacher_info().getPhone());
            ImageLoader.loadHead(context, data.getTeacher_info().getImage(), (ImageView) footerView.findViewById(R.id.iv_teacher_icon));
        }
        if (data.getStudent_evaluate() != null) {
            //已经有评价了
            ((TextView) footerView.findViewById(R.id.tv_go_evaluate)).setText("已评价");
        } else {
            ((TextView) footerView.findViewById(R.id.tv_go_evaluate)).setText("我要评价");


        }
        // The listener is replaced on each reply and captures that reply's data, so a tap always
        // reflects the latest loaded evaluation.
        footerView.findViewById(R.id.tv_go_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An existing evaluation opens the evaluation screen with its star count, its
                // content and true; otherwise the screen opens with star "0", empty content and
                // false.
                if (data.getStudent_evaluate() != null) {
                    //已经有评价了
                    VipWrittenTeacherEvaluateActivity.start(VipWrittenStagePlanCalendarActivity.this, planStage, data.getStudent_evaluate
                            ().getStar(), data.getStudent_evaluate().getContent(), true);
                } else {
                    //没有评价起跳评价页面


                    VipWrittenTeacherEvaluateActivity.start(VipWrittenStagePlanCalendarActivity.this, planStage, "0", "", false);
                }
            }
        });

    }

    /**
     * Highlights the tab for the given stage with the stage-plan drawable and the darker text
     * color and greys out the other three; any other stage value leaves all four tabs unchanged.
     */
    private void setStageBackground(String stage) {
        if ("1".equals(stage)) {
            tvStageOne.setBackgroundResource(R.drawable.vip_shape_stage_plan);
            tvStageTwo.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageThree.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageFour.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageOne.setTextColor(getResources().getColor(R.color.color_392816));
            tvStageTwo.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageThree.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageFour.setTextColor(getResources().getColor(R.color.color_6A4D31));
        } else if ("2".equals(stage)) {
            tvStageTwo.setBackgroundResource(R.drawable.vip_shape_stage_plan);
            tvStageOne.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageThree.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageFour.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageTwo.setTextColor(getResources().getColor(R.color.color_392816));
            tvStageOne.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageThree.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageFour.setTextColor(getResources().getColor(R.color.color_6A4D31));
        } else if ("3".equals(stage)) {
            tvStageThree.setBackgroundResource(R.drawable.vip_shape_stage_plan);
            tvStageOne.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageTwo.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageFour.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageThree.setTextColor(getResources().getColor(R.color.color_392816));
            tvStageOne.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageTwo.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageFour.setTextColor(getResources().getColor(R.color.color_6A4D31));
        }else if ("4".equals(stage)) {
            tvStageFour.setBackgroundResource(R.drawable.vip_shape_stage_plan);
            tvStageOne.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageThree.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageTwo.setBackgroundResource(R.drawable.vip_shape_rectangle_color_e6e6e6);
            tvStageFour.setTextColor(getResources().getColor(R.color.color_392816));
            tvStageOne.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageThree.setTextColor(getResources().getColor(R.color.color_6A4D31));
            tvStageTwo.setTextColor(getResources().getColor(R.color.color_6A4D31));
        }


    }


    /**
     * Makes the status bar translucent over the title image and grows that image to cover it.
     */
    private void setBgTitle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.v_status_placeholder));
        ImageView ivBg = findViewById(R.id.iv_bg_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        // With a status bar of 72 px and 44 dp at a density of 3 (132 px), the image becomes 204
        // px high.
        layoutParams.height = DensityUtil.getStatusBarHeight(this) + SizeUtils.dp2px(44f);
        ivBg.setLayoutParams(layoutParams);
    }
}
