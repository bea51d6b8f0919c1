/*
 * Shows one course-section question with its answers, and lets the user collect the question,
 * support answers, comment, share and answer it. getData requests the question detail with a
 * signed parameter map and fills both the header view built in initview and the adapter's answer
 * list. Click callbacks from the adapter and the header images send their own signed requests.
 * They update the views first and then settle the shared state (isCollect, item support counts)
 * from the server's status flag. mCourseQADetailBean holds the last loaded detail, and most
 * actions read section and user ids from it, so they depend on a completed load.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.PhotoViewDialog;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.personal.ui.NewPersonalCenterFragment;
import com.ixneren.dxkt.modules.qa.adapter.QAdetailsNewAdapter;
import com.ixneren.dxkt.modules.qa.bean.CourseQADetailsBean;
import com.ixneren.dxkt.modules.qa.event.EventCourseQAPublishAnswerSuccess;
import com.ixneren.dxkt.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own listener for load-more, header image clicks and the adapter's support,
 * comment, more-comments and picture callbacks, so all per-answer events arrive here with an
 * adapter position.
 */
public class CourseSectionQADetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, QAdetailsNewAdapter.OnSupportClickListener, QAdetailsNewAdapter.OnCommentClickListener, QAdetailsNewAdapter.OnCommentMoreClickListener, QAdetailsNewAdapter.OnPictureClickListener {
    @BindView(R.id.btn_answer)
    Button btnAnswer;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Question id from the "id" extra; it is sent and signed by getData and collectQaData.
     */
    private String id;
    /**
     * Taken from the "kid" extra and used only to build the share links in showShare.
     */
    private String vid;
    private String video_title;
    private String video_imageurl;
    private Context context;
    private CircleImageView ivHeader;
    private TextView tvTitle, tvTime, tvDescription, tvSource, tvNickname, tvAnswerNum;
    private ImageView image1, image2, image3;

    /**
     * Last successful detail response, null until the first load finishes; btn_answer ignores
     * clicks while it is null.
     */
    private CourseQADetailsBean mCourseQADetailBean;
    /**
     * Backing list handed to the adapter at construction; getData clears and refills it on every
     * successful load.
     */
    private ArrayList<CourseQADetailsBean.DataBean.AnswerInfo> listData = new ArrayList<>();
    private QAdetailsNewAdapter qAdetailsAdapter;
    /**
     * Compared with totalCount in onLoadMoreRequested to decide between ending load-more and
     * reloading.
     */
    private int currentCount;
    private int totalCount;
    private int page = 1;
    private RelativeLayout rlShowDescription;
    private ImageView ivShowDescription;
    private boolean isExpand = false;
    /**
     * Whether the question is collected according to the server; the collect icon may show the
     * opposite state while a collect request is in flight.
     */
    private boolean isCollect = false;

