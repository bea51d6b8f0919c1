/*
 * Shows a paged list of exam papers of the kind named by the "type" string extra, fetched ten per
 * page. getData appends each page to listData, which the adapter displays directly, and advances
 * page. It also updates totalCount and currentCount. When the list nears its end, the adapter
 * calls onLoadMoreRequested. That method waits 500 ms, then either ends paging or calls getData
 * again, depending on those counters. Tapping a paper opens the problem-solving screen with that
 * paper's id.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.tiku.adapter.ExamPaperFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.adapter.SelectExamPaperAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperListBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionPaperListBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ExaminationPaperActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private Context context;
    private String[] mTitles;
    private ArrayList<Fragment> mListfrsgment = new ArrayList<>();
    private String stype;
    public ExamPaperListBean examPaperListBean;
    private ExamPaperFragmentAdapter examPaperFragmentAdapter;
    private String type;
    /**
     * The same list object the adapter was built with, so appending and then calling
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<QuestionPaperListBean.DataBean> listData = new ArrayList<>();
    private SelectExamPaperAdapter paperAdapter;
    /**
     * The next page to request. It starts at 1 and moves forward only after a successful response,
     * so a failed page is fetched again on retry.
     */
    private int page = 1;
    /**
     * An estimate that makes load-more continue after a full page. For example, a page of 10 sets
     * it to 11 against currentCount 10, so page 2 is fetched. If page 2 then returns 4 items, both
     * become 14 and paging ends.
     */
    private int totalCount;
    private int currentCount;

    public ExamPaperListBean getExamPaperListBean() {
        return examPaperListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_paper);
        context = this;
        ButterKnife.bind(this);
        // The extra must be present because equals is called on it; it is also sent unchanged to
        // getPaper.
        type = getIntent().getStringExtra("type");
        String title;
        if (type.equals("模拟试卷")) {
            title = "模拟试卷";
        } else if (type.equals("真题试卷")) {
            title = "真题演练";
        } else {
            title = "做试卷";
        }
        initToolbar(title);
        initView();
        // Called after initView so paperAdapter exists by the time the response is handled on the
        // main thread.
        getData();
    }

    private void getData() {
        RetrofitSingleton.getInstance().getsApiService().getPaper(type, page, 10).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A state other than 1 marks the load as failed, which lets the adapter offer
                    // a retry of the same page.
                    if (bean.getState()==1) {
                        if (bean.getData() != null) {
                            listData.addAll(bean.getData());
                        }
                        paperAdapter.loadMoreComplete();
                        page++;
                        // When data is null, totalCount keeps its previous value.
                        if(bean.getData()!=null){
                            if(bean.getData().size()>=10){
                                totalCount = listData.size()+1;
                            }else{
                                totalCount= listData.size();
                            }
                        }
                        currentCount = listData.size();

                    } else {
                        paperAdapter.loadMoreFail();
                    }
                    paperAdapter.notifyDataSetChanged();
                }, throwable -> paperAdapter.loadMoreFail());
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);

        paperAdapter = new SelectExamPaperAdapter(R.layout.item_select_exampaper, listData);
        paperAdapter.setEnableLoadMore(true);
        paperAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        paperAdapter.setOnLoadMoreListener(this, recycleview);

        paperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, DoProblemsActivity.class);
                intent.putExtra("id", listData.get(position).getPaper_id());
                // Passes 0 as the type here, whereas the intelligent-exercise screen passes 1.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        recycleview.setAdapter(paperAdapter);


    }

    @Override
    public void onLoadMoreRequested() {
        // The decision is postponed 500 ms and runs on the main thread through the RecyclerView's
        // handler.
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentCount>=totalCount){
                    // Passing false keeps the "no more data" footer visible instead of hiding it.
                    paperAdapter.loadMoreEnd(false);
                }else {
                    getData();
                }
            }
        }, 500);
    }
}
