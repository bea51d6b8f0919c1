/*
 * Shows the signed-in user's orders for one status filter as a paged list, ten orders per request.
 * onCreateView binds the views, builds the adapter and fetches page one. The adapter's load-more
 * callback waits 500 ms, then either ends paging or fetches the next page, by comparing
 * currentCount with totalCount. The fragment's list and the adapter both hold the loaded orders,
 * and taps look items up in list, so the two must stay in step. Paid orders (status "1") open the
 * course detail screen, and any other status opens the pay-again screen with the whole order.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixneren.dxkt.modules.coursecenter.ui.PayAgainActivity;
import com.ixneren.dxkt.modules.personal.adapter.MyOrderAdapter;
import com.ixneren.dxkt.modules.personal.domain.MyOrderBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 我的订单  订单状态1表示支付完成
 */
public class MyOrderFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /** Posted on the EventBus when an order was paid again, so order lists can reload. */
    public static class IsRefresh {
    }

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Read once in onCreate and sent with every request; the value "1" also routes item taps to
     * the course detail screen.
     */
    private String order_status;
    private View view;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Holds the same rows as the adapter in the same order, so a clicked position i indexes the
     * same order here.
     */
    private ArrayList<MyOrderBean.DataBean> list=new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and advances only after a response with state 1, so a
     * failed page is asked for again on the next load-more.
     */
    private int pagenum=1;
    /**
     * Set one higher than the loaded count while the last page came back full (more may exist),
     * otherwise equal to it; currentCount is the loaded count.
     */
    private int totalCount;
    private int currentCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle; a missing "order_status" key gives null, which sends every tap to the
        // pay-again screen.
        order_status = getArguments().getString("order_status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_order, container, false);
        ButterKnife.bind(this,view);
        initView();
        getData();
        return view;
    }
    private void initView() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        myOrderAdapter=new MyOrderAdapter(R.layout.item_my_order, list, getActivity());
        myOrderAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.recycleview_empty_view, null));
        myOrderAdapter.setEnableLoadMore(true);
        myOrderAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        myOrderAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(myOrderAdapter);
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent;
                // Every paid-order branch reads element 0 of getVideodata(), so a paid order with
                // an empty video list is ignored here.
                if ("1".equals(order_status) && list.get(i).getVideodata().isEmpty()) {
                    return;
                }
                if ("1".equals(order_status)) {
                    // The id sent as "vid" is chosen in this order: kid, then video_id (both with
                    // type 1), then the album id (with type 2).
                    if (!TextUtils.isEmpty(list.get(i).getVideodata().get(0).getKid())) {
                        intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                        intent.putExtra("vid", list.get(i).getVideodata().get(0).getKid());
                        intent.putExtra("type", 1);
                    } else if (!TextUtils.isEmpty(list.get(i).getVideodata().get(0).getVideo_id())) {
                        intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                        intent.putExtra("vid", list.get(i).getVideodata().get(0).getVideo_id());
                        intent.putExtra("type", 1);
                    } else {
                        intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                        intent.putExtra("vid", list.get(i).getVideodata().get(0).getAlbum().getId());
                        intent.putExtra("type", 2);
                    }
                } else {
                    intent = new Intent(getActivity(), PayAgainActivity.class);
                    intent.putExtra("orderbean", list.get(i));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    private void getData() {
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
       // The page size is fixed at "10", the same number the totalCount rule below compares
       // against.
       RetrofitSingleton.getInstance().getsApiService().getMyOrder(uidString,order_status,""+pagenum,"10")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(myOrderBean -> {
                   if(myOrderBean.getState()==1){
                       // Page one replaces the adapter's data and list; later pages append to both
                       // and close the load-more footer.
                       if (pagenum==1) {
                           list.clear();
                           myOrderAdapter.setNewData(myOrderBean.getData());
                       }else {
                           if (myOrderBean.getData() != null) {
                               myOrderAdapter.addData(myOrderBean.getData());
                           }
                           myOrderAdapter.loadMoreComplete();
                       }
                       if (myOrderBean.getData() != null) {
                           list.addAll(myOrderBean.getData());
                       }
                       pagenum++;
                       // Example: page one returns 10 orders, so list has 10, totalCount is 11 and
                       // currentCount is 10, and the next load-more fetches page two. Page two
                       // returns 4, so list has 14 and totalCount is 14, and the next load-more
                       // ends paging. A last page of exactly 10 costs one more request, which
                       // returns fewer and ends paging.
                       totalCount=myOrderBean.getData()==null||myOrderBean.getData().size()<10?list.size():list.size()+1;
                       currentCount=list.size();
                   } else if (pagenum > 1) {
                       myOrderAdapter.loadMoreFail();
                   }
                   // Runs even when state is not 1; a failed later page ends the load-more spinner
                   // with loadMoreFail.
                   myOrderAdapter.notifyDataSetChanged();
               }, throwable -> {
                   // An error on page one is ignored and leaves both counters at 0, so any
                   // load-more that follows ends paging instead of retrying.
                   if (pagenum > 1) {
                       myOrderAdapter.loadMoreFail();
                   }
               });
    }

    @Override
    public void onLoadMoreRequested() {
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Equal counters mean the last page was short, so loadMoreEnd(false) shows the
                // end-of-list footer instead of requesting again.
                if(currentCount>=totalCount){
                    myOrderAdapter.loadMoreEnd(false);
                }else{
                    getData();
                }
            }
        },500);

    }
}