    /**
     * Matches any run of non-whitespace between double quotes, for example the value of a src
     * attribute inside an img tag; getData then keeps only matches that contain the image host
     * prefix.
     */
    private String imgUrlRegex = "(?<=\")([\\S]+?)(?=\")";
    private LinearLayout llImage;
    /**
     * Set from the "no_show_share" extra, default false; when true, initview hides the share
     * button.
     */
    private boolean noShowShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_qa_details);
        // context must be set before initview, which uses it for the layout manager, the adapter
        // and header inflation.
        context = this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        vid = intent.getStringExtra("kid");
        video_title = intent.getStringExtra("video_title");
        video_imageurl = intent.getStringExtra("video_image");
        noShowShare = intent.getBooleanExtra("no_show_share", false);
        // initview creates the header views that getData fills, so it has to run first.
        initview();
        getData();
    }

    /**
     * Loads the question detail and rebuilds the whole screen from it; used for the first load,
     * pull-to-refresh, load-more, a successful answer submission and every resume. The request is
     * signed from a map holding only "id". time and hash are added after the sign is computed, so
     * they are not part of the signed input. The result is handled on the main thread. The refresh
     * spinner stops on any delivered response, and a false status only shows a toast, leaving the
     * previous data on screen.
     */
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("id", id);
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("time", time);
        params.put("hash", hash);
        RetrofitSingleton.getInstance().getsApiService().getCourseQADetailData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailBean -> {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    if (detailBean.isStatus()) {
                        mCourseQADetailBean = detailBean;
                        // Clearing first keeps repeated loads from piling up answers; the adapter
                        // receives the list from the response while listData mirrors it.
                        listData.clear();
                        if (detailBean.getData().getAnswer_infos() != null) {
                            qAdetailsAdapter.setNewData(detailBean.getData().getAnswer_infos());
                            listData.addAll(detailBean.getData().getAnswer_infos());
                        }
                        tvAnswerNum.setText("共有" + detailBean.getData().getAnswer_count() + "条回答");
                        RequestBuilder<Drawable> manager;
                        // An empty or missing asker avatar falls back to the bundled default head
                        // image.
                        if (!TextUtils.isEmpty(detailBean.getData().getTiwen_headimg())) {
                            manager = Glide.with(context).load(detailBean.getData().getTiwen_headimg());
                        } else {
                            manager = Glide.with(context).load(R.mipmap.head);
                        }
                        manager.into(ivHeader);
                        tvTitle.setText(detailBean.getData().getTitle());
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTime.setText(detailBean.getData().getTiwen_name() + "问于" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(detailBean.getData().getCtime())));
                        String content = detailBean.getData().getContent();
                        Pattern compile = Pattern.compile(imgUrlRegex);
                        Matcher matcher = compile.matcher(content);
                        // A missing attachment list is replaced with an empty one so the regex
                        // loop below can add to it; as a result, the null check further down
                        // always sees a list.
                        if (detailBean.getData().getAttach_imgs() == null) {
                            ArrayList<String> list = new ArrayList<>();
                            detailBean.getData().setAttach_imgs(list);
                        }
                        // quoted image urls embedded in the html content become attached images
                        while (matcher.find()) {
                            if (matcher.group().contains("https://image.course-site.example"))
                                detailBean.getData().getAttach_imgs().add(matcher.group());
                        }
                        // The displayed description drops every img tag, since those images are
                        // shown in the image row instead; for example "<p>hi</p><img src=\"x\">"
                        // becomes "<p>hi</p>" before setText.
                        tvDescription.setText(Html.fromHtml(content.replaceAll("<img.*?>", "")));
                        if (detailBean.getData().getAttach_imgs() != null) {
                            llImage.setVisibility(View.VISIBLE);
                            // Only the first three attachments get an ImageView; index 3 and above
                            // fall through the switch and are not shown, and views for missing
                            // indices keep whatever visibility the layout gives them.
                            for (int i = 0; i < detailBean.getData().getAttach_imgs().size(); i++) {
                                switch (i) {
                                    case 0:
                                        image1.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(detailBean.getData().getAttach_imgs().get(i)).into(image1);
                                        break;
                                    case 1:
                                        image2.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(detailBean.getData().getAttach_imgs().get(i)).into(image2);
                                        break;
                                    case 2:
                                        image3.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(detailBean.getData().getAttach_imgs().get(i)).into(image3);
                                        break;
                                }
                            }
                        } else {
                            llImage.setVisibility(View.GONE);
                        }
                        // A state of 1 means collected; any other value is treated as not
                        // collected, and both the flag and the icon follow it.
                        if (detailBean.getData().getTiwen_collect_state() == 1) {
                            isCollect = true;
                            ivCollect.setImageResource(R.mipmap.course_qa_collect_icon_selected);
                        } else {
                            isCollect = false;
                            ivCollect.setImageResource(R.mipmap.course_qa_collect_icon_normal);
                        }

                    } else {
                        ToastUtils.INSTANCE.showShort(this, "获取详情失败", NewPersonalCenterFragment.Companion.getPersonalCenterToastStyle());
                    }
                }, throwable -> swiperefreshlayout.setRefreshing(false));
    }

    /**
     * Builds the list and its header once. Refresh and load-more both route into getData. The
     * adapter callbacks are registered here, and the header view references are stored for getData
     * to fill. Nested scrolling is turned off on the RecyclerView, and the layout height is not
     * fixed because answers vary in size.
     */
    private void initview() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(manager);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setHasFixedSize(false);
        qAdetailsAdapter = new QAdetailsNewAdapter(R.layout.item_qadetails_answer_new, listData, context);
        qAdetailsAdapter.setEnableLoadMore(true);
        qAdetailsAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        qAdetailsAdapter.setOnLoadMoreListener(this, recycleview);
        qAdetailsAdapter.setOnSupportClickListener(this);
        qAdetailsAdapter.setOnCommentClickListener(this);
        qAdetailsAdapter.setOnCommentMoreClickListener(this);
        qAdetailsAdapter.setOnPictureClickListener(this);
        recycleview.setAdapter(qAdetailsAdapter);
        if (noShowShare) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }

        // The header becomes adapter position 0, which is why the per-answer callbacks below read
        // data items at position - 1.
        View headerView = LayoutInflater.from(context).inflate(R.layout.qadetails_header_new_view, null);
        ivHeader = (CircleImageView) headerView.findViewById(R.id.img_header);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvDescription = (TextView) headerView.findViewById(R.id.tv_description);
        llImage = (LinearLayout) headerView.findViewById(R.id.ll_image);
        image1 = headerView.findViewById(R.id.image1);
        image2 = headerView.findViewById(R.id.image2);
        image3 = headerView.findViewById(R.id.image3);
        tvAnswerNum = (TextView) headerView.findViewById(R.id.tv_answer_num);
        // The three header images use the activity's View.OnClickListener, so onClick maps each
        // view id to its attachment index.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        qAdetailsAdapter.setHeaderView(headerView);
    }


    /**
     * Handles the ButterKnife-bound toolbar and bottom buttons.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_collect, R.id.btn_answer})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.iv_collect:
                if (mCourseQADetailBean == null) {
                    return;
                }
                // The icon flips at once, before the request; collectQaData then either commits
                // the change to isCollect or puts the icon back.
                ivCollect.setImageResource(isCollect ? R.mipmap.course_qa_collect_icon_normal : R.mipmap.course_qa_collect_icon_selected);
                collectQaData();
                break;
            case R.id.btn_answer:
                // Answering needs the section id and question id from a loaded detail, so the
                // click does nothing before the first load succeeds.
                if (mCourseQADetailBean == null) {
                    return;
                }
                Intent intent = new Intent(context, CoursePutQuestionNewActivity.class);
                intent.putExtra("id", mCourseQADetailBean.getData().getSection_id());
                // Type 2 together with parent_id marks the new post as an answer to this question;
                // the result comes back through onActivityResult with TO_COURSE_PUTA.
                intent.putExtra("type", 2);
                intent.putExtra("parent_id", mCourseQADetailBean.getData().getId());
                startActivityForResult(intent, TO_COURSE_PUTA);
                break;
        }
    }

    /**
     * Opens the tapped header image full screen. The index is fixed per view (image1 is 0, image2
     * is 1, image3 is 2), so it reads mCourseQADetailBean and expects the attachment list to have
     * that many entries.
     */
    @Override
    public void onClick(View v) {
        String url = "";
        switch (v.getId()) {
            case R.id.image1:
                url = mCourseQADetailBean.getData().getAttach_imgs().get(0);
                break;
            case R.id.image2:
                url = mCourseQADetailBean.getData().getAttach_imgs().get(1);
                break;
            case R.id.image3:
                url = mCourseQADetailBean.getData().getAttach_imgs().get(2);
                break;
            default:
                return;
        }
        showPhote(url);
    }

    private void showPhote(String url) {
        PhotoViewDialog photoViewDialog = new PhotoViewDialog(context, url);
        photoViewDialog.show();
    }


    /**
     * Sends the collect request for this question, signing id and section_id. Success inverts
     * isCollect to match the icon already flipped by the click, and posts
     * EventCourseQAPublishAnswerSuccess on RxBus. A false status redraws the icon from the
     * unchanged isCollect. Either way the server message is shown as a toast. The loading dialog
     * is shown before the call and dismissed in both the response and the error path.
     */
    private void collectQaData() {
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("id", id);
        params.put("section_id", mCourseQADetailBean.getData().getSection_id());
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("time", time);
        params.put("hash", hash);
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().collectCourseQA(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    loadingDismiss();
                    ToastUtils.INSTANCE.showShort(this, "接口请求失败", NewPersonalCenterFragment.Companion.getPersonalCenterToastStyle());
                })
                .subscribe(integer -> {
                    loadingDismiss();
                    if (integer.get("status").getAsBoolean()) {
                        isCollect = !isCollect;
                        RxBus.getDefault().post(new EventCourseQAPublishAnswerSuccess());
                    } else {
                        ivCollect.setImageResource(isCollect ? R.mipmap.course_qa_collect_icon_selected : R.mipmap.course_qa_collect_icon_normal);
                    }
                    ToastUtils.INSTANCE.showShort(this, integer.get("message").getAsString(), NewPersonalCenterFragment.Companion.getPersonalCenterToastStyle());
                }, throwable -> ivCollect.setImageResource(isCollect ? R.mipmap.course_qa_collect_icon_selected : R.mipmap.course_qa_collect_icon_normal));

    }

    /**
     * Request code for the answer editor started from btn_answer.
     */
    public static final int TO_COURSE_PUTA = 103;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_COURSE_PUTA:
                if (data != null) {
                    boolean isSuccess = data.getBooleanExtra("is_success", false);
                    // Only a result carrying is_success set to true reloads; cancelling, or
                    // returning without data, leaves the screen as it is.
                    if (isSuccess) {
                        page = 1;
                        getData();
                    }
                }
                break;
        }
    }

    /**
     * Opens the share panel for the course video. The text starts with one of two prefixes, chosen
     * by whether the logged-in user's uid equals the asker's uid, and then appends the question
     * title. Title, image and links come from the video extras passed to onCreate. It needs
     * mCourseQADetailBean to be loaded.
     */
    private void showShare() {
        if (mCourseQADetailBean == null) {
            return;
        }
        String title;
        if (SharedPreferenceUtil.getInstance().getUser().getUidString().equals(mCourseQADetailBean.getData().getTiwen_uid())) {
            title = "我在知行学堂问了一个问题，请你来回答:";
        } else {
            title = "我在知行学堂发现了一个课程问答，挺有挑战的，请你来回答:";
        }

        title = title + mCourseQADetailBean.getData().getTitle();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(video_title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.course-site.example/course/detail/" + vid);
        // text是分享文本
        oks.setText(title);
        //网络图片的url
        oks.setImageUrl(video_imageurl);

        // url是分享的链接
        oks.setUrl("http://www.course-site.example/course/detail/" + vid);


        // comment是我对这条分享的评论


        oks.setComment(title);
        // site是分享此内容的网站名称

        oks.setSite(getString(com.mob.guard.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.course-site.example/course/detail/" + vid);
        // 启动分享GUI
        oks.show(this);
    }



    /**
     * Swipe refresh is disabled while load-more runs so the two cannot start getData at the same
     * time, and it is re-enabled after the one-second delayed check. When currentCount has reached
     * totalCount, loadMoreEnd(false) stops further requests; otherwise the detail is reloaded.
     */
    @Override
    public void onLoadMoreRequested() {
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    qAdetailsAdapter.loadMoreEnd(false);
                } else {
                    getData();
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Toggles support on one answer, updating the view first and then the model. position is the
     * adapter position, header included, so views are looked up at position and the data item at
     * position - 1. The current text color acts as the state: grey means not yet supported.
     */
    @Override
    public void onSupportClick(final int position) {

        Log.e("CourseSectionQADetails", "position:" + position);
        TextView tvZanNum = (TextView) qAdetailsAdapter.getViewByPosition(position, R.id.tv_zan_num);
        final ImageView ivZan = (ImageView) qAdetailsAdapter.getViewByPosition(position, R.id.iv_zan);
        if (tvZanNum.getCurrentTextColor() == UIUtils.getColor(R.color.color_969696)) {
            ivZan.setImageResource(R.mipmap.note_support_icon_selected);
            // Supporting shows the model count plus one, for example zan_count 4 shows "5人".
            tvZanNum.setText((qAdetailsAdapter.getItem(position - 1).getZan_count() + 1) + "人");
            tvZanNum.setTextColor(UIUtils.getColor(R.color.theme));
        } else {
            ivZan.setImageResource(R.mipmap.note_support_icon_normal);
            // Removing support parses the shown text minus its last character and subtracts one:
            // "5人" becomes "5", then 4, shown as "4人".
            tvZanNum.setText((Integer.parseInt(tvZanNum.getText().toString().substring(0, tvZanNum.getText().toString().length() - 1)) - 1) + "人");
            tvZanNum.setTextColor(UIUtils.getColor(R.color.color_969696));
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("id", qAdetailsAdapter.getItem(position - 1).getId());
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("time", time);
        params.put("hash", hash);
        RetrofitSingleton.getInstance().getsApiService().supportCourseQA(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        loadingDialog.dismiss();
                        int colorId = R.color.theme;
                        if (!object.get("status").getAsBoolean()) {
                            // request failed: restore the state stored in the item
                            TextView view;
                            if (qAdetailsAdapter.getItem(position - 1).getAnswer_zan_state() == 0) {
                                ivZan.setImageResource(R.mipmap.note_support_icon_normal);
                                tvZanNum.setText(qAdetailsAdapter.getItem(position - 1).getZan_count() + "人");
                                colorId = R.color.color_969696;
                                view = tvZanNum;
                            } else {
                                ivZan.setImageResource(R.mipmap.note_support_icon_selected);
                                tvZanNum.setText(qAdetailsAdapter.getItem(position - 1).getZan_count() + "人");
                                view = tvZanNum;
                            }
                            view.setTextColor(UIUtils.getColor(colorId));
                        } else {

                            // On success, the color left by the click tells which way the toggle
                            // went, and the item's count and state are updated to match. A later
                            // failed request then restores to these new values.
                            if (tvZanNum.getCurrentTextColor() == UIUtils.getColor(R.color.theme)) {
                                qAdetailsAdapter.getItem(position - 1).setZan_count(qAdetailsAdapter.getItem(position - 1).getZan_count() + 1);
                                qAdetailsAdapter.getItem(position - 1).setAnswer_zan_state(1);
                            } else {
                                qAdetailsAdapter.getItem(position - 1).setZan_count(qAdetailsAdapter.getItem(position - 1).getZan_count() - 1);
                                qAdetailsAdapter.getItem(position - 1).setAnswer_zan_state(0);

                            }


                        }
                        ToastUtils.INSTANCE.showShort(CourseSectionQADetailsActivity.this, object.get("message").getAsString(), NewPersonalCenterFragment.Companion.getPersonalCenterToastStyle());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        boolean supported = qAdetailsAdapter.getItem(position - 1).getAnswer_zan_state() != 0;
                        ivZan.setImageResource(supported ? R.mipmap.note_support_icon_selected : R.mipmap.note_support_icon_normal);
                        tvZanNum.setText(qAdetailsAdapter.getItem(position - 1).getZan_count() + "人");
                        tvZanNum.setTextColor(UIUtils.getColor(supported ? R.color.theme : R.color.color_969696));
                    }
                });
    }


    /**
     * Opens the comment editor for one answer. It receives the section id, the adapter and the
     * adapter position so the dialog can work on that answer itself; it needs a loaded detail.
     */
    @Override
    public void onCommentClick(int position) {
        EditCommentDialog commentDialog = new EditCommentDialog(this, R.style.bg_transparent_dialog, mCourseQADetailBean.getData().getSection_id(), qAdetailsAdapter, position);
        commentDialog.show();
    }


    /**
     * Expands an answer's comment list in place. The "more" view is removed, and every comment
     * from index 3 on is appended as a TextView with a bold "name：" prefix. For example, 5
     * comments add indices 3 and 4. A collapse line goes at the end.
     */
    @Override
    public void onCommentMoreClickListener(final TextView view, final LinearLayout llCommentContainer, final CourseQADetailsBean.DataBean.AnswerInfo item, BaseViewHolder helper) {
        llCommentContainer.removeView(view);
        // One LayoutParams object with a 10dp bottom margin is shared by all views added below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(0, 0, 0, UIUtils.dip2px(10));
        // the first three comments are already shown by the adapter
        for (int j = 3; j < item.getComments().size(); j++) {
            TextView textView = new TextView(context);
            textView.setTextColor(UIUtils.getColor(R.color.color_33));
            textView.setTextSize(13);
            textView.setText(Html.fromHtml("<strong>" + item.getComments().get(j).getComment_name() + "：</strong>" + item.getComments().get(j).getContent()));
            textView.setLayoutParams(layoutParams);
            llCommentContainer.addView(textView);
        }
        TextView textView = new TextView(context);
        textView.setTextColor(UIUtils.getColor(R.color.color_969696));
        textView.setTextSize(13);
        textView.setText("点击收起评论");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParams);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing empties the container and lets the adapter rebuild its default
                // comment rows for this item through addComment.
                llCommentContainer.removeAllViews();
                qAdetailsAdapter.addComment(llCommentContainer, item, helper);
            }
        });

        llCommentContainer.addView(textView);
    }

    /**
     * Picture taps inside answers open the same full-screen dialog as the header images.
     */
    @Override
    public void onPictureClickListener(String urlPath) {
        showPhote(urlPath);
    }

    /**
     * Reloads the detail every time the activity returns to the foreground, for example after
     * another activity closes, so counts and collect state follow the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
