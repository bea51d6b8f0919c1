/*
 * Shows a paged list of questions and answers for one course section and reloads it whenever the
 * screen resumes or a question has been posted. onCreate reads the section id and video details
 * from the arguments. onCreateView builds the list, adapter, empty view and pull-to-refresh.
 * initData fetches one page of ten items through RetrofitSingleton, using a signed parameter map.
 * Pull-to-refresh, refresh and a successful post-question result reset page to 1 so that initData
 * replaces the list, while the adapter's load-more callback calls initData again only while
 * currentCount is below totalCount.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.qa.adapter.CourseQANewAdapter;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListNewBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseSectionQAFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.iv_put_question)
    ImageView ivPutQuestion;
    private View view;
    private RecyclerView recycleview;
    /**
     * Mirror of the rows the adapter shows. Item clicks read ids from it by position, so it must
     * change together with the adapter's data.
     */
    private ArrayList<CourseQAListNewBean.DataBean.ListDataBean> list;
    private String uid;
    private String sectionid;
    private String zhangid;
    private CourseQANewAdapter courseQAAdapter;
    private String vid;
    private String video_title;
    private String video_imageurl;
    private String jieid;
    private TextView tvEmply;
    public final static int TO_COURSE_PUTQA = 101;
    /**
     * Next page number to request. initData increments it after every response, and every refresh
     * path sets it back to 1 first.
     */
    private int page = 1;
    /**
     * Set one past the loaded count when the last page came back full, so load-more keeps asking
     * until a short page arrives.
     */
    private int totalCount; // 总数据量
    private int currentCount; // 已加载数量
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments bundle is read without a null check, so the fragment must be created with
        // one. Any missing key leaves its field null.
        sectionid = arguments.getString("section_id");
        vid = arguments.getString("kid");
        video_title = arguments.getString("videoTitle");
        video_imageurl = arguments.getString("imageurl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_seationqa, container, false);
        ButterKnife.bind(this, view);
        // The list is created before initView because the adapter is built around this same list
        // instance.
        list = new ArrayList<>();
        initView();
        return view;
    }


    private void initData() {
        HashMap<String, String> data = new HashMap<>();
        // The query fields are signed together with this time stamp before time and hash are added
        // to the map, so those two keys are not part of the signed input.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        data.put("section_id", sectionid);
        data.put("pagesize", "10");
        data.put("pageNum", page + "");
        String sign = EncryptUtils.generateSign(data, timeStamp, "SIGN_KEY_PLACEHOLDER");
        data.put("time", timeStamp);
        data.put("hash", sign);
        final int requestPage = page;
        compositeDisposable.add(RetrofitSingleton.getInstance().getsApiService().getCourseQAData(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CourseQAListNewBean>() {
            @Override
            public void accept(CourseQAListNewBean courseQAListBean) throws Exception {
                if (swiperefreshlayout.isRefreshing())
                    swiperefreshlayout.setRefreshing(false);
                // Page 1 replaces everything, as on the first load or a refresh. Later pages end
                // the adapter's loading state and append to both the adapter and the list.
                if (requestPage == 1) {
                    list.clear();
                    if (courseQAListBean != null)
                        if (courseQAListBean.getData() != null)
                            if (courseQAListBean.getData().getData() != null)
                                list.addAll(courseQAListBean.getData().getData());
                    courseQAAdapter.setNewData(new ArrayList<CourseQAListNewBean.DataBean.ListDataBean>(list));
                } else {
                    courseQAAdapter.loadMoreComplete();
                    if (courseQAListBean != null)
                        if (courseQAListBean.getData() != null)
                            if (courseQAListBean.getData().getData() != null) {
                                courseQAAdapter.addData(courseQAListBean.getData().getData());
                                list.addAll(courseQAListBean.getData().getData());
                            }
                }
                page = requestPage + 1;
                // A full page of 10 means more rows may exist, so totalCount is set one above the
                // loaded count to keep load-more going. For example, two full pages give 20 loaded
                // and totalCount 21. A following page of 4 gives 24 and 24, which ends load-more.
                if (courseQAListBean != null && courseQAListBean.getData() != null && courseQAListBean.getData().getData() != null && courseQAListBean.getData().getData().size() >= 10) {
                    totalCount = list.size() + 1;
                } else {
                    totalCount = list.size();
                }
                currentCount = list.size();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (swiperefreshlayout.isRefreshing())
                    swiperefreshlayout.setRefreshing(false);
                if (requestPage != 1)
                    courseQAAdapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    public void refresh() {
        page = 1;
        initData();
    }

    /**
     * Switches the fragment to another section and reloads from that section's first page.
     */
    public void refresh(String id) {
        sectionid = id;
        page = 1;
        initData();
    }


    private void initView() {
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        recycleview.setHasFixedSize(false);
        recycleview.setNestedScrollingEnabled(false);
        courseQAAdapter = new CourseQANewAdapter(R.layout.item_course_qa, list, getActivity());
        courseQAAdapter.setEnableLoadMore(true);
        courseQAAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // The recycler view is passed so the adapter can follow its scrolling and call
        // onLoadMoreRequested near the end of the list.
        courseQAAdapter.setOnLoadMoreListener(this, recycleview);
        courseQAAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseSectionQADetailsActivity.class);
                // The tapped row's id opens its detail screen, together with the video id, title
                // and image that came in through the arguments.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("kid", vid);
                intent.putExtra("video_title", video_title);
                intent.putExtra("video_image", video_imageurl);
                startActivity(intent);
            }
        });
        recycleview.setAdapter(courseQAAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.recycleview_qa_empty_view, null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        tvTitle.setText("没有问答内容");
        courseQAAdapter.setEmptyView(emptyView);
        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits one second after the pull gesture and then restarts from page
                // 1. The spinner is stopped only when initData's response arrives.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData();
                    }
                }, 1000);
            }
        });

    }

    @OnClick({R.id.iv_put_question})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_put_question:
                Intent intent = new Intent(getActivity(), CoursePutQuestionNewActivity.class);
                intent.putExtra("id", sectionid);
                intent.putExtra("type", 1);
                intent.putExtra("parent_id", "");
                // Started for a result so that onActivityResult can reload the list after a new
                // question is posted. The extras send type 1 and an empty parent_id.
                startActivityForResult(intent, TO_COURSE_PUTQA);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during the one-second wait, so a refresh cannot reset page
        // while a load-more is pending. It is enabled again once the decision is made.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When every counted row has been loaded, the adapter shows its end-of-list footer
                // instead of requesting another page.
                if (currentCount >= totalCount) {
                    courseQAAdapter.loadMoreEnd(false); // true is gone,false is visible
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
        switch (requestCode) {
            case TO_COURSE_PUTQA:
                if (null != data) {
                    boolean issuccess = data.getBooleanExtra("is_success", false);
                    // Only a result carrying is_success true reloads the list. A screen closed
                    // without data is ignored.
                    if (issuccess) {
                        refresh();
                    }
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so the list is fresh after returning from the detail
        // screen. This call also performs the first load, since lazyLoad does nothing.
        refresh();
    }
}
