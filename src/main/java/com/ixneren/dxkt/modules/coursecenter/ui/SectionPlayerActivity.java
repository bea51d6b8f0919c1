/*
 * Plays one course section's video, with a player fragment above a collapsible catalog of chapters
 * and sections and a three-tab pager of handouts, practice and Q&A fragments. onCreate reads the
 * starting PlayVideoBean either from a data URI's kid, jid and from query parameters or from
 * intent extras, builds the tabs, and then fetches the catalog. On the intent path the player
 * fragment is created in initView; on the URI path it is created only after the catalog lists the
 * matching section with isBuy other than 0. Section switches, whether from a catalog tap or the
 * player's next callback, go through onfresh, which refreshes the tabs and title from the static
 * sectionBean and the shared videoplay. The activity also keeps the favourite button in step with
 * the server, turns video ids chosen on the download screen into download records, places a
 * zero-price order when an RxBus event asks for one, and returns the player's watch records as
 * result 139 from finish.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.CountDownView;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseDetailExpandableListAdapter;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseViewPagerAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.receiver.HeadsetDetectReceiver;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.PlayAfterSecondsEvent;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDownloadChoiceActivity;
import com.ixneren.dxkt.modules.mycourse.ui.LearnTogetherActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;
import com.ixneren.dxkt.modules.qa.ui.CourseSectionQAFragment;
import com.ixneren.dxkt.modules.share.ui.VideoShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renraro.version.bean.SectionBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Observes DownloadController between onResume, which attaches it, and onDestroy, which detaches
 * it. Its update callback only refreshes the catalog list so that download state redraws.
 */
