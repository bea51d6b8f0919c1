/*
 * Shows one question with its answers: a header with the asker, time, title and a collapsible
 * description sits above a paged list of answers fetched from the course Q&A service. onCreate
 * reads the question id and video fields from the intent, builds the list and header in initview,
 * then starts getData for page 1 and getCourseFavoriteData for the bookmark state. getData keeps
 * page, listData, totalCount and currentCount in step, so onLoadMoreRequested can decide whether
 * to fetch another page. Pull-to-refresh and a successful answer both reset page to 1.
 * mCourseQAListBean, stored from the first page, feeds the answer button, bookmarking and sharing,
 * and the options menu is redrawn from isCollection.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.component.view.TvImageGetter;
import com.ixneren.dxkt.modules.qa.adapter.QAdetailsSecondAdapter;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListBean;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 课程问答回答详情
 */
public class QADetailsSecondActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.btn_answer)
    Button btnAnswer;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Built over listData in initview. Page-one responses replace its rows through setNewData, and
     * later pages append through addData.
     */
    private QAdetailsSecondAdapter qAdetailsAdapter;
    /**
     * Running copy of every answer loaded so far. It is cleared on page 1 and appended on later
     * pages, and its size drives currentCount and totalCount.
     */
    private ArrayList<CourseQAListBean.DataBean.QstCommentsBeanX> listData = new ArrayList<>();

    /**
     * Bookmark state of this question. onPrepareOptionsMenu picks the icon from it, and
     * onOptionsItemSelected uses it to choose between adding and removing.
     */
    private boolean isCollection = false;

    private Context context;

    /**
     * Question id from the "id" extra, sent to the Q&A query and all three favorite calls.
     */
    private String id;
    /**
     * These header views live in the layout inflated in initview and added to the adapter, so
     * ButterKnife does not bind them; they are looked up by hand.
     */
    private CircleImageView ivHeader;
    private ImageView ivShowDescription;
    private TextView tvSource;
    private TextView tvTitle;
    private TextView tvNickname;
    private TextView tvTime;
    private TextView tvDescription;
    private TextView tvAnswerNum;
    private RelativeLayout rlShowDescription;

    /**
     * Next page to request, starting at 1. It only advances after a non-empty response, and
     * refresh or a new answer resets it so the page-one branch rebuilds the header.
     */
    private int page = 1;
    /**
     * Compared in onLoadMoreRequested: while currentCount is below totalCount another page is
     * fetched, otherwise loading ends.
     */
    private int totalCount;
    private int currentCount;

    /**
     * True while the description shows as full HTML with no line limit, false while it is one
     * stripped, ellipsized line.
     */
    private boolean isExpand = false;
    /**
     * Null until the first non-empty page arrives. Every reader takes the question at index 0 of
     * its data list.
     */
    private CourseQAListBean mCourseQAListBean;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 提问跳转
     */
    public static final int TO_COURSE_PUTA = 0x0067;

    /**
     * Filled from the "kid" extra and appended to the share address.
     */
    private String vid;//视频id
    private String video_title;//分享标题
    /**
     * Filled from the "video_image" extra and used as the share image. An empty video_title hides
     * the share item altogether.
     */
    private String video_imageurl;//分享图标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qadetails);
        context = this;
        initToolbar("问答");
        // Binding must follow setContentView so the views exist, and precede initview, which
        // configures recycleview and swiperefreshlayout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        vid = intent.getStringExtra("kid");
        video_title = intent.getStringExtra("video_title");
        video_imageurl = intent.getStringExtra("video_image");

        // initview has to run before getData, because the response handler writes into the adapter
        // and header views created there.
        initview();

        getData();

        // Independent of getData. Its only effect is the bookmark icon in the menu.
        getCourseFavoriteData();

    }

    /**
     * Requests `page` with 10 rows for question id as the current user, then updates the UI on the
     * main thread. On page 1 it rebuilds the header and replaces the answers; on later pages it
     * appends and ends the load-more footer.
     */
    private void getData() {
        int unameString = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseQAData(null, null, "1", page, 10, id, "" + unameString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(courseQAListBean -> {
                    // The spinner is stopped before the empty checks, so a pull-to-refresh that
                    // returns nothing still stops spinning.
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    swiperefreshlayout.setEnabled(true);
                    if (page > 1 && (courseQAListBean.getData() == null || courseQAListBean.getData().size() == 0)) {
                        qAdetailsAdapter.loadMoreEnd(false);
                    }
                    // An empty or missing data list returns before page++, so the next refresh or
                    // load-more asks for the same page again with the counts unchanged.
                    if (courseQAListBean.getData() == null) {
                        return;
                    }
                    if (courseQAListBean.getData().size() == 0) {
                        return;
                    }
                    if (page == 1) {
                        mCourseQAListBean = courseQAListBean;
                        listData.clear();
                        qAdetailsAdapter.setNewData(courseQAListBean.getData().get(0).getQst_comments());
                        listData.addAll(courseQAListBean.getData().get(0).getQst_comments());
                        // The total shown comes from the server's comment count, not from how many
                        // answers have been loaded.
                        tvAnswerNum.setText("共有"+mCourseQAListBean.getData().get(0).getQst_comment_count()+"条回答");
                        // Falls back to the bundled head image when the question has no avatar
                        // address.
                        if (!TextUtils.isEmpty(mCourseQAListBean.getData().get(0).getUser_headimg())) {
                            Glide.with(context).load(mCourseQAListBean.getData().get(0).getUser_headimg()).into(ivHeader);
                        } else {
                            Glide.with(context).load(R.mipmap.head).into(ivHeader);
                        }
                        tvSource.setText(courseQAListBean.getData().get(0).getQst_source());
                        if (TextUtils.isEmpty(courseQAListBean.getData().get(0).getQst_title())) {
                            tvTitle.setText("");
                            tvTitle.setVisibility(View.GONE);
                        } else {
                            tvTitle.setText(courseQAListBean.getData().get(0).getQst_title());
                            tvTitle.setVisibility(View.VISIBLE);
                        }
                        tvNickname.setText(courseQAListBean.getData().get(0).getUser_name());
                        // ctime must be a numeric string; Long.parseLong throws on anything else.
                        tvTime.setText(MyTimeUtils.TimeStamp2date("yyyy年MM月dd日 HH:mm", Long.parseLong(courseQAListBean.getData().get(0).getCtime())));

                        // A description always starts collapsed to one ellipsized line, matching
                        // isExpand's initial false.
                        String desc = courseQAListBean.getData().get(0).getQst_description();
                        if (TextUtils.isEmpty(desc)) {
                            tvDescription.setVisibility(View.GONE);
                            rlShowDescription.setVisibility(View.GONE);
                        } else {
                            tvDescription.setVisibility(View.VISIBLE);
                            tvDescription.setMaxLines(1);
                            tvDescription.setEllipsize(TextUtils.TruncateAt.END);
                            isExpand = false;
                            ivShowDescription.setImageResource(R.mipmap.question_drop_down);
                            // In this branch the visibility of the expand row is left as it
                            // already was.
                            if (desc.contains("<img")) {
                                // The non-greedy pattern drops each tag from "<img src" to the
                                // next ">", so "a<img src=\"x\">b" becomes "ab". Any other tags
                                // stay as literal text, because setText gets a plain String.
                                desc = desc.replaceAll("<img src(.*?)>", "");
                                if (TextUtils.isEmpty(desc)) {
                                    tvDescription.setText(desc);
                                } else {
                                    tvDescription.setText(desc);
                                }
                            } else {
                                tvDescription.setText(desc);
                                TextPaint paint = tvDescription.getPaint();
                                // Uses the view's own text size so the measured width matches what
                                // is drawn.
                                paint.setTextSize(tvDescription.getTextSize());
                                int measureText = (int) paint.measureText(desc);
                                int screenWidth = DensityUtil.getScreenWidth(context);
                                // The expand row appears only when the one-line text would not
                                // fit. For example, if 30dp converts to 90px on a 1080px-wide
                                // screen, text measuring over 990px shows the toggle.
                                if (measureText > screenWidth - DensityUtil.dp2px(context, 30.0f)) {
                                    rlShowDescription.setVisibility(View.VISIBLE);
                                } else {
                                    rlShowDescription.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        qAdetailsAdapter.addData(courseQAListBean.getData().get(0).getQst_comments());
                        // Tells the adapter this page finished so it can raise onLoadMoreRequested
                        // again.
                        qAdetailsAdapter.loadMoreComplete();
                        listData.addAll(courseQAListBean.getData().get(0).getQst_comments());
                    }
                    page++;
                    if (courseQAListBean.getData() != null) {
                        // Ten or more answers in the page marks it as full, so totalCount is set
                        // one past the loaded count to force another fetch. For example, 25
                        // answers give totalCount 26 against currentCount 25. Fewer entries make
                        // the counts equal, and loading then ends.
                        if (courseQAListBean.getData().get(0).getQst_comments().size() >= 10) {
                            totalCount = listData.size() + 1;
                        } else {
                            totalCount = listData.size();
                        }
                    } else {
                        totalCount = listData.size();
                    }
                    currentCount = listData.size();
                }, throwable -> {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    swiperefreshlayout.setEnabled(true);
                    if (page > 1) {
                        qAdetailsAdapter.loadMoreFail();
                    }
                });
    }

    private void initview() {

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page sends the response down the page-1 path, which rebuilds the
                // header and replaces the list.
                page = 1;
                getData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setHasFixedSize(false);
        // The adapter starts over the still-empty listData with the answer row layout.
        qAdetailsAdapter = new QAdetailsSecondAdapter(R.layout.item_qadetails_second_answer, listData, context);
        qAdetailsAdapter.setEnableLoadMore(true);
        qAdetailsAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // The adapter calls onLoadMoreRequested when the list nears its end while load-more is
        // enabled.
        qAdetailsAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(qAdetailsAdapter);

        //初始化头布局
        View headView = LayoutInflater.from(context).inflate(R.layout.qadetails_header_view,null);
        // The header is inflated without a parent, so its views come from headView, not from the
        // activity.
        tvSource = (TextView) headView.findViewById(R.id.tv_source);
        ivHeader = (CircleImageView) headView.findViewById(R.id.img_header);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvNickname = (TextView) headView.findViewById(R.id.tv_nickname);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvDescription = (TextView) headView.findViewById(R.id.tv_description);
        ivShowDescription = (ImageView) headView.findViewById(R.id.iv_show_description);
        tvAnswerNum = (TextView) headView.findViewById(R.id.tv_answer_num);
        rlShowDescription = (RelativeLayout) headView.findViewById(R.id.rl_show_description);

        rlShowDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row can only be tapped once page 1 has loaded, because it stays hidden until
                // then, so mCourseQAListBean is set.
                String desc = mCourseQAListBean.getData().get(0).getQst_description();
                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                // Collapsing restores the getData state: one line, drop-down icon and image tags
                // stripped.
                if (isExpand) {
                    isExpand = false;
                    tvDescription.setMaxLines(1);
                    tvDescription.setEllipsize(TextUtils.TruncateAt.END);
                    ivShowDescription.setImageResource(R.mipmap.question_drop_down);
                    if (desc.contains("<img")) {
                        desc = desc.replaceAll("<img src(.*?)>", "");
                        if (TextUtils.isEmpty(desc)) {
                            tvDescription.setText(desc);
                        } else {
                            tvDescription.setText(desc);
                        }
                    } else {
                        tvDescription.setText(desc);
                    }
                } else {
                    // Expanding lifts the line limit and renders the raw description as HTML.
                    // TvImageGetter loads any images into tvDescription, given the base32dp
                    // dimension.
                    isExpand = true;
                    ivShowDescription.setImageResource(R.mipmap.question_drop_up);
                    tvDescription.setMaxLines(Integer.MAX_VALUE);
                    tvDescription.setEllipsize(null);

                    tvDescription.setText(Html.fromHtml(desc, new TvImageGetter(context, tvDescription, context.getResources().getDimension(R.dimen.base32dp)), null));
                }
            }
        });

        // As an adapter header, the question scrolls together with its answers.
        qAdetailsAdapter.setHeaderView(headView);
    }


    /**
     * Opens CoursePutQuestionActivity in answer mode (type 2), with the question's oid as "id" and
     * its id as "parent_id". The request code lets onActivityResult reload the answers, and it
     * needs mCourseQAListBean loaded.
     */
    @OnClick({  R.id.btn_answer})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_answer://回答
                if (mCourseQAListBean == null) {
                    break;
                }
                Intent intent = new Intent(context, CoursePutQuestionActivity.class);
                intent.putExtra("id", mCourseQAListBean.getData().get(0).getOid());
                intent.putExtra("type", 2);
                intent.putExtra("parent_id", mCourseQAListBean.getData().get(0).getId());
                startActivityForResult(intent, TO_COURSE_PUTA);
                break;
        }
    }

    /**
     * Asks whether the user has bookmarked question id. Only a flag of 1 updates isCollection from
     * the boolean "data", then invalidates the menu so onPrepareOptionsMenu redraws the icon;
     * other flags change nothing.
     */
    private void getCourseFavoriteData() {
        int unameString = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseFavoriteData("" + unameString, id, "3", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(result -> {
                    if (result.get("flag").getAsInt() == 1) {
                        boolean data = result.get("data").getAsBoolean();
                        if (data) {
                            isCollection = true;
                        } else {
                            isCollection = false;
                        }
                        supportInvalidateOptionsMenu();
                    }
                }, throwable -> {
                });
    }

    /**
     * Adds the bookmark, also sending the question id from the first page. On flag 1 it shows a
     * toast, marks the question collected and has the menu redrawn.
     */
    private void favoriteCourseData() {
        if (mCourseQAListBean == null) {
            return;
        }
        int unameString = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .favoriteCourseData("" + unameString, id, mCourseQAListBean.getData().get(0).getId(), "3", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(result -> {
                    if (result.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort("已收藏");
                        supportInvalidateOptionsMenu();
                        isCollection = true;
                    }
                }, throwable -> {
                });
    }

    /**
     * Removes the bookmark. On flag 1 it shows a toast, clears isCollection and has the menu
     * redrawn.
     */
    private void removeFavoriteCourseData() {
        int unameString = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .removeFavoriteCourseData("" + unameString, id, "3", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(result -> {
                    if (result.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort("取消收藏");
                        supportInvalidateOptionsMenu();
                        isCollection = false;
                    }
                }, throwable -> {
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 202 and 302 are the item ids added in onPrepareOptionsMenu. The bookmark item
            // toggles on the current isCollection.
            case 202:
                //收藏
                if (isCollection) {
                    removeFavoriteCourseData();
                } else {
                    favoriteCourseData();
                }
                return true;

            case 302:
                //分享
                ToastUtil.showShort("分享");
                showShare();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_COURSE_PUTA) {
            if (data != null) {
                boolean success = data.getBooleanExtra("is_success", false);
                if (success) {
                    page = 1;
                    getData();
                }
            }
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared and rebuilt on each invalidation. The bookmark item is always present, with a
        // filled or empty icon, and the share item is added only when video_title, the share
        // title, is non-empty.
        menu.clear();
        if (isCollection) {
            menu.add(201, 202, 100, "收藏").setIcon(R.mipmap.course_qa_collect_f).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(201, 202, 100, "收藏").setIcon(R.mipmap.course_qa_collect_n).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (!TextUtils.isEmpty(video_title)) {
            menu.add(301, 302, 101, "分享").setIcon(R.mipmap.course_qa_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * 分享
     *
     */
    private void showShare() {
        if (mCourseQAListBean == null) {
            return;
        }
        // Builds an invite to answer the question, with the title appended. The wording changes
        // when the current user's uid string equals the question's uid. Needs mCourseQAListBean
        // loaded.
        String title = video_title;//分享标题
        String shareUrl = "http://www.courses.example/course/detail/" + vid;//点击跳转网址
        String content = "我在示例课堂发现了一个课程问答，挺有挑战的，请你来回答:" ;
        if (SharedPreferenceUtil.getInstance().getUser().getUidString().equals(mCourseQAListBean.getData().get(0).getUid())) {
            content = "我在示例课堂问了一个问题，请你来回答:";
        }
        content += mCourseQAListBean.getData().get(0).getQst_title();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // The same address serves as the title link, the content link and the site link.
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setImageUrl(video_imageurl);
        oks.setUrl(shareUrl);
        oks.setComment(content);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled while a load-more is pending, so the two cannot change page at the
        // same time.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a one-second delay this either ends loading with the end footer kept
                // visible (false) or fetches the next page. Refresh is re-enabled here when
                // loading ends, or by getData once the request returns.
                if (currentCount >= totalCount) {
                    qAdetailsAdapter.loadMoreEnd(false);
                    swiperefreshlayout.setEnabled(true);
                } else {
                    getData();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
