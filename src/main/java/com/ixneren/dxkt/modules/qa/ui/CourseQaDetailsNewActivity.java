/*
 * Shows one question with its answers in a paged, expandable list and lets the user post
 * follow-ups. onCreate builds the list with the question as its header, then getData loads page
 * after page; a refresh and a successful follow-up both restart at page 1. A load counter shared
 * by getData's callbacks drops replies of a load that was superseded. Tapping a row in the adapter
 * records a target and shows the input bar, and submitFollowUp posts against that target. The
 * protected members and hooks let a subclass change the title, the header and the tag action.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.qa.adapter.QaDetailsExpandableAdapter;
import com.ixneren.dxkt.modules.qa.bean.InputCommentBean;
import com.ixneren.dxkt.modules.qa.bean.QaDetailsLevelOne;
import com.ixneren.dxkt.modules.qa.bean.QaDetailsLevelTwo;
import com.ixneren.dxkt.modules.qa.bean.QaListBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one of my course questions (MyQaActivity, section_id above 0): the question on top,
 * then its answers, each expandable to its follow-up questions and their replies
 * (QaDetailsExpandableAdapter). Answers come 10 a page from getQaList(id, uid, …). Tapping an
 * answer or a follow-up opens the input bar to ask a follow-up on it, posted through putQa. The
 * tag under the title opens the course section it was asked on.
 */
