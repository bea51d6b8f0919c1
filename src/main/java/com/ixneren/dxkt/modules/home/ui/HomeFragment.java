/*
 * Builds the home tab: it inflates the layout, binds views with ButterKnife, wires each section's
 * list, adapter and click handlers, then fires a set of independent Retrofit/RxJava requests whose
 * main-thread callbacks fill shared lists and show or hide their sections. initData is the single
 * reload entry point and is called from onCreateView, from the swipe-to-refresh listener after a
 * short delay, and on every LoginStateEvent from the RxBus. Request subscriptions go into one
 * CompositeDisposable that onDestroyView clears along with the login subscription, so callbacks
 * stop before the bound views go away. Clicks open course-center, course-detail, web page or tab
 * targets, and most also report an event to both analytics trackers.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.BaseRecycleview;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.adapter.AccountExamAdapter;
import com.ixneren.dxkt.modules.home.adapter.ClassificationVideoRecycleviewAdapter;
import com.ixneren.dxkt.modules.home.adapter.EarlyInterviewAdapter;
import com.ixneren.dxkt.modules.home.adapter.FreeCourseAdapter;
import com.ixneren.dxkt.modules.home.adapter.HomeBannerHolder;
import com.ixneren.dxkt.modules.home.adapter.RecentLiveAdapter;
import com.ixneren.dxkt.modules.home.domain.AccountExamCourseBean;
import com.ixneren.dxkt.modules.home.domain.FreeCourseBean;
import com.ixneren.dxkt.modules.home.domain.HomeClassfiyCourseBean;
import com.ixneren.dxkt.modules.home.domain.HomeTagBean;
import com.ixneren.dxkt.modules.home.domain.RecentLiveBean;
import com.ixneren.dxkt.modules.home.domain.RollKnowledge;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.LatelyStudyBean;
import com.ixneren.dxkt.modules.mycourse.domain.TodayLiveBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.vipwritten.bean.VipTokenBean;
import com.google.gson.JsonObject;
import com.renraro.version.view.PercentLemon;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 首页主页面
 */
