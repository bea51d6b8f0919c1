/*
 * Shows the detail page for one catalogue item whose kind is one of the six codes declared below,
 * and sends the user on from it to ordering, free enrollment, playback, download and sharing.
 * onCreate reads vid and type from the launching extras or from a deep-link URI. Only after
 * storage-read permission is granted does initView build the screen and retrieveCourseData request
 * details; for every kind but PACKAGE, the kctype in the course-detail response then decides the
 * kind again. Each response is parsed into the bean for its kind and into public static fields
 * (title, image, prices, pay options, group-buy choices), and initContainer then installs a header
 * fragment plus either the purchase tabs or a bought catalog. The bottom buttons call buy() with
 * their label, which branches by kind; login events, EventBus refresh events, onActivityResult and
 * onResume all reload through the same two fetch methods, and onDestroy releases the receiver,
 * timer, bus registrations and handler messages.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.common.utils.http.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseViewPagerAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.AllowPayTypesFormatBean;
import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePriceBean;
import com.ixneren.dxkt.modules.coursecenter.domain.GroupBuyShareBean;
import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;
import com.ixneren.dxkt.modules.coursedetail.listener.CoatalogWholeListener;
import com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment;
import com.ixneren.dxkt.modules.coursedetail.ui.FreeGetCourseConsultActivity;
import com.ixneren.dxkt.modules.coursedetail.ui.XbkCatalogFragment;
import com.ixneren.dxkt.modules.download.ui.DownloadMoreCourseActivity;
import com.ixneren.dxkt.modules.download.ui.DownloadMoreLiveActivity;
import com.ixneren.dxkt.modules.live.domain.LiveCourseBean;
import com.ixneren.dxkt.modules.live.ui.LiveCatalogFragment;
import com.ixneren.dxkt.modules.login.domain.EventBusInstantLoginState;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.login.ui.RegisterActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusPopBuy;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.EventSendInfoToDetailHead;
import com.ixneren.dxkt.modules.mycourse.ui.AfterSchoolExerciseFragment;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MultiCourseBuyActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.mycourse.ui.NewCourseDetailFragment;
import com.ixneren.dxkt.modules.mycourse.ui.WebIntroFragment;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.share.ui.CourseDetailShareDialog;
import com.ixneren.dxkt.utils.FastClickUtils;
import com.ixneren.dxkt.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.renraro.cuplmba.utils.CourseDetailData;
import com.renraro.questionbank.json.XpathJson;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;
import com.valtarix.ixneren.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.piwik.sdk.extra.TrackHelper;

/**
 * 课程（视频）详情页
 */
