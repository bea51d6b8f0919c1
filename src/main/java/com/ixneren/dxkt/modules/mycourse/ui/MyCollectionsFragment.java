/*
 * Shows the signed-in user's collected videos as a paged list of ten per request, with
 * pull-to-refresh and load-more. onCreateView binds the views, wires the adapter and fetches page
 * one. A refresh resets pagenum to 1 and fetches again, while the load-more callback compares
 * currentCount with totalCount to fetch the next page or end paging. Every response goes through
 * initData, which replaces or appends rows and advances pagenum.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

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
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.mycourse.adapter.MyCollectionVideoAdapter;
import com.ixneren.dxkt.modules.mycourse.domain.CollectionsBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MyCollections";
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private Context mContext;
    /**
     * Mirrors the rows shown by the adapter, in the same order, because item clicks look entries
     * up here by position.
     */
    private List<CollectionsBean.DataBeanX> collectionsList = new ArrayList<>();
    private MyCollectionVideoAdapter myCollectionVideoAdapter;
    private String uid;
    /**
     * pagenum is the next page to request and starts at 1; currentCount and totalCount are set
     * after each successful page and are only compared in onLoadMoreRequested.
     */
    private int pagenum = 1, currentCount, totalCount;
    private View view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_course_collections, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        // initView must run before initData, because the response handler uses the adapter and the
        // refresh layout that initView sets up.
        initView();
        initData();
        return view;
    }

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the next response replace the rows instead of
                        // appending them.
                        disposables.clear();
                        pagenum = 1;
                        initData();
                    }
                }, 1000);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        myCollectionVideoAdapter = new MyCollectionVideoAdapter(R.layout.item_video_collection, collectionsList, getActivity());
        recycleview.setAdapter(myCollectionVideoAdapter);
        myCollectionVideoAdapter.setEnableLoadMore(true);
        myCollectionVideoAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        myCollectionVideoAdapter.setOnLoadMoreListener(this, recycleview);
        myCollectionVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", collectionsList.get(position).getKid());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getCollectionList(uid, "10", pagenum + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bean) -> {
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            // A flag other than 1 leaves the rows, pagenum and the counters
                            // unchanged.
                            if (bean.getFlag() == 1) {
                                // Page 1 (first load or refresh) replaces the rows; later pages
                                // append and tell the adapter that the pending load-more has
                                // finished.
                                if (pagenum == 1) {
                                    collectionsList.clear();
                                    myCollectionVideoAdapter.setNewData(bean.getData());
                                } else {
                                    myCollectionVideoAdapter.addData(bean.getData());
                                    myCollectionVideoAdapter.loadMoreComplete();
                                }
                                collectionsList.addAll(bean.getData());
                                pagenum++;
                                // A full page of 10 means more may follow, so totalCount is set
                                // one above the row count to keep load-more going; a shorter page
                                // makes the two equal and stops it. For example, pages of 10 and
                                // then 4 give 10/11, so page 2 is fetched, then 14/14, so the next
                                // load-more ends paging.
                                totalCount = bean.getData() != null && bean.getData().size() >= 10 ? collectionsList.size() + 1 : collectionsList.size();
                                currentCount = collectionsList.size();
                            } else if (pagenum != 1) {
                                myCollectionVideoAdapter.loadMoreFail();
                            }
                        }, throwable -> {
                            // Errors stop the refresh spinner and fail a pending load-more; the
                            // rows and pagenum stay as they were.
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            if (pagenum != 1) {
                                myCollectionVideoAdapter.loadMoreFail();
                            }
                        }
                ));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off during the 500 ms wait, so a refresh cannot reset pagenum while
        // load-more is deciding. It is turned back on once the decision is made, before any
        // request returns.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    // Marks paging as finished for the adapter.
                    myCollectionVideoAdapter.loadMoreEnd(false);
                } else {
                    initData();
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 500);
    }
}