public class HomeFragment extends BaseFragment {
    /**
     * Package-visible so HomeMenuClickListener can start the scan screen with it; onActivityResult
     * does not test the request code for the scan case, only the result code.
     */
    int REQUEST_CODE = 1;
    /**
     * This field shadows the name Activity.RESULT_OK with its own value, and onActivityResult
     * compares the result code against this field.
     */
    private int RESULT_OK = 161;
    /**
     * Returns the cached static instance and creates it on first call; onDestroy clears the cache,
     * so a later call builds a fresh fragment.
     */
    public static HomeFragment getInstance(){
        if (null==homeFragment){
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }
    /**
     * Login-event subscription from initRxBus, kept apart from the request disposables and
     * disposed in onDestroyView.
     */
    private Disposable subscribe;
    /**
     * Every network request's subscription is added here so onDestroyView can cancel pending
     * callbacks; clear() leaves the container usable for the next onCreateView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shared error consumer for all requests: it only logs, so a failed section keeps whatever it
     * last showed. During a swipe refresh, the spinner is then stopped only by the 2-second task
     * in the refresh listener.
     */
    private final Consumer<Throwable> onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Logger.e(String.valueOf(throwable));
        }
    };
    /**
     * Backing field for getInstance, reset in onDestroy.
     */
    private static HomeFragment homeFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The ConvenientBanner is given this same list object in initView, so updates clear and refill
     * it in place and then call notifyDataSetChanged.
     */
    private ArrayList<TodayLiveBean.DataBean.CourseBean> bannerList;//直播课list
    /**
     * Copy of the adapter's data used by the item click handler, which reads it by position; it is
     * refilled whenever the adapter gets new data.
     */
    private ArrayList<RecentLiveBean.DataBean> recentLiveList;//近期直播list
    private ArrayList<AccountExamCourseBean.DataBean> accountExamList;//会计类考试list
    private ArrayList<FreeCourseBean.DataBean> freeCourseList;//限免好课
    /**
     * Headlines for the rolling flipper, laid out two per page; the click listeners index into
     * this list.
     */
    private ArrayList<RollKnowledge.DataBean> zhiShiKuList;
    /**
     * Non-null entries of classifiyArray in tag order, handed to the category adapter once all
     * category requests have answered.
     */
    private ArrayList<HomeClassfiyCourseBean> classifiyList;//分类课程
    private ArrayList<HomeClassfiyCourseBean> earlyInterviewList;//提前面试课程list
    /**
     * One slot per tag in tagMap insertion order, so responses that arrive in any order still land
     * in display order; a slot not filled during a load keeps what it held before (null on the
     * first load).
     */
    private HomeClassfiyCourseBean[] classifiyArray;
    /**
     * Single slot, so the early-interview section goes through the same array-to-list path as the
     * categories.
     */
    private HomeClassfiyCourseBean[] earlyInterviewArray;
    //记录首页面刷新网络请求返回的个数
    private int index_request = 0;
    /**
     * Tag name to analytics key, filled by initMap; the category adapter gets it, and the "more"
     * listener builds event names such as "home_math_more" from it.
     */
    HashMap<String,String> map = new HashMap<String, String>();
    /**
     * Page views for rollingViewFlipper, rebuilt from scratch on each headline response.
     */
    List<View> views =new ArrayList<>();
    //标签栏点击跳转集合
    private LinkedHashMap<String,HomeTagBean> tagMap;
    private ClassificationVideoRecycleviewAdapter classifyVideoAdapter;
    private EarlyInterviewAdapter earlyInterviewAdapter;
    private RecentLiveAdapter recentLiveAdapter;
    private AccountExamAdapter accountExamAdapter;
    private FreeCourseAdapter freeCourseAdapter;
    /**
     * Size of classifiyArray and the response count index_request must reach before the category
     * list is published; it has to equal the number of entries getCourseTag puts into tagMap
     * (six).
     */
    public static final int CLASSFIY_COURSE_TAG_COUNT = 6;
    private View rootView;
    /**
     * Last uid read from preferences by geTodayLive and getLatelyStudy.
     */
    private int uid;
    /**
     * Starts each load as true and is set to false the first time a my-study request reports no
     * data; getMyStudyIsShow uses it to hide the header only after the second empty report.
     */
    private boolean ismyStudy = true;//判断我的学习部分数据是否获取到了，模块是否显示
    @BindView(R.id.btn_question)
    Button btnQuestion;
    //题库做题数量
    @BindView(R.id.tv_make_question_count)
    TextView tvMakeQuestionCount;
    //题库正确率
    @BindView(R.id.tv_question_correct_rate)
    TextView tvQuestionCorrectRate;
    //题库学习时长
    @BindView(R.id.tv_make_question_time)
    TextView tvMakeQuestionTime;
    //没有刷过题的数据
    //题库题目总数
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    //题库总套数
    @BindView(R.id.tv_question_paper_count)
    TextView tvQuestionPaperCount;
    //课程时间
    @BindView(R.id.tv_question_course_time)
    TextView tvQuestionCourseTime;
    //考点覆盖
    @BindView(R.id.tv_question_examination_place)
    TextView tvQuestionExaminationPlace;
    /**
     * Pages show today's live courses from bannerList; hidden when the today-live request has no
     * data.
     */
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.rv_recent_live)
    BaseRecycleview rvRecentLive;
    @BindView(R.id.classify_recycleview)
    BaseRecycleview classifyRecycleview;
    @BindView(R.id.rv_early_interview)
    BaseRecycleview rvEarlyInterview;
    @BindView(R.id.rv_account_exam)
    BaseRecycleview rvAccountExam;
    @BindView(R.id.rv_free_course)
    BaseRecycleview rvFreeCourse;
    /**右上角的菜单按钮*/
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shows the headline pages built in getRencentNews.
     */
    @BindView(R.id.rolling_view_flipper)
    RollingViewFlipper rollingViewFlipper;
    @BindView(R.id.ll_recent_live)
    LinearLayout llRecentLive;
    @BindView(R.id.ll_account_exam)
    LinearLayout llAccountExam;
    @BindView(R.id.ll_free_course)
    LinearLayout llFreeCourse;
    /**
     * Shown with the user's question stats when is_study is 1; llNomakeQuestion is shown instead
     * otherwise.
     */
    @BindView(R.id.ll_make_question)
    LinearLayout llMakeQuestion;
    @BindView(R.id.ll_nomake_question)
    LinearLayout llNomakeQuestion;
    @BindView(R.id.ll_icon_tool)
    LinearLayout llIconTool;
    /**浮框上的Menu item*/
    private TopRightMenu mTopRightMenu;

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_lately_study_title)
    TextView tvLatelyStudyTitle;
    @BindView(R.id.tv_lately_study_desc)
    TextView tvLatelyStudyDesc;
    @BindView(R.id.ll_lately_study)
    LinearLayout llLatelyStudy;
    /**
     * Percentage of the latest course's sections already learned, clamped to 0..100 in
     * getLatelyStudy.
     */
    @BindView(R.id.percentlemon_progress)
    PercentLemon percentlemonProgress;
    /**
     * Last response of getLatelyStudy, kept for the continue-study clicks; it stays null until the
     * first response, and the click handler returns early in that case.
     */
    private LatelyStudyBean latelyStudyBean1;
    /**
     * Header of the my-study section, toggled by getMyStudyIsShow.
     */
    @BindView(R.id.rl_mystudy_more)
    RelativeLayout rlMystudyMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        // Fills the tag-to-key map before initView hands it to the category adapter.
        initMap();
        // initView must run before initData, because the response callbacks write into the lists
        // and adapters it creates.
        initView();
        initData();
        //注册登录登出全局刷新
        initRxBus();
        return rootView;
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Resets the flag so the two my-study responses of this load decide the header afresh (see
        // getMyStudyIsShow).
        ismyStudy = true;
        // These requests run concurrently and can finish in any order; each callback touches only
        // its own section, and most of them stop the refresh spinner.
        getCountDownData();
        geTodayLive();
        getLatelyStudy();
        getQuestionData();
        getLiveRencent();
        getFreeCourse();
        getRencentNews();
        getCourseTag();
        // A logged-in user (uid above 0) with no stored VIP token first gets a token through
        // getToken, which then loads the accounting list; anyone else goes straight to
        // getAccountExamCourseList. For example, a guest with uid 0 takes the else branch.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getVipToken())&&SharedPreferenceUtil.getInstance().getUser().getUid()>0) {
            //重新获取token
            getToken();
        }else {
            getAccountExamCourseList();
        }
        //提前面试
        getEarlyInterview(new HomeTagBean(3, "1", "1005", "1005003", "0", "1"), "提前面试");
    }

    /**
     * Runs again on every onCreateView; onDestroyView disposes the previous subscription, so only
     * one listener exists per view. All work happens in doOnNext with an empty subscribe.
     */
    private void initRxBus() {
        //监听是否登录
        subscribe = RxBus.getDefault().toObservable(LoginStateEvent.class).doOnNext(new Consumer<LoginStateEvent>() {
            @Override
            public void accept(LoginStateEvent event) throws Exception {
                // A login or logout reloads every section, so user-specific parts such as my study
                // and the question record pick up the new uid.
                initData();
            }
        }).subscribe();
    }

    /**
     * Lists are created before the banner and adapters receive references to them. Callbacks
     * mutate these objects later and never replace them.
     */
    private void initView() {
        bannerList = new ArrayList<>();
        recentLiveList = new ArrayList<>();
        accountExamList = new ArrayList<>();
        freeCourseList = new ArrayList<>();
        zhiShiKuList = new ArrayList<>();
        classifiyList = new ArrayList<>();
        earlyInterviewList = new ArrayList<>();
        // One slot per category tag; getClassfiy writes slot i for tag number i.
        classifiyArray = new HomeClassfiyCourseBean[CLASSFIY_COURSE_TAG_COUNT];
        earlyInterviewArray = new HomeClassfiyCourseBean[1];
        // Colours of the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black);
        // Refresh flow: after 500 ms initData reloads, and any response that calls setSwipeRefresh
        // stops the spinner. The 2000 ms task stops it regardless, for example when every request
        // fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延时刷新数据，2秒后结束刷新状态
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 500L);
                // Fallback stop, posted on another view but run on the same main thread; it does
                // nothing if a response already stopped the spinner.
                classifyRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);}
                    }
                }, 2000L);
            }
        });
        // 新建 列表菜单
         mTopRightMenu = new TopRightMenu(getActivity());
        // The menu delegates its items to HomeMenuClickListener, which uses this fragment to start
        // activities and to read REQUEST_CODE.
        mTopRightMenu.setOnMenuItemClickListener(new HomeMenuClickListener(this));

        // Banner pages are created by HomeBannerHolder over bannerList. Because the banner keeps
        // that list, geTodayLive must mutate it and then call notifyDataSetChanged.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new HomeBannerHolder(itemView, getActivity());
            }

            @Override
            public int getLayoutId() {
                return R.layout.fragment_live_list;
            }
        }, bannerList).setPageIndicator(new int[]{R.mipmap.live_banner_n, R.mipmap.live_banner_f})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Opens the live course detail with type 5. It is started through the activity, so the
        // result for request 115 goes to the host activity's onActivityResult, and this fragment
        // sees it only if the activity passes it on.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转直播课详情
                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                // The banner position indexes bannerList directly.
                intent.putExtra("vid", bannerList.get(position).getId());
                intent.putExtra("type", 5);
                getActivity().startActivityForResult(intent, 115);
                TrackHelper.track().impression("首页-我的学习-观看直播").piece(bannerList.get(position).getVideo_title()).target(bannerList.get(position).getSection_title()).with(MyApplication.getInstance().getTracker());
                // This local map shadows the tag-map field and only carries the course title for
                // the analytics event.
                HashMap<String, String> map = new HashMap<>();
                map.put("name",  bannerList.get(position).getVideo_title());
                MobclickAgent.onEvent(getActivity(), "home_mystudy_watchlive", map);
            }
        });
        //近期直播
        int margin_leftright = (int) getActivity().getResources().getDimension(R.dimen.card_margin_leftright);
        rvRecentLive.addItemDecoration(new RecycleviewItemLiveDecoration(0,margin_leftright,0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecentLive.setLayoutManager(linearLayoutManager);
        recentLiveAdapter = new RecentLiveAdapter(R.layout.item_recent_live, recentLiveList, getActivity());
        // With a null parent the attachToRoot flag has no effect, and the inflated "more" view
        // comes back unattached for use as a footer.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_load_more, null, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击更多
                // Same course-center codes as the hot-live shortcut in onclick.
                Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "1");
                intent.putExtra("secondCode", "1003");
                intent.putExtra("thirdCode", "1003002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "1");
                startActivity(intent);
                TrackHelper.track().event("frequency", "click").name("首页-近期直播-查看更多").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_recentlivelist_more");
            }
        });
        // The footer comes after the data items, so positions passed to the item click handler
        // still index recentLiveList from 0.
        recentLiveAdapter.setFooterView(view, 0, 0);
        rvRecentLive.setAdapter(recentLiveAdapter);
        // Opens the tapped live course with type 5, read from the copy list by position.
        recentLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //直播大课
                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", recentLiveList.get(position).getId());
                //直播大课详情
                intent.putExtra("type", 5);
                getActivity().startActivityForResult(intent, 115);
                TrackHelper.track().impression("首页-近期直播-进入直播").piece(recentLiveList.get(position).getVideo_title()).with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_recentlivelist_enterlive");
            }
        });
        // 限免好课
        rvFreeCourse.addItemDecoration(new RecycleviewItemLiveDecoration(0,margin_leftright,0));
        // Horizontal list without a reversed layout.
        rvFreeCourse.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Not focusable, so the nested list does not take focus when it fills.
        rvFreeCourse.setFocusable(false);
        freeCourseAdapter = new FreeCourseAdapter(R.layout.item_free_course, freeCourseList, getActivity());
        rvFreeCourse.setAdapter(freeCourseAdapter);
        freeCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //课程详情
                Intent intent = new Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", freeCourseList.get(position).getId());
                String kctype = freeCourseList.get(position).getKctype();
                // Maps the course's kctype to a detail type: "0" gives 4, "1" gives 1 (started for
                // result 115), "2" gives 5, "3" gives 3, and "5" gives 2. Any other value, for
                // example "4", opens nothing, but the two analytics events below still fire.
                switch (kctype){
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "5":
                        switch (kctype) {
                            case "0":
                                intent.putExtra("type", 4);
                                startActivity(intent);
                                break;
                            case "1":
                                intent.putExtra("type", 1);
                                getActivity().startActivityForResult(intent, 115);
                                break;
                            case "2":
                                intent.putExtra("type", 5);
                                startActivity(intent);
                                break;
                            case "3":
                                intent.putExtra("type", 3);
                                startActivity(intent);
                                break;
                            case "5":
                                intent.putExtra("type", 2);
                                startActivity(intent);
                                break;
                        }
                        break;
                }
                // Analytics are sent whatever kctype was, with the course title as the attribute.
                HashMap<String, String> map = new HashMap<>();
                map.put("name", freeCourseList.get(position).getVideo_title());
                MobclickAgent.onEvent(getActivity(), "home_freecourse_entercourse", map);
                TrackHelper.track().impression("首页-限免好课-进入课程").piece(freeCourseList.get(position).getVideo_title()).with(MyApplication.getInstance().getTracker());
            }
        });
        // 会计类考试
        rvAccountExam.addItemDecoration(new RecycleviewItemLiveDecoration(0,margin_leftright,0));
        // Horizontal list for the accounting courses; this adapter has a footer but no item click
        // listener.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAccountExam.setLayoutManager(linearLayoutManager1);
        accountExamAdapter = new AccountExamAdapter(R.layout.item_classify_course, accountExamList, getActivity());

        // The "more" footer opens the course center with the same codes as the accounting shortcut
        // in onclick.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.home_load_more, null, true);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击更多
                Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "4");
                intent.putExtra("secondCode", "4002");
                intent.putExtra("thirdCode", "4002002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "0");
                startActivity(intent);
                String s = "首页-会计类考试-查看更多";
                TrackHelper.track().event("frequency", "click").name(s).with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_accountexam_more");
            }
        });
        // Added after the items, like the recent-live footer.
        accountExamAdapter.setFooterView(view1, 0, 0);
        rvAccountExam.setAdapter(accountExamAdapter);

        // 根据分类获取热门课程
        classifyRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classifyRecycleview.setFocusable(false);
        // Receives classifiyList, which getClassfiy fills only after all category responses are
        // in, and the tag-to-key map.
        classifyVideoAdapter = new ClassificationVideoRecycleviewAdapter(R.layout.item_main_class_video_head, classifiyList, getActivity(),map);
        classifyRecycleview.setAdapter(classifyVideoAdapter);
        // Tag id 6 opens a fixed web page instead of the course center. Other tags open the course
        // center with their own codes: for example, "more" on the logic block sends thirdCode
        // 1004004 and logs "home_logic_more".
        classifyVideoAdapter.setLoadMoreListener(new ClassificationVideoRecycleviewAdapter.LoadMoreListener() {
            @Override
            public void loadMoreInfo(int position) {
                //点击更多
                if (classifiyList.get(position).getHomeTagBean().getId() == 6){
                    Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
                    intent.putExtra("url", "https://bookstore.example/books.html");
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", classifiyList.get(position).getHomeTagBean().getFirstCode());
                intent.putExtra("secondCode", classifiyList.get(position).getHomeTagBean().getSecondCode());
                intent.putExtra("thirdCode", classifiyList.get(position).getHomeTagBean().getThirdCode());
                intent.putExtra("majorCode", classifiyList.get(position).getHomeTagBean().getMajorCode());
                intent.putExtra("showMajor", classifiyList.get(position).getHomeTagBean().getShowMajor());
                startActivity(intent);
                // The Piwik event name uses the tag text, and the Umeng event uses the key from
                // map; a tag missing from map would yield "home_null_more".
                String s = "首页-" + classifiyList.get(position).getTag() + "-查看更多";
                TrackHelper.track().event("frequency", "click").name(s).with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_" + map.get(classifiyList.get(position).getTag())  + "_more");
            }
        });
        // Vertical list holding the single early-interview block.
        rvEarlyInterview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvEarlyInterview.setFocusable(false);
        earlyInterviewAdapter = new EarlyInterviewAdapter(R.layout.item_main_class_video_head, earlyInterviewList, getActivity());
        rvEarlyInterview.setAdapter(earlyInterviewAdapter);
        // Fixed codes that match the HomeTagBean initData passes to getEarlyInterview.
        earlyInterviewAdapter.setLoadMoreListener(new EarlyInterviewAdapter.LoadMoreListener() {
            @Override
            public void loadMoreInfo(int position) {
                //点击更多
                Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "1");
                intent.putExtra("secondCode", "1005");
                intent.putExtra("thirdCode", "1005003");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "1");
                startActivity(intent);
                String s = "首页-提前面试-查看更多";
                TrackHelper.track().event("frequency", "click").name(s).with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_advanceinterview_more");
            }
        });
    }

    /**
     * Keys must equal the tag strings used in getCourseTag. Because put overwrites, calling this
     * on every onCreateView leaves the same seven entries.
     */
    public void initMap(){
        map.put("数学","math");
        map.put("逻辑","logic");
        map.put("写作","writing");
        map.put("英语二","English2");
        map.put("大纲配套教材","book");
        map.put("优选套餐","album");
        map.put("会计类考试","Account");
    }
    /**
     * One handler for all the bound shortcut views; each case starts its target and reports a
     * click event.
     */
    @OnClick({R.id.et_search, R.id.iv_menu, R.id.tv_hot_live, R.id.tv_written_examination, R.id.tv_interview_counselling,
            R.id.tv_official_textbook, R.id.tv_account_exam,R.id.tv_study_more,R.id.ll_lately_study,R.id.btn_question,R.id.continue_study})
    public void onclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_menu://右上角浮动菜单
                // Shows the drop-down under the menu icon, shifted 10 dp horizontally after
                // conversion to pixels.
                mTopRightMenu.showAsDropDown(ivMenu, DensityUtil.dp2px(getActivity(),10), 0);
                break;
            case R.id.et_search://点击搜索
                startActivity(new Intent(getActivity(), SearchCenterActivity.class));
                // Fade transition instead of the default slide.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                TrackHelper.track().event("frequency", "click").name("首页-搜索").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_search");
                break;
            // 点击热门直播
            case R.id.tv_hot_live:
                // Course center preset to the hot-live category, the same codes as the recent-live
                // footer.
                intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "1");
                intent.putExtra("secondCode", "1003");
                intent.putExtra("thirdCode", "1003002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "1");
                startActivity(intent);
                TrackHelper.track().event("frequency", "click").name("首页-热门直播").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_hotlive");
                break;
            // 点击笔试备考
            case R.id.tv_written_examination:
                // Course center preset to the written-exam category.
                intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "1");
                intent.putExtra("secondCode", "1004");
                intent.putExtra("thirdCode", "1004002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "1");
                startActivity(intent);
                TrackHelper.track().event("frequency", "click").name("首页-笔试备考").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_writtentest");
                break;
            // 点击面试辅导
            case R.id.tv_interview_counselling:
                // Course center preset to the interview category.
                intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "1");
                intent.putExtra("secondCode", "1005");
                intent.putExtra("thirdCode", "1005002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "1");
                startActivity(intent);
                TrackHelper.track().event("frequency", "click").name("首页-面试辅导").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_interview");
                break;
            // 点击官方教材
            case R.id.tv_official_textbook:
                // Opens the fixed textbook page, the same page as tag id 6 in the category "more"
                // listener.
                intent = new Intent(getActivity(), ImageAdapterWebview.class);
                intent.putExtra("url", "https://bookstore.example/books.html");
                startActivity(intent);
                TrackHelper.track().event("frequency", "click").name("首页-官方教材").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_book");
                break;
            //会计类专辑
            case R.id.tv_account_exam:
                // Same codes as the accounting footer; only the analytics event differs.
                intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "4");
                intent.putExtra("secondCode", "4002");
                intent.putExtra("thirdCode", "4002002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "0");
                startActivity(intent);
                TrackHelper.track().event("frequency", "click").name("首页-会计类考试").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "home_album");
                break;
            case R.id.tv_study_more:
                ((MainActivity) getActivity()).changePageToTab(2);
                break;
            // The continue button and the card itself open the latest course the same way.
            case R.id.continue_study:
            case R.id.ll_lately_study:
                // No response has arrived yet, so there is nothing to open.
                if (latelyStudyBean1 == null) return;
                //跳转到课程详情
                intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                // The course id is sent both as vid and as kid, along with its image and title.
                intent.putExtra("vid", latelyStudyBean1.getData().getId());
                intent.putExtra("imageurl", latelyStudyBean1.getData().getImgurl());
                intent.putExtra("video_title", latelyStudyBean1.getData().getVideo_title());
                intent.putExtra("kid", latelyStudyBean1.getData().getId());
                intent.putExtra("type", 1);
                // Started through the activity with request 115, like the other detail screens.
                getActivity().startActivityForResult(intent, 115);
                HashMap<String, String> map = new HashMap<>();
                map.put("name", latelyStudyBean1.getData().getVideo_title());
                MobclickAgent.onEvent(getActivity(), "home_mystudy_watchcourse", map);
                TrackHelper.track().impression("首页-我的学习-观看最近学习课程").piece(latelyStudyBean1.getData().getVideo_title()).with(MyApplication.getInstance().getTracker());
                break;
            case R.id.btn_question:
                ((MainActivity) getActivity()).changePageToTab(1);
                MobclickAgent.onEvent(getActivity(), "home_tiku");
                TrackHelper.track().event("frequency", "click").name("首页-免费题库").with(MyApplication.getInstance().getTracker());
                break;
        }
    }
    /**
     * 获取倒计时时间
     */
    private void getCountDownData() {
        // Only flag 1 updates the day count; other flags leave the previous text. A missing field
        // throws inside accept, and RxJava hands that to onError, which logs it.
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getCountDownData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject data) throws Exception {
                        int flag = data.get("flag").getAsInt();
                        if (flag==1){
                            JsonObject asJsonObject = data.get("data").getAsJsonObject();
                            int days = asJsonObject.get("days").getAsInt();
                            // The day count is shown as plain text.
                            tvCountdown.setText(days + "");
                        }
                    }
                }, onError));
    }


    /**
     * 获取我的学习今日直播
     */
    private void geTodayLive() {
        // Read again on each load so a login change takes effect; a guest's uid is sent as its
        // string too.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getMyStudyTodayLive(uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TodayLiveBean>() {
                    @Override
                    public void accept(TodayLiveBean result) throws Exception {
                        // Any response, including one with no data, stops the refresh spinner.
                        setSwipeRefresh();
                        // With flag 1 the banner is shown and the header marked as having data;
                        // the page dots are hidden when num is 1, since a single page needs no
                        // indicator.
                        if (result.getFlag() == 1) {
                            getMyStudyIsShow(true);
                            convenientBanner.setVisibility(View.VISIBLE);
                            if (result.getData().getNum() == 1) {
                                convenientBanner.setPointViewVisible(false);
                            } else {
                                convenientBanner.setPointViewVisible(true);
                            }
                            // Clearing before addAll makes a reload replace the pages instead of
                            // adding to them.
                            bannerList.clear();
                            bannerList.addAll(result.getData().getCourse());
                        } else {
                            getMyStudyIsShow(false);
                            convenientBanner.setVisibility(View.GONE);
                            bannerList.clear();
                        }
                        // Called in both branches, so an empty result also clears the banner's
                        // pages.
                        convenientBanner.notifyDataSetChanged();
                    }
                }, onError));
    }
    //首页我的学习模块是否显示
    public void getMyStudyIsShow(boolean myStudyIsNull){
        if (myStudyIsNull){
            rlMystudyMore.setVisibility(View.VISIBLE);
            return;
        }
        if (ismyStudy||myStudyIsNull){
            rlMystudyMore.setVisibility(View.VISIBLE);
        }else {
            rlMystudyMore.setVisibility(View.GONE);
        }
        ismyStudy = myStudyIsNull;
    }

    /**
     * 题库记录
     */
    private void getQuestionData() {
        // Local uid shadows the field; for a guest (uid 0 or below) null is passed instead of a
        // number.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        String uid_string = null;
        if (uid>0){ uid_string = uid+"";}
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getHomeQuestionRecord(uid_string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // data is used only when it is present and is a JSON object; otherwise the
                        // section keeps its current state.
                        JsonObject data = jsonObject.get("data") != null && jsonObject.get("data").isJsonObject() ? jsonObject.get("data").getAsJsonObject() : null;
                        if (data!=null){
                            // is_study 1 shows the user's own stats and the "continue" button
                            // text; anything else shows the bank's totals and the "start" text.
                            int is_study = data.get("is_study").getAsInt();
                            if (is_study==1){//刷过题
                                llMakeQuestion.setVisibility(View.VISIBLE);
                                llNomakeQuestion.setVisibility(View.GONE);
                                btnQuestion.setText("继续进入做题");
                                //刷过题显示的数据
                                //题库的每日做题总量
                                int total_study_question_count = data.get("total_study_question_count").getAsInt();
                                //题库的每日做题正确数量
                                int total_correct_count = data.get("total_correct_count").getAsInt();
                                //题库的今日学习总时间
                                int total_study_time = data.get("total_study_time").getAsInt();

                                tvMakeQuestionCount.setText(total_study_question_count+"");
                                // Avoids dividing by zero; otherwise the percentage is
                                // integer-truncated, for example 7 correct of 9 gives 700 / 9 =
                                // 77.
                                if((total_correct_count==0)||(total_study_question_count==0)){
                                    tvQuestionCorrectRate.setText("0");
                                }else {
                                    tvQuestionCorrectRate.setText(total_correct_count*100/total_study_question_count+"");
                                }
                                //做题用时
                                int hour = total_study_time / 3600;
                                int minute = total_study_time % 3600 / 60;
                                tvMakeQuestionTime.setText(hour + "." + minute * 100 / 60);
                            }else {//没有刷过题
                                llMakeQuestion.setVisibility(View.GONE);
                                llNomakeQuestion.setVisibility(View.VISIBLE);
                                btnQuestion.setText("立即畅游题海");
                                //新用户的数据
                                tvQuestionCount.setText(data.get("question_count").getAsString());
                                tvQuestionPaperCount.setText(data.get("paper_count").getAsString());
                                tvQuestionCourseTime.setText(data.get("course_time").getAsString());
                                tvQuestionExaminationPlace.setText(data.get("examination_place").getAsString());
                            }
                        }
                    }
                }, onError));
    }

    /**
     * 获取我的学习最近学习课程
     */
    private void getLatelyStudy() {
        // Same uid source as geTodayLive; this response also feeds getMyStudyIsShow.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getMyStudyLatelyStudy(uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LatelyStudyBean>() {
                    @Override
                    public void accept(LatelyStudyBean latelyStudyBean) throws Exception {
                        setSwipeRefresh();
                        // Stored before the flag check, so the continue-study click reads the
                        // latest response even when its flag is not 1.
                        latelyStudyBean1 = latelyStudyBean;
                        // The card is shown only with flag 1 and non-null data; otherwise it is
                        // hidden and the header logic gets an empty report.
                        if (latelyStudyBean.getFlag() == 1&&latelyStudyBean.getData()!=null){
                            getMyStudyIsShow(true);
                            llLatelyStudy.setVisibility(View.VISIBLE);
                            // Rounded corners, and a default image both while loading and on
                            // error.
                            RequestOptions options = new RequestOptions();
                            options.optionalTransform(new GlideRoundTransform(12, 0));
                            options.error(R.mipmap.image_default);
                            options.placeholder(R.mipmap.image_default);
                            Glide.with(getActivity())
                                    .load(latelyStudyBean.getData().getImgurl())
                                    .apply(options)
                                    .into(ivCover);
                            tvLatelyStudyTitle.setText(latelyStudyBean.getData().getVideo_title());
                            // Zero sections short-circuits to 0 to avoid dividing by zero.
                            // Otherwise learned * 100 / total is clamped to 0..100: for example, 3
                            // of 8 sections shows 37, and 10 of 8 (125) is capped at 100.
                            if (latelyStudyBean.getData().getJieNum()==0){
                                percentlemonProgress.setPercent(0);
                            }else {
                                if (latelyStudyBean.getData().getLearned_count() * 100 / latelyStudyBean.getData().getJieNum() > 100) {
                                    percentlemonProgress.animatToPercent(100);
                                } else if (latelyStudyBean.getData().getLearned_count() * 100 / latelyStudyBean.getData().getJieNum() < 0) {
                                    percentlemonProgress.setPercent(0);
                                } else {
                                    percentlemonProgress.animatToPercent((int) (latelyStudyBean.getData().getLearned_count() * 100 / latelyStudyBean.getData().getJieNum()));
                                }
                            }
                            // Status text: 0 learned shows not started, learned equal to total
                            // shows finished, and anything else shows the last opened section as
                            // "chapter.order title", for example "2.3 " followed by its title.
                            if (latelyStudyBean.getData().getLearned_count()==0){
                                tvLatelyStudyDesc.setText("未开始");
                                tvLatelyStudyDesc.setTextColor(ContextCompat.getColor(getActivity(),R.color.theme));
                            }else if (latelyStudyBean.getData().getLearned_count()==latelyStudyBean.getData().getJieNum()){
                                tvLatelyStudyDesc.setText("已学完");
                                tvLatelyStudyDesc.setTextColor(ContextCompat.getColor(getActivity(),R.color.being_live_color));
                            }else {
                                tvLatelyStudyDesc.setText(latelyStudyBean.getData().getLast_opened_section().getChapter_order() +
                                        "." + latelyStudyBean.getData().getLast_opened_section().getOrder()+" "
                                        + latelyStudyBean.getData().getLast_opened_section().getVideo_title());
                                tvLatelyStudyDesc.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_66));
                            }
                        }else {
                            getMyStudyIsShow(false);
                            llLatelyStudy.setVisibility(View.GONE);
                        }
                    }
                }, onError));
    }

    // 获取近期直播数据
    private void getLiveRencent() {
        // Sends the string form of the uid, as returned by the user object.
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getHomeLiveRecent(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecentLiveBean>() {
                    @Override
                    public void accept(RecentLiveBean result) throws Exception {
                        setSwipeRefresh();
                        // The section is shown only for a non-empty list; null or empty hides it.
                        if (result.getData() != null && result.getData().size() != 0) {
                            llRecentLive.setVisibility(View.VISIBLE);
                            // setNewData gives the adapter the response list itself, so
                            // recentLiveList is refilled as well to keep click positions matching.
                            recentLiveAdapter.setNewData(result.getData());
                            recentLiveList.clear();
                            recentLiveList.addAll(result.getData());
                        }else {
                            llRecentLive.setVisibility(View.GONE);
                        }
                    }
                }, onError));
    }
    //获取VIPToken
    private void getToken() {
        // The token request is made only from initData for a logged-in user without a stored
        // token.
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getVipToken(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipTokenBean>() {
                    @Override
                    public void accept(VipTokenBean vipTokenBean) throws Exception {
                        // The token is saved before the accounting list is requested, so that
                        // request follows the save.
                        if (vipTokenBean != null && vipTokenBean.getData() != null ) {
                            String token = vipTokenBean.getData().getToken();
                            SharedPreferenceUtil.getInstance().setVipToken(token);
                            getAccountExamCourseList();
                        }else {
                            // When the response carries no data, the server message is shown and
                            // the accounting section is not loaded in this pass.
                            ToastUtil.showShort(vipTokenBean.getMsg());
                        }
                    }
                }, onError));
    }
    //获取会计类专辑
    private void getAccountExamCourseList() {
        // Asks for page 1 with 6 items. The sign is computed over these two parameters with the
        // timestamp, and only then are hash and time added, so time must be the same string passed
        // to generateSign.
        HashMap<String, String> map = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        map.put("pagesize","6");
        map.put("pageNum","1");
        // Signs the paging parameters together with the timestamp and the key.
        String hash = EncryptUtils.generateSign(map, timeStamp, "YOUR_SIGN_KEY");
        map.put("hash", hash);
        map.put("time", timeStamp);
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getAccountExamCourseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AccountExamCourseBean>() {
                    @Override
                    public void accept(AccountExamCourseBean result) throws Exception {
                        setSwipeRefresh();
                        // The section is shown only for a non-null, non-empty list.
                        if (result != null && result.getData() != null && result.getData().size() != 0) {
                            llAccountExam.setVisibility(View.VISIBLE);
                            accountExamAdapter.setNewData(result.getData());
                            accountExamList.clear();
                            accountExamList.addAll(result.getData());
                        }else {
                            llAccountExam.setVisibility(View.GONE);
                        }
                    }
                }, onError));
    }


    // 获取限免好课
    private void getFreeCourse() {
        // Unlike the other requests, this one stops the spinner only when the list is non-empty.
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getFreeCourse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FreeCourseBean>() {
                    @Override
                    public void accept(FreeCourseBean result) throws Exception {
                        if (result.getData() != null && result.getData().size() != 0) {
                            llFreeCourse.setVisibility(View.VISIBLE);
                            freeCourseList.clear();
                            freeCourseList.addAll(result.getData());
                            // The adapter gets the response list, and freeCourseList holds a copy
                            // for the kctype lookup in the click handler.
                            freeCourseAdapter.setNewData(result.getData());
                            setSwipeRefresh();
                        } else {
                            llFreeCourse.setVisibility(View.GONE);
                        }
                    }
                }, onError));
    }
    /**
     * Stops the spinner if a refresh is running; during the first load, with no refresh active, it
     * does nothing.
     */
    private void setSwipeRefresh() {
        //刷新完成
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);}
    }

    /**
     * 最新头条获取数据
     */
    public void getRencentNews() {
        // Each response rebuilds every flipper page, and the click listeners capture list indices,
        // not titles.
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getRollKnowledge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RollKnowledge>() {
                    @Override
                    public void accept(RollKnowledge knowledge) throws Exception {
                        // Stops the spinner, then clears both lists so a reload replaces the pages
                        // rather than adding to them.
                        setSwipeRefresh();
                        zhiShiKuList.clear();
                        views.clear();
                        zhiShiKuList.addAll(knowledge.getData());
                        // Steps by two, one page per pair: for example, 5 headlines give pages for
                        // indices 0-1, 2-3 and 4, with the bottom line of the last page hidden.
                        for (int i = 0; i < zhiShiKuList.size(); i += 2) {
                            //一个ViewFlipper里面两个TextView，设置上下滚动显示两条消息
                            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_view_flipper, null);
                            TextView tv_up = (TextView) view.findViewById(R.id.tv_up);
                            TextView tv_down = (TextView) view.findViewById(R.id.tv_down);
                            // Copies the loop index into finals so the anonymous listeners capture
                            // this page's index.
                            final int finalI = i;
                            tv_up.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setClickRollKnow(finalI);
                                }
                            });
                            final int finalI1 = i;
                            tv_down.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The bottom line maps to the next index. It is hidden when
                                    // that index does not exist, so it cannot be tapped out of
                                    // range.
                                    setClickRollKnow(finalI1 + 1);
                                }
                            });
                            tv_up.setText(zhiShiKuList.get(i).getArticle_title());
                            if (zhiShiKuList.size()>i + 1){
                                tv_down.setText(zhiShiKuList.get(i + 1).getArticle_title());
                            }else {
                                tv_down.setVisibility(View.GONE);
                            }
                            views.add(view);
                        }
                        // Hands the rebuilt page list to the flipper.
                        rollingViewFlipper.setViews(views);

                    }
                }, onError));
    }

    /**
     * 知识库点击监听
     */
    final void setClickRollKnow(int position) {
        // Returns early when the list is null or empty; otherwise the position comes from a
        // listener built over the current list.
        if (zhiShiKuList == null) return;
        if (zhiShiKuList.size() == 0) return;
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (user.getUid() > 0) {
            int uid = user.getUid();
        }
        // Opens the article's URL in the web view (ignored when empty), then logs its title to
        // both trackers.
        startWebView(zhiShiKuList.get(position).getUrl());
        HashMap<String, String> map = new HashMap<>();
        map.put("name", zhiShiKuList.get(position).getArticle_title());
        MobclickAgent.onEvent(getActivity(), "home_information", map);
        TrackHelper.track().impression("首页-联考头条").piece(zhiShiKuList.get(position).getArticle_title()).with(MyApplication.getInstance().getTracker());
    }


    /**
     * 获取分类课程数据，6个标签分类
     */
    private void getCourseTag() {
        // Reset before any category request fires, because each category callback increments it
        // toward the category count.
        index_request = 0;
        // A LinkedHashMap keeps insertion order, so the loop below gives math index 0 through the
        // package tag index 5, which is also the display order.
        tagMap = new LinkedHashMap<>();
        // 点击数学
        tagMap.put("数学", new HomeTagBean(2002, "1", "1004", "1004003", "0", "1"));
        // 点击逻辑
        tagMap.put("逻辑", new HomeTagBean(2003, "1", "1004", "1004004", "0", "1"));
        // 点击写作
        tagMap.put("写作", new HomeTagBean(2004, "1", "1004", "1004005", "0", "1"));
        // 点击英语二
        tagMap.put("英语二", new HomeTagBean(2001, "1", "1004", "1004002", "0", "1"));
        // 点击大纲配套教材
        tagMap.put("大纲配套教材", new HomeTagBean(6, "1", "1004", "1004003", "0", "1"));
        // 点击优选套餐
        tagMap.put("优选套餐", new HomeTagBean(5, "1", "1007", "1007002", "0", "1"));


            // The index passed to getClassfiy is the tag's slot in classifiyArray.
            int i = 0;
            for (Map.Entry<String, HomeTagBean> homeTagEntity : tagMap.entrySet()) {
            getClassfiy(homeTagEntity.getValue(), homeTagEntity.getKey(), i);
            i++;
        }
    }
    /**
     * 获取提前面试数据
     */
    private void getEarlyInterview(HomeTagBean homeTagBean, final String tag) {
        // Guests pass a null token; the query otherwise uses the same argument values as
        // getClassfiy.
        String token = null;
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getToken())) {
            token = SharedPreferenceUtil.getInstance().getUser().getToken();
        }
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getCourseCenterData(token, 2, homeTagBean.getId(), 1, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseCenterBean>() {
                    @Override
                    public void accept(CourseCenterBean result) throws Exception {
                        // Writes only when flag is 1 and items are non-null; each success replaces
                        // slot 0, and both the copy list and the adapter get a one-element list.
                        if (result.getFlag() == 1) {
                            if (result.getData().getItems() != null) {
                                HomeClassfiyCourseBean bean = new HomeClassfiyCourseBean();
                                bean.setCode(homeTagBean.getId());
                                bean.setTag(tag);
                                bean.setData(result.getData().getItems());
                                bean.setHomeTagBean(homeTagBean);
                                earlyInterviewArray[0] = bean;
                                earlyInterviewList.clear();
                                earlyInterviewList.addAll(Arrays.asList(earlyInterviewArray));
                                // The adapter gets its own Arrays.asList view of the array,
                                // separate from earlyInterviewList.
                                earlyInterviewAdapter.setNewData(Arrays.asList(earlyInterviewArray));
                            }
                        }
                    }
                }, onError));
    }

    /**
     * 获取分类课程数据，6个标签分类
     */
    private void getClassfiy(final HomeTagBean homeTagBean, final String tag, final int i) {
        // Same token rule as getEarlyInterview.
        String token = null;
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getToken())) {
            token = SharedPreferenceUtil.getInstance().getUser().getToken();
        }
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getCourseCenterData(token, 2, homeTagBean.getId(), 1, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseCenterBean>() {
                    @Override
                    public void accept(CourseCenterBean result) throws Exception {
                        // Counts every response that reaches this consumer, whether or not its
                        // flag is 1, so the list is published once all of them have answered.
                        index_request++;
                        if (result.getFlag() == 1) {
                            //获取并解析数据对象
                            if (result.getData().getItems() != null) {
                                HomeClassfiyCourseBean bean = new HomeClassfiyCourseBean();
                                bean.setCode(homeTagBean.getId());
                                bean.setTag(tag);
                                bean.setData(result.getData().getItems());
                                bean.setHomeTagBean(homeTagBean);
                                // Writes by tag index, so arrival order does not affect display
                                // order.
                                classifiyArray[i] = bean;
                            }
                        }
                        // On the last response the non-null slots are copied in order: for
                        // example, if tag 3 never had data, the list holds five blocks.
                        if (index_request == CLASSFIY_COURSE_TAG_COUNT) {
                            classifiyList.clear();
                            for (HomeClassfiyCourseBean item : classifiyArray) {
                                if (item != null) {
                                    classifiyList.add(item);
                                }
                            }
                            // The adapter is given classifiyList itself, which the "more" listener
                            // also reads by position.
                            classifyVideoAdapter.setNewData(classifiyList);
                        }
                    }
                }, onError));
    }


    /**
     * 知识库内容跳转到webview显示
     */
    public void startWebView(String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
        intent.putExtra("url", url);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to the RESULT_OK field is treated as a scan result, and the scanned
        // text is opened as a URL in the web view.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            Logger.e(scanResult);
            Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
            intent.putExtra("url", scanResult);
            startActivity(intent);
        }
        // Request 115 returning 115 from a detail screen switches MainActivity to the question
        // bank.
        if (requestCode == 115 && resultCode == 115) {
            ((MainActivity) getActivity()).goToTiku();
        }
    }

    /**
     * Empty: all loading starts from onCreateView and later from refresh or login events.
     */
    @Override
    protected void lazyLoad() {
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the login listener so a later event cannot call initData on views that are no
        // longer bound; the next onCreateView subscribes again.
        subscribe.dispose();
        // Cancels pending requests so their callbacks do not touch the destroyed views.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static cache only when it points to this fragment, so a newer instance from
        // getInstance is kept.
        if (homeFragment == this) {
            homeFragment = null;
        }
    }
}