public class CourseQaDetailsNewActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Answers asked for per request; a page holding fewer ends paging.
     */
    private static final int PAGE_SIZE = 10;

    protected Context context;
    private SwipeRefreshLayout swiperefreshlayout;
    private RecyclerView recycleview;
    private View llInput;
    private EditText etComment;
    private TextView tvSubmitComment;
    /**
     * Header views, protected so a subclass can fill in extra parts such as the status.
     */
    protected TextView tvTitle, tvContent, tvTime, tvNickname, tvTag, tvStatus, tvAnswerCount;
    protected ImageView ivHeader;

    private QaDetailsExpandableAdapter adapter;
    /**
     * Backing list of the adapter, cleared in place on page 1 so the adapter keeps the same
     * instance.
     */
    private final List<MultiItemEntity> list = new ArrayList<>();
    private String id;
    /**
     * Next page to request: set to 1 before a reload and raised only after a page is applied, so a
     * failed page is asked for again on retry.
     */
    private int page = 1;
    private boolean hasMore;
    /**
     * Bumped each time the list is reloaded from page 1; answers of an earlier load are dropped.
     */
    private int loadGeneration;
    /**
     * The answer or follow-up the next follow-up is asked on; null while the input bar is hidden.
     */
    private InputCommentBean commentTarget;
    /**
     * Set from the first page and kept for later pages; toItem and submitFollowUp read it for
     * names, images and the section id.
     */
    protected QaListBean.DataBean.QstOneDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_details_new);
        context = this;
        // getScreenTitle is called before the extras are read, so an override cannot depend on id.
        initToolbar(getScreenTitle());
        id = getIntent().getStringExtra("id");
        initView();
        getData();
    }

    protected String getScreenTitle() {
        return "问答详情";
    }

    private void initView() {
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        llInput = findViewById(R.id.ll_input);
        etComment = (EditText) findViewById(R.id.et_comment);
        tvSubmitComment = (TextView) findViewById(R.id.tv_submit_comment);

        recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QaDetailsExpandableAdapter(list, context);
        adapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, recycleview);
        View header = LayoutInflater.from(context).inflate(R.layout.qa_details_new_header, recycleview, false);
        tvTitle = (TextView) header.findViewById(R.id.tv_title);
        tvContent = (TextView) header.findViewById(R.id.tv_content);
        tvTime = (TextView) header.findViewById(R.id.tv_time);
        tvNickname = (TextView) header.findViewById(R.id.tv_nickname);
        tvTag = (TextView) header.findViewById(R.id.tv_tag);
        tvStatus = (TextView) header.findViewById(R.id.tv_status);
        tvAnswerCount = (TextView) header.findViewById(R.id.tv_answer_count);
        ivHeader = (ImageView) header.findViewById(R.id.iv_header);
        // The adapter reports rows counted without this header (position - 1).
        adapter.setHeaderView(header);
        adapter.setOnDetailsListener(new QaDetailsExpandableAdapter.DetailsListener() {
            @Override
            public void submitCommentListener(InputCommentBean inputCommentBean) {
                showInput(inputCommentBean);
            }
        });
        recycleview.setAdapter(adapter);

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page makes getData bump the load counter, so any page still in
                // flight is ignored when it returns.
                page = 1;
                getData();
            }
        });
        tvSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFollowUp();
            }
        });
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick();
            }
        });
    }

    /**
     * Opens the section the question was asked on, through the app's play link.
     */
    protected void onTagClick() {
        // Needs the video id from a loaded question; before the first page arrives, or when the
        // question has none, the tap does nothing.
        if (detail == null || TextUtils.isEmpty(detail.getOwd_video_id())) {
            return;
        }
        // kid carries the video id and jid the section id.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("doxuewang://ixneren/play/course?kid=" + detail.getOwd_video_id() + "&jid=" + detail.getOwd_section_id()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShort("无法打开课程");
        }
    }

    private String uid() {
        return SharedPreferenceUtil.getInstance().getUser().getUidString();
    }

    private void getData() {
        if (page == 1) {
            // Only a page-1 load starts a new generation; a load-more keeps the current one, so it
            // is dropped if a refresh starts while it runs.
            loadGeneration++;
        }
        final int generation = loadGeneration;
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getQaList(id, uid(), PAGE_SIZE, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Example: page 3 is in flight under generation 1 and the user refreshes,
                    // making it 2; the page-3 reply returns here and adds nothing to the fresh
                    // list.
                    if (generation != loadGeneration) {
                        return;
                    }
                    swiperefreshlayout.setRefreshing(false);
                    // A reply with no data or no question gives no answers: on page 1 the list
                    // empties, the header keeps its old text and paging ends.
                    QaListBean.DataBean.QstOneDetail one = bean.getData() == null ? null : bean.getData().getQst_one_detail();
                    if (page == 1) {
                        list.clear();
                    }
                    List<QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean> answers =
                            one == null ? null : one.getOwd_answer_infos();
                    // detail is set before the answers are turned into items because toItem reads
                    // the asker's name and image from it.
                    if (one != null && page == 1) {
                        detail = one;
                        bindHeader(one);
                    }
                    if (answers != null) {
                        for (QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean answer : answers) {
                            list.add(toItem(answer));
                        }
                    }
                    // With 10 a page, a reply of 10 keeps paging and a reply of 7 ends it; a last
                    // page of exactly 10 costs one more request that returns none and then ends.
                    hasMore = answers != null && answers.size() >= PAGE_SIZE;
                    adapter.notifyDataSetChanged();
                    // The footer is released first, then switched to its end state when no more
                    // pages are expected.
                    adapter.loadMoreComplete();
                    if (!hasMore) {
                        adapter.loadMoreEnd(true);
                    }
                    page++;
                }, throwable -> {
                    // A stale failure is also ignored, so it cannot mark the current load as
                    // failed.
                    if (generation != loadGeneration) {
                        return;
                    }
                    swiperefreshlayout.setRefreshing(false);
                    // page is left as it was, so a later request asks for the same page again.
                    adapter.loadMoreFail();
                    ToastUtil.showShort("加载失败");
                });
    }

    /**
     * An answer row whose follow-ups are its sub items: each follow-up is shown with the asker's
     * name and avatar, and its replies with the answerer's.
     */
    private QaDetailsLevelOne toItem(QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean answer) {
        QaDetailsLevelOne item = new QaDetailsLevelOne(answer);
        if (answer.getOwd_zhuiwens() != null) {
            for (QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean.OwdZhuiwensBean z : answer.getOwd_zhuiwens()) {
                // Each follow-up gets the question's asker name and image and the answer's image
                // and name; without detail the asker fields are empty.
                item.addSubItem(new QaDetailsLevelTwo(z, detail == null ? "" : detail.getOwd_question_name(),
                        detail == null ? "" : detail.getOwd_question_image(),
                        answer.getOwd_answer_image(), answer.getOwd_answer_name()));
            }
        }
        return item;
    }

    protected void bindHeader(QaListBean.DataBean.QstOneDetail one) {
        tvTitle.setText(one.getOwd_question_title());
        String desc = one.getOwd_question_desc() == null ? "" : one.getOwd_question_desc();
        tvContent.setText(Html.fromHtml(desc));
        tvNickname.setText(one.getOwd_question_name());
        if (!TextUtils.isEmpty(one.getOwd_question_ctime())) {
            try {
                // The creation time is read as a number and formatted; a value that is not a
                // number is shown as it came, and an empty one leaves the view unchanged.
                tvTime.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(one.getOwd_question_ctime())));
            } catch (NumberFormatException e) {
                tvTime.setText(one.getOwd_question_ctime());
            }
        }
        if (TextUtils.isEmpty(one.getOwd_question_image())) {
            ImageLoader.load(context, R.drawable.defaultuser, ivHeader);
        } else {
            ImageLoader.load(context, one.getOwd_question_image(), ivHeader);
        }
        tvTag.setText(one.getOwd_tag_type_name());
        tvTag.setVisibility(TextUtils.isEmpty(one.getOwd_tag_type_name()) ? View.GONE : View.VISIBLE);
        tvAnswerCount.setText(one.getOwd_answer_count() + "条回答");
        // The base screen never shows the status row; TeacherQaDetailsActivity fills it after
        // calling this.
        tvStatus.setVisibility(View.GONE);
    }

    private void showInput(InputCommentBean target) {
        // The target stays set until a follow-up succeeds or back closes the bar.
        commentTarget = target;
        llInput.setVisibility(View.VISIBLE);
        // A level-0 target is an answer and anything else a follow-up, which picks the hint.
        etComment.setHint(target.getType() == QaDetailsExpandableAdapter.TYPE_LEVEL_0 ? "追问这条回答" : "继续追问");
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only drops the keyboard; callers hide the bar and clear the target themselves.
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
    }

    /**
     * Posts the text as a follow-up (type 3) under the chosen answer or follow-up, then reloads.
     */
    private void submitFollowUp() {
        String content = etComment.getText().toString().trim();
        // The target is checked before the text, so with no target the user is told to pick an
        // answer first.
        if (commentTarget == null) {
            ToastUtil.showShort("请先选择要追问的回答");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入追问内容");
            return;
        }
        // Falls back to "0" when the question or its section id is not known.
        String sectionId = detail == null || detail.getOwd_section_id() == null ? "0" : detail.getOwd_section_id();
        loadingDialog.show();
        // The target's id tells the server which answer or follow-up this one hangs under.
        RetrofitSingleton.getInstance()
                .getsApiService()
                .putQa(uid(), "", "", content, "android", commentTarget.getId(), sectionId, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                    // On success the bar is reset and the list reloads from page 1 so the new
                    // follow-up appears; on failure the bar stays with the text kept.
                    if (jsonObject.has("status") && jsonObject.get("status").getAsBoolean()) {
                        etComment.setText("");
                        hideInput();
                        llInput.setVisibility(View.GONE);
                        commentTarget = null;
                        page = 1;
                        getData();
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("提交出错");
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // When the last page was short, no request is made; the footer is just set to its end
        // state again.
        if (hasMore) {
            getData();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onBackPressed() {
        // While the input bar is open, back closes it and drops the target; a second back leaves
        // the screen.
        if (llInput.getVisibility() == View.VISIBLE) {
            hideInput();
            llInput.setVisibility(View.GONE);
            commentTarget = null;
            return;
        }
        super.onBackPressed();
    }
}
