/*
 * Shows the signed-in user's questions as a paged list of 10 per request, with pull-to-refresh and
 * load-more. initData fetches the current page and clears the shared list on page 1. It tags each
 * question as item type 0 when section_id is above 0, else type 1, then advances page and sets
 * totalCount and currentCount. onLoadMoreRequested compares those two counts to fetch again or end
 * the list. Taps open one of two detail screens by the same section_id test, adapter callbacks
 * urge an answer or open a course link, and a button opens the posting screen.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.qa.adapter.MyQAAdapter;
import com.ixneren.dxkt.modules.qa.adapter.MyQAMultipleItem;
import com.ixneren.dxkt.modules.qa.bean.QaListBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MyQaActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private Context context;
    private ArrayList<MyQAMultipleItem> list;
    private MyQAAdapter courseQAAdapter;
    /**
     * Next page to request: starts at 1, is set back to 1 on refresh and goes up by one after each
     * response is added.
     */
    private int page = 1;
    /**
     * Set one above the list size when a full page came back, so currentCount < totalCount means
     * more may exist. For example, 10 items give totalCount 11 and currentCount 10, so another
     * page is fetched; a second page of 7 gives 17 and 17, so loading ends.
     */
    private int totalCount;
    private int currentCount;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa);
        context =this;
        ButterKnife.bind(this);
        initToolbar("我的问答");
        // The adapter wraps this same list and initData changes it in place, which is why
        // notifyDataSetChanged alone updates the screen.
        list = new ArrayList<>();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void initView() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page at 1, initData clears the old items before adding the first page.
                page = 1;
                initData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setHasFixedSize(false);
        courseQAAdapter = new MyQAAdapter(list, context);
        courseQAAdapter.setEnableLoadMore(true);
        courseQAAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Passing recycleview lets the adapter call onLoadMoreRequested when the list is scrolled
        // to its end.
        courseQAAdapter.setOnLoadMoreListener(this, recycleview);
        courseQAAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // position indexes list directly; section_id must parse as an integer or parseInt
                // throws, and the same > 0 test as in initData picks the screen.
                QaListBean.DataBean.QuestionListBean bean = (QaListBean.DataBean.QuestionListBean) list.get(position).getData();
                if (Integer.parseInt(bean.getSection_id()) > 0) {
                    //课程问答详情
                    intent = new Intent(context, CourseQaDetailsNewActivity.class);
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                } else {
                    //老师答疑详情
                    intent = new Intent(context, TeacherQaDetailsActivity.class);
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }

            }
        });
        courseQAAdapter.setListener(new MyQAAdapter.OnListener() {
            @Override
            public void goUrge(String id) {
                urgeAnswer(id);
            }

            @Override
            public void goSectionCourse(String cardID, String subID) {
                // Opens whatever activity handles this scheme, passing cardID as kid and subID as
                // jid.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("doxuewang://ixneren/play/course?kid=" + cardID + "&jid=" + subID));
                startActivity(intent);
            }
        });
        recycleview.setAdapter(courseQAAdapter);
    }

    public void urgeAnswer(String question_id) {
        // Sends the uid as a string here, while initData sends the int uid.
        String user_id = SharedPreferenceUtil.getInstance().getUser().getUidString();
        disposables.add(RetrofitSingleton.getInstance()
                .getsApiService()
                .putUrge(user_id, question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> new UrgeAnswerDialog(context).show(), throwable -> {
                }));
    }

    @OnClick(R.id.tv_put_question)
    public void onclick(View view) {
        // tv_put_question is the only bound id, so only one case exists.
        switch (view.getId()) {
            case R.id.tv_put_question:
                startActivity(new Intent(context, PutTeacherQaActivity.class));
                break;
        }
    }

    private void initData() {
        int user_id = SharedPreferenceUtil.getInstance().getUser().getUid();
        disposables.add(RetrofitSingleton.getInstance()
                .getsApiService()
                .getQaList(user_id + "", 10, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Stops the pull-to-refresh spinner once the response has arrived.
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    swiperefreshlayout.setEnabled(true);
                    if (page == 1) {
                        list.clear();
                    }
                    for (int i = 0; bean.getData() != null && i < bean.getData().getQuestion_list().size(); i++) {
                        if (Integer.parseInt(bean.getData().getQuestion_list().get(i).getSection_id()) > 0) {
                            //课程问答
                            list.add(new MyQAMultipleItem(0, bean.getData().getQuestion_list().get(i)));
                        } else {
                            //老师答疑
                            list.add(new MyQAMultipleItem(1, bean.getData().getQuestion_list().get(i)));
                        }
                    }

                    // Ends the adapter's loading state so the next scroll to the end can trigger
                    // another load.
                    courseQAAdapter.loadMoreComplete();
                    courseQAAdapter.notifyDataSetChanged();
                    page++;
                    if (bean.getData() != null) {
                        if (bean.getData().getQuestion_list().size() < 10) {
                            totalCount = list.size();
                        } else {
                            totalCount = list.size() + 1;
                        }
                    } else {
                        totalCount = list.size();
                    }
                    // currentCount always equals list size after a response, so only totalCount
                    // tells whether a full page came back.
                    currentCount = list.size();
                }, throwable -> {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    swiperefreshlayout.setEnabled(true);
                    courseQAAdapter.loadMoreFail();
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is off while the delayed check waits and the page loads, so a refresh
        // can't reset page in that time.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {

                // When the last response had fewer than 10 items the counts are equal, and the
                // adapter is put into its end-of-list state instead of fetching.
                if (currentCount >= totalCount) {
                    courseQAAdapter.loadMoreEnd(false);
                    swiperefreshlayout.setEnabled(true);
                } else {
                    // Turned back on once initData's response arrives.
                    initData();
                }
            }
        }, 1000);
    }
}
