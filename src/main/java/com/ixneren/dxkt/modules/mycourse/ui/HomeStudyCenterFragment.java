/*
 * Drives the study-center screen, which holds two alternative course lists in one layout: a
 * grouped default list and a paged list that can be filtered and sorted. The grouped list carries
 * a header with today's live banner, the last-studied course and a download entry. The paged list
 * is shown for logged-out users and when a sort or filter is chosen. onCreateView binds views,
 * builds the filter model, subscribes to login events and builds all adapters and popups, then
 * chooses a list by the stored uid. initData turns the confirmed filter model into query fields
 * and fetches pages, while page, totalCount and currentCount are shared with onLoadMoreRequested
 * and onRefresh. A separate chain of calls (token, then service check, then assignment info) sets
 * the look of the VIP header and where tapping it leads.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.download.ui.DownloadManageActivity;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.adapter.FilterAdapter;
import com.ixneren.dxkt.modules.mycourse.adapter.HomeStudyCenterFragmentRecycleviewAdapter;
import com.ixneren.dxkt.modules.mycourse.adapter.SectionStudyCenterAdapter;
import com.ixneren.dxkt.modules.mycourse.adapter.SortSelectAdapter;
import com.ixneren.dxkt.modules.mycourse.adapter.StudyCenterBannerHolder;
import com.ixneren.dxkt.modules.mycourse.domain.FilterBean;
import com.ixneren.dxkt.modules.mycourse.domain.LatelyStudyBean;
import com.ixneren.dxkt.modules.mycourse.domain.MyCourseBean;
import com.ixneren.dxkt.modules.mycourse.domain.SectionStudyCenterBean;
import com.ixneren.dxkt.modules.mycourse.domain.SortBean;
import com.ixneren.dxkt.modules.mycourse.domain.TodayLiveBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.studyplan.ui.StudyPlanActivity;
import com.ixneren.dxkt.modules.vipwritten.bean.VipAllotInfoBean;
import com.ixneren.dxkt.modules.vipwritten.event.EventCheckIsVip;
import com.ixneren.dxkt.modules.vipwritten.ui.activity.VipWebViewActivity;
import com.ixneren.dxkt.modules.vipwritten.ui.activity.VipWrittenEntranceTestActivity;
import com.ixneren.dxkt.modules.vipwritten.ui.activity.VipWrittenNoTeacherActivity;
import com.ixneren.dxkt.modules.vipwritten.ui.activity.VipWrittenOneDayPlanActivity;
import com.ixneren.dxkt.modules.vipwritten.ui.activity.VipWrittenTeacherInfoActivity;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 学习中心
 */
