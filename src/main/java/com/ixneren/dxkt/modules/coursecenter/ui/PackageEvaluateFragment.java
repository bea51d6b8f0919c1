/*
 * Shows the reviews of one course package in a paged, pull-to-refresh list. When the user has
 * bought the package, it also shows a header with the user's own review and a button to write one.
 * onCreateView builds the views, then initData fetches page 1, signed with the current time; each
 * success advances page, so load-more and refresh both go through initData with page set
 * accordingly. The first comment whose uid matches the logged-in user is dropped from the general
 * list, and getMyCourseEvaluate shows the user's review separately. Both requests are held in one
 * CompositeDisposable that is cleared together with the view.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.coursecenter.adapter.PackageEvaluateAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageCommentBean;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class PackageEvaluateFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
//课程评价
    public static final int TO_COURSE_EVALUTATE = 100;
    public static final String TAG = CourseEvaluateFragment.class.getSimpleName();
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private RecyclerView recycleview;
    private PackageEvaluateAdapter courseEvaluateAdapter;
    private LinearLayout llNoEvaluate;
    /**
     * Backing list handed to the adapter when it is built in initView; it is cleared on each
     * first-page load and read for the paging counters.
     */
    private ArrayList<PackageCommentBean.DataBean.ItemBean> list;
    /**
     * Paging counters set after each successful load: totalCount is one more than currentCount
     * only when the last page came back full, which lets onLoadMoreRequested ask for another page.
     */
    private int totalCount;
    private int currentCount;
    private Button btnEditEvaluate;
    private TextView tvTotalNum;
    private RatingBar ratingbar;
    private CircleImageView headView;
    private TextView tvNickname;
    private TextView tvTime;
    private TextView tvContent;
    private RelativeLayout llAlreadyEvaluate;
    private RelativeLayout rlNoEvaluate;
    private String zhangid;
    private String jieid;
    private String uid;
    private LinearLayout view;
    /**
     * Next page number to request; it starts at 1, is reset to 1 by refresh and pull-to-refresh,
     * and is incremented after each successful load.
     */
    private int page=1;
    private String vid;
    /**
     * 1 when the package has been bought; it decides whether the own-review header or the empty
     * view is used, and whether the own review is fetched.
     */
    private int isBuy;
    private CoursePackageDetailsBean coursePackageDetailsBean;
    /**
     * Logged-in user's uid as a string, compared against each fetched comment's uid.
     */
    private String uidString;
    /**
     * Holds both network calls; cleared in onDestroyView so late responses do not touch views that
     * are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PackageEvaluateFragment() {
        // Required empty public constructor
    }

    /**
     * vid and isBuy go into the arguments, which a fragment recreated through the no-argument
     * constructor gets back; onCreate reads them.
     */
    public PackageEvaluateFragment(String vid , int isBuy , CoursePackageDetailsBean coursePackageDetailsBean  ) {
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        bundle.putInt("isBuy", isBuy);
        setArguments(bundle);
        this.coursePackageDetailsBean=coursePackageDetailsBean;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * vid and isBuy must be read here, before onCreateView, because initView and initData use
     * them.
     */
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
        // Inflate the layout for this fragment
        view = (LinearLayout) inflater.inflate(R.layout.fragment_course_evaluate, container, false);
        ButterKnife.bind(this, view);
        // The list must exist before initView, which passes it to the adapter.
        list=new ArrayList<>();
        initView();
        initData();
        if (isBuy ==1){
            getMyCourseEvaluate();
        }
        // This runs after initData has started its request, yet it is still in time. The response
        // is delivered on the main thread, which is busy running this method, so the callback only
        // runs after uidString is assigned.
        uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        return view;
    }

    /**
     * Requests the current page of package reviews, 10 per page. The signature covers only id,
     * pageNum and pagesize; time and hash are added to the map afterwards and travel as plain
     * parameters. For example, on page 2 the map holds id, pageNum "2", pagesize "10", time and
     * hash.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        String time=String.valueOf(System.currentTimeMillis());

        map.put("id",vid);
        map.put("pageNum",page + "");
        map.put("pagesize","10");
        String sign = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY");
        map.put("time",time);
        map.put("hash",sign);

        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getPackageEvaluate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PackageCommentBean>() {
                    @Override
                    public void accept(PackageCommentBean s) throws Exception {
                        Log.e("PackageEvaluateFragment" , s.toString());
                        // Taken before the user's own comment is removed, so a full page of 10
                        // still counts as full and paging continues.
                        int pageSize = s.getData().getItems().size();
                        if (swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                        //去掉课程评论里自己
                        for (int i = 0 ; i < s.getData().getItems().size() ; i++){
                            if (uidString.equals(s.getData().getItems().get(i).getUid())){
                                s.getData().getItems().remove(i);
                                break;
                            }
                        }
                        // Page 1 replaces the adapter's data (initial load, refresh,
                        // pull-to-refresh); later pages are appended and the load-more spinner is
                        // closed.
                        if (page==1){

                            // With zero reviews the header counter is only made visible and keeps
                            // its layout text; otherwise it shows the count, so 12 gives
                            // "评价(12人已经评价)".
                            if (s.getData().getCount() == 0){
                                tvTotalNum.setVisibility(View.VISIBLE);
                            }else  {
                                tvTotalNum.setText("评价(" + s.getData().getCount() + "人已经评价)");
                            }

                            list.clear();
                            courseEvaluateAdapter.setNewData(s.getData().getItems());
                        }else {
                            courseEvaluateAdapter.addData(s.getData().getItems());
                            courseEvaluateAdapter.loadMoreComplete();
                        }
                        // page moves on only after a success, so a failed load-more asks for the
                        // same page again.
                        page++;
                        // For example, 10 items returned gives totalCount one more than
                        // currentCount, so the next load-more fetches; 7 items makes them equal,
                        // and onLoadMoreRequested ends paging.
                        totalCount = pageSize >= 10 ? list.size()+ 1 : list.size();
                        currentCount = list.size();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The refresh spinner stops in every case; page above 1 means a load-more
                        // request failed, and only then is the footer switched to its failed
                        // state.
                        swiperefreshlayout.setRefreshing(false);
                        if (page > 1) {
                            courseEvaluateAdapter.loadMoreFail();
                        }
                    }
                }));

    }
    /**
     * Fetches the user's own review of this package by uid and vid and fills the header. With flag
     * 1 and at least one entry, the first entry is shown; otherwise the no-review block is shown.
     * An exception thrown inside the success consumer, such as a score or ctime that does not
     * parse as a number, is passed by RxJava to the error consumer, which only prints it.
     */
    private void getMyCourseEvaluate() {
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();

        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseEvaluate(uidString,vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseCommentsBean>() {
                    @Override
                    public void accept(CourseCommentsBean s) throws Exception {
                        if (s.getFlag() == 1 && s.getData().size()>0) {
                            rlNoEvaluate.setVisibility(View.GONE);
                            llAlreadyEvaluate.setVisibility(View.VISIBLE);
                            // score is parsed as a float for the rating bar, so "4.5" shows four
                            // and a half stars.
                            ratingbar.setRating(Float.parseFloat(s.getData().get(0).getScore()));
                            // The avatar is loaded only for a non-empty URL; an empty one leaves
                            // the image view as it was.
                            if (!TextUtils.isEmpty(s.getData().get(0).getHeadimg()) ){
                                Glide.with(getActivity()).load(s.getData().get(0).getHeadimg()).into(headView);
                            }
                            tvNickname.setText(s.getData().get(0).getUname());
                            tvContent.setText(s.getData().get(0).getContent());
                            tvTime.setText(s.getData().get(0).getUname());
                            // ctime is parsed as a long timestamp and formatted as year.month.day
                            // hour:minute, replacing the text set on the line above.
                            tvTime.setText(MyTimeUtils.TimeStamp2date("yyyy.MM.dd HH:mm", Long.valueOf(Long.parseLong(s.getData().get(0).getCtime()))));
                        } else  {
                            rlNoEvaluate.setVisibility(View.VISIBLE);
                            llAlreadyEvaluate.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }


    //刷新数据
    public void refresh(){
        // Resetting page makes initData replace the list rather than append to it.
        page=1;
        initData();
    }

    /**
     * Wires the list, adapter and load-more footer, inflates the header and empty views without a
     * parent (hence the suppressed lint warning), and sets up pull-to-refresh. It must run after
     * ButterKnife.bind, because it uses swiperefreshlayout.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        recycleview=(RecyclerView)view.findViewById(R.id.recycleview);
        llNoEvaluate = (LinearLayout) view.findViewById(R.id.ll_no_evaluate);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        courseEvaluateAdapter=new PackageEvaluateAdapter(R.layout.item_course_evaluate,list,getActivity());

        courseEvaluateAdapter.setEnableLoadMore(true);
        courseEvaluateAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        courseEvaluateAdapter.setOnLoadMoreListener(this, recycleview);

        recycleview.setAdapter(courseEvaluateAdapter);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_course_evaluate, null);
        btnEditEvaluate = headerView.findViewById(R.id.tv_edit_evaluate);
        tvTotalNum = headerView.findViewById(R.id.tv_total_num);
        ratingbar = headerView.findViewById(R.id.complete_ratingbar);
        headView = headerView.findViewById(R.id.img_header);
        tvNickname = headerView.findViewById(R.id.tv_nickname);
        tvTime = headerView.findViewById(R.id.tv_time);
        tvContent = headerView.findViewById(R.id.tv_content);
        llAlreadyEvaluate = headerView.findViewById(R.id.ll_already_evaluate);
        rlNoEvaluate = headerView.findViewById(R.id.rl_no_evaluate);

        btnEditEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),EvaluateActivity.class);
                intent.putExtra("id",vid);
                // The request code lets onActivityResult recognize the return from the review
                // screen; vid is sent as "id".
                startActivityForResult(intent,TO_COURSE_EVALUTATE);
            }
        });


    //暂无评价
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.evaluate_empty_view, null);


        // Buyers get the own-review header; everyone else gets the empty view, which shows while
        // the list has no items.
        if (isBuy == 1 ){
            courseEvaluateAdapter.setHeaderView(headerView);
        }else {
            courseEvaluateAdapter.setEmptyView(emptyView);
        }

        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts one second after the pull, with page reset to 1 so initData
                // replaces the list.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        initData();
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        // clear rather than dispose keeps the container usable if the view is created again for
        // this fragment.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during the one-second wait so a refresh cannot reset page
        // while a load-more is pending. It is enabled again once the decision is made.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Equal counters mean the last page was short, so paging ends; loadMoreEnd(false)
                // keeps the end footer visible instead of hiding it.
                if (currentCount >= totalCount) {
                    courseEvaluateAdapter.loadMoreEnd(false);
                } else {
                    initData();
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the list and the own review are reloaded only when the review screen returns
        // is_success true; cancelling, or returning no intent, changes nothing.
        if (requestCode == TO_COURSE_EVALUTATE){
            if (data != null && data.getBooleanExtra("is_success",false)){
                refresh();
                getMyCourseEvaluate();
            }
        }
    }
}
