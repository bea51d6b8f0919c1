/*
 * Lists, ten at a time, the entries that getTogetherLearn returns for the vid extra, under a title
 * taken from the course_title extra. onCreate builds a RecyclerView with TogetherLearnAdapter and
 * load-more enabled, then getData fetches page 1. Each successful response raises page and updates
 * currentCount and totalCount. When the adapter asks for more, onLoadMoreRequested compares those
 * two counts and either fetches the next page or ends loading. These callbacks share page, the two
 * counts and disposable, and all of them run on the main thread.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.mycourse.adapter.TogetherLearnAdapter;
import com.renraro.cuplmba.utils.LearnTogetherData;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LearnTogetherActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView imgBack;
    private TextView tvTitle;
    private String course_title;
    private List<LearnTogetherData.DataBean> list;
    private TogetherLearnAdapter togetherLearnAdapter;
    /**
     * One-based page number sent to the server; it rises only after a successful response, so a
     * failed request retries the same page.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    /**
     * totalCount is set one above currentCount while full pages keep arriving, which allows a
     * further load; once the two are equal, load-more ends.
     */
    private int totalCount;
    private int currentCount;
    private String vid;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_together);
        course_title = getIntent().getStringExtra("course_title");
        vid=getIntent().getStringExtra("vid");
        list = new ArrayList<>();
        initView();
        getData();

    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(course_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        togetherLearnAdapter = new TogetherLearnAdapter(R.layout.learn_together_adapter, list);
        togetherLearnAdapter.setEnableLoadMore(true);
        togetherLearnAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Passing recyclerView lets the adapter notice the scroll to the end and call
        // onLoadMoreRequested.
        togetherLearnAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(togetherLearnAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void getData() {
        disposable = RetrofitSingleton.getInstance().getsApiService().getTogetherLearn(vid, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LearnTogetherData>() {
                    @Override
                    public void accept(LearnTogetherData learnTogetherData) throws Exception {
                        // Page 1 replaces the adapter's data, while later pages append and then
                        // clear the loading footer with loadMoreComplete.
                        if (page == 1) {
                            list.clear();
                            togetherLearnAdapter.setNewData(learnTogetherData.getData());
                        } else {
                            togetherLearnAdapter.addData(learnTogetherData.getData());
                            togetherLearnAdapter.loadMoreComplete();
                        }

                        page++;
                        // The limit of 10 matches the page size sent in the request: a null or
                        // short page marks the end, and a full page assumes more exist. totalCount
                        // becomes list.size() or list.size() + 1 and currentCount becomes
                        // list.size(). So 7 items leave the two counts equal and the next request
                        // ends, while 10 items make totalCount one higher and allow another fetch.
                        if (((learnTogetherData.getData()) == null) || learnTogetherData.getData().size() < 10) {
                            totalCount = list.size();
                        } else {
                            totalCount = list.size() + 1;
                        }
                        currentCount = list.size();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only switches the adapter to its load-failed state and leaves
                        // page unchanged.
                        togetherLearnAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a one-second delay on the main thread, a fetch starts only while currentCount is
        // below totalCount; otherwise loadMoreEnd(false) tells the adapter that no pages remain.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    togetherLearnAdapter.loadMoreEnd(false);
                } else {
                    getData();
                }
            }
        }, 1000);
    }
}