public class HomeStudyCenterFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.recycleview_default)
    RecyclerView recycleviewDefault;
    @BindView(R.id.ll_course_sortandfilter)
    RelativeLayout llCourseSortFilter;
    @BindView(R.id.rl_course_sort)
    LinearLayout rlCourseSortRl;
    @BindView(R.id.tv_course_sort)
    TextView tvCourseSort;
    @BindView(R.id.img_sort_arrow)
    ImageView courseSortArrow;
    @BindView(R.id.img_filter_arrow)
    ImageView coursefilterArrow;
    @BindView(R.id.tv_course_filter)
    TextView tvCoursefilter;
    @BindView(R.id.rl_course_filter)
    LinearLayout rlCoursefilterRl;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_popuwindow)
    RelativeLayout rlCoursePopuwindow;
    /**
     * Host activity, captured in onCreateView and used for inflating, colors, intents and image
     * loading throughout.
     */
    protected Context context;
    private HomeStudyCenterFragmentRecycleviewAdapter recycleviewAdapter;
    private SectionStudyCenterAdapter sectionStudyCenterAdapter;
    /**
     * Course rows of the paged list in display order, kept alongside the adapter's own data so
     * that item clicks and the load-more count can index it by position.
     */
    private ArrayList<MyCourseBean.DataBean> myCourseList;
    private ArrayList<SortBean> sortlist;
    /**
     * Current user id, re-read from shared preferences before each request because a login event
     * can change it while the fragment lives.
     */
    private int uid;
    /**
     * 1 when a user with a positive uid is stored, 0 otherwise; the download entry checks it to
     * choose between the download screen and login.
     */
    private int loginState = 0;
    /**
     * Sort key sent to getStudyCenter: "study" for most recent study and "purchase" for most
     * recent purchase, set by the sort popup and reset by login events.
     */
    private String orderby = "study";
    /**
     * Next page to request for the paged list, starting at 1; it is reset to 1 before any fresh
     * load and incremented after each successful response.
     */
    private int page = 1;
    private TextView tvEmpty;
    private ArrayList<FilterBean> filterList = new ArrayList<>();   //筛选列表数据源
    /**
     * Cleared and refilled by deep copy each time the filter popup opens, so edits left
     * unconfirmed are dropped.
     */
    private ArrayList<FilterBean> list = new ArrayList<>();   //筛选列表副本
    private FilterAdapter filterAdapter;
    private SortSelectAdapter sortSelectAdapter;
    /**
     * Total number of matching courses reported by the server on the last successful page,
     * compared with currentCount to decide whether more pages exist.
     */
    private int totalCount;
    private int currentCount;
    private LinearLayout llTodayLive;
    private ArrayList<TodayLiveBean.DataBean.CourseBean> bannerList;
    private ConvenientBanner convenientBanner;
    //筛选条件
    private String kctype;
    /**
     * Together with the fields around it, these hold the conditions derived by the last initData
     * call, null meaning "all"; the filter popup's dismiss and confirm handlers read them to tint
     * the filter label.
     */
    private String cagegory;
    private String subject;
    private String studyRate;
    private String expire;
    /**
     * Set on filter confirm and cleared after any sort change.
     */
    private boolean isSure;
    private PopupWindow screenPopupWindow;
    private PopupWindow sortPopupWindow;
    /**
     * Flat row model of the grouped list: a header entry per group followed by that group's
     * courses, rebuilt in place by getMyCourseDefault.
     */
    private List<SectionStudyCenterBean> mData = new ArrayList<>();
    private LinearLayout llLatelyStudy;
    /**
     * Last response for the recent-study card, kept so the card's click handler can open that
     * course; null until the first response arrives.
     */
    private LatelyStudyBean latelyStudyBean1;
    private ImageView ivCover;
    private ImageView ivCourseSection;
    private TextView tvLatelyStudyTitle;
    private TextView tvLatelyStudyDesc;
    /**
     * These three VIP header views are looked up from the fragment's root view in setVipHeaderPic
     * rather than bound by ButterKnife.
     */
    ImageView ivVipHeader;
    TextView tvVipHeader;
    FrameLayout flVipHeader;

    private PercentLemon percentlemonProgress;

    /**
     * True only after checkStudentService finds an active written or interview service; a logout
     * event clears it.
     */
    private boolean isVip;
    /**
     * Assignment details fetched after the VIP check, read by the VIP header click to pick the
     * target screen; null until fetched.
     */
    private VipAllotInfoBean vipAllotInfoBean;
    /**
     * Root view of this fragment; setVipHeaderPic searches it, so it must be assigned before
     * initView runs.
     */
    private View view;
    /**
     * Subscription to login events, created in initRxBus and disposed in onDestroyView so the
     * handler cannot touch views of a destroyed layout.
     */
    private Disposable loginStateDisposable;

    /**
     * Builds the screen in a fixed order: bind views, build the filter model (initData reads it),
     * subscribe to login events, and build adapters and popups before any request can deliver data
     * into them. Then a positive stored uid shows the grouped list and starts the VIP check, while
     * any other uid shows the paged list filtered by the initial all-"全部" model.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_study_center, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        myCourseList = new ArrayList<>();
        bannerList = new ArrayList<>();
        initFilterData();
        initRxBus();
        initView();
        // getUser() is dereferenced directly here and in several other methods, so these paths
        // expect shared preferences to always return a User object.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        if (uid > 0) {
            // The grouped list is made visible before getMyCourseDefault runs, because that method
            // only toggles views and skips its requests while the grouped list is hidden.
            recycleviewDefault.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
            getMyCourseDefault();
            checkVipInfo();
        } else {
            recycleviewDefault.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
            initData(filterList);
        }
        return view;
    }

    /**
     * Reuses a VIP token from shared preferences when one is stored; otherwise it fetches one
     * first, and getVipToken then continues to checkStudentService itself.
     */
    private void checkVipInfo() {
        String  token = SharedPreferenceUtil.getInstance().getVipToken();
        if (TextUtils.isEmpty(token)){
            getVipToken();
        }else {
            checkStudentService();
        }

    }

    /**
     * 初始化filter数据
     */
    private void initFilterData() {
        // Builds four filter groups, each with an "全部" entry (type 2, null value) at index 0
        // followed by concrete options (type 1) carrying the value sent to the server. initData
        // reads the groups by fixed position (0 type, 1 subject, 2 study progress, 3 expiry), so
        // their order must not change. In group 1, index 1 has value "7" and is sent as cagegory,
        // while the later indexes are sent as subject.
        ArrayList<FilterBean.ItemsBean> itemsBeanArrayList = new ArrayList<>();
        itemsBeanArrayList.add(new FilterBean.ItemsBean("全部", 2, null));
        itemsBeanArrayList.add(new FilterBean.ItemsBean("视频课程", 1, "1"));
        itemsBeanArrayList.add(new FilterBean.ItemsBean("直播课程", 1, "2"));
        // The last constructor argument is presumably the initially selected index, 0 here so that
        // "全部" starts selected; the other int is passed as given.
        filterList.add(new FilterBean("类型", 1, itemsBeanArrayList, 0));

        ArrayList<FilterBean.ItemsBean> subjectItems = new ArrayList<>();
        subjectItems.add(new FilterBean.ItemsBean("全部", 2, null));
        subjectItems.add(new FilterBean.ItemsBean("提前面试", 1, "7"));
        subjectItems.add(new FilterBean.ItemsBean("英语", 1, "1"));
        subjectItems.add(new FilterBean.ItemsBean("数学", 1, "2"));
        subjectItems.add(new FilterBean.ItemsBean("逻辑", 1, "4"));
        subjectItems.add(new FilterBean.ItemsBean("写作", 1, "3"));
        filterList.add(new FilterBean("科目", 1, subjectItems, 0));

        ArrayList<FilterBean.ItemsBean> studyItems = new ArrayList<>();
        studyItems.add(new FilterBean.ItemsBean("全部", 2, null));
        studyItems.add(new FilterBean.ItemsBean("未开始学习", 1, "1"));
        studyItems.add(new FilterBean.ItemsBean("已开始学习", 1, "2"));
        filterList.add(new FilterBean("学习进度", 1, studyItems, 0));

        ArrayList<FilterBean.ItemsBean> expireItions = new ArrayList<>();
        expireItions.add(new FilterBean.ItemsBean("全部", 2, null));
        expireItions.add(new FilterBean.ItemsBean("已过期", 1, "1"));
        expireItions.add(new FilterBean.ItemsBean("未过期", 1, "2"));
        filterList.add(new FilterBean("过期状态", 1, expireItions, 0));
        // `list` starts as an independent copy of filterList. The filter popup edits only `list`
        // until the user confirms.
        try {
            list.addAll(deepCopy(filterList));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化RxBus
     */
    private void initRxBus() {
        // Every login-state event resets paging, the derived filter fields, the sort key and the
        // filter label color before reloading. A login shows the grouped list and always fetches a
        // new VIP token. A logout hides the VIP header, clears the VIP flag and reloads the paged
        // list. The filter model itself is not reset here; in the logout branch initData
        // recomputes the fields from it.
        loginStateDisposable = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .doOnNext(loginStateEvent -> {
                    page = 1;
                    kctype = null;
                    cagegory = null;
                    subject = null;
                    studyRate = null;
                    expire = null;
                    orderby = "study";
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                    if (loginStateEvent.isLogin()) {
                        flVipHeader.setVisibility(View.VISIBLE);
                        loginState = 1;
                        // Both branches call initUserInfo, which refreshes loginState and the
                        // empty-view text and target for the new user.
                        initUserInfo();
                        recycleviewDefault.setVisibility(View.VISIBLE);
                        recycleview.setVisibility(View.GONE);
                        getMyCourseDefault();
                        // A fresh token is fetched after login rather than reusing the stored one,
                        // and getVipToken then runs the VIP service check.
                        getVipToken();
                    } else {
                        isVip = false;
                        loginState = 0;
                        isVip = false;
                        flVipHeader.setVisibility(View.GONE);
                        ivVipHeader.setBackgroundResource(R.drawable.vip_bg_notis_vip);
                        tvVipHeader.setVisibility(View.GONE);
                        initUserInfo();
                        recycleview.setVisibility(View.VISIBLE);
                        recycleviewDefault.setVisibility(View.GONE);
                        initData(filterList);
                    }
                })
                .subscribe();
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Wires both lists, the header and the popups, in the order onCreateView relies on. The
        // empty view belongs to the paged list only. Its TextView is kept in tvEmpty so
        // initUserInfo can change its text and click target on each login change.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.recycleview_custom_empey_view, null);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_tips);
        //设置用户相关信息
        initUserInfo();

        //设置刷新相关属性
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.black);
        // Pull-to-refresh calls onRefresh, which reloads whichever of the two lists is visible.
        swipeRefreshLayout.setOnRefreshListener(this);

        //设置筛选的recycleview的属性
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.addItemDecoration(new BaseItemDecoration(context, 1, 4, ContextCompat.getColor(context, R.color.color_de)));
        // Nested scrolling is off on both lists, which leaves scroll handling to the surrounding
        // layout.
        recycleview.setNestedScrollingEnabled(false);

        //设置默认的recycleview的属性
        LinearLayoutManager myStudy = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleviewDefault.setLayoutManager(myStudy);
        recycleviewDefault.addItemDecoration(new BaseItemDecoration(context, 1, 4, ContextCompat.getColor(context, R.color.color_de)));
        recycleviewDefault.setNestedScrollingEnabled(false);

        //设置默认的适配器
        sectionStudyCenterAdapter = new SectionStudyCenterAdapter(R.layout.item_home_study_center_defalut_recycleview, R.layout.item_fragment_home_study_center_recycleview_head, mData, context);
        // The grouped adapter gets a load-more view and a footer, but no load-more listener is
        // registered for it; only the paged adapter registers one below.
        sectionStudyCenterAdapter.setEnableLoadMore(true);
        sectionStudyCenterAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        View view = LayoutInflater.from(context).inflate(R.layout.recycleview_mystudy_footer_view, null);
        sectionStudyCenterAdapter.setFooterView(view);
        sectionStudyCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //分组标题不响应点击
                if (mData.get(position).isHeader) {
                    return;
                }
                // A course with kctype "1" (the video value in the type filter) opens the detail
                // screen with image, title and kid extras and type 1, started for result with
                // request code 116 through the host activity. Any other kctype opens the same
                // screen with only the id and type 5.
                if ("1".equals(mData.get(position).t.getKctype())) {
                    Intent intent = new Intent(context, CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid", mData.get(position).t.getId());
                    intent.putExtra("imageurl", mData.get(position).t.getImgurl());
                    intent.putExtra("video_title", mData.get(position).t.getVideo_title());
                    intent.putExtra("kid", mData.get(position).t.getId());
                    intent.putExtra("type", 1);
                    getActivity().startActivityForResult(intent, 116);
                } else {
                    Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid", mData.get(position).t.getId());
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }

                // Each course entry is also reported to the tracker with the course title as the
                // impression piece.
                TrackHelper.track().impression("学习-进入课程").piece(mData.get(position).t.getVideo_title()).with(MyApplication.getInstance().getTracker());
            }
        });

        //头布局View
        View headView = LayoutInflater.from(context).inflate(R.layout.studycenter_recycleview_head_view, null);
        llTodayLive = (LinearLayout) headView.findViewById(R.id.ll_today_live);

        llLatelyStudy = (LinearLayout) headView.findViewById(R.id.ll_lately_study);
        // The recent-study card does nothing until getLatelyStudy has stored a response; after
        // that it opens that course the same way as a kctype "1" row.
        llLatelyStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (latelyStudyBean1 == null) {
                    return;
                }
                Intent intent = new Intent(context, CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", latelyStudyBean1.getData().getId());
                intent.putExtra("imageurl", latelyStudyBean1.getData().getImgurl());
                intent.putExtra("video_title", latelyStudyBean1.getData().getVideo_title());
                intent.putExtra("kid", latelyStudyBean1.getData().getId());
                intent.putExtra("type", 1);
                getActivity().startActivityForResult(intent, 116);
            }
        });
        ivCover = (ImageView) headView.findViewById(R.id.iv_cover);
        ivCourseSection = (ImageView) headView.findViewById(R.id.iv_course_section);
        percentlemonProgress = (PercentLemon) headView.findViewById(R.id.percentlemon_progress);
        tvLatelyStudyTitle = (TextView) headView.findViewById(R.id.tv_lately_study_title);
        tvLatelyStudyDesc = (TextView) headView.findViewById(R.id.tv_lately_study_desc);

        // setVipHeaderPic needs the fragment root in the view field, which onCreateView assigns
        // before calling initView.
        setVipHeaderPic();
        TextView tvDownLoad = (TextView) headView.findViewById(R.id.tv_download);
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The download entry needs a logged-in user; without one it sends the user to
                // login instead. The tap is counted by both analytics calls either way.
                if (loginState == 1) {
                    intent = new Intent(getActivity(), DownloadManageActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "mystudy_mydownload");
                TrackHelper.track().event("frequency", "click").name("学习-我的下载").with(MyApplication.getInstance().getTracker());
            }
        });
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        // The banner is given bannerList itself, so getMyCourseDefault refills that same list and
        // calls notifyDataSetChanged rather than calling setPages again.
        convenientBanner.setPages(new CBViewHolderCreator<StudyCenterBannerHolder>() {
            @Override
            public StudyCenterBannerHolder createHolder(View itemView) {
                return new StudyCenterBannerHolder(itemView, context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.fragment_study_center_live_list;
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.mipmap.live_banner_n, R.mipmap.live_banner_f})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                // Banner pages open the detail screen with type 5, the same path as non-video rows
                // in the lists.
                intent.putExtra("vid", bannerList.get(position).getId());
                intent.putExtra("type", 5);
                getActivity().startActivity(intent);
            }
        });
        // The header (today's live, recent study, download and banner) is added only to the
        // grouped adapter, so it is hidden whenever the paged list is shown.
        sectionStudyCenterAdapter.addHeaderView(headView);
        recycleviewDefault.setAdapter(sectionStudyCenterAdapter);


        //筛选的适配器
        recycleviewAdapter = new HomeStudyCenterFragmentRecycleviewAdapter(R.layout.item_fragment_home_study_center_recycleview, myCourseList, context);
        // Paged-list clicks index myCourseList by the adapter position, so that list must stay in
        // the same order as the adapter's data. Routing by kctype matches the grouped list's
        // handler.
        recycleviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //统计进入课程次数
                HashMap<String, String> map = new HashMap<>();
                // Each course entry is also sent to analytics with the course title as its
                // attribute.
                map.put("课程名称", myCourseList.get(position).getVideo_title());
                MobclickAgent.onEvent(context, "mystudy_enter_course", map);
                TrackHelper.track().impression("学习-进入课程").piece(myCourseList.get(position).getVideo_title()).with(MyApplication.getInstance().getTracker());
                if ("1".equals(myCourseList.get(position).getKctype())) {
                    Intent intent = new Intent(context, CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid", myCourseList.get(position).getId());
                    intent.putExtra("imageurl", myCourseList.get(position).getImgurl());
                    intent.putExtra("video_title", myCourseList.get(position).getVideo_title());
                    intent.putExtra("kid", myCourseList.get(position).getId());
                    intent.putExtra("type", 1);
                    getActivity().startActivityForResult(intent, 116);
                } else {
                    Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid", myCourseList.get(position).getId());
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }

            }
        });
        // The empty view appears only for the paged list; initUserInfo sets its text to a buy
        // prompt or a login prompt.
        recycleviewAdapter.setEmptyView(emptyView);
        recycleviewAdapter.setEnableLoadMore(true);
        recycleviewAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Scrolling to the end of the paged list calls onLoadMoreRequested, which fetches the next
        // page.
        recycleviewAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(recycleviewAdapter);

        // Needs sortlist's adapter, filterAdapter and the list field ready before any popup is
        // shown; filterAdapter is created at the end of initPopupWindow.
        initPopupWindow();
    }

    /**
     * 默认布局创建弹窗
     */
    private void initPopupWindow() {
        //界面
        View sortView = LayoutInflater.from(context).inflate(R.layout.fragment_home_study_center_sort_popupwindow_sort, null);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the popup's content outside the list closes it, since the
                // popup neither takes focus nor closes on outside touches.
                sortPopupWindow.dismiss();
            }
        });
        //默认布局排序弹窗
        sortPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void dismiss() {
                // On close the sort label goes back to the neutral color and the arrow points
                // down.
                super.dismiss();
                tvCourseSort.setTextColor(ContextCompat.getColor(context, R.color.color_15));
                courseSortArrow.setImageResource(R.mipmap.fragment_home_study_center_downarrow);

            }

            @Override
            public void showAsDropDown(View anchor, int xoff, int yoff) {
                // On API 24 and above the popup is placed with showAtLocation just below the
                // anchor, using the anchor's window coordinates. On API 25 and above its height is
                // also trimmed to the space below. For example, display height 1920, anchor top
                // 300, anchor height 100 and yoff -2 give a height of 1920-300-100+2 = 1522 and a
                // y of -2+300+100 = 398.
                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    anchor.getLocationInWindow(location);
                    if (Build.VERSION.SDK_INT >= 25) {
                        setHeight(((WindowManager) getContentView().getContext()
                                .getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay().getHeight() - location[1] - anchor.getHeight() - yoff);
                    }
                    this.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, yoff + location[1] + anchor.getHeight());
                } else {
                    super.showAsDropDown(anchor, xoff, yoff);
                }
                // The label turns to the theme color and the arrow points up in every case,
                // including the API 24+ branch that skips super.showAsDropDown.
                tvCourseSort.setTextColor(ContextCompat.getColor(context, R.color.theme));
                courseSortArrow.setImageResource(R.mipmap.fragment_home_study_center_downarrow_up);//监听弹窗状态，修改控件状态
                //统计显示排序弹窗次数
                MobclickAgent.onEvent(getActivity(), "mystudy_open_sort");
                TrackHelper.track().event("frequency", "click").name("学习-点击展开排序").with(MyApplication.getInstance().getTracker());
            }
        };

        //默认布局排序弹窗
        sortPopupWindow.setContentView(sortView);
        // Not focusable and not closed by outside touches, so the popup stays open until an item,
        // the content background or the sort bar closes it.
        sortPopupWindow.setFocusable(false);
        sortPopupWindow.setTouchable(true);  // 设置PopupWindow可触摸
        sortPopupWindow.setOutsideTouchable(false);

        //排序弹窗内recycleview和adapter
        sortlist = new ArrayList<>();
        // Index 2 starts selected, matching the grouped list shown by default; the switch below
        // relies on index 0 being recent study, 1 recent purchase and 2 study stage.
        sortlist.add(new SortBean(false, "按最近学习"));
        sortlist.add(new SortBean(false, "按最近购买"));
        sortlist.add(new SortBean(true, "按学习阶段"));

        RecyclerView recycleview = (RecyclerView) sortView.findViewById(R.id.recycleview_sort);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        sortSelectAdapter = new SortSelectAdapter(R.layout.item_sort_select, sortlist, getActivity());
        recycleview.setAdapter(sortSelectAdapter);

        sortSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the option already selected only closes the popup, so no reload is
                // triggered for it.
                if (!sortlist.get(position).isSelect()) {
                    sortPopupWindow.dismiss();
                    // Exactly one row is marked selected before the adapter redraws.
                    for (int i = 0; i < sortlist.size(); i++) {
                        sortlist.get(i).setSelect(false);
                    }
                    sortlist.get(position).setSelect(true);
                    sortSelectAdapter.notifyDataSetChanged();
                    switch (position) {
                        case 0:

                            // Recent-study order restarts the paged list at page 1 with orderby
                            // "study".
                            page = 1;
                            orderby = "study";
                            // The spinner is shown at once, and a 3-second timer turns it off if
                            // no response has cleared it by then.
                            swipeRefreshLayout.setRefreshing(true);
                            swipeRefreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }, 3000);
                            // isSure is true only just after a filter confirm. initData runs on
                            // every sort change, and the flag is cleared at the end of every sort
                            // change.
                            initData(filterList);
                            tvCourseSort.setText("最近学习");
                            sortPopupWindow.dismiss();
                            HashMap<String, String> map0 = new HashMap<>();
                            map0.put("排序条件", "按最近学习");
                            MobclickAgent.onEvent(context, "mystudy_select_sort", map0);
                            TrackHelper.track().impression("学习-选择排序").piece("按最近学习").with(MyApplication.getInstance().getTracker());
                            break;
                        case 1:
                            // Recent-purchase order restarts the paged list at page 1 with orderby
                            // "purchase" and the same 3-second spinner fallback.
                            page = 1;
                            orderby = "purchase";
                            swipeRefreshLayout.setRefreshing(true);
                            swipeRefreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }, 3000);
                            // The confirmed filter model is used, so changing the sort keeps the
                            // current filter conditions.
                            initData(filterList);
                            tvCourseSort.setText("最近购买");
                            sortPopupWindow.dismiss();
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("排序条件", "按最近购买");
                            MobclickAgent.onEvent(context, "mystudy_select_sort", map1);
                            TrackHelper.track().impression("学习-选择排序").piece("按最近购买").with(MyApplication.getInstance().getTracker());
                            break;
                        case 2:
                            // Study-stage order returns to the grouped list. If the paged list is
                            // visible, getMyCourseDefault only swaps the lists back and refreshes
                            // the recent-study card, without reloading the groups.
                            tvCourseSort.setText("学习阶段");
                            sortPopupWindow.dismiss();
                            getMyCourseDefault();
                            TrackHelper.track().impression("学习-选择排序").piece("按学习阶段").with(MyApplication.getInstance().getTracker());
                            break;
                    }
                    // Reached after any real sort change, including study stage.
                    isSure = false;
                } else {
                    // Clicking the current selection only closes the popup.
                    sortPopupWindow.dismiss();
                }

            }
        });


        //筛选弹窗
        View screenView = LayoutInflater.from(context).inflate(R.layout.fragment_home_study_center_popupwindow_filter, null);
        screenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });
        //筛选弹窗内的取消，确定
        screenView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            // Cancel only closes the popup; the edits in the list field are discarded the next
            // time the popup opens.
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
                //统计 筛选弹窗取消按钮点击
                MobclickAgent.onEvent(getActivity(), "mystudy_filter_cancel");
                TrackHelper.track().event("frequency", "click").name("学习-筛选-取消").with(MyApplication.getInstance().getTracker());
            }
        });
        screenView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm restarts paging at 1, shows the spinner with its 3-second fallback, and
                // commits the edited copy before loading.
                isSure = true;
                page = 1;
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 3000);
                // filterList is replaced by a deep copy of the edited list, so the two lists never
                // share FilterBean objects and later edits in the popup cannot leak into the
                // confirmed model.
                filterList.clear();
                try {
                    filterList.addAll(deepCopy(list));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // initData sets the kctype, cagegory, subject, studyRate and expire fields from
                // the new model, and the tinting and sort-label lines below read those fields.
                initData(filterList);
                // The filter label uses the theme color when at least one condition is set, and
                // the neutral color when all five are "全部".
                if (kctype == null && cagegory == null && subject == null && studyRate == null && expire == null) {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                } else {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.theme));
                }
                // The sort label and selection follow the type filter: no type or video (kctype
                // null or "1") selects row 0 "最近学习", and live ("2") selects row 1 "最近购买". The
                // orderby field itself is not changed here.
                if (kctype == null) {
                    tvCourseSort.setText("最近学习");
                    //排序筛选数据源修改数据
                    for (int i = 0; i < sortlist.size(); i++) {
                        sortlist.get(i).setSelect(false);
                    }
                    sortlist.get(0).setSelect(true);
                    sortSelectAdapter.notifyDataSetChanged();
                } else if ("1".equals(kctype)) {
                    tvCourseSort.setText("最近学习");
                    for (int i = 0; i < sortlist.size(); i++) {
                        sortlist.get(i).setSelect(false);
                    }
                    sortlist.get(0).setSelect(true);
                    sortSelectAdapter.notifyDataSetChanged();
                } else if ("2".equals(kctype)) {
                    tvCourseSort.setText("最近购买");
                    for (int i = 0; i < sortlist.size(); i++) {
                        sortlist.get(i).setSelect(false);
                    }
                    sortlist.get(1).setSelect(true);
                    sortSelectAdapter.notifyDataSetChanged();
                }
                // Closing last lets the overridden dismiss tint the label and arrow from the
                // freshly derived fields.
                screenPopupWindow.dismiss();
            }
        });

        //默认布局筛选弹窗
        screenPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            // Placement matches the sort popup, with the same API 24 and 25 handling and the same
            // offsets.
            @Override
            public void showAsDropDown(View anchor, int xoff, int yoff) {

                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    anchor.getLocationInWindow(location);
                    if (Build.VERSION.SDK_INT >= 25) {
                        setHeight(((WindowManager) getContentView().getContext()
                                .getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay().getHeight() - location[1] - anchor.getHeight() - yoff);
                    }
                    this.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, yoff + location[1] + anchor.getHeight());
                } else {
                    super.showAsDropDown(anchor, xoff, yoff);
                }

                // While open, the filter label and icon always show the active style, whatever
                // conditions are set.
                tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.theme));
                coursefilterArrow.setImageResource(R.mipmap.fragment_home_study_center_filler_f);//监听弹窗状态，修改控件状态
                // The working copy is rebuilt from the confirmed model on every open, so the popup
                // always starts from what was last confirmed.
                list.clear();
                try {
                    list.addAll(deepCopy(filterList));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // filterAdapter is bound to the list field itself, so refilling that list in place
                // and notifying is enough to redraw it.
                filterAdapter.notifyDataSetChanged();
                //统计显示筛选弹窗次数
                MobclickAgent.onEvent(getActivity(), "mystudy_open_filter");
                TrackHelper.track().event("frequency", "click").name("学习-点击展开筛选").with(MyApplication.getInstance().getTracker());
            }

            // After closing, the label and icon show the active style only when at least one
            // derived condition is non-null.
            @Override
            public void dismiss() {
                super.dismiss();
                if (kctype == null && cagegory == null && subject == null && studyRate == null && expire == null) {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                    coursefilterArrow.setImageResource(R.mipmap.fragment_home_study_center_filler_n);//监听弹窗状态，修改控件状态
                } else {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.theme));
                    coursefilterArrow.setImageResource(R.mipmap.fragment_home_study_center_filler_f);//监听弹窗状态，修改控件状态
                }

            }
        };

        // Same focus and touch setup as the sort popup; the content background and cancel button
        // are the ways to close it apart from the filter bar.
        screenPopupWindow.setContentView(screenView);
        screenPopupWindow.setFocusable(false);
        screenPopupWindow.setTouchable(true);  // 设置PopupWindow可触摸
        screenPopupWindow.setOutsideTouchable(false);

        //筛选弹窗内的列表
        RecyclerView filterRecycleview = (RecyclerView) screenView.findViewById(R.id.recycleview_feliter);
        LinearLayoutManager filterLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        filterRecycleview.setLayoutManager(filterLinearLayoutManager);
        // The adapter edits the objects in the list field directly; those edits reach filterList
        // only through the deep copy on confirm.
        filterAdapter = new FilterAdapter(R.layout.item_filter, list, context);
        filterRecycleview.setAdapter(filterAdapter);
    }


    /**
     * 最近学习
     */
    private void getLatelyStudy() {
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // Fetches the last-studied course and fills the header card. The response is stored before
        // its flag is checked, and the card is shown only when flag is 1 and data is present.
        RetrofitSingleton.getInstance().getsApiService().getMyStudyLatelyStudy(uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    latelyStudyBean1 = bean;
                    if (bean.getFlag() == 1 && bean.getData() != null) {
                        llLatelyStudy.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions();
                        options.optionalTransform(new GlideRoundTransform(6, 0));
                        options.error(R.mipmap.image_default);
                        options.placeholder(R.mipmap.image_default);
                        Glide.with(context)
                                .load(bean.getData().getImgurl())
                                .apply(options)
                                .into(ivCover);
                        tvLatelyStudyTitle.setText(bean.getData().getVideo_title());
                        // A section count of zero sets the ring to 0 without dividing.
                        if (bean.getData().getJieNum() == 0) {
                            percentlemonProgress.setPercent(0);
                        } else {
                            // Integer percentage of sections learned: 3 of 12 gives 3*100/12 = 25.
                            // The result is animated when it lies between 0 and 100, capped at 100
                            // above that (13 of 12 gives 108, shown as 100), and set to 0 when
                            // negative.
                            int progress = bean.getData().getLearned_count() * 100 / bean.getData().getJieNum();
                            if (progress > 100) {
                                percentlemonProgress.animatToPercent(100);
                            } else if (progress >= 0) {
                                percentlemonProgress.animatToPercent(progress);
                            } else {
                                percentlemonProgress.setPercent(0);
                            }
                        }
                        // Zero learned shows "未开始". When learned_count equals JieNum it shows "已学完".
                        // Otherwise it shows the last opened section as "chapter.order" followed
                        // by the title.
                        if (bean.getData().getLearned_count() == 0) {//未开始
                            ivCourseSection.setVisibility(View.GONE);
                            tvLatelyStudyDesc.setText("未开始");
                            tvLatelyStudyDesc.setTextColor(ContextCompat.getColor(context, R.color.theme));
                        } else if (bean.getData().getLearned_count() == bean.getData().getJieNum()) {
                            ivCourseSection.setVisibility(View.GONE);
                            tvLatelyStudyDesc.setText("已学完");
                            tvLatelyStudyDesc.setTextColor(ContextCompat.getColor(context, R.color.being_live_color));
                        } else {
                            ivCourseSection.setVisibility(View.VISIBLE);
                            // Shows the last opened section as chapter order, a dot, section order
                            // and its title with nothing between: chapter 2, order 3 and title "X"
                            // give "2.3X".
                            tvLatelyStudyDesc.setText(bean.getData().getLast_opened_section().getChapter_order() + "." + bean.getData().getLast_opened_section().getOrder() + bean.getData().getLast_opened_section().getVideo_title());
                            tvLatelyStudyDesc.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                        }
                    } else {
                        // Any other response hides the recent-study card.
                        llLatelyStudy.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取我的课程默认布局的数据
     */
    private void getMyCourseDefault() {
        // Always refreshes the recent-study card first. When the grouped list is hidden it only
        // swaps the two lists and returns, so the live banner and course groups are reloaded only
        // when the grouped list is already visible.
        getLatelyStudy();
        //默认布局未显示时只切换显示，不请求数据
        if (recycleviewDefault.getVisibility() == View.GONE) {
            recycleview.setVisibility(View.GONE);
            recycleviewDefault.setVisibility(View.VISIBLE);
            return;
        }
        // Both requests below are sent with the same freshly read uid, and their responses may
        // arrive in either order.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        //今日直播
        RetrofitSingleton.getInstance().getsApiService().getMyStudyTodayLive(uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // With flag 1 the banner is refilled and shown, and its indicator dots are
                    // hidden when the server reports a count of 1. Any other flag hides the live
                    // section and empties the banner.
                    if (bean.getFlag() == 1) {
                        if (bean.getData().getNum() == 1) {
                            convenientBanner.setPointViewVisible(false);
                        } else {
                            convenientBanner.setPointViewVisible(true);
                        }
                        bannerList.clear();
                        bannerList.addAll(bean.getData().getCourse());
                        convenientBanner.notifyDataSetChanged();
                        llTodayLive.setVisibility(View.VISIBLE);
                    } else {
                        llTodayLive.setVisibility(View.GONE);
                        bannerList.clear();
                        convenientBanner.notifyDataSetChanged();
                    }
                });

        // Loads the user's courses grouped by category; the response also stops the
        // pull-to-refresh spinner.
        RetrofitSingleton.getInstance().getsApiService().getMyStudyCourseClass(uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    //我的课程
                    swipeRefreshLayout.setRefreshing(false);
                    // With flag 1, an empty or missing group list switches to the paged list with
                    // the sort and filter bar hidden (that list then shows its empty view).
                    // Otherwise the grouped list and the bar are shown.
                    if (bean.getFlag() == 1) {
                        //获取数据，判断是否显示筛选排序布局，设置recycleview显示正确布局
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            recycleviewDefault.setVisibility(View.GONE);
                            recycleview.setVisibility(View.VISIBLE);
                            llCourseSortFilter.setVisibility(View.GONE);
                        } else {
                            recycleviewDefault.setVisibility(View.VISIBLE);
                            recycleview.setVisibility(View.GONE);
                            llCourseSortFilter.setVisibility(View.VISIBLE);
                        }
                        //初始化数据源
                        mData.clear();
                        // Flattens the groups into mData: each group adds one header entry with
                        // its name, then one entry per course. Two groups with 3 and 1 courses
                        // give 6 entries, with headers at positions 0 and 4.
                        for (int i = 0; bean.getData() != null && i < bean.getData().size(); i++) {
                            SectionStudyCenterBean sectionStudyCenterBean = new SectionStudyCenterBean(true, bean.getData().get(i).getName());
                            mData.add(sectionStudyCenterBean);
                            for (int j = 0; j < bean.getData().get(i).getList().size(); j++) {
                                SectionStudyCenterBean sectionStudyCenterBean1 = new
                                        SectionStudyCenterBean(bean.getData().get(i).getList().get(j));
                                mData.add(sectionStudyCenterBean1);
                            }

                        }
                        //更新数据
                        sectionStudyCenterAdapter.setNewData(mData);
                    } else {
                        // A failed flag empties the grouped list and falls back to the paged list,
                        // which keeps whatever data it already holds.
                        mData.clear();
                        sectionStudyCenterAdapter.notifyDataSetChanged();
                        recycleviewDefault.setVisibility(View.GONE);
                        recycleview.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * 筛选的请求数据
     */
    private void initData(ArrayList<FilterBean> filterList) {
        //筛选的布局数据
        if (recycleview.getVisibility() == View.GONE) {
            // Any paged load makes the paged list visible and hides the grouped one.
            recycleview.setVisibility(View.VISIBLE);
            recycleviewDefault.setVisibility(View.GONE);
        }

        // The type value is the value of the selected item in group 0; "全部" at index 0 carries
        // null, so no type condition is sent.
        String kctype = filterList.get(0).getItems().get(filterList.get(0).getSelect_which()).getValue();
        String cagegory;
        String subject;
        // Group 1 feeds two query fields. When getSelect() is 0 both are null. Selected index 1
        // (value "7") goes to cagegory. Any other index goes to subject, so index 3 ("数学", value
        // "2") gives subject "2" and a null cagegory.
        if (filterList.get(1).getSelect() == 0) {
            cagegory = null;
            subject = null;
        } else if (filterList.get(1).getSelect_which() == 1) {
            cagegory = filterList.get(1).getItems().get(filterList.get(1).getSelect_which()).getValue();
            subject = null;
        } else {
            cagegory = null;
            subject = filterList.get(1).getItems().get(filterList.get(1).getSelect_which()).getValue();
        }

        String studyRate;
        // Study progress and expiry follow the same rule: a getSelect() of 0 means no condition,
        // otherwise the selected item's value is sent.
        if (filterList.get(2).getSelect() == 0) {
            studyRate = null;
        } else {
            studyRate = filterList.get(2).getItems().get(filterList.get(2).getSelect_which()).getValue();
        }

        String expire;
        if (filterList.get(3).getSelect() == 0) {
            expire = null;
        } else {
            expire = filterList.get(3).getItems().get(filterList.get(3).getSelect_which()).getValue();
        }
        // The derived conditions are copied to the fields so popup tinting and later code read the
        // same values that are sent with this request.
        this.kctype = kctype;
        this.cagegory = cagegory;
        this.subject = subject;
        this.studyRate = studyRate;
        this.expire = expire;
        // Each load reports a summary of the conditions to the tracker. A live type sends a fixed
        // summary; otherwise the summary is built from labels chosen by value.
        TrackHelper.ContentImpression impession;
        //统计 确定按钮点击
        if ("2".equals(kctype)) {
            impession = TrackHelper.track().impression("学习-筛选-确定").piece("直播课程，全部，全部");
        } else {
            StringBuffer sbf = new StringBuffer();
            sbf.append(!TextUtils.isEmpty(kctype) || "1".equals(kctype) ? "视频课程," : "全部,");

            if (!TextUtils.isEmpty(cagegory) || "7".equals(cagegory)) {
                sbf.append("提前面试,");
            } else if ("1".equals(subject)) {
                sbf.append("英语二,");
            } else if ("2".equals(subject)) {
                sbf.append("数学,");
            } else if ("3".equals(subject)) {
                sbf.append("写作,");
            } else if ("4".equals(subject)) {
                sbf.append("逻辑,");
            } else {
                sbf.append("全部,");
            }
            if ("1".equals(expire)) {
                sbf.append("已过期,");
            } else if ("2".equals(expire)) {
                sbf.append("未过期,");
            } else {
                sbf.append("全部,");
            }
            impession = TrackHelper.track().impression("学习-筛选-确定").piece(sbf.toString());
        }
        impession.with(MyApplication.getInstance().getTracker());

        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // Requests one page of 10 courses with the current page, sort key and derived conditions.
        RetrofitSingleton.getInstance().getsApiService().getStudyCenter(uid, page, 10, orderby, kctype, cagegory, subject, studyRate, expire)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    //筛选的布局数据
                    swipeRefreshLayout.setRefreshing(false);
                    if (bean.getFlag() == 1) {
                        // Page 1 clears the mirror list and replaces the adapter's data. Later
                        // pages append to the adapter and end its loading state. In both cases the
                        // new rows are then added to myCourseList so it matches the adapter.
                        if (this.page == 1) {
                            myCourseList.clear();
                            recycleviewAdapter.setNewData(bean.getData());
                        } else {
                            recycleviewAdapter.addData(bean.getData());
                            recycleviewAdapter.loadMoreComplete();
                        }
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            myCourseList.addAll(bean.getData());
                        }

                        // Advancing only on success means a failed page is requested again on the
                        // next load-more. currentCount then counts the rows held, for
                        // onLoadMoreRequested to compare with the server total.
                        page++;
                        totalCount = bean.getTotal_count();
                        currentCount = myCourseList.size();
                    } else {
                        // A failed flag only hides the sort and filter bar; the rows already shown
                        // stay.
                        llCourseSortFilter.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On a network error the spinner stops. Only a follow-up page marks load-more
                    // as failed, because page 1 has no load-more in progress.
                    swipeRefreshLayout.setRefreshing(false);
                    if (page > 1) {
                        recycleviewAdapter.loadMoreFail();
                    }
                });

    }


    /**
     * 初始化用户相关信息
     */
    private void initUserInfo() {
        // Sets loginState and the paged list's empty view from the stored user. A positive uid
        // gets a prompt to buy courses that opens the course center, and any other state gets a
        // login prompt that opens login.
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (user != null && user.getUid() > 0) {
            loginState = 1;
            SpannableString spanTip = new SpannableString("还没有购买课程\n去购买");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1cb877"));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            // Both spans cover characters 7 to 11 of the 11-character text, which are the newline
            // and the last three characters, so the second line is colored and drawn at 0.8 size.
            spanTip.setSpan(colorSpan, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTip.setSpan(sizeSpan, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvEmpty.setText(spanTip);
            tvEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            loginState = 0;
            tvEmpty.setText("登录后多设备可同步学习进度");
            tvEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });

        }

    }


    /**
     * Each bar button toggles its own popup and closes the other one, so at most one popup is open
     * at a time. Both popups are anchored to the same view with offsets -1 and -2.
     */
    @OnClick({R.id.rl_course_sort, R.id.rl_course_filter, R.id.tv_start_study})
    public void onclickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_start_study:
                startActivity(new Intent(context, StudyPlanActivity.class));
                break;
            case R.id.rl_course_sort:
                if (sortPopupWindow.isShowing()) {
                    sortPopupWindow.dismiss();
                } else {
                    // This goes through the overridden showAsDropDown, which also handles
                    // placement on newer APIs, the label styling and analytics.
                    sortPopupWindow.showAsDropDown(rlCoursePopuwindow,-1, -2);
                }
                if (screenPopupWindow.isShowing()){
                    screenPopupWindow.dismiss();
                }
                break;
            case R.id.rl_course_filter:
                if (screenPopupWindow.isShowing()){
                    screenPopupWindow.dismiss();
                }else {
                    screenPopupWindow.showAsDropDown(rlCoursePopuwindow,-1, -2);
                }

                if (sortPopupWindow.isShowing()){
                    sortPopupWindow.dismiss();
                }
                break;
        }

    }

    @SuppressWarnings("unused")
    public static final String TAG = HomeStudyCenterFragment.class.getSimpleName();

    @Override
    protected void lazyLoad() {

    }

    /**
     * Page analytics start when the fragment is shown and end when it is hidden, so each start is
     * paired with an end when fragments are switched without pausing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            JAnalyticsInterface.onPageStart(getContext(), "我的课程");
        } else {
            JAnalyticsInterface.onPageEnd(getContext(), "我的课程");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pair page start and end around the activity lifecycle, in the same
        // way as onHiddenChanged.
        JAnalyticsInterface.onPageStart(getContext(), "我的课程");
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getContext(), "我的课程");
    }


    @Override
    public void onDestroyView() {
        // Disposes the login subscription with this view, since onCreateView subscribes again each
        // time the view is rebuilt.
        if (loginStateDisposable != null && !loginStateDisposable.isDisposed()) {
            loginStateDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Called when the paged list reaches its end. Pull-to-refresh is disabled so a refresh cannot
     * reset paging during the load, and after 1 second either load-more is ended or the next page
     * is fetched for the visible list. With a total of 23 and 20 rows held, page 3 is requested;
     * once 23 rows are held, loading ends.
     */
    @Override
    public void onLoadMoreRequested() {
        swipeRefreshLayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    // Passing false to loadMoreEnd keeps the load-more view visible in its ended
                    // state rather than removing it.
                    recycleviewAdapter.loadMoreEnd(false);
                } else {
                    if (recycleviewDefault.getVisibility() == View.VISIBLE) {
                        getMyCourseDefault();
                    } else {
                        initData(filterList);
                    }
                }
                // Refresh is enabled again once the delayed step has run, whether or not a request
                // was sent.
                swipeRefreshLayout.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Copies a list by writing it with Java serialization and reading it back, so the result
     * shares no objects with the source. Every element must be Serializable, otherwise writeObject
     * throws NotSerializableException, an IOException. The unchecked cast assumes the stream holds
     * exactly the list just written.
     */
    public static <T> ArrayList<T> deepCopy(ArrayList<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        ArrayList<T> dest = (ArrayList<T>) in.readObject();
        return dest;
    }

    /**
     * Reloads after a 1-second delay, resetting paging to 1 and reloading whichever list is
     * visible. The grouped list also repeats the VIP check for a logged-in user. A separate
     * 3-second timer turns the spinner off in case no response does so.
     */
    @Override
    public void onRefresh() {
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (recycleviewDefault.getVisibility() == View.VISIBLE) {
                    getMyCourseDefault();
                    //检查是否是会员
                    if (SharedPreferenceUtil.getInstance().getUser().getUid() > 0) {
                        checkVipInfo();
                    }

                } else {
                    initData(filterList);
                }
            }
        }, 1000);
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override public void run() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 3000);

    }



    /**
     * 获取vip会员token
     */
    private void getVipToken() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Fetches a VIP token for the current uid. When the response carries data the token is
        // stored in shared preferences and checkStudentService runs next; otherwise the response
        // message is shown as a toast.
        RetrofitSingleton.getInstance().getsApiService().getVipToken(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vipTokenBean -> {
                    if (vipTokenBean != null && vipTokenBean.getData() != null) {
                        String token = vipTokenBean.getData().getToken();
                        SharedPreferenceUtil.getInstance().setVipToken(token);
                        checkStudentService();
                    } else {
                        ToastUtil.showShort(vipTokenBean.getMsg());
                    }
                });

    }


    /**
     * 是否是VIP
     */
    private void checkStudentService() {
        HashMap<String, String> map = new HashMap<>();
        // The request is signed over an empty parameter map with the current time in milliseconds;
        // hash and time are added only after signing, so they are not part of the signed input.
        String time = String.valueOf(System.currentTimeMillis());
        String timeEncry = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY");
        map.put("hash", timeEncry);
        map.put("time", time);
        RetrofitSingleton.getInstance().getsApiService().checkStudentService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkVipBean -> {
                    // A missing response or missing data leaves the VIP state as it is; a false
                    // status that carries a message only shows that message.
                    if (checkVipBean == null) {
                        return;
                    }
                    if (checkVipBean.getData() == null) {
                        return;
                    }
                    if (!checkVipBean.isStatus() && !TextUtils.isEmpty(checkVipBean.getMessage())) {
                        ToastUtils.showShort(checkVipBean.getMessage());
                        return;
                    }
                    //是vip
                    if (checkVipBean.getData().getWritten_service() == 1 ||
                            checkVipBean.getData().getInterview_service() == 1) {
                        //修改vip和非vip的头部颜色
                        isVip = true;
                        ivVipHeader.setBackgroundResource(R.drawable.vip_bg_written_header);
                        tvVipHeader.setVisibility(View.VISIBLE);
                        getVipAllotInfo();
                        RxBus.getDefault().post(new EventCheckIsVip());
                    } else {
                        isVip = false;
                        ivVipHeader.setBackgroundResource(R.drawable.vip_bg_notis_vip);
                        tvVipHeader.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取分配信息
     */
    private void getVipAllotInfo() {
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        // service_type is put into the map before signing, so unlike checkStudentService it is
        // part of the signed input; hash and time are added afterwards.
        map.put("service_type", "1");
        String timeEncry = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY");
        map.put("hash", timeEncry);
        map.put("time", time);
        RetrofitSingleton.getInstance().getsApiService().getVipAllotInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vipInfoBean -> {
                    if (vipInfoBean == null) {
                        return;
                    }
                    // The info is stored only when the response exists, its status is not a
                    // failure carrying a message, and it has data. Network errors are ignored,
                    // which leaves any earlier value in place.
                    if (!vipInfoBean.isStatus() && !TextUtils.isEmpty(vipInfoBean.getMessage())) {
                        ToastUtils.showShort(vipInfoBean.getMessage());
                        return;
                    }
                    if (vipInfoBean.getData() == null) {
                        return;
                    }
                    vipAllotInfoBean = vipInfoBean;
                }, throwable -> {
                });
    }


    /**
     * 判断展示什么样的图片
     */
    private void setVipHeaderPic() {
        // Looks up the VIP header views, sets the tap routing and sets the first look from the
        // stored uid. A tap by a non-VIP user opens the VIP service web page. A VIP tap does
        // nothing until assignment info has arrived, and with no teacher assigned it opens the
        // no-teacher screen.
        ivVipHeader = (ImageView) view.findViewById(R.id.iv_vip_header);
        tvVipHeader = (TextView) view.findViewById(R.id.tv_vip_header);
        flVipHeader = (FrameLayout) view.findViewById(R.id.fl_vip_header);
        flVipHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不是vip
                if (!isVip) {
                    VipWebViewActivity.start(getActivity(), "https://www.learning-site.example/ucenter/vip/service", "星辰学堂VIP服务班");
                    return;
                }
                if (vipAllotInfoBean == null || vipAllotInfoBean.getData() == null) {
                    return;
                }
                //没有分配老师
                if (vipAllotInfoBean.getData().getTeacher() == null) {
                    Intent intent = new Intent(getContext(), VipWrittenNoTeacherActivity.class);
                    startActivity(intent);
                } else {
                    //已分配老师
                    VipAllotInfoBean.WrittenStudentBean written_student = vipAllotInfoBean.getData().getWritten_student();
                    //既没有试卷也没有阶段计划时展示老师信息
                    if (written_student == null ||
                            (TextUtils.isEmpty(written_student.getPapers()) &&
                                    (TextUtils.isEmpty(written_student.getStage_plan()) || "0".equals(written_student.getStage_plan())))) {
                        // With a teacher but no papers, and no stage plan (empty or "0"), the
                        // teacher's image, name and phone are passed to the teacher-info screen.
                        Intent intent = new Intent(getContext(), VipWrittenTeacherInfoActivity.class);
                        intent.putExtra("teacher_header", vipAllotInfoBean.getData().getTeacher().getImage());
                        intent.putExtra("teacher_name", vipAllotInfoBean.getData().getTeacher().getName());
                        intent.putExtra("teacher_phone", vipAllotInfoBean.getData().getTeacher().getPhone());
                        startActivity(intent);

                    } else {
                        //没有试卷，已有阶段计划
                        if (written_student != null &&
                                TextUtils.isEmpty(written_student.getPapers()) &&
                                StringUtils.stringToInt(written_student.getStage_plan()) > 0) {
                            // No papers but a stage plan above 0 opens the one-day plan with that
                            // stage plan.
                            Intent intent = new Intent(getContext(), VipWrittenOneDayPlanActivity.class);
                            intent.putExtra("stage_plan", written_student.getStage_plan());
                            startActivity(intent);
                        } else if (written_student != null && (TextUtils.isEmpty(written_student.getStage_plan()) || "0".equals(written_student.getStage_plan())) &&
                                !TextUtils.isEmpty(written_student.getPapers())) {//有试卷，还没有阶段计划
                            // Papers present and no stage plan (empty or "0") opens the entrance
                            // test with the papers value passed as the paper id.
                            Intent intent = new Intent(getContext(), VipWrittenEntranceTestActivity.class);
                            intent.putExtra("paper_id", vipAllotInfoBean.getData().getWritten_student().getPapers());
                            startActivity(intent);
                        } else if (written_student != null &&
                                !TextUtils.isEmpty(written_student.getPapers()) &&
                                StringUtils.stringToInt(written_student.getStage_plan()) > 0) {
                            // Papers present together with a stage plan above 0 opens the one-day
                            // plan; so does every remaining combination, through the final branch.
                            Intent intent = new Intent(getContext(), VipWrittenOneDayPlanActivity.class);
                            intent.putExtra("stage_plan", written_student.getStage_plan());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), VipWrittenOneDayPlanActivity.class);
                            intent.putExtra("stage_plan", written_student.getStage_plan());
                            startActivity(intent);
                        }

                    }

                }
            }
        });
        // A uid of 0 or less hides the header; a logged-in user starts with the non-VIP background
        // until checkStudentService reports otherwise.
        if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
            flVipHeader.setVisibility(View.GONE);//未登录不显示
        } else {
            flVipHeader.setVisibility(View.VISIBLE);//已经登录的显示，默认显示灰色
            ivVipHeader.setBackgroundResource(R.drawable.vip_bg_notis_vip);
        }

    }

}