public class CourseVideoCourseDetailActivity extends BaseActivity implements MediaPlayFragment.OnFragmentInteractionListener, NewCourseDetailFragment.CallBackValues, AfterSchoolExerciseFragment.OnFragmentInteractionListener, NewCourseDetailFragment.OnFragmentInteractionListener, WebIntroFragment.OnFragmentInteractionListener {
    private View mSkeletonView;
    /**
     * Kind codes held in type. getCourseDetailsData maps the server's kctype onto them: 0 to
     * OFFLINE, 1 to COURSE, 2 to LIVE, 3 to BOOK and 7 to O2O. PACKAGE never comes from kctype,
     * only from the launching extras or from onResume restoring courseType.
     */
    public static final int COURSE = 1;
    public static final int PACKAGE = 2;
    public static final int BOOK = 3;
    public static final int OFFLINE = 4;
    public static final int LIVE = 5;
    public static final int O2O = 6;
    /**
     * Static, so every instance of this page shares it, and a course page opened on top overwrites
     * it; onResume restores it from courseType. A deep-link launch does not set it, so it keeps
     * its current value until a response maps kctype.
     */
    public static int type = 1;
    public static int testState;
    private AfterSchoolExerciseFragment afterSchoolExerciseFragment;
    private HeaderNOtVideoPlayerFragment headerNOtVideoPlayerFragment;
    public MediaPlayFragment playerFragment;
    public NewCourseDetailFragment courseDetailFragment;
    private CourseIntroFragment courseIntroFragment;
    private CoursePackageDetailsFragment coursePackageDetailsFragment;
    private MyOrderPracticeFragment myOrderPracticeFragment;
    @BindView(R.id.cdl_root)
    CoordinatorLayout cdlRoot;
    @BindView(R.id.ctb_layout)
    CollapsingToolbarLayout ctbLayout;
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.img_share)
    ImageView ivShare;
    @BindView(R.id.iv_share_toolbar)
    ImageView ivShareToolbar;
    @BindView(R.id.iv_download_toolbar)
    ImageView ivDownloadToolbar;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_bought_title)
    TextView tvBoughtTitle;
    @BindView(R.id.ll_buy_container)
    LinearLayout llBuyContainer;
    @BindView(R.id.fl_bought_container)
    FrameLayout flBoughtContainer;
    @BindView(R.id.rl_bought_title)
    RelativeLayout rlBoughtTitle;
    @BindView(R.id.ll_quick_buy)
    RelativeLayout llQuickBuy;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private RelativeLayout freeplayerLayout;
    private ExpandableListView elv;
    private WebView webView;
    public PopupWindow mPopWindow;
    private ImageView ivBackToolBar;
    private TextView tvToolBarTitle;
    private TabLayout course_tab;
    private ViewPager mViewPager;
    private TextView tvOnlyBuyPrice;
    private TextView tvStartGroupPrice;
    private LinearLayout llJoinGroupBig;
    private LinearLayout llGroupNoBuy;
    private LinearLayout llStartGroupBuy;
    private TextView shichang;
    private TextView tv_jiewords;
    private ImageView teacher_image;
    private TextView zhujiang;
    private TextView teacher_name;
    private TextView teacher_introduce;
    private TextView course_introduce;
    private String zhujiang_name;
    private String zhujiang_inro;
    private String zhujiang_image = "";
    public TextView tv_buytext;
    public LinearLayout llOnlyBuy;
    private AppBarLayout appBarLayout;
    private TextView course_price;
    private String course_detail_info;
    /**
     * Chapters of the course, each with its sections (jielist). The SendMessage callback and the
     * EventBusSendGroupsChilds event replace it, and the buy paths walk it to count and list
     * sections.
     */
    private List<SectionBean.DataBean.DirBean> groups = new ArrayList<>();
    private List<SectionBean.DataBean.DirBean.JielistBean> lastPlayInfo = new ArrayList<>();
    /**
     * Public list of the course's class tags as strings, rebuilt by jsonExpand on each parse.
     */
    public ArrayList<String> list = new ArrayList<>();
    private CoursePriceBean coursePriceBean;
    private TextView zhangjie;
    private String free_text_paly = "";
    private int free_count = 1;
    private CourseViewPagerAdapter adapter;
    private String course_duration;
    private String isNewUser;
    private String adminDiscount;
    private String newUserDiscount;
    private String kctype;
    public String bao;
    public String payment_Insurance;
    public String videoStrTag;
    public String video_introduction;
    private String download;
    private TextView course_free_video;
    public String free_Videoid;
    public String free_video_during;
    public String headImage;
    private String video_id;
    private String video_name;
    /**
     * Set by retrieveCourseData when a "buied_course" cache entry exists; a later COURSE response
     * then clears groups before fetching prices.
     */
    private boolean cache = false;
    public boolean isCollection = false;
    private String have_cache_data;
    private boolean isFindUid;
    /**
     * Expiry of the user's own open group as received, in seconds since the epoch, passed to
     * GroupBuyDialog for its display.
     */
    private String groupBuyExpireTime;
    /**
     * Group price from group_data.price; the start-group button sends it, possibly discounted, as
     * the order price.
     */
    public float groupPrice;
    private float normalPrice;
    /**
     * Members still missing from the user's open group: people_number minus the current member
     * count, shown by the invite dialog.
     */
    public int lackPeople;
    public int childPosition;
    public int groupPosition;
    /**
     * Countdown to the expiry of the user's open group; each reload cancels it before making a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer joinGroupTimer;
    private boolean openShare;
    /**
     * Sold count as text, taken from the kind's bean on each response.
     */
    public static String countBuy;
    private TextView tvJoinTime;
    /**
     * Mode codes passed as GroupBuyDialog's third argument; this page uses ASK for the invite
     * dialog and FAIL for a group whose state is 1.
     */
    private int GROUP_BUY_DIALOG_SHOW_PROCESS = 0;
    private int GROUP_BUY_DIALOG_SHOW_ASK = 1;
    private int GROUP_BUY_DIALOG_SHOW_LATE = 2;
    private int GROUP_BUY_DIALOG_SHOW_FAIL = 3;
    private int GROUP_BUY_DIALOG_SHOW_OVER = 4;
    private WebIntroFragment webIntroFragment;
    /**
     * Quantity for BOOK and O2O orders, set through setGoodsNum. Above 1, buy adds the goods_num
     * and is_show_num extras; at 1 or less it sends neither.
     */
    private int mGoodsNum = 1;
    /**
     * From the is_from_study extra; when true, initContainer shows the bought layout whatever the
     * purchase state.
     */
    private boolean mIsFromStudy = false;
    /**
     * From the to_catalog extra. On the first adapter setup it selects the tab at index 1, which
     * is the catalog for COURSE, PACKAGE and LIVE and the evaluation tab for BOOK, OFFLINE and
     * O2O.
     */
    private boolean toCatalog;
    private TextView tvJoinGroup;
    // this page's own course; the statics above and below hold that of the course page shown last
    private String courseVid;
    private int courseType;

    /**
     * Order matters here: view binding precedes any view access, and the PAY_FINISH receiver and
     * EventBus registration happen before any data arrives. vid and type are read before courseVid
     * and courseType are fixed, and only then does the permission request start loading. The
     * floating back icon finishes the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_course_details_page);
        ButterKnife.bind(this);
        context = this;
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.statusbar), 0);
        //注册广播
        registerBroadCastReceiver();
        EventBus.getDefault().register(this);

        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        Intent intent = getIntent();
        // Without URI data the launch must carry extras with vid and type; to_catalog defaults to
        // false, and download and is_from_study may be absent.
        if (intent.getData() == null) {
            Bundle bundle = intent.getExtras();
            vid = bundle.getString("vid");
            type = bundle.getInt("type");
            toCatalog = bundle.getBoolean("to_catalog", false);
            // KCTYPE mirrors type as a string, e.g. PACKAGE gives "2"; each place here that
            // assigns type also updates it.
            Constants.KCTYPE = type + "";
            download = bundle.getString("download");
            mIsFromStudy = bundle.getBoolean("is_from_study");
        } else {
            // A deep link supplies only the id query parameter, so type keeps its current static
            // value until a detail response maps kctype.
            Uri uri = intent.getData();
            vid = uri.getQueryParameter("id");
        }
        // Snapshot taken once vid and type are final for this launch; onResume compares the
        // statics against it to notice another course page's changes.
        courseVid = vid;
        courseType = type;
        // initView and the first load run only inside the permission callback, so none of the
        // views set up there are ready before the user answers.
        getRxPermissions();
        initRxBusEvent();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Requests READ_EXTERNAL_STORAGE. Granting builds the views and loads the course; denying
     * closes the page with a toast that asks the user to enable storage in settings.
     */
    private void getRxPermissions() {
        RxPermissions rxPermissions = new RxPermissions(CourseVideoCourseDetailActivity.this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        initView();
                        retrieveCourseData();
                    } else {
                        finish();
                        com.ixneren.dxkt.common.utils.ToastUtil.showShort("请在设置中打开存储权限");
                    }
                })
                .subscribe();


    }

    /**
     * After a login event with isLogin true, details are fetched again, so prices, purchase state
     * and group data reflect the new user. The subscription is kept so onDestroy can dispose it.
     */
    private void initRxBusEvent() {
        subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(loginStateEvent -> {
                    if (loginStateEvent.isLogin()) {
                        loadDetail();
                    }
                });
    }

    /**
     * Chooses the fetch by kind: PACKAGE uses the package endpoint, and the five other kinds use
     * the course-detail endpoint; an unknown type fetches nothing.
     */
    private void loadDetail() {
        if (type == COURSE || type == BOOK || type == OFFLINE || type == LIVE || type == O2O) {
            getCourseDetailsData();
        } else if (type == PACKAGE) {
            getPackageCourseData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing for this screen; onPause closes it.
        MobclickAgent.onResume(this);
        // a button's price, group and invitation go only to the order screen it opens (which takes them
        // before a page shows again); a page showing drops those of a closed popup or a login screen
        toOrderPrice = toOrderGroupId = toInvitationId = null;
        // a course page opened from this one set the statics to its course: this page's course is
        // put back and loaded again, as after a login
        if (!TextUtils.equals(courseVid, vid) || courseType != type) {
            vid = courseVid;
            type = courseType;
            Constants.KCTYPE = type + "";
            loadDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Works in two stages. A cached or freshly fetched view-all response only fills course_title
     * and imageurl, and then the full detail request runs in either case. With vid "42" the cache
     * key is "buied_course42".
     */
    private void retrieveCourseData() {
        have_cache_data = SharedPreferenceUtil.getInstance().getString("buied_course" + vid, "");
        // A non-empty cache entry is parsed directly and no view-all request is made; cache is
        // also set, so a COURSE response will clear groups.
        if (!TextUtils.isEmpty(have_cache_data)) {
            cache = true;
            ParseCourseDetailWithJsonExpand(have_cache_data);
        } else {
            String token = SharedPreferenceUtil.getInstance().getUser().getToken();
            // Only type 1 (COURSE) requests the view-all data, and only a response with flag 1 is
            // cached and parsed; others are dropped without a message.
            if (type == 1) {
                RetrofitSingleton.getInstance().getsApiService().getVideoViewAll(vid, SharedPreferenceUtil.getInstance().getUser().getUidString(), token).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<JsonObject>() {
                            @Override
                            public void accept(JsonObject jsonObject) throws Exception {
                                // The response is serialized back to a string once and used both
                                // as the cache value and as the parser input.
                                String s1 = new Gson().toJson(jsonObject);
                                String msg = jsonObject.get("msg").getAsString();
                                int flag = jsonObject.get("flag").getAsInt();
                                if (flag == 1) {
                                    SharedPreferenceUtil.getInstance().putString("buied_course" + vid, s1);
                                    ParseCourseDetailWithJsonExpand(s1);
                                }
                            }
                        });
            }
        }
        Log.e("CourseDetailActivity", "type=" + type);
        // Runs in both cache branches, so the detail or package endpoint refreshes the page even
        // when the cached title and image were used.
        if (type == COURSE || type == BOOK || type == OFFLINE || type == LIVE || type == O2O) {
            //课程和书籍和线下课和直播课,到课程详情接口
            getCourseDetailsData();
        } else if (type == PACKAGE) {
            //套餐
            getPackageCourseData();
        }
    }

    /**
     * 咨询按钮，按课程类型统计
     */
    @OnClick({R.id.tv_consult})
    public void onViewClicked() {
        // Opens the consult screen first, with course_type "2" for packages and "1" for every
        // other kind, then records an analytics event for the kind. Each event is guarded by its
        // bean being loaded, so a tap before the response still opens the screen but logs nothing;
        // O2O has no case and logs nothing.
        Intent intent = new Intent(this, FreeGetCourseConsultActivity.class);
        intent.putExtra("course_id", vid);
        intent.putExtra("course_type", type == PACKAGE ? "2" : "1");
        startActivity(intent);
        // Event labels join title and price, e.g. title "Math" with price "99" gives "Math¥99".
        HashMap<String, String> map = new HashMap<>();
        switch (type) {
            case COURSE:
                if (courseDetailDataBean != null) {
                    map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
                    MobclickAgent.onEvent(context, "video_detail_consult", map);
                    TrackHelper.track()
                            .impression("咨询")
                            .piece("课程")
                            .target(courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price())
                            .with(MyApplication.getInstance().getTracker());
                }
                break;
            case PACKAGE:
                if (coursePackageDetailsBean != null && coursePackageDetailsBean.getData() != null &&
                        coursePackageDetailsBean.getData().getAlbum() != null) {
                    map.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
                    MobclickAgent.onEvent(context, "album_detail_consult", map);
                    TrackHelper.track()
                            .impression("咨询")
                            .piece("套餐")
                            .target(coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
                }
                break;
            case BOOK:
                if (bookOfflineCoursesBean != null) {
                    map.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                    MobclickAgent.onEvent(context, "book_detail_consult", map);
                    TrackHelper.track()
                            .impression("咨询")
                            .piece("书籍")
                            .target(bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                }
                break;
            case OFFLINE:
                if (bookOfflineCoursesBean != null) {
                    map.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                    MobclickAgent.onEvent(context, "o2o_detail_consult", map);
                    TrackHelper.track()
                            .impression("咨询")
                            .piece("线下课程")
                            .target(bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                }
                break;
            case LIVE:
                if (liveCourseBean != null && liveCourseBean.getData() != null) {
                    TrackHelper.track()
                            .impression("咨询")
                            .piece("直播")
                            .target(liveCourseBean.getData().getVideo().getVideo_title() + "¥" + liveCourseBean.getData().getVideo().getT_price());
                }
                break;
        }
    }

    /**
     * Shows the purchase-mode popup for a COURSE sold by section. It needs unitPrice and
     * remain_price to hold numbers, which getCoursePriceData sets only when can_buy_section is not
     * 0. Its click handlers also read courseDetailDataBean for their labels, so the course must be
     * loaded.
     */
    private void showBuyPopUpWindow() {
        int isBuy;
        View view = LayoutInflater.from(this).inflate(R.layout.popup_buy_select, null);
        // Full-screen and focusable, so the popup takes touches until one of the three handlers
        // below dismisses it.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        TextView tvCalculate = (TextView) view.findViewById(R.id.tv_calculate);
        RelativeLayout rlOneBuy = (RelativeLayout) view.findViewById(R.id.rl_one_buy);
        RelativeLayout rlBuyAll = (RelativeLayout) view.findViewById(R.id.rl_buy_all);
        TextView tvUnitPrice = (TextView) view.findViewById(R.id.tv_unit_price);
        TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        LinearLayout llDismiss = (LinearLayout) view.findViewById(R.id.ll_dismiss);
        // totalCount and hasbuyed are fields that accumulate here. They are reset to 0 before
        // counting and on the dismissal paths below; otherwise the next popup would double-count.
        totalCount = 0;
        hasbuyed = 0;
        // Counts every section and the ones with isBuy 1; expiry is not checked in this count.
        for (int i = 0; i < groups.size(); i++) {
            SectionBean.DataBean.DirBean dirBean = groups.get(i);
            for (int j = 0; j < dirBean.getJielist().size(); j++) {
                isBuy = dirBean.getJielist().get(j).getIsBuy();
                if (isBuy == 1) {
                    hasbuyed++;
                }
                totalCount++;
            }
        }
        // The total line shows remain_price as received from the price endpoint.
        tvUnitPrice.setText(unitPrice);
        tvTotalPrice.setText(remain_price);
        // Price of the unbought sections at the unit price, floored to a whole number. unitPrice
        // "9.9" with 12 sections of which 3 are bought gives 9.9 × 9 = 89.1, shown as
        // "(￥9.9*9=￥89)".
        int otherPrice = (int) Math.floor(Double.parseDouble(unitPrice) * (totalCount - hasbuyed));
        tvCalculate.setText("(￥" + unitPrice + "*" + (totalCount - hasbuyed) + "=￥" + otherPrice + ")");
        // The saving is that figure minus remain_price, floored: with 89 and a remain_price of
        // "75.5" it is floor(13.5) = 13, shown as "立省￥13".
        double save = Math.floor(otherPrice - Double.parseDouble(remain_price));
        tvSave.setText("立省￥" + (int) save);
        // Single-section buying hands the whole chapter list, serialized, to
        // MultiCourseBuyActivity, then closes the popup and zeroes the counters.
        rlOneBuy.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
            MobclickAgent.onEvent(context, "select_purchase_mode_session", map);
            TrackHelper.track()
                    .impression("选择购买方式-单节购买")
                    .piece(courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price())
                    .with(MyApplication.getInstance().getTracker());

            Intent finIntent = new Intent(CourseVideoCourseDetailActivity.this, MultiCourseBuyActivity.class);
            finIntent.putExtra("chapterList", (Serializable) groups);
            startActivity(finIntent);
            mPopWindow.dismiss();
            totalCount = 0;
            hasbuyed = 0;
        });
        // Buy-all fills the static MultiCourseBuyActivity.selectedJieIds with one entry per
        // section and gathers into childids the ids of bought sections that have not expired. It
        // then removes those from the selection, so only unbought and expired sections remain for
        // the order.
        rlBuyAll.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
            MobclickAgent.onEvent(context, "select_purchase_mode_all", map);
            TrackHelper.track()
                    .impression("选择购买方式-购买全部")
                    .piece(courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price())
                    .with(MyApplication.getInstance().getTracker());
            for (int i = 0; i < groups.size(); i++) {
                SectionBean.DataBean.DirBean dirBean = groups.get(i);
                for (int j = 0; j < dirBean.getJielist().size(); j++) {
                    SectionBean.DataBean.DirBean.JielistBean jielistBean = dirBean.getJielist().get(j);
                    SelectCourseBean selectCourseBean = new SelectCourseBean();
                    // group_child joins chapter order and section order, e.g. chapter 2, section 3
                    // gives "2.3".
                    selectCourseBean.setGroup_child(dirBean.getOrder() + "." + jielistBean.getOrder());
                    selectCourseBean.setChildName(jielistBean.getVideo_title());
                    selectCourseBean.setChildDuration(jielistBean.getDuration());
                    selectCourseBean.setIsBuy(jielistBean.getIsBuy());
                    selectCourseBean.setChildId(jielistBean.getId());
                    if (jielistBean.getIsBuy() == 1) {
                        if (!Constants.isExpireNew(jielistBean.getExpire_time())) {
                            childids.add(jielistBean.getId());
                        }
                    }
                    selectCourseBean.setChildId(jielistBean.getId());
                    MultiCourseBuyActivity.selectedJieIds.add(selectCourseBean);
                }
            }
            if (MultiCourseBuyActivity.selectedJieIds != null && MultiCourseBuyActivity.selectedJieIds.size() > 0) {
                if (childids != null && childids.size() > 0) {
                    // Entries are removed by index inside a forward loop that steps back after each
                    // removal, so the item that shifts into slot i is checked as well.
                    for (int i = 0; i < MultiCourseBuyActivity.selectedJieIds.size(); i++) {
                        for (String childid : childids) {
                            if (MultiCourseBuyActivity.selectedJieIds.get(i).getChildId().equals(childid)) {
                                MultiCourseBuyActivity.selectedJieIds.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
            //课程下单
            Constants.KCTYPE = "1";
            // Request code 133 lets onActivityResult pass a result of 134 on to this page's
            // caller.
            Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
            startActivityForResult(intent, 133);
            mPopWindow.dismiss();
            totalCount = 0;
            hasbuyed = 0;
        });
        // The dismiss area closes the popup without ordering and zeroes the counters like the
        // other two paths.
        llDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                totalCount = 0;
                hasbuyed = 0;
            }
        });
        // The window's decor view is used only as the anchor view for
        // showAtLocation with bottom gravity.
        View mView = getWindow().getDecorView();
        mPopWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Acts on a button label. The label "已购买", or a bottom-button text that is still empty because
     * no details have loaded, does nothing. A missing or "0" uid opens login, "免费报名" enrolls at no
     * cost, and anything else branches by kind. The bottom buttons set toOrderPrice,
     * toOrderGroupId and toInvitationId just before calling.
     */
    public void buy(String btn) {

        if (btn.equals("已购买")) {
            return;
        }
        // Checks tv_buytext even when btn came from another button, so every label needs the
        // bottom button's text filled by a response first.
        String text = tv_buytext.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getUidString()) ||
                "0".equals(SharedPreferenceUtil.getInstance().getUser().getUidString())) {
            //需要登录和注册的跳转登录页面
            startActivity(new Intent(CourseVideoCourseDetailActivity.this, LoginActivity.class));
            return;
        }

        //免费课程报名
        if (btn.equals("免费报名")) {
            getFreeCourse();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        switch (type) {
            case O2O:
                Intent finIntent1 = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
                // A quantity of 1 or less opens the order without extras; an mGoodsNum of 3 adds
                // goods_num 3 and is_show_num true.
                if (mGoodsNum <= 1) {
                    startActivity(finIntent1);
                } else {
                    finIntent1.putExtra("goods_num", mGoodsNum);
                    finIntent1.putExtra("is_show_num", true);
                    startActivity(finIntent1);
                }
                break;
            case BOOK:
                Intent finIntent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
                if (mGoodsNum <= 1) {
                    startActivity(finIntent);
                } else {
                    finIntent.putExtra("goods_num", mGoodsNum);
                    finIntent.putExtra("is_show_num", true);
                    startActivity(finIntent);
                }
                // Needs bookOfflineCoursesBean loaded, as the BOOK and OFFLINE labels read it
                // without a null check.
                map.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "book_detail_purchase_btn", map);
                TrackHelper.track()
                        .impression("立即购买")
                        .piece("教材")
                        .target(bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price())
                        .with(MyApplication.getInstance().getTracker());
                break;
            case OFFLINE:
                startActivity(new Intent(this, ConfirmOrderActivity.class));
                map.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
                MobclickAgent.onEvent(this, "o2o_detail_purchase_btn", map);
                TrackHelper.track()
                        .impression("立即购买")
                        .piece("线下课程")
                        .target(bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price())
                        .with(MyApplication.getInstance().getTracker());
                break;
            case PACKAGE:
                // A package order opens only for "立即购买"; "立即学习" on a bought package only records
                // the analytics event.
                if ("立即购买".equals(btn)) {
                    Intent finIntent2 = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
                    startActivity(finIntent2);
                }
                map.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
                MobclickAgent.onEvent(this, "album_detail_purchase_btn", map);
                TrackHelper.track()
                        .impression("立即购买")
                        .piece("套餐")
                        .target(coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice())
                        .with(MyApplication.getInstance().getTracker());
                break;
            case LIVE:
                // LIVE opens an order only when not bought; request 133 forwards a result of 134,
                // as on the course popup path.
                if (liveCourseBean != null && liveCourseBean.getData() != null && liveCourseBean.getData().getVideo() != null) {
                    if (liveCourseBean.getData().getVideo().getIsbuy() != 1) {
                        Intent intent = new Intent(this, ConfirmOrderActivity.class);
                        startActivityForResult(intent, 133);
                        TrackHelper.track()
                                .impression("立即购买")
                                .piece("直播")
                                .target(liveCourseBean.getData().getVideo().getVideo_title() + "¥" + liveCourseBean.getData().getVideo().getT_price())
                                .with(MyApplication.getInstance().getTracker());
                    }
                }
                break;
            default:
                // COURSE, and any type not listed above, lands here; the analytics event is
                // recorded only when the course bean is loaded.
                if (courseDetailDataBean != null && courseDetailDataBean.getData() != null &&
                        courseDetailDataBean.getData().getVideo() != null) {
                    map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
                    MobclickAgent.onEvent(this, "video_detail_purchase_btn", map);
                    TrackHelper.track()
                            .impression("立即购买")
                            .piece("视频课程")
                            .target(courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price())
                            .with(MyApplication.getInstance().getTracker());
                }
                // "立即学习" resumes the last watched section instead of ordering. last_info's porder
                // and order are 1-based, so both are reduced by one, and each defaults to 0 when
                // absent.
                if ("立即学习".equals(btn)) {
                    int preposition = 0;
                    int jiePositon = 0;
                    if (courseDetailDataBean != null && courseDetailDataBean.getData() != null) {
                        if (courseDetailDataBean.getData().getLast_info() != null) {
                            if (courseDetailDataBean.getData().getLast_info().getPorder() != null) {
                                preposition = Integer.parseInt(courseDetailDataBean.getData().getLast_info().getPorder()) - 1; //上次观看的章是第几章
                            }
                            if (courseDetailDataBean.getData().getLast_info().getOrder() != null) {
                                jiePositon = Integer.parseInt(courseDetailDataBean.getData().getLast_info().getOrder()) - 1;
                            }
                        }
                    }
                    // The position passed on is the section count of every chapter before the
                    // current one, plus the number of chapters up to and including it, plus the
                    // section index. Chapters of 3 and 4 sections with porder 2 and order 2 give 3
                    // + 2 + 1 = 6.
                    int realJiePosition = 0;
                    for (int i = 0; i < NewCourseDetailFragment.chapterList.size(); i++) {
                        if (i < preposition) {
                            realJiePosition += NewCourseDetailFragment.chapterList.get(i).getJielist().size();
                        }
                    }
                    realJiePosition = realJiePosition + preposition + 1 + jiePositon;
                    // courseDetailFragment is assigned only by initFragments, which runs for the
                    // not-bought layout; when it is null the exception is caught and printed.
                    try {
                        courseDetailFragment.processItemClick(realJiePosition);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // A can_buy_section other than 0 means sections can be bought singly: the group
                // labels order the unbought list directly, and other labels open the purchase-mode
                // popup. With 0, the whole course goes to the order below.
                if (can_buy_section != 0) {
                    if ("参加拼团".equals(btn) || "发起拼团".equals(btn)) {
                        // Builds the selection as the popup's buy-all path does: one entry per
                        // section, with bought and unexpired ids gathered into childids and then
                        // taken out of the selection.
                        for (int i = 0; i < groups.size(); i++) {
                            SectionBean.DataBean.DirBean dirBean = groups.get(i);
                            for (int j = 0; j < dirBean.getJielist().size(); j++) {
                                SectionBean.DataBean.DirBean.JielistBean jielistBean = dirBean.getJielist().get(j);
                                SelectCourseBean selectCourseBean = new SelectCourseBean();
                                selectCourseBean.setGroup_child(dirBean.getOrder() + "." + jielistBean.getOrder());
                                selectCourseBean.setChildName(jielistBean.getVideo_title());
                                selectCourseBean.setChildDuration(jielistBean.getDuration());
                                selectCourseBean.setIsBuy(jielistBean.getIsBuy());
                                selectCourseBean.setChildId(jielistBean.getId());
                                if (jielistBean.getIsBuy() == 1) {
                                    if (!Constants.isExpireNew(jielistBean.getExpire_time())) {
                                        childids.add(jielistBean.getId());
                                    }
                                }
                                selectCourseBean.setChildId(jielistBean.getId());
                                MultiCourseBuyActivity.selectedJieIds.add(selectCourseBean);
                            }
                        }
                        if (MultiCourseBuyActivity.selectedJieIds != null && MultiCourseBuyActivity.selectedJieIds.size() > 0) {
                            if (childids != null && childids.size() > 0) {
                                for (int i = 0; i < MultiCourseBuyActivity.selectedJieIds.size(); i++) {
                                    for (String childid : childids) {
                                        if (MultiCourseBuyActivity.selectedJieIds.get(i).getChildId().equals(childid)) {
                                            MultiCourseBuyActivity.selectedJieIds.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                        //课程下单
                        Constants.KCTYPE = "1";
                        Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
                        startActivity(intent);
                        return;
                    }
                    showBuyPopUpWindow();
                } else {
                    // Whole-course order: the same selection build, then ConfirmOrderActivity with
                    // KCTYPE "1".
                    for (int i = 0; i < groups.size(); i++) {
                        SectionBean.DataBean.DirBean dirBean = groups.get(i);
                        for (int j = 0; j < dirBean.getJielist().size(); j++) {
                            SectionBean.DataBean.DirBean.JielistBean jielistBean = dirBean.getJielist().get(j);
                            SelectCourseBean selectCourseBean = new SelectCourseBean();
                            selectCourseBean.setGroup_child(dirBean.getOrder() + "." + jielistBean.getOrder());
                            selectCourseBean.setChildName(jielistBean.getVideo_title());
                            selectCourseBean.setChildDuration(jielistBean.getDuration());
                            selectCourseBean.setIsBuy(jielistBean.getIsBuy());
                            selectCourseBean.setChildId(jielistBean.getId());
                            if (jielistBean.getIsBuy() == 1) {
                                if (!Constants.isExpireNew(jielistBean.getExpire_time())) {
                                    childids.add(jielistBean.getId());
                                }
                            }
                            selectCourseBean.setChildId(jielistBean.getId());
                            MultiCourseBuyActivity.selectedJieIds.add(selectCourseBean);
                        }
                    }
                    if (MultiCourseBuyActivity.selectedJieIds != null && MultiCourseBuyActivity.selectedJieIds.size() > 0) {
                        if (childids != null && childids.size() > 0) {
                            for (int i = 0; i < MultiCourseBuyActivity.selectedJieIds.size(); i++) {
                                for (String childid : childids) {
                                    if (MultiCourseBuyActivity.selectedJieIds.get(i).getChildId().equals(childid)) {
                                        MultiCourseBuyActivity.selectedJieIds.remove(i);
                                    }
                                }
                            }
                        }
                    }
                    //课程下单
                    Constants.KCTYPE = "1";
                    Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Finds the views not bound through ButterKnife and wires the bottom buttons and toolbar. It
     * finishes by overlaying the skeleton until the first detail or package response removes it.
     */
    private void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.abl_course);
        ivBackToolBar = (ImageView) findViewById(R.id.iv_back_toolbar);
        tvToolBarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        course_tab = (TabLayout) findViewById(R.id.tl_title);
        mViewPager = (ViewPager) findViewById(R.id.vp_detial_buy);
        tv_buytext = (TextView) findViewById(R.id.tv_buytext);
        llJoinGroupBig = (LinearLayout) findViewById(R.id.ll_join_group_big);
        llGroupNoBuy = (LinearLayout) findViewById(R.id.ll_group_no_buy);
        tvOnlyBuyPrice = (TextView) findViewById(R.id.tv_only_buy_price);
        tvStartGroupPrice = (TextView) findViewById(R.id.tv_start_group_price);
        tvJoinGroup = (TextView) findViewById(R.id.tv_join_group);
        tvJoinTime = (TextView) findViewById(R.id.tv_join_time);
        llStartGroupBuy = (LinearLayout) findViewById(R.id.ll_start_group_buy);
        llOnlyBuy = (LinearLayout) findViewById(R.id.ll_only_buy);

        // Acts only when the label is "邀请好友参团", which setGroupBuyBottomButton sets while the user
        // is in an open group. It builds share content from vid and invitationId and opens the
        // ask-mode dialog with lackPeople and groupBuyExpireTime.
        llJoinGroupBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("邀请好友参团".equals(tvJoinGroup.getText())) {
                    GroupBuyShareBean groupBuyShareBean = new GroupBuyShareBean();
                    groupBuyShareBean.setImgUrl(imageurl);
                    String weiUrl = "http://www.edu-portal.example/course/detail/" + vid + "?invitationId=" + invitationId;
                    groupBuyShareBean.setUrl(weiUrl);
                    String isNewUser;
                    // Title, description and the new-user flag come from the bean of the current
                    // kind, which must be loaded, since none is null-checked here.
                    if (type == OFFLINE) {
                        isNewUser = bookOfflineCoursesBean.getData().getGroup_data().getIs_new_user();
                        groupBuyShareBean.setTitle(bookOfflineCoursesBean.getData().getVideo().getVideo_title());
                        groupBuyShareBean.setDescription("我正在知行学堂app观看课程：" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "，快来一起学习吧~");
                    } else if (type == BOOK) {
                        isNewUser = bookOfflineCoursesBean.getData().getGroup_data().getIs_new_user();
                        groupBuyShareBean.setTitle(bookOfflineCoursesBean.getData().getVideo().getVideo_title());
                        groupBuyShareBean.setDescription("我正在知行学堂app观看课程：" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "，快来一起学习吧~");
                    } else if (type == O2O) {
                        isNewUser = bookOfflineCoursesBean.getData().getGroup_data().getIs_new_user();
                        groupBuyShareBean.setTitle(bookOfflineCoursesBean.getData().getVideo().getVideo_title());
                        groupBuyShareBean.setDescription("我正在知行学堂app观看课程：" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "，快来一起学习吧~");
                    } else if (type == PACKAGE) {
                        isNewUser = coursePackageDetailsBean.getData().getGroup_data().getIs_new_user();
                        groupBuyShareBean.setTitle(bookOfflineCoursesBean.getData().getVideo().getVideo_title());
                    } else if (type == LIVE) {
                        isNewUser = liveCourseBean.getData().getGroup_data().getIs_new_user();
                        groupBuyShareBean.setTitle(liveCourseBean.getData().getVideo().getVideo_title());
                        groupBuyShareBean.setDescription("我正在知行学堂app观看课程：" + liveCourseBean.getData().getVideo().getVideo_title() + "，快来一起学习吧~");
                    } else {
                        isNewUser = courseDetailDataBean.getData().getGroup_data().getIs_new_user();
                        groupBuyShareBean.setTitle(courseDetailDataBean.getData().getVideo().getVideo_title());
                        groupBuyShareBean.setDescription("我正在知行学堂app观看课程：" + courseDetailDataBean.getData().getVideo().getVideo_title() + "，快来一起学习吧~");
                    }
                    // A new-user flag of "1" passes true to the dialog; the dialog is shown only
                    // while the page is not finishing.
                    GroupBuyDialog groupBuyDialog = new GroupBuyDialog(CourseVideoCourseDetailActivity.this, null, GROUP_BUY_DIALOG_SHOW_ASK, 0f, lackPeople, isNewUser.equals("1") ? true : false, groupBuyExpireTime, groupBuyShareBean);
                    groupBuyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    if (!isFinishing()) {
                        groupBuyDialog.show();
                    }
                }
                List<ImageView> imageViewList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    ImageView imageView = new ImageView(UIUtils.getContext());
                    imageView.setImageResource(R.mipmap.group_buy_dialog_head_icon_default);
                    imageViewList.add(imageView);
                }
                ImageView ownImageView = new ImageView(UIUtils.getContext());
                ownImageView.setImageResource(R.mipmap.head_icon);
                imageViewList.add(ownImageView);
            }
        });

        // Buying alone clears the group and invitation ids, so the order carries only t_price, the
        // page's list price.
        llOnlyBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toOrderGroupId = null;
                toInvitationId = null;
                toOrderPrice = t_price;
                buy("立即购买");
            }
        });

        llStartGroupBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a group sends groupId and the group price. A new user ("1") with an
                // adminDiscount above 0 gets the price multiplied: groupPrice 50 with discount
                // "0.8" gives "40.0". isNewUser and adminDiscount are filled from group_data, the
                // same data that makes this button visible.
                toOrderGroupId = groupId;
                toInvitationId = null;
                if (isNewUser.equals("1")) {
                    if (Float.parseFloat(adminDiscount) > 0) {
                        toOrderPrice = groupPrice * Float.parseFloat(adminDiscount) + "";
                    } else {
                        toOrderPrice = groupPrice + "";
                    }
                } else {
                    toOrderPrice = groupPrice + "";
                }
                buy("发起拼团");
            }
        });
        // Passes its current label, so the same button means buy, study, free enrollment or
        // bought, depending on the last response.
        tv_buytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toOrderGroupId = null;
                toInvitationId = null;
                toOrderPrice = t_price;
                Log.e("CourseDetailActivity", t_price);
                buy(tv_buytext.getText().toString());
            }
        });

        // Swaps the floating back and share icons for a white toolbar only once the header is
        // fully collapsed; any partial scroll keeps the transparent state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offset = -verticalOffset;
                // verticalOffset is 0 when expanded and negative while collapsing; with a scroll
                // range of 400, an offset of -400 gives alpha 1.0 and -200 gives 0.5.
                float alpha = offset / (float) appBarLayout.getTotalScrollRange();//getTotalScrollRange 表示在滚动视图中TooBarview可以滚动的最大范围
                if (alpha == 1.0f) {//完全显示
                    toolBar.setBackgroundColor(UIUtils.getColor(R.color.white));//标题栏滚动后显示的toolbar背景颜色
                    ivShareToolbar.setColorFilter(getResources().getColor(R.color.black));
                    ivBackToolBar.setVisibility(View.VISIBLE);
                    ImageView topDownloadAndShare;
                    // When collapsed, the bought layout shows the download icon, except for
                    // PACKAGE and O2O, which get the share icon like the not-bought layout.
                    if (flBoughtContainer.getVisibility() == View.VISIBLE && type != PACKAGE && type != O2O) {
                        topDownloadAndShare = ivDownloadToolbar;
                    } else {
                        topDownloadAndShare = ivShareToolbar;
                    }
                    topDownloadAndShare.setVisibility(View.VISIBLE);//下载或分享按钮显示
                    tvToolBarTitle.setVisibility(View.VISIBLE);//标题显示
                    ivBack.setVisibility(View.GONE);
                    ivShare.setVisibility(View.GONE);
                } else {
                    //标题栏未被完全滚出时保持透明
                    toolBar.setBackgroundColor(UIUtils.getColor(R.color.transparent));
                    ivBackToolBar.setVisibility(View.GONE);
                    tvToolBarTitle.setVisibility(View.GONE);
                    ivDownloadToolbar.setVisibility(View.GONE);
                    ivShareToolbar.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.VISIBLE);

                }
            }
        });
        ivBackToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both share icons go through processShareClick, which ignores fast repeated taps.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processShareClick();
            }
        });

        ivShareToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processShareClick();
            }
        });

        // The skeleton goes on last, over the views just wired, and stays until a response removes
        // it.
        showSkeleton();
    }

    /**
     * Removes any previous skeleton, so at most one is attached, then adds a new one with
     * cdlRoot's layout params so it covers the page content.
     */
    private void showSkeleton() {
        if (mSkeletonView != null) {
            rlRoot.removeView(mSkeletonView);
            mSkeletonView = null;
        }
        mSkeletonView = LayoutInflater.from(context).inflate(R.layout.skeleton_course_detail_layout, rlRoot, false);
        rlRoot.addView(mSkeletonView, cdlRoot.getLayoutParams());
    }

    /**
     * 免费课程报名
     */
    private void getFreeCourse() {
        // Free enrollment places an order at no cost. vids is a JSON object with vid in "album"
        // for a package or in "course" otherwise, the other member null, and a coupon array
        // holding one empty string.
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray1 = new JsonArray();
        jsonArray1.add(vid);
        JsonArray jsonArray2 = new JsonArray();
        jsonArray2.add("");

        if (type == PACKAGE) {
            jsonObject.add("album", jsonArray1);
            jsonObject.add("course", null);
        } else {
            jsonObject.add("album", null);
            jsonObject.add("course", jsonArray1);
        }
        jsonObject.add("coupon", jsonArray2);

        // Sets the loading dialog's title only if one exists; both result handlers dismiss it.
        if (!isFinishing() && loadingDialog != null) {
            loadingDialog.setTitleText("正在领取...");
        }
        Log.e("ConfirmOrderActivity", "recharge_id=" + "0" + ",vids=" + new Gson().toJson(jsonObject) + ",uid=" + SharedPreferenceUtil.getInstance().getUser().getUidString()
                + ",pay_type=" + "\"\"" + ",note=" + null + ",group_id=" + groupId + ",invitation_id=" + invitationId);
        // The order uses recharge id "0", a pay type of two quote characters, and the current
        // groupId and invitationId. Results go to handlers built from this activity; the empty
        // onError keeps a failure, already reported in doOnError, from reaching RxJava's global
        // error handler.
        RetrofitSingleton.getInstance().getsApiService().createOrderData("0", new Gson().toJson(jsonObject),
                SharedPreferenceUtil.getInstance().getUser().getUidString(), "\"\"", null, groupId, invitationId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(FreeCourseErrorConsumer.create(this))
                .subscribe(FreeCourseSuccessConsumer.create(this), throwable -> {
                });
    }

    /**
     * Static, with the activity passed in: it logs the error message, shows a failure toast and
     * dismisses the loading dialog.
     */
    static void showFreeCourseError(CourseVideoCourseDetailActivity activity, Throwable throwable) {
        Log.e("CourseDetailActivity", "" + throwable.getMessage());
        ToastUtils.INSTANCE.showShort(activity, "创建订单失败");
        activity.loadingDismiss();
    }

    /**
     * Dismisses the loading dialog. On flag 1 with a price of 0 it sets result 134 and opens the
     * consult screen with request 140, whose return reloads details. Any other flag shows the
     * server message, and flag 1 with a non-zero price does nothing more.
     */
    static void handleFreeCourseOrder(CourseVideoCourseDetailActivity activity, OrderCreateBean orderCreateBean) {
        activity.loadingDismiss();
        if (orderCreateBean.getFlag() == 1) {
            if (orderCreateBean.getData().getPrice() == 0) {//0元课程购买成功
                activity.setResult(134);
                Intent intent = new Intent(activity, FreeGetCourseConsultActivity.class);
                // Reads the static vid and type, i.e. those of the course page shown last.
                intent.putExtra("course_id", vid);
                intent.putExtra("course_type", type == PACKAGE ? "2" : "1");
                activity.startActivityForResult(intent, 140);
            }
        } else {
            ToastUtils.INSTANCE.showShort(activity, orderCreateBean.getMsg());
        }
    }

    /**
     * Request codes: 117 forwards result 115 and closes; 133 forwards 134; 5 hands the returned
     * "intent" list to the catalog fragment; 105 refreshes the practice fragment; 140 reloads
     * details after a free enrollment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 117:
                if (resultCode == 115) {
                    setResult(115);
                    finish();
                }
                break;
            case 133:
                if (resultCode == 134) {
                    setResult(134);
                }
                break;
            case 5:
                if (null != data) {
                    ArrayList<String> mylist = data.getStringArrayListExtra("intent");
                    // Requires courseDetailFragment, which initFragments creates only for COURSE
                    // in the not-bought layout.
                    courseDetailFragment.setChoice(mylist);

                }
                break;
            case 105:
                myOrderPracticeFragment.refresh();
                break;
            case 140:
                if (type == COURSE || type == BOOK || type == OFFLINE || type == LIVE || type == O2O) {
                    getCourseDetailsData();
                } else if (type == PACKAGE) {
                    getPackageCourseData();
                }
                break;
        }
    }

    /**
     * Required by the fragment listener interfaces; this page takes no action for either.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(boolean isport, String uristigger) {

    }

    /**
     * Orders at no cost the section currently selected in NewCourseDetailFragment. Its static
     * groupPosition and childPosition index groups, so both must be in range for the current list.
     */
    public void ZeroBuy() {
        String p = groups.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getId();
        // The id goes into the course array without quotes, so "15" gives
        // {"course":[15],"album":[],"coupon":[]}.
        String jsonString = "{\"course\":[" + p + "],\"album\":[],\"coupon\":[]}";
        Observable<OrderCreateBean> personObservable = RetrofitSingleton.getInstance().getsApiService().createOrderData("0", jsonString, SharedPreferenceUtil.getInstance().getUser().getUidString(),
                "android", null, null, null);
        personObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ZeroBuyConsumer.create(this));
    }

    /**
     * Serializes the order result back to JSON and posts it as message 6, so handler3 reads flag,
     * data and msg from the string on the main thread.
     */
    static void postZeroBuyOrder(CourseVideoCourseDetailActivity activity, OrderCreateBean orderCreateBean) {
        String json = new Gson().toJson(orderCreateBean);
        Message message = activity.handler3.obtainMessage(6, json);
        activity.handler3.sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventBusSendGroupsChilds Groups) {
        groups = Groups.getGroups();
        hasbuyamount = 0;
        for (int i = 0; i < groups.size(); i++) {
            SectionBean.DataBean.DirBean dirBean = groups.get(i);
            for (int j = 0; j < dirBean.getJielist().size(); j++) {
                SectionBean.DataBean.DirBean.JielistBean jielistBean = dirBean.getJielist().get(j);

                long isvip = Long.parseLong(jielistBean.getExpire_time());
                if (jielistBean.getIsBuy() == 0) {
                    boolean isExpire = Constants.isExpireNew(jielistBean.getExpire_time());

                }
                if (jielistBean.getIsBuy() == 1) {
                    boolean isExpire = Constants.isExpireNew(jielistBean.getExpire_time());
                    if (!isExpire) {//这里没有过期
                        hasbuyamount++;
                    }

                }
                allcourse++;
            }
        }
        SectionBean.DataBean.DirBean.JielistBean jl = NewCourseDetailFragment.chapterList.get(0).getJielist().get(0);
        free_Videoid = jl.getVideo_id();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventSendInfoToDetailHead send) {
        String group_child = send.getGroup_child();
        String title = send.getTitle();
        String duration = send.getDuration();
        int isBuy = send.getWatchButtonState();
        SectionBean.DataBean.DirBean.JielistBean jl = groups.get(groupPosition).getJielist().get(childPosition);
        SectionBean.DataBean.DirBean.JielistBean jl2 = groups.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition);
        free_Videoid = jl2.getVideo_id();
        selectjieid = jl2.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventBusPopBuy E) {
        if (E.getPopupBuy().equals("popBuy")) {
            showBuyPopUpWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventRefreshBuyCourse E) {
        String msg = E.getMsg();
        if (msg.equals("refreshCourse")) {
            if (type == COURSE || type == BOOK || type == OFFLINE || type == LIVE || type == O2O) {
                getCourseDetailsData();
            } else if (type == PACKAGE) {
                getPackageCourseData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventBusMainActivityLoginState event) {
        boolean isLoginState = event.getMsg().equals("500");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventBusInstantLoginState event) {
        boolean isLoginState = event.getMsg().equals("500");

    }

    /**
     * Login-event subscription from initRxBusEvent, disposed in onDestroy.
     */
    private Disposable subscribeLogin;
    /**
     * Assigned only for a bought live course in initFragments.
     */
    public LiveCatalogFragment liveCatalogFragment;
    /**
     * Section id of the catalog's current selection, from the EventSendInfoToDetailHead handler.
     */
    private String selectjieid;

    /**
     * course_title, title and the other statics below hold the values of whichever response
     * arrived last on any instance of this page.
     */
    public static String course_title;
    public static String title;
    public static String starNumber;
    public String free_videoTitle;
    private String video_intro;
    private String video_txt;
    private String video_price;
    /**
     * Static, so it is shared by every instance; onResume restores it from courseVid. Request
     * callbacks read it when they run, so a response is cached under the vid current at that
     * moment.
     */
    public static String vid;
    /**
     * Count of bought, unexpired sections, recomputed by the chapter-list event.
     */
    public int hasbuyamount = 0;
    public int allcourse = 0;
    private Context context;
    public static String imageurl;
    /**
     * Per-section price and remaining-course price, as strings from the price endpoint; set only
     * when can_buy_section is not 0, and read by the purchase-mode popup.
     */
    public static String unitPrice;
    public static String remain_price;
    //拼团参数
    public static String totalPrice;
    /**
     * Former price shown beside the current one; setOldPrice leaves it empty unless a different,
     * non-empty second price is given.
     */
    public static String oldPrice;
    /**
     * The COURSE bean's isbuy after jsonExpand's expiry reset.
     */
    public static int isbuy;
    /**
     * The page's list price: t_price when is_tlimit is 1, otherwise v_price, or the album price
     * for packages. Free labels appear when it parses to 0.
     */
    public static String t_price;
    /**
     * Id of the active group-buy campaign from group_data, sent by the start-group button and by
     * the free-enrollment order.
     */
    public String groupId;
    private String invitationId;
    /**
     * Set by the bottom buttons just before buy(); onResume nulls all three.
     */
    public static String toOrderGroupId;
    public static String toOrderPrice;
    public static String toInvitationId;
    /**
     * True when the loaded item was bought but has expired; jsonExpand sets it to false for an
     * unbought course.
     */
    public static boolean isExpire;
    /**
     * Ids of bought, unexpired sections gathered while building an order selection; each selection
     * build appends to it.
     */
    public static List<String> childids = new ArrayList<>();
    /**
     * Beans per kind; a response fills only the one for its kind, and the others keep their
     * earlier value or null.
     */
    private CoursePackageDetailsBean coursePackageDetailsBean;
    private BookOfflineCoursesBean bookOfflineCoursesBean;
    private LiveCourseBean liveCourseBean;
    private CourseDetailDataBean courseDetailDataBean;
    private int uid;
    /**
     * Counters for the purchase-mode popup, zeroed before counting and on each dismissal.
     */
    public int totalCount = 0;
    public int hasbuyed = 0;
    /**
     * 0 means the course is sold only as a whole; any other value enables the section paths in
     * buy().
     */
    public static int can_buy_section;
    /**
     * Pay options, address requirement and bank-card discount settings of the item, taken from the
     * video or album data.
     */
    public static AllowPayTypesFormatBean allowPayTypesBean;
    public static int isAddress;
    public static int isYinlianDiscount;
    public static String yinlianDiscountTitle = "";


    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * its messages run there; onDestroy removes pending ones. Only message 6, the zero-price order
     * result, has any effect.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String jsonString;
            switch (msg.what) {
                case 1:
                    jsonString = (String) msg.obj;

                    break;
                case 6:
                    jsonString = (String) msg.obj;
                    try {
                        JsonParser parser = new JsonParser();
                        JsonObject asJsonObject = parser.parse(jsonString).getAsJsonObject();
                        int flag = asJsonObject.get("flag").getAsInt();
                        // Flag 1 confirms the order and posts "refreshCourse", so this page
                        // reloads. Flag -2 asks the user to log in or register, with the dialog
                        // shown only while the page is not finishing; any other flag shows msg.
                        if (flag == 1) {//下单成功,刷新课程
                            JsonObject object = asJsonObject.get("data").getAsJsonObject();
                            String rechargeid = object.get("rechargeid").getAsString();
                            Toast.makeText(CourseVideoCourseDetailActivity.this, "0元购买成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                        } else if (flag == -2) {
                            String msg1 = asJsonObject.get("msg").getAsString();
                            ToastUtil.showLongToast(CourseVideoCourseDetailActivity.this, msg1);
                            if (!CourseVideoCourseDetailActivity.this.isFinishing()) {
                                new AlertDialog.Builder(CourseVideoCourseDetailActivity.this).setTitle("登录/注册账户").setMessage("没有检索到用户信息，请登录或者注册账户，然后才能进行购买").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(CourseVideoCourseDetailActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNeutralButton("注册", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(CourseVideoCourseDetailActivity.this, RegisterActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", null).show();
                            }
                        } else {
                            String msg1 = asJsonObject.get("msg").getAsString();
                            ToastUtil.showLongToast(CourseVideoCourseDetailActivity.this, msg1);
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is printed, and fields of the wrong type are ignored,
                        // leaving the page as it was.
                        e.printStackTrace();
                    } catch (IllegalStateException e) {

                    }
                    break;
            }
        }
    };


    @Override
    public void SendMessage(List<SectionBean.DataBean.DirBean> Groups, List<List<SectionBean.DataBean.DirBean.JielistBean>> Childs) {
        this.groups = Groups;
    }

    @Override
    public void Sendmessage2(int childPosition, int groupPosition) {
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }


    private String jieNum;

    /**
     * Tab titles set by initFragments; their count sets the ViewPager's offscreen page limit.
     */
    private String tabTitle[];


    public void setTabTitle(String... tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String[] getTabTitle() {
        return tabTitle;
    }

    /**
     * 注册广播
     */
    private void registerBroadCastReceiver() {
        IntentFilter filter;
        // Any broadcast with the PAY_FINISH action closes this page; onDestroy unregisters the
        // receiver.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //收到广播后销毁当前的activity
                finish();
            }

        };
        filter = new IntentFilter("android.intent.action.PAY_FINISH");
        registerReceiver(mReceiver, filter);
    }

    BroadcastReceiver mReceiver;

    @Override
    protected void onDestroy() {
        // Resets the catalog's static selection, so the next course page starts at its first
        // section.
        NewCourseDetailFragment.groupPosition = 0;
        NewCourseDetailFragment.childPosition = 0;
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (joinGroupTimer != null) {
            joinGroupTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        // The login subscription, EventBus registration, timer and queued handler messages are all
        // released before the chapter list is emptied.
        subscribeLogin.dispose();
        if (groups != null) {
            groups.clear();
        }
        super.onDestroy();
    }

    /**
     * Course-detail request for every kind but PACKAGE. On failure the page falls back to the
     * cached response only when the device is offline and a cache exists; otherwise it toasts and
     * closes. On success it caches the response, maps kctype to type, sets up the bottom buttons
     * and builds the page for the kind.
     */
    private void getCourseDetailsData() {
        Observable<JsonObject> coursedetail = RetrofitSingleton.getInstance().getsApiService().getCourseDEtailData(
                "" + getUserUid(), vid, "2", vid);
        coursedetail.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The cache key is "course" plus vid, e.g. "course42"; the fallback parses
                        // it through jsonExpand as a COURSE whatever the kind.
                        String e = SharedPreferenceUtil.getInstance().getString("course" + vid, "");
                        boolean isNet = checkNetWorkStatus(context);
                        if (isNet || TextUtils.isEmpty(e)) {
                            ToastUtil.showShortToast(context, "未获取到课程，请联系工作人员");
                            finish();
                        } else {
                            jsonExpand(e);
                        }
                    }
                }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) {
                // The skeleton comes off on any successful response, flag 1 or not.
                if (mSkeletonView != null) {
                    rlRoot.removeView(mSkeletonView);
                    mSkeletonView = null;
                }
                int flag = jsonObject.get("flag").getAsInt();
                if (flag == 1) {
                    String json = new Gson().toJson(jsonObject);
                    // The re-serialized response is cached so an offline reopen can rebuild the
                    // page from it.
                    SharedPreferenceUtil.getInstance().putString("course" + vid, json);
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    JsonObject video = data.getAsJsonObject("video");
                    //获得各种各样的课程类型,课程类型
                    int kctype = video.get("kctype").getAsInt();
                    // These statics come from the video object for each kind on this endpoint and
                    // feed the order options.
                    isAddress = video.get("is_address").getAsInt();
                    isYinlianDiscount = video.get("is_yinlian_discount").getAsInt();
                    yinlianDiscountTitle = video.get("yinlian_discount_title").getAsString();

                    allowPayTypesBean = new Gson().fromJson(video.getAsJsonObject("allow_pay_types_format"), AllowPayTypesFormatBean.class);
                    // Maps kctype to the kind codes, e.g. 2 gives LIVE; a value outside 0, 1, 2, 3
                    // and 7 leaves type as it was. Only COURSE also fetches prices.
                    switch (kctype) {
                        case 0:
                            type = OFFLINE;
                            break;
                        case 1:
                            type = COURSE;//普通课程
                            if (cache) {
                                //有groups缓存
                                if (groups != null) {
                                    groups.clear();
                                }
                            }
                            // The price request is issued only for COURSE, after groups was
                            // cleared in the cache case.
                            getCoursePriceData();//普通课程
                            break;
                        case 2:
                            type = LIVE;//直播课程
                            break;
                        case 3:
                            type = BOOK;//教材
                            break;
                        case 7:
                            type = O2O;//线下课
                            break;
                    }
                    // courseType follows the server's kind, so onResume does not treat that kind
                    // as a change made by another page.
                    courseType = type;
                    Constants.KCTYPE = type + "";
                    // Runs before the per-kind parse, which may replace the bottom button's text
                    // and background but not its visibility.
                    setGroupBuyBottomButton(data, video);

                    Gson gson = new Gson();
                    // COURSE is parsed by jsonExpand from the re-serialized response, and
                    // video_intro is then wrapped in an HTML page with a meta charset and a style
                    // block.
                    if (type == COURSE) {
                        jsonExpand(gson.toJson(jsonObject));
                        video_intro = "<!DOCTYPE html>" +
                                "<html>" +
                                "<head>" +
                                "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">" +
                                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">" +
                                "<style> body {margin:0 20px;font-size:32px;}.container img { width: 100%%; height:100%% }</style>" +
                                "</head>" +
                                "<body>" +
                                "<div class=\"container\">"
                                + video_intro + "</div>" +
                                "</body>" +
                                "</html>";
                    } else if (type == BOOK || type == OFFLINE || type == O2O) {
                        //离线课程
                        bookOfflineCoursesBean = gson.fromJson(jsonObject, BookOfflineCoursesBean.class);
                        // BOOK, OFFLINE and O2O share BookOfflineCoursesBean and its statics.
                        imageurl = bookOfflineCoursesBean.getData().getVideo().getImgurl();
                        course_title = bookOfflineCoursesBean.getData().getVideo().getVideo_title();
                        title = bookOfflineCoursesBean.getData().getVideo().getVideo_title();
                        countBuy = bookOfflineCoursesBean.getData().getSold_count() + "";
                        // is_tlimit 1 prices the item at t_price and offers v_price as the old
                        // price; otherwise v_price is the price and no old price is shown. With
                        // t_price "80" and v_price "100", the limited case gives "80" and old
                        // price "100", and the other case gives "100" and "".
                        if (bookOfflineCoursesBean.getData().getVideo().getIs_tlimit() == 1) {
                            t_price = bookOfflineCoursesBean.getData().getVideo().getT_price();
                            setOldPrice(bookOfflineCoursesBean.getData().getVideo().getT_price() + "", bookOfflineCoursesBean.getData().getVideo().getV_price() + "");
                        } else {
                            t_price = bookOfflineCoursesBean.getData().getVideo().getV_price();
                            setOldPrice(bookOfflineCoursesBean.getData().getVideo().getT_price() + "", "");
                        }
                        // An expired OFFLINE purchase is reset to unbought with a toast; BOOK and
                        // O2O only record isExpire.
                        if (bookOfflineCoursesBean.getData().isExpire()) {
                            //进来过期
                            isExpire = bookOfflineCoursesBean.getData().isExpire();
                            if (type == OFFLINE) {
                                com.ixneren.dxkt.common.utils.ToastUtil.showShort("已经过期，请重新购买");
                                bookOfflineCoursesBean.getData().getVideo().setIsbuy(0);
                            }
                        } else {//没过期
                            isExpire = bookOfflineCoursesBean.getData().isExpire();
                        }
                        // Only OFFLINE shows "已购买", which buy() ignores; BOOK and O2O show the buy
                        // or free label whatever isbuy is.
                        if (type == OFFLINE) {
                            if (bookOfflineCoursesBean.getData().getVideo().getIsbuy() == 1) {
                                tv_buytext.setText("已购买");
                                tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.study_now_bg));
                            } else {
                                // A price parsing to 0 offers free enrollment, which buy() routes
                                // to getFreeCourse.
                                if (Float.parseFloat(t_price) != 0) {
                                    tv_buytext.setText("立即购买");
                                    tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.buy_now_bg));
                                } else {
                                    tv_buytext.setText("免费报名");
                                    tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.free_get_course_bg));
                                }
                            }

                        } else {
                            if (Float.parseFloat(t_price) != 0) {
                                tv_buytext.setText("立即购买");
                                tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.buy_now_bg));
                            } else {
                                tv_buytext.setText("免费报名");
                                tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.free_get_course_bg));
                            }
                        }
                        // These kinds pass false, so they get the purchase tabs unless the page
                        // came from study.
                        initContainer(false);
                    } else if (type == LIVE) {
                        //直播课程
                        liveCourseBean = gson.fromJson(jsonObject, LiveCourseBean.class);

                        imageurl = liveCourseBean.getData().getVideo().getImgurl();
                        course_title = liveCourseBean.getData().getVideo().getVideo_title();
                        title = liveCourseBean.getData().getVideo().getVideo_title();
                        countBuy = liveCourseBean.getData().getVideo().getCount_buy() + "";

                        // Same is_tlimit price rule as the other kinds.
                        if (liveCourseBean.getData().getVideo().getIs_tlimit() == 1) {
                            t_price = liveCourseBean.getData().getVideo().getT_price();
                            setOldPrice(liveCourseBean.getData().getVideo().getT_price() + "", liveCourseBean.getData().getVideo().getV_price() + "");
                        } else {
                            t_price = liveCourseBean.getData().getVideo().getV_price();
                            setOldPrice(liveCourseBean.getData().getVideo().getT_price() + "", "");
                        }
                        // An expired live purchase is reset to unbought with a toast, so it shows
                        // the buy or free label again.
                        if (liveCourseBean.getData().isExpire()) {
                            //过期
                            isExpire = liveCourseBean.getData().isExpire();
                            com.ixneren.dxkt.common.utils.ToastUtil.showShort("已经过期，请重新购买");
                            liveCourseBean.getData().getVideo().setIsbuy(0);
                        } else {//没过期
                            isExpire = liveCourseBean.getData().isExpire();
                        }
                        if (type == LIVE) {
                            if (liveCourseBean.getData().getVideo().getIsbuy() == 1) {
                                tv_buytext.setText("立即学习");
                                tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.study_now_bg));
                            } else {
                                if (Float.parseFloat(t_price) == 0) {
                                    tv_buytext.setText("免费报名");
                                    tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.free_get_course_bg));
                                } else {
                                    tv_buytext.setText("立即购买");
                                    tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.buy_now_bg));
                                }
                            }
                        }
                        // The live layout follows isbuy after the expiry reset.
                        initContainer(liveCourseBean.getData().getVideo().getIsbuy() == 1 ? true : false);
                    }
                } else {
                    // A flag other than 1 only shows the server message; the page keeps whatever
                    // it showed before.
                    com.ixneren.dxkt.common.utils.ToastUtil.showShort(jsonObject.get("msg").getAsString());
                }
            }
        }, throwable -> {
        });
    }

    /**
     * 处理拼团数据对底部按钮的影响
     */
    private void setGroupBuyBottomButton(JsonObject data, JsonObject video) {
        // Hides the plain button and both group controls, then decides from group_data which to
        // show again.
        tv_buytext.setVisibility(View.GONE);
        llGroupNoBuy.setVisibility(View.GONE);
        llJoinGroupBig.setVisibility(View.GONE);
        // A bought item gets the plain button, never group controls.
        int isBuy = video.get("isbuy").getAsInt();
        openShare = false;
        // The plain button shows when group_data is null, when the campaign's state is not 1, when
        // the item is bought, or when the time is outside the campaign.
        if (!data.get("group_data").isJsonNull()) {
            //拼团
            JsonObject group_data = data.getAsJsonObject("group_data");
            isNewUser = group_data.get("is_new_user").getAsString();//0表示不是新用户（走原价）
            adminDiscount = group_data.get("admin_discount").getAsString();
            newUserDiscount = group_data.get("new_user_discount").getAsString();//新用户折扣价
            int startTime = group_data.get("start_time").getAsInt();
            int endTime = group_data.get("end_time").getAsInt();
            int state = group_data.get("state").getAsInt();//是否开启拼团
            // Times are seconds since the epoch, and the window excludes both ends: start 1000 and
            // end 2000 accept 1001 to 1999.
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            if (state == 1) {
                //开启拼团且未结束(设置拼团按钮,弹框信息)
                if (isBuy != 1) {
                    if (currentTime > startTime && currentTime < endTime) {
                        //处于拼团活动中
                        groupId = group_data.get("id").getAsString();
                        tv_buytext.setVisibility(View.GONE);
                        JsonArray join_group = group_data.getAsJsonArray("join_group");
                        // No groups joined yet: buy-alone shows the normal price, start-group
                        // shows the group price, and the method returns.
                        if (join_group.size() == 0) {
                            //无拼团数据
                            llGroupNoBuy.setVisibility(View.VISIBLE);
                            groupPrice = group_data.get("price").getAsFloat();
                            normalPrice = video.get("t_price").getAsFloat();
                            // Whole prices drop the decimal: 99.0 shows "99", and 99.5 shows
                            // "99.5".
                            if (normalPrice > (int) normalPrice) {
                                tvOnlyBuyPrice.setText(normalPrice + "");
                            } else {
                                tvOnlyBuyPrice.setText((int) normalPrice + "");
                            }
                            tvStartGroupPrice.setText(StringUtils.formatPrice(groupPrice + ""));
                            return;
                        }
                        // Scans each group's members for the current uid; a match in a group with
                        // state 0 or 1 sets up that group's controls and returns.
                        for (int i = 0; i < join_group.size(); i++) {
                            //所有的参团信息
                            JsonArray join_users = join_group.get(i).getAsJsonObject().getAsJsonArray("users");
                            for (int j = 0; j < join_users.size(); j++) {
                                //是否自己在参团成员中
                                if (join_users.get(j).getAsJsonObject().get("uid").getAsInt() == getUserUid() &&
                                        join_group.get(i).getAsJsonObject().get("state").getAsInt() < 2) {
                                    //参团成员中有自己且参团状态为0或1
                                    isFindUid = true;
                                    groupBuyExpireTime = join_group.get(i).getAsJsonObject().get("expire_time").getAsString();
                                    // people_number "3" with one member gives 2.
                                    lackPeople = Integer.parseInt(group_data.get("people_number").getAsString()) - join_users.size();
                                    //成员头像
                                    imgUrlList = new ArrayList<>();
                                    // Member avatars are kept for the state-1 dialog.
                                    for (int k = 0; k < join_users.size(); k++) {
                                        imgUrlList.add(join_users.get(k).getAsJsonObject().get("headimg").getAsString());
                                    }
                                    // State 0 (in progress) shows the invite control with a
                                    // countdown.
                                    if (join_group.get(i).getAsJsonObject().get("state").getAsInt() == 0) {
                                        //参团成员中有自己且参团状态为0-拼团进行中
                                        llJoinGroupBig.setVisibility(View.VISIBLE);
                                        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        leftParams.setMargins(UIUtils.dip2px(6), 0, 0, 0);
                                        tvJoinGroup.setText("邀请好友参团");
                                        tvJoinTime.setLayoutParams(leftParams);
                                        // expire_time is in seconds; only a group that has not yet
                                        // expired gets a timer.
                                        if (Long.parseLong(join_group.get(i).getAsJsonObject().get("expire_time").getAsString()) > System.currentTimeMillis() / 1000) {//拼团未过期
                                            // A reload cancels the running countdown before
                                            // starting another, so only one updates tvJoinTime.
                                            if (joinGroupTimer != null) {
                                                joinGroupTimer.cancel();
                                            }
                                            // The duration in ms is expire_time × 1000 minus now;
                                            // one hour left gives 3,600,000 ms, ticking each
                                            // second with the remaining seconds formatted.
                                            joinGroupTimer = new CountDownTimer(Long.parseLong(join_group.get(i).getAsJsonObject().get("expire_time").getAsString()) * 1000 - System.currentTimeMillis(), 1000) {
                                                @Override
                                                public void onTick(long l) {
                                                    tvJoinTime.setText(MyTimeUtils.secondToDataHour(l / 1000));
                                                }

                                                @Override
                                                public void onFinish() {
                                                    //拼团未成功
                                                    llJoinGroupBig.setVisibility(View.GONE);
                                                    // At zero the invite control hides and a refresh
                                                    // event reloads the page.
                                                    EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                                                    cancel();
                                                }
                                            };
                                            joinGroupTimer.start();
                                        }
                                    } else {
                                        //拼团状态为1
                                        llGroupNoBuy.setVisibility(View.VISIBLE);
                                        // State 1 shows buy-alone and start-group again and opens
                                        // the fail-mode dialog with the members' avatars.
                                        groupPrice = group_data.get("price").getAsFloat();
                                        normalPrice = video.get("t_price").getAsFloat();
                                        if (normalPrice > (int) normalPrice) {
                                            tvOnlyBuyPrice.setText(normalPrice + "");
                                        } else {
                                            tvOnlyBuyPrice.setText((int) normalPrice + "");
                                        }
                                        tvStartGroupPrice.setText(StringUtils.formatPrice(groupPrice + ""));

                                        List<CircleImageView> imageViewList = new ArrayList<>();
                                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        param.width = UIUtils.dip2px(50);
                                        param.height = UIUtils.dip2px(50);
                                        // Avatars are added last member first, and "http:" is
                                        // prefixed, so headimg is expected without a scheme.
                                        for (int k = imgUrlList.size() - 1; k >= 0; k--) {
                                            CircleImageView imageView = new CircleImageView(UIUtils.getContext());
                                            imageView.setLayoutParams(param);
                                            ImageLoader.loadHead(UIUtils.getContext(), "http:" + imgUrlList.get(k), imageView);
                                            imageViewList.add(imageView);
                                        }
                                        GroupBuyDialog groupBuyDialog = new GroupBuyDialog(CourseVideoCourseDetailActivity.this, imageViewList, GROUP_BUY_DIALOG_SHOW_FAIL, 0, 0, false, groupBuyExpireTime, null);
                                        groupBuyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        if (!isFinishing()) {
                                            groupBuyDialog.show();
                                        }
                                    }
                                    //已找到自己所在的团，不再查找
                                    return;
                                } else {
                                    //不是自己或该团已结束，显示单独购买与发起拼团
                                    llGroupNoBuy.setVisibility(View.VISIBLE);
                                    // A member who is not the user, or a group in state 2 or
                                    // above, makes buy-alone and start-group visible; the scan
                                    // goes on to the next member and group.
                                    groupPrice = group_data.get("price").getAsFloat();
                                    normalPrice = video.get("t_price").getAsFloat();
                                    if (normalPrice > (int) normalPrice) {
                                        tvOnlyBuyPrice.setText(normalPrice + "");
                                    } else {
                                        tvOnlyBuyPrice.setText((int) normalPrice + "");
                                    }
                                    tvStartGroupPrice.setText(StringUtils.formatPrice(groupPrice + ""));
                                }
                            }
                            if (isFindUid) {
                                return;
                            }
                        }

                    } else {
                        tv_buytext.setVisibility(View.VISIBLE);
                    }

                } else {
                    tv_buytext.setVisibility(View.VISIBLE);
                }
            } else {
                tv_buytext.setVisibility(View.VISIBLE);
            }
        } else {
            tv_buytext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses a full COURSE response into courseDetailDataBean and fills the course statics, the
     * price, the bottom label and the layout. It runs both for fresh responses and for the offline
     * cache fallback.
     */
    private void jsonExpand(String data) {
        courseDetailDataBean = new Gson().fromJson(data, CourseDetailDataBean.class);
        int flag = courseDetailDataBean.getFlag();
        if (flag == 1) {
            if (courseDetailDataBean.getData().getVideo().getIsbuy() == 1) {
                // An expired purchase is treated as unbought with its bought-section count zeroed,
                // so initFragments takes its not-bought branch and the label offers buying again.
                if (courseDetailDataBean.getData().isExpire()) {
                    //已购买但已过期，按未购买处理
                    courseDetailDataBean.getData().getVideo().setIsbuy(0);
                    courseDetailDataBean.getData().getVideo().setJie_buy_count(0);
                    com.ixneren.dxkt.common.utils.ToastUtil.showShort("已经过期，请重新购买");
                    isExpire = true;
                } else {
                    isExpire = false;
                }
            } else {
                isExpire = false;
            }
            // Reads the first other_message entry, so that list must not be empty.
            payment_Insurance = courseDetailDataBean.getData().getVideo().getOther_message().get(0).getNormal();
            bao = courseDetailDataBean.getData().getVideo().getOther_message().get(0).getShortX();
            videoStrTag = courseDetailDataBean.getData().getVideo().getVideo_str_tag();
            video_introduction = courseDetailDataBean.getData().getVideo().getVideo_introduction();
            // The public tag list is cleared and refilled on each reload.
            list.clear();
            for (int i = 0; i < courseDetailDataBean.getData().getVideo().getClass_course_tag().size(); i++) {
                list.add(courseDetailDataBean.getData().getVideo().getClass_course_tag().get(i).toString());
            }
            // Fills the shared statics with this course's title, duration, rating, sales, image
            // and purchase flag.
            course_title = courseDetailDataBean.getData().getVideo().getVideo_title();
            title = courseDetailDataBean.getData().getVideo().getVideo_title();
            course_duration = courseDetailDataBean.getData().getVideo().getDuration();
            starNumber = courseDetailDataBean.getData().getVideo().getStarlevel();
            countBuy = courseDetailDataBean.getData().getVideo().getCount_buy() + "";
            imageurl = courseDetailDataBean.getData().getVideo().getImgurl();
            isbuy = courseDetailDataBean.getData().getVideo().getIsbuy();
            // Same is_tlimit price rule as the other kinds.
            if (courseDetailDataBean.getData().getVideo().getIs_tlimit() == 1) {
                //显示t_price
                t_price = courseDetailDataBean.getData().getVideo().getT_price() + "";
                setOldPrice(courseDetailDataBean.getData().getVideo().getT_price() + "", courseDetailDataBean.getData().getVideo().getV_price() + "");
            } else {
                t_price = courseDetailDataBean.getData().getVideo().getV_price();
                setOldPrice(courseDetailDataBean.getData().getVideo().getT_price() + "", "");
            }
            // Bought gives "立即学习"; unbought gives "免费报名" when the price parses to 0 and "立即购买"
            // otherwise.
            if (courseDetailDataBean.getData().getVideo().getIsbuy() == 1) {
                tv_buytext.setText("立即学习");
                tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.study_now_bg));
            } else {
                if (Float.parseFloat(t_price) == 0) {
                    tv_buytext.setText("免费报名");
                    tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.free_get_course_bg));
                } else {
                    tv_buytext.setText("立即购买");
                    tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.buy_now_bg));
                }
            }

            boolean isBought = courseDetailDataBean.getData().getVideo().getIsbuy() == 1 ? true : false;
            initContainer(isBought);
        }
    }


    /**
     * Reads only the title and image from a view-all response through XpathJson; a flag other than
     * 1 changes nothing.
     */
    private void ParseCourseDetailWithJsonExpand(String data) {
        CourseDetailData courseDetail = XpathJson.getInstance().getCourseDetail(data);
        if (courseDetail.getFlag() == 1) {
            String msg = courseDetail.getMsg();
            CourseDetailData.DataBean.VideoBean video = courseDetail.getData().getVideo();
            CourseVideoCourseDetailActivity.course_title = video.getVideo_title();
            CourseVideoCourseDetailActivity.imageurl = video.getImgurl();

        }
    }

    /**
     * 获取课程价格
     */
    private void getCoursePriceData() {
        // Price request for COURSE items, issued from the detail response. On success with flag 1
        // the response is cached under "price" plus vid; on failure the cache is used only when
        // the device is offline.
        Observable<JsonObject> coursePrice = RetrofitSingleton.getInstance().getsApiService().getCoursePriceData(
                "" + getUserUid(), vid, "2", vid);
        coursePrice.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String cachePriceJson = SharedPreferenceUtil.getInstance().getString("price" + vid, "");
                boolean isNet = checkNetWorkStatus(context);
                if (!isNet && !TextUtils.isEmpty(cachePriceJson)) {
                    //无网时使用缓存的价格
                    Gson gson = new Gson();
                    coursePriceBean = gson.fromJson(cachePriceJson, CoursePriceBean.class);

                    can_buy_section = coursePriceBean.getData().getCan_buy_section();
                    // With can_buy_section 0 only t_price is refreshed, and totalPrice, unitPrice
                    // and remain_price keep their earlier values.
                    if (can_buy_section == 0) { //1表示可以单节购买
                        t_price = coursePriceBean.getData().getT_price();
                        return;
                    }
                    // Offline, the cached t_price also replaces the list price; the online section
                    // path leaves t_price as the detail response set it.
                    totalPrice = coursePriceBean.getData().getT_price();
                    t_price = coursePriceBean.getData().getT_price();
                    unitPrice = coursePriceBean.getData().getP_price();
                    remain_price = coursePriceBean.getData().getRemain_price() + "";

                }
            }
        }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) {
                int flag = jsonObject.get("flag").getAsInt();
                if (flag == 1) {
                    String json = new Gson().toJson(jsonObject);
                    SharedPreferenceUtil.getInstance().putString("price" + vid, json);
                    Gson gson = new Gson();
                    coursePriceBean = gson.fromJson(jsonObject, CoursePriceBean.class);
                    can_buy_section = coursePriceBean.getData().getCan_buy_section();
                    if (can_buy_section == 0) { //1表示可以单节购买
                        t_price = coursePriceBean.getData().getT_price();
                        return;
                    }
                    totalPrice = coursePriceBean.getData().getT_price();
                    unitPrice = coursePriceBean.getData().getP_price();
                    remain_price = coursePriceBean.getData().getRemain_price() + "";
                } else {
                    // A flag other than 1 only shows the server message.
                    String msg = jsonObject.get("msg").getAsString();
                    com.ixneren.dxkt.common.utils.ToastUtil.showShort(msg);
                }
            }
        }, throwable -> {
        });

    }

    /**
     * 获取套餐详情
     */
    private void getPackageCourseData() {
        // Package request with the current uid; failures are only logged, and the skeleton stays.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        Observable<CoursePackageDetailsBean> coursePackageDetailsBean = RetrofitSingleton.getInstance().
                getsApiService().getCoursePackageDetailsData("" + vid, uid);
        coursePackageDetailsBean.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CoursePackageDetailsBean>() {
            @Override
            public void accept(CoursePackageDetailsBean coursePackageDetailsBean) throws Exception {
                if (mSkeletonView != null) {
                    rlRoot.removeView(mSkeletonView);
                    mSkeletonView = null;
                }
                // Stores the bean for later clicks and fills the statics from the album.
                CourseVideoCourseDetailActivity.this.coursePackageDetailsBean = coursePackageDetailsBean;
                imageurl = coursePackageDetailsBean.getData().getAlbum().getImgurl();
                course_title = coursePackageDetailsBean.getData().getAlbum().getAlbum_title();
                title = coursePackageDetailsBean.getData().getAlbum().getAlbum_title();
                countBuy = coursePackageDetailsBean.getData().getSold_count();
                t_price = coursePackageDetailsBean.getData().getAlbum().getPrice() + "";
                isAddress = coursePackageDetailsBean.getData().getAlbum().getIs_address();
                isYinlianDiscount = coursePackageDetailsBean.getData().getAlbum().getIs_yinlian_discount();
                yinlianDiscountTitle = coursePackageDetailsBean.getData().getAlbum().getYinlian_discount_title();
                allowPayTypesBean = coursePackageDetailsBean.getData().getAlbum().getAllow_pay_types_format();

                //1. 不显示原价
                tv_buytext.setVisibility(View.VISIBLE);
                // Packages never show an old price.
                setOldPrice(coursePackageDetailsBean.getData().getAlbum().getPrice() + "", "");
                // Any non-zero isbuy shows "立即学习".
                if (coursePackageDetailsBean.getData().getAlbum().getIsbuy() != 0) {
                    //购买
                    tv_buytext.setText("立即学习");
                    tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.study_now_bg));
                } else {
                    //未购买
                    if (Float.parseFloat(t_price) == 0) {
                        tv_buytext.setText("免费报名");
                        tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.free_get_course_bg));
                    } else {
                        tv_buytext.setText("立即购买");
                        tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.buy_now_bg));
                    }
                }
                // The layout is built only while the page is not finishing.
                if (!CourseVideoCourseDetailActivity.this.isFinishing()) {
                    initContainer(coursePackageDetailsBean.getData().getAlbum().getIsbuy() == 1 ? true : false);
                }
            }
        }, throwable -> Log.e("CourseDetailActivity", "" + throwable.getMessage()));
    }

    /**
     * Sets the bottom label from t_price alone: "免费报名" for 0 and "立即购买" otherwise.
     */
    public void setBuyText() {
        if (Float.parseFloat(t_price) == 0) {
            tv_buytext.setText("免费报名");
            tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.free_get_course_bg));
        } else {
            tv_buytext.setText("立即购买");
            tv_buytext.setBackground(UIUtils.getDrawable(R.drawable.buy_now_bg));
        }
    }

    /**
     * Installs the header for the kind, then switches between the bought layout (catalog container
     * and title bar) and the purchase layout (buy bar and tabs). It runs on each response,
     * replacing the header and fragments each time.
     */
    public void initContainer(boolean isBought) {
        freeplayerLayout = (RelativeLayout) findViewById(R.id.free_player_layout);
        // COURSE gets the media player with the course bean as its argument; the other kinds get a
        // non-video header built from their bean.
        if (type == COURSE) {
            playerFragment = new MediaPlayFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("courseDetailDataBean", courseDetailDataBean);
            playerFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.free_player_layout, playerFragment);
            transaction.commit();
        } else if (type == PACKAGE) {
            headerNOtVideoPlayerFragment = new HeaderNOtVideoPlayerFragment(coursePackageDetailsBean, type, vid);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.free_player_layout, headerNOtVideoPlayerFragment);
            transaction.commit();
        } else if (type == BOOK || type == OFFLINE || type == O2O) {
            headerNOtVideoPlayerFragment = new HeaderNOtVideoPlayerFragment(bookOfflineCoursesBean, type, vid);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.free_player_layout, headerNOtVideoPlayerFragment);
            transaction.commit();
        } else if (type == LIVE) {
            headerNOtVideoPlayerFragment = new HeaderNOtVideoPlayerFragment(liveCourseBean, type, vid);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.free_player_layout, headerNOtVideoPlayerFragment);
            transaction.commit();
        }

        // A page opened from study shows the bought layout even when the item is not bought.
        if (isBought | mIsFromStudy) {
            llQuickBuy.setVisibility(View.GONE);
            tvBoughtTitle.setText(title);
            tvToolBarTitle.setText(title);
            llBuyContainer.setVisibility(View.GONE);
            flBoughtContainer.setVisibility(View.VISIBLE);
            rlBoughtTitle.setVisibility(View.VISIBLE);
            // Packages and O2O hide both download icons.
            if (type == PACKAGE || type == O2O) {
                ivDownloadToolbar.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
            }
            initBoughtFragment();
        } else {
            //尚未购买
            llQuickBuy.setVisibility(View.VISIBLE);
            llBuyContainer.setVisibility(View.VISIBLE);
            flBoughtContainer.setVisibility(View.GONE);
            rlBoughtTitle.setVisibility(View.GONE);
            // The purchase layout's toolbar shows fixed text instead of the course title.
            tvToolBarTitle.setText("课程详情");
            initFragments();
        }

    }

    private void initBoughtFragment() {
        if (type != PACKAGE) {
            Fragment fragment;
            if (type == O2O) {
                fragment = new XbkCatalogFragment();
            } else {
                fragment = new BoughtCatalogFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("course_id", vid);
            // LIVE passes its own bean, O2O only its image and title, and the rest pass
            // courseDetailDataBean, which must be loaded.
            if (type == LIVE) {
                bundle.putString("course_img", liveCourseBean.getData().getVideo().getImgurl());
                bundle.putString("course_title", liveCourseBean.getData().getVideo().getVideo_title());
                bundle.putSerializable("course_data", liveCourseBean);
            } else if (type == O2O) {
                bundle.putString("course_img", bookOfflineCoursesBean.getData().getVideo().getImgurl());
                bundle.putString("course_title", bookOfflineCoursesBean.getData().getVideo().getVideo_title());
            } else {
                bundle.putString("course_title", courseDetailDataBean.getData().getVideo().getVideo_title());
                bundle.putSerializable("course_data", courseDetailDataBean);
            }

            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_bought_container, fragment);
            transaction.commit();
            if (type == O2O) {
                if (fragment instanceof XbkCatalogFragment) {
                    ((XbkCatalogFragment) fragment).setOnCoatalogWholeListener(new CoatalogWholeListener() {
                        @Override
                        public void coatalogWhole(boolean isWhole) {
                            // When the catalog reports that it shows everything, the header's
                            // scroll flags are cleared so it stops collapsing; otherwise scroll
                            // plus exit-until-collapsed is restored.
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ctbLayout.getLayoutParams();
                            layoutParams.setScrollFlags(isWhole ? 0 : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                            ctbLayout.setLayoutParams(layoutParams);
                        }
                    });
                }
            } else {
                if (fragment instanceof BoughtCatalogFragment) {
                    ((BoughtCatalogFragment) fragment).setOnCoatalogWholeListener(new CoatalogWholeListener() {
                        @Override
                        public void coatalogWhole(boolean isWhole) {
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ctbLayout.getLayoutParams();
                            layoutParams.setScrollFlags(isWhole ? 0 : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                            ctbLayout.setLayoutParams(layoutParams);
                        }
                    });
                }
            }
        } else {
            CoursePackageDetailsFragment coursePackageDetailsFragment = new CoursePackageDetailsFragment(coursePackageDetailsBean);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_bought_container, coursePackageDetailsFragment);
            transaction.commit();
        }

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDownload();
            }
        });
        ivDownloadToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDownload();
            }
        });
    }

    /**
     * LIVE opens the live download screen with vid and the title under "tabel"; every other kind
     * opens the course download screen with vid only.
     */
    private void toDownload() {
        if (type == LIVE) {
            Intent intent1 = new Intent(CourseVideoCourseDetailActivity.this, DownloadMoreLiveActivity.class);
            intent1.putExtra("vid", vid);
            intent1.putExtra("tabel", title);
            startActivity(intent1);
        } else {
            Intent intent = new Intent(CourseVideoCourseDetailActivity.this, DownloadMoreCourseActivity.class);
            intent.putExtra("vid", vid);
            startActivity(intent);
        }
    }

    /**
     * Sizes the player container as a 16:9 box from the screen width; 1080 px gives 1080 × 9 / 16
     * = 607 px after integer division.
     */
    private void initHeadView() {
        WindowManager wm = this.getWindowManager();

        freeplayerLayout = (RelativeLayout) findViewById(R.id.free_player_layout);
        RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) freeplayerLayout.getLayoutParams();
        linearParams.height = DensityUtil.getScreenWidth(this) * 9 / 16;// 播放器高度按屏幕宽度16:9适配
        freeplayerLayout.setLayoutParams(linearParams);
    }

    /**
     * Avatar URLs of the user's own group, filled by setGroupBuyBottomButton.
     */
    private List<String> imgUrlList;

    /**
     * Builds the purchase-layout tabs for the kind and hands them to the ViewPager: three tabs for
     * COURSE, PACKAGE and LIVE, and two (details and evaluation) for BOOK, OFFLINE and O2O.
     */
    private void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (type == COURSE) {
            // Both branches make the same three fragments; when the course or any of its sections
            // is bought, the catalog also gets the title and the download flag.
            if (courseDetailDataBean.getData().getVideo().getJie_buy_count() >= 1 || courseDetailDataBean.getData().getVideo().getIsbuy() == 1) {
                courseIntroFragment = new CourseIntroFragment(courseDetailDataBean, type, vid);
                fragments.add(courseIntroFragment);
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                bundle.putString("title", courseDetailDataBean.getData().getVideo().getVideo_title());
                // download is only put into the bundle when it is non-empty.
                if (!TextUtils.isEmpty(download)) {
                    bundle.putString("download", download);
                }
                bundle.putSerializable("courseDetailDataBean", courseDetailDataBean);
                courseDetailFragment = new NewCourseDetailFragment();
                courseDetailFragment.setArguments(bundle);
                fragments.add(courseDetailFragment);
                fragments.add(new CourseEvaluateFragment(vid, courseDetailDataBean.getData().getVideo().getIsbuy()));

            } else {
                courseIntroFragment = new CourseIntroFragment(courseDetailDataBean, type, vid);
                fragments.add(courseIntroFragment);
                courseDetailFragment = new NewCourseDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                bundle.putSerializable("courseDetailDataBean", courseDetailDataBean);
                courseDetailFragment.setArguments(bundle);
                fragments.add(courseDetailFragment);
                fragments.add(new CourseEvaluateFragment(vid, courseDetailDataBean.getData().getVideo().getIsbuy()));
            }
            setTabTitle("详情", "目录", "评价");
        } else if (type == PACKAGE) {
            courseIntroFragment = new CourseIntroFragment(coursePackageDetailsBean, type, vid);
            fragments.add(courseIntroFragment);
            coursePackageDetailsFragment = new CoursePackageDetailsFragment(coursePackageDetailsBean);
            fragments.add(coursePackageDetailsFragment);
            fragments.add(new PackageEvaluateFragment(vid, coursePackageDetailsBean.getData().getAlbum().getIsbuy(), coursePackageDetailsBean));
            setTabTitle("详情", "目录", "评价");
        } else if (type == BOOK || type == OFFLINE || type == O2O) {
            courseIntroFragment = new CourseIntroFragment(bookOfflineCoursesBean, type, vid);
            fragments.add(courseIntroFragment);
            fragments.add(new CourseEvaluateFragment(vid, bookOfflineCoursesBean.getData().getVideo().getIsbuy()));
            setTabTitle("详情", "评价");
        } else if (type == LIVE) {
            // Only the bought branch keeps the catalog in the liveCatalogFragment field; the other
            // branch uses a local.
            if (liveCourseBean.getData().getVideo().getIsbuy() == 1) {
                courseIntroFragment = new CourseIntroFragment(liveCourseBean, type, vid);
                fragments.add(courseIntroFragment);
                liveCatalogFragment = new LiveCatalogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", vid);
                bundle.putString("imageurl", liveCourseBean.getData().getVideo().getImgurl());
                bundle.putString("title", liveCourseBean.getData().getVideo().getVideo_title());
                bundle.putSerializable("liveCourseBean", liveCourseBean);
                liveCatalogFragment.setArguments(bundle);
                fragments.add(liveCatalogFragment);
                fragments.add(new CourseEvaluateFragment(vid, liveCourseBean.getData().getVideo().getIsbuy()));
            } else {
                courseIntroFragment = new CourseIntroFragment(liveCourseBean, type, vid);
                fragments.add(courseIntroFragment);
                LiveCatalogFragment liveCatalogFragment = new LiveCatalogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", vid);
                bundle.putString("imageurl", liveCourseBean.getData().getVideo().getImgurl());
                bundle.putString("title", liveCourseBean.getData().getVideo().getVideo_title());
                bundle.putSerializable("liveCourseBean", liveCourseBean);
                liveCatalogFragment.setArguments(bundle);
                fragments.add(liveCatalogFragment);
                fragments.add(new CourseEvaluateFragment(vid, liveCourseBean.getData().getVideo().getIsbuy()));
            }
            setTabTitle("详情", "目录", "评价");
        }
        // The first call creates the adapter and keeps every page alive, since the offscreen limit
        // is the tab count minus one (2 for three tabs); later calls swap fragments and titles in
        // the same adapter.
        if (adapter == null) {
            adapter = new CourseViewPagerAdapter(getSupportFragmentManager(), getTabTitle(), fragments);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(getTabTitle().length - 1);
            course_tab.setupWithViewPager(mViewPager);
            // to_catalog selects tab 1 only on this first setup.
            if (toCatalog) {
                mViewPager.setCurrentItem(1);
            }
            // Each tab selection records an analytics event with the tab's text.
            course_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TrackHelper.track()
                            .impression("详情tab页")
                            .piece(tab.getText().toString())
                            .with(MyApplication.getInstance().getTracker());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            adapter.setFragments(fragments, getTabTitle());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Getters for each kind's bean; each stays null until a response for that kind arrives.
     */
    public CoursePackageDetailsBean getCoursePackageDetailsBean() {
        return coursePackageDetailsBean;
    }

    public BookOfflineCoursesBean getBookOfflineCoursesBean() {
        return bookOfflineCoursesBean;
    }

    public LiveCourseBean getLiveCourseBean() {
        return liveCourseBean;
    }

    public CourseDetailDataBean getCourseDetailDataBean() {
        return courseDetailDataBean;
    }

    /**
     * Shares the current item. A fast repeat tap is ignored, and for most kinds so is a bean that
     * has not loaded. It then builds title, text, link and image and opens the share dialog;
     * OFFLINE, BOOK, LIVE and PACKAGE also record analytics.
     */
    private void processShareClick() {
        if (FastClickUtils.INSTANCE.isFastClick()) {
            return;
        }
        if (type == OFFLINE) {
            if (bookOfflineCoursesBean == null) {
                return;
            }
            String imgUrl = bookOfflineCoursesBean.getData().getVideo().getImgurl();
            String title = bookOfflineCoursesBean.getData().getVideo().getVideo_title();
            String text = "知行学堂的" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "不错,一起看看吧~";
            String url = "http://m.edu-portal.example" + "/course-" + bookOfflineCoursesBean.getData().getVideo().getId() + ".html";
            showShare(title, text, url, imgUrl);
            HashMap<String, String> map = new HashMap<>();
            map.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
            MobclickAgent.onEvent(this, "o2o_detail_share", map);
            TrackHelper.track()
                    .impression("播放详情页-分享")
                    .piece("线下课程")
                    .piece(bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price())
                    .with(MyApplication.getInstance().getTracker());
        } else if (type == O2O) {
            if (bookOfflineCoursesBean != null) {
                String imgUrl = bookOfflineCoursesBean.getData().getVideo().getImgurl();
                String title = bookOfflineCoursesBean.getData().getVideo().getVideo_title();
                String text = "知行学堂的" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "不错,一起看看吧~";
                String url = "https://www.edu-portal.example" + "/course-" + bookOfflineCoursesBean.getData().getVideo().getId() + ".html";
                showShare(title, text, url, imgUrl);
            }
        } else if (type == COURSE) {
            if (courseDetailDataBean == null) {
                return;
            }
            String imgUrl = courseDetailDataBean.getData().getVideo().getImgurl();
            String title = courseDetailDataBean.getData().getVideo().getVideo_title();
            String text = "知行学堂的" + courseDetailDataBean.getData().getVideo().getVideo_title() + "不错,一起看看吧~";
            String url = "https://www.edu-portal.example" + "/course-" + courseDetailDataBean.getData().getVideo().getId() + ".html";
            showShare(title, text, url, imgUrl);
        } else if (type == BOOK) {
            if (bookOfflineCoursesBean == null) {
                return;
            }
            String imgUrl = bookOfflineCoursesBean.getData().getVideo().getImgurl();
            String title = bookOfflineCoursesBean.getData().getVideo().getVideo_title();
            String text = "知行学堂的" + bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "不错,一起看看吧~";
            String url = "http://m.edu-portal.example" + "/course/get_video_view" + "?vid=" + bookOfflineCoursesBean.getData().getVideo().getId();
            showShare(title, text, url, imgUrl);
            //购买行为收集
            HashMap<String, String> map = new HashMap<>();
            map.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
            MobclickAgent.onEvent(this, "book_detail_share", map);
            TrackHelper.track()
                    .impression("播放详情页-分享")
                    .piece("教材")
                    .piece(bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price())
                    .with(MyApplication.getInstance().getTracker());
        } else if (type == LIVE) {
            if (liveCourseBean == null) {
                return;
            }
            String imgUrl = liveCourseBean.getData().getVideo().getImgurl();
            String title = liveCourseBean.getData().getVideo().getVideo_title();
            // The live text includes broadcast_time formatted as "MM月dd日 HH:mm", so broadcast_time
            // must parse as a long.
            String text = "我在知行学堂预约了" + MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", Long.parseLong(liveCourseBean.getData().getVideo().getBroadcast_time())) + "的直播课:" + liveCourseBean.getData().getVideo().getVideo_title() + ",快来一起学习吧";
            String url = "http://www.edu-portal.example/m_live/detail/" + liveCourseBean.getData().getVideo().getId();
            showShare(title, text, url, imgUrl);
            TrackHelper.track()
                    .impression("播放详情页-分享")
                    .piece("直播")
                    .piece(liveCourseBean.getData().getVideo().getVideo_title() + "¥" + liveCourseBean.getData().getVideo().getT_price())
                    .with(MyApplication.getInstance().getTracker());
        } else if (type == PACKAGE) {
            if (coursePackageDetailsBean == null) {
                return;
            }
            String imgUrl = coursePackageDetailsBean.getData().getAlbum().getImgurl();
            String title = coursePackageDetailsBean.getData().getAlbum().getAlbum_title();
            String text = "知行学堂的" + coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "不错,一起看看吧~";
            String url = "http://m.edu-portal.example" + "/album/detail" + "?id=" + coursePackageDetailsBean.getData().getAlbum().getId() + ".html";
            showShare(title, text, url, imgUrl);
            //购买行为收集
            HashMap<String, String> map = new HashMap<>();
            map.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
            MobclickAgent.onEvent(this, "album_detail_share", map);
            TrackHelper.track()
                    .impression("播放详情页-分享")
                    .piece("套餐")
                    .piece(coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice())
                    .with(MyApplication.getInstance().getTracker());
        }
    }

    /**
     * The dialog opens only while the page is not finishing and when all four values are non-null.
     */
    public void showShare(String title, String text, String url, String image) {
        if (isFinishing()) {
            return;
        }
        if (title != null && text != null && url != null && image != null) {
            ShareBean bean = new ShareBean(title, text, url, image);
            CourseDetailShareDialog shareDialog = new CourseDetailShareDialog(this, bean);
            shareDialog.show();
        }
    }

    /**
     * Quantity for the next BOOK or O2O order placed through buy().
     */
    public void setGoodsNum(int goodsNum) {
        this.mGoodsNum = goodsNum;
    }

    /**
     * Closes the page from the skeleton; the View parameter matches the signature of a click
     * handler named in a layout.
     */
    public void onSkeletonBack(View view) {
        finish();
    }

    /**
     * 设置原价
     *
     * @param newPrice
     * @param oldPrice
     */
    private void setOldPrice(String newPrice, String oldPrice) {
        // Keeps the second price only when it is non-empty and differs: ("80", "100") gives "100",
        // while ("80", "80") and ("80", "") give "".
        if (!TextUtils.isEmpty(oldPrice) && !newPrice.equals(oldPrice)) {
            CourseVideoCourseDetailActivity.oldPrice = oldPrice;
        } else {
            CourseVideoCourseDetailActivity.oldPrice = "";
        }
    }
}