public class SectionPlayerActivity extends BaseActivity implements DownloadController.Observer {
    private SectionMediaPlayFragment playerFragment;
    private CourseSectionQAFragment courseSectionQAFragment;
    private MyOrderPracticeFragment myOrderPracticeFragment;
    private String[] tabTitle;
    private CourseViewPagerAdapter viewpagerAdapter;
    private CourseDetailExpandableListAdapter courseDetailExpandableListAdapter;
    private PlayVideoBean videoInfo;
    /**
     * Static, so each new instance overwrites it, and onDestroy sets it back to null; initView,
     * ZeroBuy's share text and the download records read it.
     */
    public static String videoTitle;
    /**
     * Static catalog of chapters (getDir) and their sections (getJielist). It is null until
     * getSectionCatalog succeeds, and the download, catalog-tap and next-section paths index into
     * it.
     */
    public static SectionBean sectionBean;
    /**
     * Filled from the current section's video_introduction when the catalog loads, and then passed
     * to the handouts tab.
     */
    public String handouts;
    private String imageurl;
    private String videoid;
    private CourseHandoutsFragment courseHandoutsFragment;
    /**
     * Describes what is playing and is changed in place on each section switch; its chapterNum and
     * sectionNum must stay valid positions in sectionBean, because onfresh and the catalog load
     * look sections up by them.
     */
    public PlayVideoBean videoplay;
    @BindView(R.id.free_player_layout)
    RelativeLayout freePlayerLayout;
    @BindView(com.bokecc.livemodule.R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.tv_current_video_title)
    TextView tvCurrentVideoTitle;
    @BindView(R.id.tv_expansion_contents)
    TextView tvExpansionContents;
    @BindView(R.id.play_next)
    CountDownView countDownView;
    @BindView(R.id.playFinishRL)
    RelativeLayout playFinishRL;
    @BindView(R.id.ll_exercise)
    LinearLayout llExercise;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_together)
    TextView tvTogether;
    /**
     * Holds false as set here.
     */
    private boolean is_screenshot = false;
    private Context context;
    private String sectionid;
    private String chapterid;
    /**
     * True only when onCreate found a data URI; getSectionCatalog then matches the section and
     * creates the player itself.
     */
    private boolean isScheme = false;
    private boolean isJumpFromDown = false;
    private DownloadReceiver receiver;

    /**
     * Receives the broadcast registered in onCreate. Three network-type error codes share one
     * toast, the status error and the auth failure each get their own, and any other code,
     * including the -1 default when no errorCode extra is sent, shows nothing.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int handle = intent.getIntExtra("handle", 0);
            int errorCode = intent.getIntExtra("errorCode", -1);
            String errorMsg;
            if (errorCode == ErrorCode.DOWNLOAD_RESULT_IS_NULL.Value()
                    || errorCode == ErrorCode.DOWNLOAD_RESPONSE_ERROR.Value()
                    || errorCode == ErrorCode.DOWNLOAD_RESULT_FAIL.Value()) {
                errorMsg = "网络异常，请点击下载列表重新连接";
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.DOWNLOAD_VIDEO_STATUS_ERROR.Value()) {
                errorMsg = "下载失败，请重试";
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.DOWNLOAD_AUTH_VERIFY_FAIL.Value()) {
                errorMsg = "下载失败，请检查帐户信息";
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
            // Each broadcast, error or not, is relayed as an empty message whose what is the
            // handle extra (0 when absent); the handler only does work for 1.
            handler.sendEmptyMessage(handle);
        }

    }

    /**
     * Created and registered in onCreate, unregistered in onDestroy; its listener is whichever
     * player fragment was last handed to it.
     */
    private HeadsetDetectReceiver headsetDetectReceiver;
    private boolean isOpenContents = false;
    private Disposable zeroBuy;
    private Disposable collectEvents;
    private SectionMediaPlayFragment sectionMediaPlayFragment;
    /**
     * Definition given to every DownloadInfo built after it is set; the download choice screen's
     * selected_definition result overwrites it before its videos are queued.
     */
    public int selectedDefinition = DWMediaPlayer.NORMAL_DEFINITION;
    /**
     * Read once in initData; the value "2" blocks downloads in itemDownload when getNetworkType is
     * not 1, and any other value, including the "" default, allows them.
     */
    private String wifi_download_yes;
    private int is_open = 0;
    /**
     * Mirrors the server's favourite state; the collection button calls add or remove based on it,
     * and the share dialog receives it.
     */
    private boolean isCollection = false;
    private boolean isFromMessage;
    /**
     * This and the purchase fields below it are read only when opening from a knowledge point for
     * an unbought section; otherwise they stay null or 0, and they are still put into the player's
     * bundle.
     */
    private String jieId;
    private String courseId;
    private String courseActualPrice;
    private int canSingleBuy;
    private String currentJiePrice;
    private boolean fromKnowPoint;
    private int jieIsBuy;
    private String courseImg;
    private String courseTitle;
    private int note_duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_player);
        // Keeps the display awake for as long as this window is shown, so it does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        context = this;

        Intent intent = getIntent();
        if (intent.getData() != null) {//从外部打开
            isScheme = true;
            Uri data = intent.getData();
            String kid = data.getQueryParameter("kid");
            String jid = data.getQueryParameter("jid");
            // Any missing kid or jid parameter arrives here as null.
            videoplay = new PlayVideoBean(kid, jid);
            if (!TextUtils.isEmpty(data.getQueryParameter("from"))) {
                // The from parameter is an offset in the link and must be a decimal number;
                // anything else makes Long.parseLong throw during onCreate.
                videoplay.setVideoto(Long.parseLong(data.getQueryParameter("from")));
            }
        } else {
            isScheme = false;
            // This extra must be present, because initView reads videoplay straight away.
            videoplay = (PlayVideoBean) intent.getSerializableExtra("videoplay");
            imageurl = intent.getStringExtra("imageurl");
            videoTitle = intent.getStringExtra("video_title");
            isJumpFromDown = getIntent().getBooleanExtra("isJumpFromDown", false);
            videoid = intent.getStringExtra("video_id");
            isFromMessage = intent.getBooleanExtra("is_form_message",false);
            fromKnowPoint = intent.getBooleanExtra("from_know_point",false);
            jieIsBuy = intent.getIntExtra("jie_is_buy",0);
            courseImg = intent.getStringExtra("course_img");
            courseTitle = intent.getStringExtra("course_title");
            // The price and id extras are read only for an unbought section opened from a
            // knowledge point; the player fragment gets them through its bundle.
            if (fromKnowPoint && jieIsBuy == 0){
                canSingleBuy = intent.getIntExtra("can_single_buy",0);
                currentJiePrice = intent.getStringExtra("current_jie_price");
                courseActualPrice = intent.getStringExtra("course_actual_price");
                courseId = intent.getStringExtra("course_id");
                jieId = intent.getStringExtra("jie_id");
            }
        }

        receiver = new DownloadReceiver();
        // Paired with the unregisterReceiver in onDestroy; leaving that pair out would leak the
        // receiver past the activity.
        registerReceiver(receiver, new IntentFilter("demo.service.downloading"));
        initStatusbar();
        // initView must run before getSectionCatalog, because the catalog callback uses the
        // handouts fragment and the list view that initView sets up.
        initView();
        // Runs before any download request, so itemDownload sees the stored wifi preference.
        initData();
        getSectionCatalog();
        getCourseFavoriteData();
        initEventBus();
        // 耳机广播及监听
        headsetDetectReceiver = new HeadsetDetectReceiver();
        // On the link path playerFragment is still null at this point, because it is only created
        // once the catalog arrives. The listener set here is then null until the catalog sets it.
        headsetDetectReceiver.setOnHeadsetStateListener(playerFragment);
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Listens for both wired headset plug events and Bluetooth headset connection changes.
        headsetFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetDetectReceiver, headsetFilter);

    }

    /**
     * Subscribes to two RxBus streams that onDestroy disposes: a PlayAfterSecondsEvent places a
     * zero-price order for the current section, and a VideoCollectEvent re-reads the favourite
     * state.
     */
    private void initEventBus() {
        zeroBuy = RxBus.getDefault().toObservable(PlayAfterSecondsEvent.class)
                .doOnNext(event -> {
                    ZeroBuy();
                })
                .subscribe();
        // The share dialog collects on its own; the button and the next dialog follow it.
        collectEvents = RxBus.getDefault().toObservable(VideoCollectEvent.class)
                .subscribe(event -> getCourseFavoriteData());
    }

    private void initData() {
        // Defaults to "", so a missing preference never blocks downloads.
        wifi_download_yes = SharedPreferenceUtil.getInstance().getString("wifi_download_yes","");

    }


    /**
     * Builds everything that does not need the catalog: the title, the catalog toggle, the three
     * tab fragments with their section arguments, the 16:9 finish overlay and, on the intent path,
     * the player fragment.
     */
    private void initView() {

        tvCurrentVideoTitle.setText(videoplay.getSectionTitle());
        tvExpansionContents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the catalog's visibility and swaps the label and arrow icon;
                // isOpenContents starts false, matching a catalog that starts hidden.
                if (isOpenContents) {
                    tvExpansionContents.setText("展开目录");
                    tvExpansionContents.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expansion_contents_open_icon, 0);
                    expandableListView.setVisibility(View.GONE);
                    isOpenContents = false;
                } else {
                    tvExpansionContents.setText("收起目录");
                    tvExpansionContents.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expansion_contents_close_icon, 0);
                    expandableListView.setVisibility(View.VISIBLE);
                    isOpenContents = true;
                }
            }
        });

        // The title order must match the fragment list below: handouts at 0, practice at 1, Q&A at
        // 2, and the tab listener and isFromMessage both assume practice is at index 1.
        setTabTitle("资料", "笔记", "问答");
        ArrayList<Fragment> fragmentlist = new ArrayList<>();
        courseHandoutsFragment = new CourseHandoutsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("section_id", videoplay.getSectionId());
        // The handouts tab gets the intent's video_id as vid, while the practice tab below gets
        // the course kid under the same key.
        bundle1.putString("vid",videoid);
        courseHandoutsFragment.setArguments(bundle1);

        fragmentlist.add(courseHandoutsFragment);

        myOrderPracticeFragment = new MyOrderPracticeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("section_id", videoplay.getSectionId());
        bundle2.putString("vid",videoplay.getKid());
        bundle2.putString("zid",videoplay.getChapterId());
        bundle2.putString("title",videoplay.getSectionTitle());
        // Concatenating the uid with "" turns the int into a string for the bundle.
        bundle2.putString("uid",getUserUid() + "");
        myOrderPracticeFragment.setArguments(bundle2);

        fragmentlist.add(myOrderPracticeFragment);

        courseSectionQAFragment = new CourseSectionQAFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("section_id", videoplay.getSectionId());
        bundle3.putString("kid",videoplay.getKid());
        bundle3.putString("videoTitle", videoTitle);
        bundle3.putString("imageurl",imageurl);
        courseSectionQAFragment.setArguments(bundle3);

        fragmentlist.add(courseSectionQAFragment);

        viewpagerAdapter = new CourseViewPagerAdapter(getSupportFragmentManager(), getTabTitle(), fragmentlist);
        viewpager.setAdapter(viewpagerAdapter);
        // With three titles the limit is 2, so from any page the other two stay within range and
        // none of the three fragments is destroyed while swiping.
        viewpager.setOffscreenPageLimit(getTabTitle().length - 1);
        tablayout.setupWithViewPager(viewpager);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each time the practice tab is selected, it reloads its list through refresh.
                if (tab.getPosition() == 1 && myOrderPracticeFragment != null){
                    myOrderPracticeFragment.refresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (isFromMessage){
            // Opening from a message lands on the practice tab instead of the handouts tab.
            viewpager.setCurrentItem(1);
        }

        ViewGroup.LayoutParams layoutParams = playFinishRL.getLayoutParams();
        int width = layoutParams.width = DensityUtil.getScreenWidth(context);
        // Gives the overlay a 16:9 height with integer division; on a 1080-pixel-wide screen, 1080
        // * 9 / 16 = 607.
        layoutParams.height = width * 9 / 16;
        playFinishRL.setLayoutParams(layoutParams);

        Log.e("isScheme","isScheme...." + isScheme);
        // On the intent path the player starts at once with the purchase extras; the URI path
        // waits for the catalog instead.
        if (!isScheme){//如果不是从第三方点击进来
            Log.e("put","put...." + courseId + "..." + courseActualPrice);
            playerFragment = new SectionMediaPlayFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoplay", videoplay);
            bundle.putString("imageurl", imageurl);
            bundle.putBoolean("from_know_point",fromKnowPoint);
            bundle.putInt("jie_is_buy",jieIsBuy);
            bundle.putString("current_jie_price",currentJiePrice);
            bundle.putString("course_actual_price",courseActualPrice);
            bundle.putString("course_id",courseId);
            bundle.putString("jie_id",jieId);
            bundle.putInt("can_single_buy",canSingleBuy);
            bundle.putString("course_img",courseImg);
            bundle.putString("course_title",courseTitle);
            playerFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.free_player_layout, playerFragment);
            ft.commit();
            // The fragment reports the next section through chapterNum and sectionNum, which are
            // looked up in sectionBean, so the catalog must have loaded by the time onNext fires.
            playerFragment.setOnPlayNext(new SectionMediaPlayFragment.OnPlayNext() {
                @Override
                public void onNext(PlayVideoBean videoInfo) {
                    onfresh(sectionBean.getData().getDir().get(videoInfo.getChapterNum()).getJielist().get(videoInfo.getSectionNum()).getId());
                }
            });
        }
    }


    /**
     * The download case does nothing until the catalog has loaded; its result comes back to
     * onActivityResult under request code 5.
     */
    @OnClick({R.id.tv_collection, R.id.tv_together, R.id.tv_share,R.id.btn_download})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_share: // 分享
                showShare();
                break;
            case R.id.tv_collection: //收藏
                if (isCollection){
                    removeFavoriteCourseData();
                } else {
                    favoriteCourseData();
                }
                break;
            case R.id.btn_download:
                if (sectionBean == null) {
                    return;
                }
                    Intent intent = new Intent(this,CourseDownloadChoiceActivity.class);
                    intent.putExtra("chapterList",sectionBean.getData().getDir());
                    startActivityForResult(intent,5);
                break;
            case R.id.tv_together:
                // 一起学
                Intent togerhter = new Intent(context, LearnTogetherActivity.class);
                // The learn-together screen gets the course title and the course kid.
                togerhter.putExtra("course_title",videoTitle);
                togerhter.putExtra("vid",videoplay.getKid());
                startActivity(togerhter);
                break;
        }

    }

    /**
     * Starts the same download choice screen as the download button, under the same request code
     * 5, and also does nothing while sectionBean is null.
     */
    public void courseDownload() {
        if (sectionBean == null) {
            return;
        }
        Intent intent = new Intent(this,CourseDownloadChoiceActivity.class);
        intent.putExtra("chapterList",sectionBean.getData().getDir());
        startActivityForResult(intent,5);
    }

    /**
     * Loads the chapter and section list for the course kid and the current user. A failed request
     * or a flag other than 1 leaves the catalog unset. ZeroBuy also runs it again after a
     * successful order; on the URI path that replaces the player fragment with a new one.
     */
    public void getSectionCatalog() {

        RetrofitSingleton.getInstance().getsApiService()
                .getVideoChapterAndSections(videoplay.getKid(), SharedPreferenceUtil.getInstance().getUser().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {

                })
                .subscribe(resultBean -> {

                    if (resultBean.get("flag").getAsInt() == 1) {

                        // Assigned before setCatalogData, which assigns the same object again and
                        // builds the list adapter from it.
                        sectionBean = new Gson().fromJson(resultBean, SectionBean.class);

                        setCatalogData(sectionBean, videoTitle);

                        // Scans each chapter i and each section j for the section id the link
                        // carried.
                        if (isScheme) {
                            for (int i = 0; i < sectionBean.getData().getDir().size(); i++) {
                                for (int j = 0; j < sectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                                    //找到传过来的sectionId
                                    if (videoplay.getSectionId().equals(sectionBean.getData().getDir().get(i).getJielist().get(j).getId())) {

                                        if (sectionBean.getData().getDir().get(i).getJielist().get(j).getIsBuy() == 0) {
                                            // An unbought section stops everything here, so no
                                            // player is created and the handouts tab is not
                                            // refreshed.
                                            return;
                                        }

                                        videoplay.setNeedCheckZeroBuy(false);
                                        videoplay.setVideoId(sectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_id());
                                        // An offset given in the link wins. Otherwise playback
                                        // resumes from the server's last position. If that
                                        // position is empty it stays 0; if it is not a number,
                                        // parsing throws.
                                        if (videoplay.getVideoto() == 0 && sectionBean.getData().getDir().get(i).getJielist().get(j).getIsStudy() == 1
                                                && !TextUtils.isEmpty(sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to())) {
                                            // Example: with no from parameter, a studied section
                                            // whose video_to is "95" resumes at 95; with from=30
                                            // in the link, it stays at 30.
                                            videoplay.setVideoto(Long.parseLong(sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to()));
                                        }
                                        // The title joins the 1-based chapter number, a dot, the
                                        // section's order field and its title with no space;
                                        // chapter index 0, order "3" and title "Intro" give
                                        // "1.3Intro".
                                        videoplay.setSectionTitle((1+i) + "." + sectionBean.getData().getDir().get(i).getJielist().get(j).getOrder() + sectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_title());
                                        videoplay.setSectionNum(j);
                                        videoplay.setChapterNum(i);
                                        // These indices are how onfresh and onNext later find this
                                        // section in sectionBean.
                                        videoplay.setChapterId(sectionBean.getData().getDir().get(i).getId());
                                        videoplay.setFromDown(false);
                                        videoplay.setNeedCheckZeroBuy(false);
                                        playerFragment = new SectionMediaPlayFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("videoplay", videoplay);
                                        bundle.putString("imageurl", imageurl);
                                        playerFragment.setArguments(bundle);
                                        FragmentManager fm = getSupportFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        ft.replace(R.id.free_player_layout, playerFragment);
                                        ft.commit();
                                        // The receiver had no fragment to call until now, so it is
                                        // pointed at the player once it exists.
                                        headsetDetectReceiver.setOnHeadsetStateListener(playerFragment);
                                        playerFragment.setOnPlayNext(new SectionMediaPlayFragment.OnPlayNext() {
                                            @Override
                                            public void onNext(PlayVideoBean videoInfo) {
                                                onfresh(sectionBean.getData().getDir().get(videoInfo.getChapterNum()).getJielist().get(videoInfo.getSectionNum()).getId());
                                            }
                                        });
                                        // Returning here skips the handouts refresh below for the
                                        // URI path.
                                        return;
                                    }
                                }
                            }
                        }
                        // Uses the chapterNum and sectionNum that came with the intent's bean;
                        // they must be valid positions in the returned catalog, or get throws.
                        handouts = sectionBean.getData().getDir().get(videoplay.getChapterNum()).getJielist().get(videoplay.getSectionNum()).getVideo_introduction();
                        courseHandoutsFragment.onRefresh(videoplay.getSectionId(), handouts);
                    }
                }, throwable -> {
                });
    }

    public String[] getTabTitle() {
        return tabTitle;
    }

    /**
     * Keeps the varargs array as given; its length sets the pager's offscreen limit.
     */
    public void setTabTitle(String... tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Reads whether the current section is a favourite, using the same fixed trailing arguments as
     * the add and remove calls. If data is true, it shows the filled icon in the theme colour,
     * otherwise the outline icon in color_33. A flag other than 1, or an error, leaves the button
     * and isCollection unchanged.
     */
    private void getCourseFavoriteData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseFavoriteData(uid + "", videoplay.getSectionId(), "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject dataBeanIntegerDataBean) throws Exception {
                        if (dataBeanIntegerDataBean.get("flag").getAsInt() == 1) {
                            if (dataBeanIntegerDataBean.get("data").getAsBoolean()) {
                                isCollection = true;
                                Drawable collection = getResources().getDrawable(R.mipmap.course_collection_f);
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // the bounds must be set to its minimum size or the icon gets no
                                // area to draw in.
                                collection.setBounds(0, 0, collection.getMinimumWidth(), collection.getMinimumHeight());
                                tvCollection.setCompoundDrawables(null, collection, null, null);
                                tvCollection.setText("已收藏");
                                tvCollection.setTextColor(ContextCompat.getColor(context,R.color.theme));
                            } else {
                                isCollection = false;
                                Drawable collection = getResources().getDrawable(R.mipmap.course_collection_n);
                                collection.setBounds(0, 0, collection.getMinimumWidth(), collection.getMinimumHeight());
                                tvCollection.setCompoundDrawables(null, collection, null, null);
                                tvCollection.setText("收藏");
                                tvCollection.setTextColor(ContextCompat.getColor(context,R.color.color_33));
                            }
                        }
                    }
                }, throwable -> { });
    }

    /**
     * Adds the section as a favourite, passing the section id twice. Only a flag of 1 sets
     * isCollection and the filled icon; any other flag or an error leaves the state unchanged, so
     * the next tap tries the add again.
     */
    private void favoriteCourseData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .favoriteCourseData(uid + "", videoplay.getSectionId(),videoplay.getSectionId(),"2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject dataBeanIntegerDataBean) throws Exception {
                        if (dataBeanIntegerDataBean.get("flag").getAsInt() == 1) {
                                ToastUtil.showShort("已收藏");
                                isCollection = true;
                                Drawable collection = getResources().getDrawable(R.mipmap.course_collection_f);
                                collection.setBounds(0, 0, collection.getMinimumWidth(), collection.getMinimumHeight());
                                tvCollection.setCompoundDrawables(null, collection, null, null);
                                tvCollection.setText("已收藏");
                                tvCollection.setTextColor(ContextCompat.getColor(context,R.color.theme));
                            }
                    }
                }, throwable -> { });

    }

    /**
     * Removes the favourite. On a flag of 1 it returns the button to the outline icon and
     * isCollection to false; otherwise nothing changes.
     */
    private void removeFavoriteCourseData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .removeFavoriteCourseData(uid + "", videoplay.getSectionId(),"2","dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject dataBeanIntegerDataBean) throws Exception {
                        if (dataBeanIntegerDataBean.get("flag").getAsInt() == 1) {
                            ToastUtil.showShort("取消收藏");
                                isCollection = false;
                                Drawable collection = getResources().getDrawable(R.mipmap.course_collection_n);
                                collection.setBounds(0, 0, collection.getMinimumWidth(), collection.getMinimumHeight());
                                tvCollection.setCompoundDrawables(null, collection, null, null);
                                tvCollection.setText("收藏");
                                tvCollection.setTextColor(ContextCompat.getColor(context,R.color.color_33));
                            }
                    }
                }, throwable -> { });
    }

    /**
     * Back is handled in steps, one per press: first the more panel, then in full screen an open
     * definition, speed or download-definition popup, then the switch back to portrait. Only
     * outside full screen does the default handling leave the activity.
     */
    @Override
    public void onBackPressed() {
        // Closes the "more" panel and returns, so nothing else happens in the same back press.
        if (playerFragment != null && playerFragment.isMoreOpen) {
            // When the panel flag is set but the view is null, handling falls through to the
            // full-screen checks.
            if (playerFragment.rlMediaPlayMore != null) {
                playerFragment.rlMediaPlayMore.setVisibility(View.GONE);
                playerFragment.isMoreOpen = false;
                return;
            }
        }
        if (playerFragment != null && playerFragment.getIsFullScreen()) {
            if (playerFragment.definitionWindow != null && !playerFragment.isDefinitionPwDismiss) {
                playerFragment.definitionWindow.dismiss();
            } else if (playerFragment.speedWindow != null && !playerFragment.isSpeedPwDismiss) {
                playerFragment.speedWindow.dismiss();
            } else if (playerFragment.selectDownloadDefinitionWindow != null && !playerFragment.isSelectDownLoadDefinitionPwDismiss) {
                playerFragment.selectDownloadDefinitionWindow.dismiss();
            } else {
                // Returns to portrait and restores the full-screen button and its icon. The
                // activity stays open on this press.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                playerFragment.screenChangeBtn.setVisibility(View.VISIBLE);
                playerFragment.screenChangeBtn.setImageResource(R.drawable.full_screen_icon);
                playerFragment.unlockScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Switches playback to the tapped section. It does nothing before the catalog loads, and shows
     * a toast instead of switching when isBuy is not 1 or the section has expired.
     */
    public void onExpandableListViewChildClick(int groupPosition, int childPosition) {
        if (sectionBean == null || sectionBean.getData() == null) {
            return;
        }
        if (sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getIsBuy() != 1) {
            ToastUtil.showShort("你还没有购买该节课");
        } else {
            if (sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).isExpire()) {
                ToastUtil.showShort("该节课已经过期,请重新购买");
            } else {
                if (playerFragment != null) {
                    //切换播放视频是,更新观看时间
                    playerFragment.updateWatchrecords();
                }
                videoplay.setChapterId(sectionBean.getData().getDir().get(groupPosition).getId());
                videoplay.setSectionId(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getId());
                videoplay.setChapterNum(groupPosition);
                videoplay.setSectionNum(childPosition);
                // Unlike the URI path, this title uses list positions and a space: group 0, child
                // 2 and title "Intro" give "1.3 Intro".
                videoplay.setSectionTitle((groupPosition + 1) + "." + (childPosition + 1) + " " + sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getVideo_title());
                videoplay.setVideoId(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getVideo_id());
                // A studied section with a video_to value resumes from it; any other section
                // starts from "0", so parseLong gets a number unless the server sends text that is
                // not one.
                String videoTo = sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getIsStudy() == 1 &&
                        !TextUtils.isEmpty(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getStudy().getVideo_to()) ?
                        sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getStudy().getVideo_to() : "0";
                videoplay.setVideoto(Long.parseLong(videoTo));
                // Publishes the updated bean to RxBus subscribers before the tabs and title
                // refresh.
                RxBus.getDefault().post(videoplay);
                onfresh(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getId());
            }
        }
    }

    /**
     * Refreshes the page for the section already written into videoplay. The handouts tab uses
     * videoplay's chapterNum, sectionNum and section id, while practice and Q&A use jie_id, so
     * callers must update videoplay first.
     */
    public void onfresh(String jie_id) {


        // Hides the playback-finished overlay when a new section starts.
        if (playFinishRL.getVisibility() == View.VISIBLE) playFinishRL.setVisibility(View.GONE);

        //切换章节,刷新资料
        courseHandoutsFragment.onRefresh(videoplay.getSectionId(), sectionBean.getData().getDir().get(videoplay.getChapterNum()).getJielist().get(videoplay.getSectionNum()).getVideo_introduction());
        //刷新练习题
        myOrderPracticeFragment.refresh(videoplay.getKid(), videoplay.getChapterId(), jie_id, videoplay.getSectionTitle());
        //刷新QA
        courseSectionQAFragment.refresh(jie_id);
        tvCurrentVideoTitle.setText(videoplay.getSectionTitle());

    }


    /**
     * Places an order with price "0" for the current section. The id goes unquoted into the course
     * array, so section 25 gives {"course":[25],"album":[],"coupon":[]}. The group and invitation
     * ids come from static fields of CourseVideoCourseDetailActivity.
     */
    public void ZeroBuy() {


        String mycoursejson = "{\"course\":[" + videoplay.getSectionId() + "],\"album\":[],\"coupon\":[]}";
        RetrofitSingleton.getInstance()
                .getsApiService()
                .createOrderData("0", mycoursejson, SharedPreferenceUtil.getInstance().getUser().getUidString(), "android",null, CourseVideoCourseDetailActivity.toOrderGroupId,CourseVideoCourseDetailActivity.toInvitationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((OrderCreateBean resultBean) -> {
                    if (resultBean.getFlag() == 1) {
                        if (playerFragment != null) {
                            // Tells the player not to check for zero-price purchase again for this
                            // video.
                            playerFragment.setNeedCheckZeroBuy(false);
                        }
                        ToastUtil.showShort("0元购买成功");
                        // Asks EventBus subscribers to refresh bought courses, and then reloads
                        // the catalog so the isBuy flags reflect the new order.
                        EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                        getSectionCatalog();
                    } else {
                        // On failure the server's message is shown and nothing else changes.
                        ToastUtil.showShort(resultBean.getMsg());
                    }
                }, throwable -> { });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The download choice screen returns the chosen video ids in the intent extra and the
            // definition; the definition is stored first so every queued record uses it.
            case 5:
                if (data != null){
                    ArrayList<String> downLoadList = data.getStringArrayListExtra("intent");
                    selectedDefinition = data.getIntExtra("selected_definition",DWMediaPlayer.NORMAL_DEFINITION);
                    if (downLoadList != null){
                        for (int i = 0; i < downLoadList.size(); i++) {
                            String vid = downLoadList.get(i);
                            itemDownload(vid);
                        }
                    }
                    return;
                }
                break;
            case 118:
                // Request 118 closes this screen too and passes 115 back to the caller.
                setResult(115);
                // super.finish(), as finish() would replace 115 with the watch records' 139.
                super.finish();
                break;

        }
    }

    /**
     * 单个下载按钮
     *
     * @param vid
     */
    public void itemDownload(String vid) {
        // A single call can stop early in two ways: the wifi preference blocks it off network type
        // 1, or a matching video is already recorded in DataSet, which ends the whole scan. Each
        // section whose video_id equals vid otherwise becomes a new download record.
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        if (Constants.getNetworkType(context) != 1 && wifi_download_yes.equals("2")) {
            Toast.makeText(context, "非wifi状态下不能下载，请先设置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sectionBean != null) {

            for (int i = 0; i < sectionBean.getData().getDir().size(); i++) {//一级
                for (int j = 0; j < sectionBean.getData().getDir().get(i).getJielist().size(); j++) {//二级

                    SectionBean.DataBean.DirBean.JielistBean model = sectionBean.getData().getDir().get(i).getJielist().get(j);
                    //找到传过来的videoId
                    if (model.getVideo_id().equals(vid)) {

                        if (DataSet.hasDownloadInfo(model.getVideo_id())) {
                            ToastUtil.showShort("文件已存在");
                            return;
                        } else {
                            DownloadInfo info = getDownloadInfo(i,j);
                            DownloadController.insertDownloadInfo(info);
                        }
                    }

                }
            }

        }

    }

    /**
     * Builds the download record for chapter i, section j. The label order is "i+1.j+1", and
     * videoOrder is (i+1)*100+(j+1), so i=1, j=2 gives "2.3" and 203. The record also carries the
     * course image, the static videoTitle, the course kid, a trimmed duration or "",
     * selectedDefinition and the user uid.
     */
    private DownloadInfo getDownloadInfo(int i, int j) {
        SectionBean.DataBean.DirBean dirBean = sectionBean.getData().getDir().get(i);
        String group = dirBean.getVideo_title();//分组名
        String zhangid = dirBean.getId();
        String zhangOrder = dirBean.getOrder();
        Map<String, String> map = new HashMap<>();
        //分组id，顺序，名
        map.put("group",group);
        map.put("zhangid",zhangid);
        map.put("order",zhangOrder);
        List<SectionBean.DataBean.DirBean.JielistBean> jielist = dirBean.getJielist();
        List<String> listtimes = new ArrayList<>();
        SectionBean.DataBean.DirBean.JielistBean bean = jielist.get(j);
        String tag = bean.getVideo_title();
        String vdk = bean.getVideo_id();
        String length = bean.getDuration() == null ?"":bean.getDuration().trim();
        bean.getAllow_download();
        String isStudy = bean.getIsStudy()+"";
        String orderId = bean.getOrder();
        String jie_id = bean.getId();
        String sellout = bean.getIsStudy()+"";
        String topic = bean.getTopic() + "";
        String order = 1 + i + "." + (j + 1);
        String videoOrder = (i + 1) * 100 + (j + 1) + "";//设置视频排序标签用于归类录入数据库
        // The stored name is the order label, a space, then the title, for example "2.3 Intro".
        String videoTag = order + " " +  bean.getVideo_title();//设置视频名称，以顺序id+标题

        DownloadInfo info = new DownloadInfo(order, videoOrder, isStudy, zhangid, bean.getId(), imageurl,videoTitle,
                bean.getVideo_id(), bean.getVideo_title(), videoTag,-1,videoplay.getKid(), "", length, 100, 0, "0",0,selectedDefinition,
                SharedPreferenceUtil.getInstance().getUser().getUidString());
        return info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // DownloadController.attach registers this activity for update callbacks; it is detached
        // only in onDestroy.
        DownloadController.attach(this);
    }

    @Override
    public void update() {
        // Returns when the list view is null; otherwise View.post queues notifyData on the UI
        // thread, whichever thread calls update.
        if (expandableListView == null) return;
        expandableListView.post(new Runnable() {
            @Override
            public void run() {
                notifyData();
            }
        });
    }

    public void notifyData() {
        // Does nothing until setCatalogData has built the adapter.
        if (courseDetailExpandableListAdapter == null) {
            return;
        }
        courseDetailExpandableListAdapter.notifyDataSetChanged();
    }

    private long currentTimeMillis = 0l;
    /**
     * Receives the relayed download broadcasts and messages from the catalog adapter. For what 1
     * it throttles to one pass per second: messages at 0, 400 and 1500 ms set the time, return
     * early, then reset it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (currentTimeMillis == 0) {
                        currentTimeMillis = System.currentTimeMillis();
                    } else {
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1000) {
                            currentTimeMillis = System.currentTimeMillis();
                        } else {
                            return;
                        }
                    }
                    break;
                case 5:
                    String url = (String) msg.obj;
                    break;
                case 0:
                    break;
            }
        }

    };

    /**
     * Builds the catalog list from obj's chapters and shares the handler with the adapter. The
     * second argument is not read.
     */
    public void setCatalogData(SectionBean obj, String orderbue) {
        sectionBean = obj;
        courseDetailExpandableListAdapter = new CourseDetailExpandableListAdapter(context, obj.getData().getDir(), handler);
        expandableListView.setAdapter(courseDetailExpandableListAdapter);

        //设置group不可点击，分组展开与关闭
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                //不可点击
                return true;
            }
        });
        //让列表默认都展开,并不可点击关闭
        for (int i = 0; i < courseDetailExpandableListAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                onExpandableListViewChildClick(groupPosition, childPosition);

                // Returning false leaves the click unconsumed after the switch has been handled.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases everything onCreate and onResume set up: both RxBus subscriptions, the
        // countdown, both receivers and the download observer. It then clears the static catalog
        // and title.
        super.onDestroy();
        zeroBuy.dispose();
        collectEvents.dispose();
        countDownView.stopCountDown();
        unregisterReceiver(receiver);
        unregisterReceiver(headsetDetectReceiver);
        DownloadController.detach(this);
        sectionBean = null;
        videoTitle = null;
    }

    /**
     * 将播放时间返回
     */
    @Override
    public void finish() {
        // The result is set only when a player exists; the watch records are serialized with Gson
        // to JSON under video_to with code 139, and otherwise any earlier result stays.
        if (playerFragment != null) {
            //播放器不为空,返回观看记录
            Map<String, String> watchRecords = playerFragment.getWatchRecords();
            String json = new Gson().toJson(watchRecords);
            Intent i = new Intent();
            i.putExtra("video_to", json);
            setResult(139, i);
        }
        super.finish();
    }

    public void showShare(){
        // The share text and title use the static videoTitle, and the link ends with the course
        // kid.
        ShareBean shareBean = new ShareBean(videoTitle,"我正在好课学堂app观看课程：" + videoTitle + "，快来一起学习吧~","http://www.course-site.example/course/detail/" + videoplay.getKid(),imageurl);
        // The dialog receives the current favourite state and the section id.
        VideoShareDialog videoShareDialog = new VideoShareDialog(this,
                shareBean,isCollection,videoplay.getSectionId());
        videoShareDialog.show();
    }

    public SectionMediaPlayFragment getPlayerFragment() {
        // Returns null on the URI path until the catalog has created the player.
        return playerFragment;
    }
}
