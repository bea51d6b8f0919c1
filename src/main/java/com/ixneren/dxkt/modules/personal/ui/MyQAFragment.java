/*
 * Lists the signed-in user's favourited questions ten at a time and opens a question's detail
 * screen, passing its id, when a row is tapped. Pull-to-refresh waits one second, resets page to 1
 * and reloads. Load-more waits 500 ms and then either ends paging or requests the next page, using
 * totalCount and currentCount. initData serves both paths: page decides whether a response
 * replaces or extends list and the adapter, and each successful response advances page.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.mycourse.domain.CollectionsBean;
import com.ixneren.dxkt.modules.qa.adapter.CourseQAAdapter;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListBean;
import com.ixneren.dxkt.modules.qa.ui.CourseQADetailsActivity;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏--问答
 */
public class MyQAFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
  @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private View view;
    private String uid;
    private CourseQAAdapter courseQAAdapter;

    private List<CollectionsBean.DataBeanX> collectionsList  = new ArrayList<>();
    private static final String TAG = "MyQACollections";
    /**
     * Next page to request; only pull-to-refresh resets it, and each successful response advances
     * it.
     */
    private int page = 1;

    /**
     * Kept in step with the adapter's rows, so a tapped position maps to the right question id.
     */
    private ArrayList<CourseQAListBean.DataBean> list=new ArrayList<>();
    private int totalCount;
    private int currentCount;
    private Context mContext;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myqa_collection, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        //刷新时候 显示的颜色
        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting page back to 1 makes initData replace the list instead of
                        // appending to it.
                        page = 1;
                        initData();
                    }
                }, 1000);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        courseQAAdapter=new CourseQAAdapter(R.layout.item_course_qa, list, getActivity());
        recycleview.setAdapter(courseQAAdapter);
        courseQAAdapter.setEnableLoadMore(true);
        courseQAAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        courseQAAdapter.setOnLoadMoreListener(this, recycleview);
        courseQAAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent=new Intent(getActivity(), CourseQADetailsActivity.class);
                intent.putExtra("id",list.get(i).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Results arrive on the main thread; the error callback does nothing, so a failed request
     * leaves the refresh spinner showing.
     */
    private void initData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // The uid is sent as a decimal string together with page and a fixed page size of 10, the
        // number the totalCount rule compares against.
        RetrofitSingleton.getInstance().getsApiService().getQAFavorite(uid + "", page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courseQAListBean -> {
                            // Stops the pull-to-refresh spinner on any successful response,
                            // including responses to load-more.
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            // Page 1 replaces both the adapter data and list; later pages append
                            // to both and close the load-more footer.
                            if (page==1) {
                                list.clear();
                                courseQAAdapter.setNewData(courseQAListBean.getData());
                                list.addAll(courseQAListBean.getData());
                            }else {
                                courseQAAdapter.addData(courseQAListBean.getData());
                                courseQAAdapter.loadMoreComplete();
                                list.addAll(courseQAListBean.getData());
                            }
                             page++;
                            // Example: with 20 loaded, a response of 10 gives 30 items and a
                            // totalCount of 31, so the next load-more asks for another page. A
                            // response of 7 gives 27 items and a totalCount of 27, so the next
                            // load-more calls loadMoreEnd(false).
                            totalCount=courseQAListBean.getData()==null||courseQAListBean.getData().size()<10?list.size():list.size()+1;
                            currentCount=list.size();
                        }, throwable -> {
                        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off only during the 500 ms delay and comes back on right after, while
        // the request started by initData may still be running.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentCount>=totalCount){
                    courseQAAdapter.loadMoreEnd(false);
                }else {
                    initData();
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 500);
    }
    @Override
    protected void lazyLoad() {
    }

}
