/*
 * Shows a paged list of evaluations for one video, identified by vid, fetched ten at a time, with
 * swipe-to-refresh and adapter-driven load-more. initData requests the page held in `page`. On
 * page 0 it replaces the adapter data, and on later pages it appends. It then advances `page` and
 * sets currentCount and totalCount so onLoadMoreRequested can decide whether another request is
 * worth making. When isBuy is 1, a header shows the current user's own evaluation, loaded by
 * getMyCourseEvaluate, with a button that opens EvaluateActivity, and a successful result there
 * reloads both the list and the header; otherwise the adapter gets an empty view instead of the
 * header.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseEvaluateAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CourseEvaluateFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = CourseEvaluateFragment.class.getSimpleName();
    private CircleImageView headView;
    private TextView tvNickname, tvTime, tvContent, tvTotalNum;
    private RatingBar ratingbar;
    private RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private LinearLayout view;
    private String jieid, uid, zhangid;
    private Button btnEditEvaluate;
    private String vid;
    private CourseEvaluateAdapter courseEvaluateAdapter;
    private ArrayList<CourseCommentsBean.DataBean> list;
    private RelativeLayout llAlreadyEvaluate;
    private LinearLayout llNoEvaluate;
    private RelativeLayout rlNoEvaluate;
    private String uidString;
    /**
     * currentCount and totalCount are only compared in onLoadMoreRequested; initData makes them
     * differ only after a full page, which signals that more data may follow.
     */
    private int currentCount;
    private int totalCount;
    /**
     * Read from the arguments in onCreate; the value 1 adds the own-evaluation header and triggers
     * getMyCourseEvaluate, any other value uses the empty view.
     */
    private int isBuy;
    /**
     * Index of the next page to request; 0 makes initData replace the adapter data instead of
     * appending, and both refresh paths reset it to 0.
     */
    private int page = 0;
    /**
     * Request code for EvaluateActivity, matched again in onActivityResult.
     */
    public static final int TO_COURSE_EVALUTATE=100;

    /**
     * vid and isBuy go into the arguments, which a fragment recreated through the no-argument
     * constructor gets back; onCreate reads them.
     */
    public CourseEvaluateFragment(String vid, int isBuy) {
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        bundle.putInt("isBuy", isBuy);
        setArguments(bundle);
    }

    public CourseEvaluateFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vid = getArguments().getString("vid");
            isBuy = getArguments().getInt("isBuy");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.fragment_course_evaluate, container,
                false);
        // Binding has to come before initView, which configures swiperefreshlayout.
        ButterKnife.bind(this, view);
        // Created before initView because the adapter is constructed with this list.
        list = new ArrayList<>();
        initView();
        initData();
        if (isBuy == 1) {
            getMyCourseEvaluate();
        }
        // The initData callback reads this field; results are delivered through the main-thread
        // scheduler, so they arrive only after onCreateView has returned and this assignment has
        // run.
        uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        return view;
    }

    private void initData() {
        RetrofitSingleton.getInstance().getsApiService().
                getCourseEvaluate(vid, page, 10).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    // the current user's own evaluation is left out of the list; whether the page was
                    // full is decided on the size the server sent
                    int pageSize = bean.getData().size();
                    // Only the first entry whose uid matches is removed, after which the loop
                    // stops.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (uidString.equals(bean.getData().get(i).getUid())) {
                            bean.getData().remove(i);
                            break;
                        }
                    }
                    if (page == 0) {
                        // A count of 0 only makes the total label visible, leaving its text as it
                        // was; any other count writes the number of evaluations into it.
                        if (bean.getCount() == 0) {

                            tvTotalNum.setVisibility(View.VISIBLE);
                        } else {
                            tvTotalNum.setText("评价(" + bean.getCount() + "人已经评价)");
                        }
                        list.clear();
                        courseEvaluateAdapter.setNewData(bean.getData());
                    } else {
                        courseEvaluateAdapter.addData(bean.getData());
                        courseEvaluateAdapter.loadMoreComplete();
                    }
                    page++;
                    // pageSize is the size before removal, so a page of 10 from the server gives
                    // totalCount = currentCount + 1 and the next load-more request fetches again,
                    // while a page of, say, 7 makes them equal and onLoadMoreRequested ends
                    // loading.
                    totalCount = pageSize >= 10 ? list.size() + 1 : list.size();
                    currentCount = list.size();

                }, throwable -> {
                    swiperefreshlayout.setRefreshing(false);
                    // Only a load-more request, with page above 0, has pending load-more state in
                    // the adapter to mark as failed.
                    if (page > 0) {
                        courseEvaluateAdapter.loadMoreFail();
                    }
                });
    }

    private void getMyCourseEvaluate() {
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().
                getCourseEvaluate(uidString, vid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    // The header shows the first entry only when flag is 1 and the data is not
                    // empty; anything else shows the not-yet-evaluated panel.
                    if (bean.getFlag() == 1 && bean.getData().size() > 0) {
                        rlNoEvaluate.setVisibility(View.GONE);
                        llAlreadyEvaluate.setVisibility(View.VISIBLE);
                        // The score string is halved for the rating bar, so a score of "8" shows
                        // 4.0 stars.
                        ratingbar.setRating(Float.parseFloat(bean.getData().get(0).getScore()) / 2);
                        if (!TextUtils.isEmpty(bean.getData().get(0).getHeadimg())) {
                            Glide.with(getActivity()).load(bean.getData().get(0).getHeadimg()).into(headView);
                        }
                        tvNickname.setText(bean.getData().get(0).getUname());
                        tvContent.setText(bean.getData().get(0).getContent());
                        tvTime.setText(bean.getData().get(0).getUname());
                        // ctime is parsed as a long timestamp and formatted as "yyyy.MM.dd HH:mm";
                        // a non-numeric value throws inside the callback.
                        tvTime.setText(MyTimeUtils.TimeStamp2date("yyyy.MM.dd HH:mm", Long.valueOf(Long.parseLong(bean.getData().get(0).getCtime()))));
                    } else {
                        rlNoEvaluate.setVisibility(View.VISIBLE);
                        llAlreadyEvaluate.setVisibility(View.GONE);
                    }

                }, Throwable::printStackTrace);
    }

    /**
     * Restarts from page 0 so the response replaces the adapter data.
     */
    public void refresh(){
        page=0;
        initData();
    }

    private void initView() {
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        llNoEvaluate = (LinearLayout) view.findViewById(R.id.ll_no_evaluate);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        courseEvaluateAdapter = new CourseEvaluateAdapter(R.layout.item_course_evaluate, list, getActivity());
        courseEvaluateAdapter.setEnableLoadMore(true);
        courseEvaluateAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        courseEvaluateAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(courseEvaluateAdapter);
        // Header views are looked up here, but the header is attached to the adapter only when
        // isBuy is 1.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_course_evaluate, null);
        btnEditEvaluate = (Button) headerView.findViewById(R.id.tv_edit_evaluate);
        tvTotalNum = (TextView) headerView.findViewById(R.id.tv_total_num);
        ratingbar = (RatingBar) headerView.findViewById(R.id.complete_ratingbar);
        headView = (CircleImageView) headerView.findViewById(R.id.img_header);
        tvNickname = (TextView) headerView.findViewById(com.bokecc.livemodule.R.id.tv_nickname);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        llAlreadyEvaluate = (RelativeLayout) headerView.findViewById(R.id.ll_already_evaluate);
        rlNoEvaluate = (RelativeLayout) headerView.findViewById(R.id.rl_no_evaluate);
        // Opens the evaluation editor for this vid; its result comes back in onActivityResult
        // under TO_COURSE_EVALUTATE.
        btnEditEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                intent.putExtra("id", vid);
                startActivityForResult(intent, TO_COURSE_EVALUTATE);
            }
        });
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.evaluate_empty_view, null);
        if (isBuy == 1) {
            courseEvaluateAdapter.setHeaderView(headerView);
        } else {
            courseEvaluateAdapter.setEmptyView(emptyView);
        }
        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After a 1 s delay the list is reloaded from page 0.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        initData();

                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe-to-refresh stays disabled during the 1 s delay so that a refresh cannot reset page
        // while a load-more decision is pending.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    // Equal counts mean the last page was short, so the adapter is told that
                    // loading has ended instead of sending another request.
                    courseEvaluateAdapter.loadMoreEnd(false);

                } else {
                    initData();

                }
                // This runs on the main thread before initData's response can be delivered, so
                // refresh is enabled again while that request may still be in flight.
                swiperefreshlayout.setEnabled(true);

            }
        }, 1000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code, with non-null data whose "is_success" extra is true;
        // a cancelled editor changes nothing.
        if (requestCode==TO_COURSE_EVALUTATE&&data!=null&&data.getBooleanExtra("is_success",false)){
            refresh();
            getMyCourseEvaluate();
        }
    }
}
