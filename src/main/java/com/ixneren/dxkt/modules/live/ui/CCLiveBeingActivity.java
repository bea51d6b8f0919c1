/*
 * Runs the screen for a live class: a video player and a document view share the 16:9 top area and
 * a floating popup, and a chat, material and note tab pager sits below. onCreate reads the launch
 * extras and builds the views, the fragments, the player and the listeners in a fixed order, and
 * it binds the study-time service. The roomStatusListener receives the room's events (stream
 * state, lottery, share, favourite, fullscreen and lock) and changes shared flags such as
 * isVideoMain, isHideRlDoc, isLiving and isCollected. Retrofit/RxJava requests pick the current
 * section, check whether the user has already rated the course and sync the favourite state.
 * onDestroy undoes the service binding, the timers, the danmaku and the Rx subscription.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.OnNoteClickListener;
import com.bokecc.livemodule.R;
import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.chat.OnChatComponentListener;
import com.bokecc.livemodule.live.doc.LiveDocComponent;
import com.bokecc.livemodule.live.function.FunctionHandler;
import com.bokecc.livemodule.live.video.LiveVideoView;
import com.bokecc.livemodule.replaymix.OnDanmuClickListener;
import com.bokecc.sdk.mobile.live.DWLive;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.PhotoViewDialog;
import com.ixneren.dxkt.compont.danmu.DanmuController;
import com.ixneren.dxkt.modules.coursecenter.listener.PlayPageOrientationEventListener;
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseFeedbackActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseNoteEditActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.EvaluateDialog;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;
import com.ixneren.dxkt.modules.live.popup.FloatingPopupWindow;
import com.ixneren.dxkt.modules.live.ui.room.LiveRoomLayout;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.personal.ui.StudyRankingActivity;
import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;
import com.ixneren.dxkt.modules.share.ui.VideoShareDialog;
import com.ixneren.dxkt.utils.SaveBitmapUtils;
import com.ixneren.dxkt.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 直播页
 */
public class CCLiveBeingActivity extends BaseActivity
        implements  ExitLiveDialog.OnSureQuitClickListener {

    /**
     * Content root of the window; it anchors the floating popup and is handed to FunctionHandler
     * in onResume, and its postDelayed drives the delayed player start.
     */
    View mRoot;

    LiveVideoView mLiveVideoView;
    private ViewPager viewPager;
    private CCLiveChatFragment chatFragment;
    private LiveMaterialFileFragment materialFileFragment;
    private  NoteFragment noteFragment;
    private SlidingTabLayout slidingTabLayout;
    /**
     * These keys are written by the static start() overloads and read back in getIntentData, so a
     * key has to change in both places together.
     */
    private static final String BUNDLE_KEY_ID = "id";
    private static final String BUNDLE_KEY_SHARE_URL = "shareUrl";
    private static final String BUNDLE_KEY_VIDEO_TITLE = "video_title";
    private static final String BUNDLE_KEY_TIME = "time";
    private static final String BUNDLE_KEY_SECTION_ID = "section_id";
    private static final String BUNDLE_KEY_ZHANG_ID = "zid";
    private static final String BUNDLE_KEY_IS_FROM_MESSAGE = "is_form_message";

    /**
     * id is the course id, and the others are the launch extras; title, materialUrl and sectionId
     * can be replaced later by getSectionData once the server reports which section is live right
     * now.
     */
    private String id,shareUrl,title,time,sectionId,zid,materialUrl;


    /**
     * True when the video sits in the top container and the document sits in the floating popup;
     * false for the reverse layout. getBitmap uses it to choose which view to capture.
     */
    private boolean isVideoMain = false;
    private RelativeLayout rlTopLayout;
    /**
     * Set when the popup's hide button is tapped (hideFloatingLayoutListener), and cleared by the
     * next video/doc switch, which shows the popup again instead of swapping.
     */
    private boolean isHideRlDoc = false;
    /**
     * Set by a rotation that happens while the popup is hidden and the document is main; it makes
     * the next swap to video-main call resetSize once before adding the player.
     */
    private boolean needResetVideoSize;
    boolean isFirstResume = true;
    FloatingPopupWindow mLiveFloatingView;


    private PlayPageOrientationEventListener mLandOrientationListener;

    /**
     * Pre-start countdown created in the PREPARING branch; it is kept so that onDestroy can cancel
     * it.
     */
    CountDownTimer countDownTimer;
    private TextView tvCountDownTime;
    private LinearLayout llNoStreamRoot;
    private TextView tvNoStream;
    /**
     * Bundle key under which the support library saves fragment state; onCreate removes it so that
     * old fragments are not restored alongside the new ones built by setFragment.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    LiveRoomLayout mLiveRoomLayout;
    RelativeLayout mLiveVideoContainer;
    RelativeLayout mLiveTopLayout;
    FrameLayout mLiveMsgLayout;
    private FrameLayout flDanmu;
    private DanmuController mDanmuController;

    /**
     * Winner names from the current lottery, joined with single newlines; the winner icon shows
     * them with the newlines doubled.
     */
    private String winnerNames = "";
    private ImageView ivWinnerName;
    /**
     * True only while the stream is PLAYING; onBackPressed uses it to decide between asking for
     * confirmation and leaving at once.
     */
    private boolean isLiving;

    FunctionHandler mFunctionHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping the saved fragment state stops the framework from recreating the chat, material
        // and note fragments, which would otherwise duplicate the fresh set made in setFragment.
        if (savedInstanceState != null) {
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        hideActionBar();
        // Keeps the display awake for as long as this window is shown, so a long lecture is not
        // cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(com.valtarix.ixneren.R.layout.activity_live_being_cc);

        // The order matters: the extras supply the title used by initViews; initViews must run
        // before setFragment (the tab layout) and before initComponents (the popup the player goes
        // into); and the room listener needs mLiveRoomLayout.
        getIntentData();
        //初始化视图
        initViews();
        initOrientationEventListener();
        setFragment();
        initComponents();
        initRoomStatusListener();
        initFloatingLayoutListener();

        //功能框初始
        mFunctionHandler = new FunctionHandler();
        // Created here so that onResume and onPause, which call setRootView and removeRootView on
        // it, never see a null handler.
        mFunctionHandler.initFunctionHandler(this);
        initRxBus();
        initService();
        getUserCommments();
        initDanmu();
    }

    /**
     * Reads the extras written by start(). Missing strings become null and the message flag
     * defaults to false. It then starts the section lookup, and it starts the favourite lookup
     * only if a section id arrived with the launch.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        id = intent.getStringExtra(BUNDLE_KEY_ID);
        title = intent.getStringExtra(BUNDLE_KEY_VIDEO_TITLE);
        time = intent.getStringExtra(BUNDLE_KEY_TIME);
        shareUrl = intent.getStringExtra(BUNDLE_KEY_SHARE_URL);
        materialUrl = intent.getStringExtra("material_file_url");
        fromHeadClick = intent.getBooleanExtra("fromHeadClick",false);
        sectionId = intent.getStringExtra(BUNDLE_KEY_SECTION_ID);
        zid = intent.getStringExtra(BUNDLE_KEY_ZHANG_ID);
        isFromMessage = intent.getBooleanExtra(BUNDLE_KEY_IS_FROM_MESSAGE, false);
        // The response is delivered on the main thread, so it cannot run before onCreate returns;
        // materialFileFragment and mLiveRoomLayout therefore already exist when the callback uses
        // them.
        getSectionData();
        if(!TextUtils.isEmpty(sectionId))
            getLiveFavoriteData();


    }

    //是否从头部点击跳转过来的
    private boolean fromHeadClick;
    private boolean isFromMessage;
    private boolean isCollected;

    /**
     * Looks up every view and sizes the top area. It also wires the winner icon, the study-score
     * close and ranking buttons, the note button and the danmaku toggle from the room layout.
     */
    private void initViews() {
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        mLiveTopLayout = findViewById(com.valtarix.ixneren.R.id.rl_pc_live_top_layout);
        mLiveVideoContainer = findViewById(com.valtarix.ixneren.R.id.rl_video_container);
        rlTopLayout = findViewById(com.valtarix.ixneren.R.id.rl_pc_live_top_layout);
        mDocLayout =  findViewById(com.valtarix.ixneren.R.id.replay_doc_view);
        mLiveRoomLayout = findViewById(com.valtarix.ixneren.R.id.live_room_layout);
        mLiveRoomLayout.usingLockbar(false);
        mLiveRoomLayout.showRoomTitle(title);
        tvCountDownTime = findViewById(com.valtarix.ixneren.R.id.tv_count_down_time);
        llNoStreamRoot = findViewById(com.valtarix.ixneren.R.id.ll_no_stream_root);
        tvNoStream = findViewById(com.valtarix.ixneren.R.id.tv_no_stream);
        flDanmu = findViewById(com.valtarix.ixneren.R.id.fl_danmu);
        mRlStudyScore = findViewById(com.valtarix.ixneren.R.id.rl_study_score_layout);
        mIvStudyScoreClose = findViewById(com.valtarix.ixneren.R.id.iv_study_score_close);
        mTvStudyRanking = findViewById(com.valtarix.ixneren.R.id.tv_study_score_ranking);
        mTvStudyScoreInfo = findViewById(com.valtarix.ixneren.R.id.tv_study_score_info);
        mLiveMsgLayout = findViewById(com.valtarix.ixneren.R.id.fl_pc_live_msg_layout);
        slidingTabLayout = findViewById(com.valtarix.ixneren.R.id.tabLayout_1);
        ivWinnerName = findViewById(com.valtarix.ixneren.R.id.iv_winner_name);
        viewPager = findViewById(R.id.viewpager);

        mLiveFloatingView = new FloatingPopupWindow(this);
        // Reset for every new page, because the field is static and would otherwise keep the value
        // from an earlier course until getUserCommments answers.
        isUserComment = false;
        // The top area gets a 16:9 size from the screen width, e.g. 1080 px wide gives 1080 * 9 /
        // 16 = 607 px tall after integer division; onConfigurationChanged repeats this when
        // returning to portrait.
        int screenWidth = Utils.getScreenWidth(context);
        int height = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, height);
        rlTopLayout.setLayoutParams(lp);


        ivWinnerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each newline in winnerNames is doubled before display, so "A\nB" is shown as
                // "A\n\nB". With no names, or before FunctionHandler exists, a short toast is
                // shown instead.
                if (mFunctionHandler != null && !TextUtils.isEmpty(winnerNames)) {

                    mFunctionHandler.showWinnerName(winnerNames.replace("\n", "\n\n"));
                } else {
                    ToastUtil.showShort("中奖名单为空");
                }
            }
        });
        mIvStudyScoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeStudyScore();
            }
        });
        mTvStudyRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, StudyRankingActivity.class));
            }
        });


        // The note button captures the main view through editNote and opens the note editor with
        // that screenshot.
        mLiveRoomLayout.setOnNoteClickListener(new OnNoteClickListener() {
            @Override
            public void onClick(View v) {
                editNote();
            }
        });
        // Only the show/hide toggle is handled; the send callback is left empty. The toggle does
        // nothing until initDanmu has created the controller.
        mLiveRoomLayout.setOnDanmuClickListener(new OnDanmuClickListener() {
            @Override
            public void onSendDanmuClick(View v) {
            }

            @Override
            public void onChangeDanmuClick(View v, boolean isShow) {
                if (CCLiveBeingActivity.this.mDanmuController != null) {
                    if (isShow) {

                        CCLiveBeingActivity.this.mDanmuController.show();
                    } else {

                        CCLiveBeingActivity.this.mDanmuController.hide();
                    }
                }
            }
        });
    }

    private void initOrientationEventListener() {
        // The listener is enabled at once and later locked by onScreenLock; onDestroy disables it.
        mLandOrientationListener = new PlayPageOrientationEventListener(this, context, 3);
        mLandOrientationListener.enable();
    }

    /**
     * Builds the three tabs in a fixed order (chat, material, notes), so position 2 is always the
     * note tab, which the selection listener and the from-message jump both rely on.
     */
    private void setFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        chatFragment= CCLiveChatFragment.create(title);
        fragments.add(chatFragment);
        chatFragment.setOnChatComponentClickListener(new OnChatComponentListener() {
            @Override
            public void onChatComponent(Bundle bundle) {

                // A null bundle is ignored. Only the type "content_image" is handled, and it opens
                // the bundle's "url" in a zoomable photo dialog.
                if (bundle == null) {
                    return;
                }
                String type = bundle.getString("type");
                if ("content_image".equals(type)) {
                    new PhotoViewDialog(context, bundle.getString("url")).show();
                }
            }
        });
        materialFileFragment = LiveMaterialFileFragment.create(materialUrl, title);
        fragments.add(materialFileFragment);
        noteFragment = NoteFragment.create(id, zid, sectionId, getUserUid() + "", title);
        fragments.add(noteFragment);
        slidingTabLayout.setViewPager(viewPager, new String[]{"聊天", "资料", "笔记"}, this, fragments);
        // With a limit of 3, all three fragments stay alive while tabs change, so the chat keeps
        // its history and no tab is rebuilt on return.
        viewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The note list is refreshed each time its tab is selected, so notes saved from
                // the editor appear without reopening the page.
                if (position == 2 && noteFragment != null) {
                    noteFragment.refresh();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A launch from a message opens straight on the note tab.
        if(isFromMessage)
            slidingTabLayout.setCurrentTab(2);
    }

    /**
     * Builds the player and puts it in the floating popup first, so the document starts as the
     * main view and isVideoMain starts false.
     */
    private void initVideoLayout() {
        mLiveVideoView = new LiveVideoView(this);
        mLiveFloatingView.addView(mLiveVideoView);

    }

    private void initComponents() {
        // Without the live core handler no player is created, and later uses of mLiveVideoView
        // depend on this path having run.
        if (DWLiveCoreHandler.getInstance() == null) {
            return;
        }
        initVideoLayout();
    }


    /**
     * Connects the popup's hide button to hideFloatingLayoutListener, which marks the document as
     * hidden and changes the switch icon.
     */
    private void initFloatingLayoutListener() {
        if(mLiveFloatingView == null){
            return;
        }
        mLiveFloatingView.setHideFloatingLayoutListener(hideFloatingLayoutListener);
    }

    /**
     * The slide-out animation runs only if the banner is currently shown, so the 8-second timer
     * and the close button do not animate it twice; the flag is cleared in every case.
     */
    private void closeStudyScore() {
        if (mRlStudyScore != null && isStudyScoreShow) {
            UIUtils.setViewVerticalUpVisibilityAnim(mRlStudyScore, View.GONE, 1500);
        }
        isStudyScoreShow = false;
    }

    /**
     * Tracks whether the study-score banner is on screen; it is set by showStudyScore and cleared
     * by closeStudyScore.
     */
    private boolean isStudyScoreShow = false;

    /**
     * Shows the banner with the watched minutes twice in the HTML text, e.g. 30 gives
     * "...30...+30" with the reward part in green, then slides it in over 1500 ms.
     */
    private void showStudyScore(String minutes) {
        isStudyScoreShow = true;
        // 8 is the value of View.GONE, so the room layout's status bar is hidden while the banner
        // covers it.
        mLiveRoomLayout.setStatusBarVisible(8);
        mTvStudyScoreInfo.setText(Html.fromHtml("今日观看满" + minutes + "分钟，恭喜您获得学习值<font color='#1CB877'>+" + minutes + "</font>"));
        UIUtils.setViewVerticalUpVisibilityAnim(mRlStudyScore, View.VISIBLE, 1500);
        // Auto-closes 8000 ms after showing; if the user closed it earlier, closeStudyScore sees
        // the flag cleared and skips the animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeStudyScore();
            }
        }, 8000);
    }

    /**
     * Set once the service connects; every startTime and stopTime call checks it for null, because
     * binding is asynchronous and may not have completed yet.
     */
    private UserStudyTimeRecordService.MyBinder mStudyTimeRecordBinder;

    /**
     * On connect, keeps the binder and registers a callback, so the service can ask this page to
     * show the study-score banner with a minute count.
     */
    private ServiceConnection mStudyTimeRecordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mStudyTimeRecordBinder = (UserStudyTimeRecordService.MyBinder) iBinder;
            mStudyTimeRecordBinder.setShowStudyRecordCallback(new UserStudyTimeRecordService.ShowStudyRecordCallback() {
                @Override
                public void onShowStudyRecord(int minutes) {
                    showStudyScore(minutes+"");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * The service is started first when it is not running, because the bind below passes flags 0
     * (no BIND_AUTO_CREATE) and would not create the service by itself. Starting it also keeps it
     * alive after unbindService in onDestroy.
     */
    private void initService() {
        Intent service;
        if (SystemUtils.isServiceRunning(context, UserStudyTimeRecordService.class.getName())) {
            service = new Intent(context, UserStudyTimeRecordService.class);
        } else {
            startService(new Intent(context, UserStudyTimeRecordService.class));
            service = new Intent(context, UserStudyTimeRecordService.class);
        }
        bindService(service, mStudyTimeRecordConnection, 0);
    }



    @Override
    protected void onResume() {
        // Puts the function handler back on the root that onPause took it from.
        super.onResume();
        mFunctionHandler.setRootView(mRoot);
        if (mDanmuController != null) {
            mDanmuController.resume();
        }
        // Deferred 500 ms, so the window and the player are attached before playback and before
        // the popup is shown. The network tip appears only when the network type is not 1 and the
        // player was not already playing.
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLiveVideoView.getPlayer().isPlaying()) {
                    if (Constants.getNetworkType(CCLiveBeingActivity.this)!=1) {
                        ToastUtils.INSTANCE.showLong(getString(com.valtarix.ixneren.R.string.mobile_net_play_tips),ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                    }
                    mLiveVideoView.start();
                }
                showFloatingLayout();

            }
        }, 500);
    }
    /**
     * The document view; it moves between the top container and the floating popup, and getBitmap
     * captures it when the video is not main.
     */
    private LiveDocComponent mDocLayout;

    /**
     * Does nothing if the room layout was not found; otherwise routes all room events to
     * roomStatusListener below.
     */
    private  void initRoomStatusListener() {
        if (mLiveRoomLayout == null) {
            return;
        }
        mLiveRoomLayout.setLiveRoomStatusListener(roomStatusListener);
    }

    /**
     * Handles every event from the room layout. Events that can come from outside the main thread
     * post their UI work with runOnUiThread.
     */
    LiveRoomLayout.LiveRoomStatusListener roomStatusListener = new LiveRoomLayout.LiveRoomStatusListener() {
        // Id of the last lottery whose result arrived; results with the same id are appended
        // rather than replacing the list.
        private String lastLotteryId;

        // Only active when a PDF view exists. There are three outcomes: when the document is
        // hidden, the popup is shown again and nothing is swapped; when the video is main, the
        // document goes to the top and the video to the popup; otherwise the document goes to the
        // popup and the video fills the top.
        @Override
        public void switchVideoDoc() {
            DWLiveCoreHandler dwLiveCoreHandler = DWLiveCoreHandler.getInstance();
            if (dwLiveCoreHandler == null) {
                return;
            }
            if (dwLiveCoreHandler.hasPdfView()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-showing the hidden popup uses mode 1 in portrait and 2 in landscape.
                        // The icon is set here and the method returns early only when the document
                        // is main; when the video is main it falls through to the final icon line.
                        if (isHideRlDoc) {
                            isHideRlDoc = false;
                            if (isPortrait()) {
                                mLiveFloatingView.show(1, mRoot);
                            } else {
                                mLiveFloatingView.show(2, mRoot);
                            }
                            if (!isVideoMain) {
                                mLiveRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_video);
                                return;
                            }
                        } else if (isVideoMain) {
                            isVideoMain = false;
                            //重新布局摄像头和视图的位置
                            mLiveVideoView.cacheScreenBitmap();
                            mLiveVideoContainer.removeAllViews();
                            mLiveFloatingView.removeAllView();
                            mLiveFloatingView.addView(mLiveVideoView);
                            mLiveFloatingView.addCloseView();
                            mLiveVideoContainer.addView(mDocLayout);
                            mLiveRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_video);
                            return;
                        }  else {
                            isVideoMain = true;
                            //重新布局摄像头和视图的位置
                            mLiveVideoView.cacheScreenBitmap();

                            mLiveVideoContainer.removeAllViews();
                            mLiveFloatingView.removeAllView();
                            mLiveFloatingView.addView(mDocLayout);
                            mLiveFloatingView.addCloseView();
                            // The document's layout params are forced to MATCH_PARENT so that it
                            // fills the popup whatever size it had in the top container.
                            ViewGroup.LayoutParams params = mDocLayout.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            mDocLayout.setLayoutParams(params);
                            // Applied once, only after a rotation happened while the document was
                            // hidden and main; the flag is cleared so that later swaps skip the
                            // resize.
                            if (needResetVideoSize) {
                                mLiveVideoView.resetSize();
                                needResetVideoSize = false;
                            }
                            mLiveVideoContainer.addView(mLiveVideoView);
                        }
                        // Reached only by the swap that puts the video in the main area, and by
                        // re-showing the popup while the video is main.
                        mLiveRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_doc);
                    }
                });

            }
        }

        // In portrait this goes through onBackPressed; study timing stops here unless live, where
        // the exit dialog's confirmation stops it. In landscape it only leaves fullscreen.
        @Override
        public void closeRoom() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isPortrait()){
                        if (mStudyTimeRecordBinder != null && !isLiving) {
                            mStudyTimeRecordBinder.stopTime();
                        }
                        onBackPressed();
                    }else{
                        quitFullScreen();
                    }
                }
            });
        }

        // Requests sensor landscape and hides the tab area; onConfigurationChanged then does the
        // rest of the fullscreen layout.
        @Override
        public void fullScreen() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    mLiveMsgLayout.setVisibility(View.GONE);
                }
            });
        }

        // Stops study timing before finishing, so time after the account was taken over on another
        // device is not counted.
        @Override
        public void kickOut() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mStudyTimeRecordBinder != null) {
                        mStudyTimeRecordBinder.stopTime();
                    }
                    Toast.makeText(CCLiveBeingActivity.this, "您的账号已在另一台设备登录", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

        @Override
        public void onClickDocScaleType(int scaleType) {
            //设置布局类型
            if (mDocLayout != null) {
                mDocLayout.setScaleType(scaleType);
            }

        }

        // time holds the start time as an epoch-second string; it is formatted "MM月dd日 HH:mm" for
        // the share text, and the share link is built from the course id.
        @Override
        public void clickShare() {
            String studyTime = MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm",
                    StringUtils.stringToLong(time));
            ShareBean bean = new ShareBean(title, "我在示例学堂预约了" + studyTime + "的直播课:" + title + ",快来一起学习吧",
                    "http://www.course-site.example/m_live/detail/" + id,
                    shareUrl);
            new VideoShareDialog(CCLiveBeingActivity.this, bean,isCollected,sectionId).show();
        }

        // Opens the feedback page with the user, course, chapter and section ids, then records a
        // tracker impression tagged with the class title.
        @Override
        public void clickFeedBack() {
            Intent intent = new Intent(CCLiveBeingActivity.this, CourseFeedbackActivity.class);
            intent.putExtra("uid", SharedPreferenceUtil.getInstance().getUser().getUidString());
            intent.putExtra("kid", id);
            intent.putExtra("zid", zid);
            intent.putExtra("jid", sectionId);
            startActivity(intent);
            TrackHelper.track().impression("直播播放页-工具-反馈").piece(title).with(MyApplication.getInstance().getTracker());

        }

        // Toggles on the current isCollected: a favourited item is removed, anything else is
        // added. The flag is only updated once the server answers.
        @Override
        public void clickCollect() {
            if(isCollected){
                removeFavoriteLiveData();
            }else{
                favoriteLiveData();
            }

        }

        // Asks the room layout how many playback routes exist and offers them in a dialog; with
        // zero routes a toast is shown instead.
        @Override
        public void onClickSelectPlaySource() {
            if(mLiveRoomLayout != null) {
                int sourceCount = mLiveRoomLayout.getSourceCount();
                showSelectSourceDialog(sourceCount);
            }
        }

        // Stops timing and marks the stream as ended. The rating dialog is offered only if
        // getUserCommments found no earlier rating and the activity is not finishing, because
        // showing a dialog then could fail.
        @Override
        public void streamEnd() {
            if (mStudyTimeRecordBinder != null) {
                mStudyTimeRecordBinder.stopTime();
            }
            isLiving = false;
            if(mLiveRoomLayout != null ){
                mLiveRoomLayout.setLiveStateText("直播已结束");
            }
            if (!isUserComment) {
                if (isFinishing())
                    return;
                EvaluateDialog d = new EvaluateDialog();
                d.setParams(id);
                d.show(getSupportFragmentManager(), getClass().getSimpleName());
            }
        }

        // PREPARING shows the no-stream panel and either leaves, counts down or waits; PLAYING
        // hides it, starts study timing and shows the room controls. Other states are ignored.
        @Override
        public void onLiveStatus(DWLive.PlayStatus playStatus) {
            switch (playStatus){
                case PREPARING:
                    isLiving = false;
                    llNoStreamRoot.setVisibility(View.VISIBLE);
                    tvNoStream.setVisibility(View.VISIBLE);
                    if (mLiveRoomLayout != null) {
                        mLiveRoomLayout.setVisibility(false);
                    }
                    // Minutes left use integer division, so up to 959 seconds still count as 15
                    // minutes and stay on the page; 960 seconds or more (16 minutes) closes it
                    // with a "not started" toast.
                    if ((Long.parseLong(time) - System.currentTimeMillis() / 1000) / 60 > 15) {
                        ToastUtil.showShort("直播未开始");
                        finish();
                        return;
                    }

                    // For 1 to 959 seconds left a countdown runs, e.g. 600 s left runs 600000 ms
                    // ticking each second; when start time has already passed, only the "starting
                    // soon" text is shown.
                    if (Long.parseLong(time) - System.currentTimeMillis() / 1000 > 0 && (Long.parseLong(time) - System.currentTimeMillis() / 1000) / 60 <= 15) {
                        tvCountDownTime.setVisibility(View.VISIBLE);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // Each tick converts the remaining milliseconds to whole seconds for the
                        // h:m:s text; at zero the countdown hides and the waiting text takes its
                        // place.
                        countDownTimer = new CountDownTimer((Long.parseLong(time) - System.currentTimeMillis() / 1000) * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvCountDownTime.setText(TimeUitl.secondsToHmsNoUnit((int) (millisUntilFinished / 1000)));
                            }

                            @Override
                            public void onFinish() {
                                tvCountDownTime.setVisibility(View.GONE);
                                tvNoStream.setText("直播马上开始，请稍候");
                            }
                        };
                        countDownTimer.start();
                    } else {
                        tvCountDownTime.setVisibility(View.GONE);
                        tvNoStream.setText("直播马上开始，请稍候");
                    }
                    break;
                // startTime runs only once the binder is connected; a PLAYING event that arrives
                // earlier records no time.
                case PLAYING:
                    isLiving = true;
                    if (mStudyTimeRecordBinder != null) {
                        mStudyTimeRecordBinder.startTime();
                    }
                    llNoStreamRoot.setVisibility(View.GONE);
                    tvNoStream.setVisibility(View.GONE);
                    if (mLiveRoomLayout != null) {
                        mLiveRoomLayout.setVisibility(true);
                        mLiveRoomLayout.setLiveStateText("正在直播");

                    }
                    break;

            }

        }

        // Results carrying the same non-empty id as the previous one are appended on a new line; a
        // new, empty or first id replaces the list. For example, ids x, x, y give "A\nB", then
        // "C".
        @Override
        public void onLotteryResult(String lotteryId, String names) {
            if (!TextUtils.isEmpty(lotteryId) && !TextUtils.isEmpty(lastLotteryId) && lastLotteryId.equals(lotteryId)) {
                winnerNames += "\n" + names;
            } else {

                winnerNames = names;
            }
            lastLotteryId = lotteryId;
        }

        // The winner icon appears 8 s after the lottery stops and is hidden 38 s after, so it
        // stays visible for about 30 s.
        @Override
        public void onStopLottery() {
            mHandler.sendEmptyMessageDelayed(SET_IVWINNERNAME_VISIBLE, 8000);
            mHandler.sendEmptyMessageDelayed(SET_IVWINNERNAME_GONE, 38000);
        }

        // A show request while the document is hidden dismisses the popup instead, so the user's
        // hide choice survives; a hide request dismisses it only if it is showing.
        @Override
        public void showFloatingView(boolean show) {
            if (show) {
                if (isHideRlDoc) {
                    if (mLiveFloatingView != null && mLiveFloatingView.isShowing()) {
                        mLiveFloatingView.dismiss();
                    }
                    return;
                }
                showFloatingLayout();
            }else{
                if (mLiveFloatingView != null && mLiveFloatingView.isShowing()) {
                    mLiveFloatingView.dismiss();
                }
            }
        }

        // Locking freezes the orientation listener and the current orientation; unlocking restores
        // sensor landscape only if the lock is still the requested orientation.
        @Override
        public void onScreenLock(boolean lock) {
            mLandOrientationListener.setLock(lock);
            if (lock) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                if (getRequestedOrientation() ==
                        ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }
    };
    /**
     * Message codes for mHandler, posted with delays by onStopLottery.
     */
    private static final int SET_IVWINNERNAME_VISIBLE = 1;
    private static final int SET_IVWINNERNAME_GONE = 2;
    /**
     * Runs on the main thread; showing the winner icon in portrait also repositions the popup so
     * that the two do not overlap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_IVWINNERNAME_VISIBLE:
                    ivWinnerName.setVisibility(View.VISIBLE);
                    if(isPortrait() && mLiveFloatingView != null) {
                        mLiveFloatingView.resetPopLocation();
                    }
                    break;
                case SET_IVWINNERNAME_GONE:
                    ivWinnerName.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Any earlier controller is released first, so calling this again never leaves two danmaku
     * views running.
     */
    private void initDanmu() {
        if (mDanmuController != null) {
            mDanmuController.release();
            mDanmuController = null;
        }
        mDanmuController = new DanmuController();
        mDanmuController.createDanmakuView(this, flDanmu, new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Once prepared it starts at time 0, hidden in portrait and shown in landscape,
                // matching what onConfigurationChanged does on later rotations.
                mDanmuController.start(0);
                if (isPortrait()) {
                    mDanmuController.hide();
                } else {
                    mDanmuController.show();
                }
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
    }

    /**
     * Adds a CC-style danmaku at the controller's current time; it needs initDanmu to have run,
     * because the controller is used without a null check.
     */
    public void addToDanmu(String userName, String content) {
        mDanmuController.addDanmu(userName, content, mDanmuController.getCurrentTime(), DanmuController.DanmuEmojiType.CC, false);
    }

    /**
     * Detaches the function handler from the root; onResume attaches it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mFunctionHandler.removeRootView();
    }

    /**
     * Static, so the value is shared by every instance of this page; it is true once the server
     * returns at least one rating for this course by this user.
     */
    public static boolean isUserComment = false;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLiveRoomLayout != null) {
            mLiveRoomLayout.changeMoreOrientation(newConfig.orientation);
        }
        RelativeLayout.LayoutParams lp;
        //横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLiveRoomLayout.intoFullScreen();
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlTopLayout.setLayoutParams(lp1);
            StatusBarUtil.clearColor(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mLiveMsgLayout.setVisibility(View.GONE);
            if (mLiveRoomLayout != null && mLiveRoomLayout.isDanmuShow() && mDanmuController != null) {
                mDanmuController.show();
            }
            // The banner's params are changed in place and applied once after both branches, so
            // its height always matches the new orientation.
            lp = (RelativeLayout.LayoutParams) mRlStudyScore.getLayoutParams();
            lp.height = UIUtils.dip2px(70);
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRlStudyScore.setBackgroundResource(R.drawable.study_score_landscape_layout_bg);
        } else {
            mLiveRoomLayout.quitFullScreen();
            int screenWidth = Utils.getScreenWidth(context);
            int height = screenWidth * 9 / 16;
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(screenWidth, height);
            rlTopLayout.setLayoutParams(lp1);
            mLiveMsgLayout.setVisibility(View.VISIBLE);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, com.valtarix.ixneren.R.color.statusbar), 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mLiveRoomLayout != null && mLiveRoomLayout.isDanmuShow() && mDanmuController != null) {
                mDanmuController.hide();
            }
            lp = (RelativeLayout.LayoutParams) mRlStudyScore.getLayoutParams();
            lp.height = UIUtils.dip2px(40);
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRlStudyScore.setBackgroundResource(R.drawable.study_score_portrait_layout_bg);
        }
        mRlStudyScore.setLayoutParams(lp);
        //文档已隐藏且视频不在主区域时，下次切换需重置视频尺寸
        if (isHideRlDoc && !isVideoMain) {
            needResetVideoSize = true;
        }
        // The popup is told about the new orientation after the page layout has changed, so it can
        // place itself against the resized views.
        if(mLiveFloatingView != null){
            mLiveFloatingView.onConfigurationChanged(newConfig.orientation);
        }
    }

    /**
     * Sets the static isUserComment from the server: null or empty data means no rating yet.
     * A failed request is only logged, so it leaves the false value set in initViews.
     */
    private void getUserCommments() {
        String uId = SharedPreferenceUtil.getInstance().getUser().getUidString();

        RetrofitSingleton.getInstance()
                .getsApiService().getCourseEvaluate(uId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getData() == null
                            || data.getData().size() == 0)
                        isUserComment = false;
                    else
                        isUserComment = true;
                }, throwable -> Log.e("CCLiveBeingActivity", "getUserCommments", throwable));
    }

    /**
     * Forces portrait, shows the tabs again and tells the room layout to leave fullscreen;
     * onConfigurationChanged then restores the 16:9 size.
     */
    private void quitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mLiveMsgLayout.setVisibility(View.VISIBLE);
        mLiveRoomLayout.quitFullScreen();
    }


    /**
     * Shows the popup only when a PDF view exists, the popup is not already showing and the
     * activity is still alive; mode 1 is used in portrait and 2 otherwise.
     */
    private void showFloatingLayout() {
        DWLiveCoreHandler dwLiveCoreHandler = DWLiveCoreHandler.getInstance();
        if (dwLiveCoreHandler == null) {
            return;
        }
        if (dwLiveCoreHandler.hasPdfView() ) {
            // Exceptions from show() are caught and logged, so a failure to attach the popup does
            // not close the page.
            try{
                if (!mLiveFloatingView.isShowing() && slidingTabLayout != null && !isFinishing()) {
                    if(isPortrait()){
                        mLiveFloatingView.show(1, mRoot);
                    }else{
                        mLiveFloatingView.show(2, mRoot);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Releases everything created in onCreate: the countdown, the player, the service binding, the
     * danmaku, the orientation listener and the RxBus subscription, before calling super.
     */
    @Override
    protected void onDestroy() {
        if(mLiveFloatingView != null && mLiveFloatingView.isShowing()){
            mLiveFloatingView.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mLiveVideoView.destroy();
        // Matches the bindService in initService; the started service keeps running after this
        // unbind.
        unbindService(mStudyTimeRecordConnection);
        if (mDanmuController != null)
            mDanmuController.release();
        if (mLandOrientationListener != null) {
            mLandOrientationListener.disable();
        }
        if (subscribeRx != null) {
            subscribeRx.dispose();
        }
        super.onDestroy();
    }



    /**
     * Marks the document as hidden and switches the icon; the next switchVideoDoc re-shows the
     * popup instead of swapping the views.
     */
    private FloatingPopupWindow.HideFloatingLayoutListener hideFloatingLayoutListener = new FloatingPopupWindow.HideFloatingLayoutListener() {
        @Override
        public void ivHideClick() {
            isHideRlDoc = true;
            mLiveRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_show_video_doc);
        }
    };
    /**
     * Back in landscape first returns to portrait; in portrait, a live stream asks for
     * confirmation and anything else leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (!isPortrait()) {
            quitFullScreen();
        } else {
            if (isLiving) {
                dialogLeave();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The dialog reports confirmation through onSureClick, via the listener registered on the
     * ExitLiveDialog class; it cannot be dismissed by tapping outside.
     */
    public void dialogLeave() {
        ExitLiveDialog dialog = new ExitLiveDialog(context, id, sectionId);
        ExitLiveDialog.setOnOnSureQuitClickListener(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Picks the first section, across all chapters, whose broadcast window contains now, then
     * adopts its title, material file and id and re-checks the favourite state for it.
     */
    private void getSectionData() {
        int uId = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService().getLiveSections(id, uId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data == null)
                        return;
                    if (data.getData() == null)
                        return;
                    // The labelled break leaves both loops after the first match, so later
                    // overlapping sections are ignored.
                    out:
                    for (int i = 0; i < data.getData().getDir().size(); i++) {
                        for (int j = 0; j < data.getData().getDir().get(i).getJielist().size(); j++) {
                            long curTimestamp = System.currentTimeMillis()/1000;
                            LiveSectionBean.DataBean.DirBean.JielistBean jielistBean = data.getData().getDir().get(i).getJielist().get(j);
                            // A section matches from 15 minutes before its start to 5 minutes
                            // after its end, e.g. start T and end E match any now in [T - 900, E +
                            // 300] seconds; the timestamps must parse as longs.
                            if(curTimestamp > Long.parseLong(jielistBean.getBroadcast_endtime()) + 5*60 ||
                                    curTimestamp < Long.parseLong(jielistBean.getBroadcast_time()) - 15*60)
                                continue;
                            // The title shows the section order in front, e.g. order 3 and title
                            // "Intro" give "3. Intro".
                            title = jielistBean.getOrder() + ". " + jielistBean.getVideo_title();

                            materialUrl = jielistBean.getTeach_material_file();
                            sectionId = jielistBean.getId();
                            if(mLiveRoomLayout != null)
                                mLiveRoomLayout.showRoomTitle(title);
                            if(!TextUtils.isEmpty(materialUrl)) {
                                materialFileFragment.setMaterialUrl(materialUrl, jielistBean.getVideo_title());
                            }
                            getLiveFavoriteData();
                            break out;
                        }
                    }
                }, throwable -> Log.e("CCLiveBeingActivity", "getSectionData", throwable));
    }

    /**
     * Launches the page with all the extras that getIntentData reads; the from-message flag is
     * left out, so it defaults to false.
     */
    public static void start(@NonNull Context context, String id, String sectionId, String videoTitle, String time, String shareUrl, String materialUrl, String zid) {
        Intent intent = new Intent(context, CCLiveBeingActivity.class);
        Log.e("CCLiveBeingActivity", "zid="+zid+",jid="+sectionId);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ID, id);
        bundle.putString(BUNDLE_KEY_SECTION_ID, sectionId);
        bundle.putString(BUNDLE_KEY_VIDEO_TITLE, videoTitle);
        bundle.putString(BUNDLE_KEY_TIME, time);
        bundle.putString(BUNDLE_KEY_SHARE_URL, shareUrl);
        bundle.putString(BUNDLE_KEY_ZHANG_ID, zid);
        bundle.putString("material_file_url", materialUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but the message flag is stored only when true, so the page opens
     * on the note tab.
     */
    public static void start(@NonNull Context context, String id, String sectionId, String videoTitle, String time, String shareUrl, String materialUrl, String zid, boolean isFromMessage) {
        Intent intent = new Intent(context, CCLiveBeingActivity.class);
        Log.e("CCLiveBeingActivity", "zid=" + zid + ",jid=" + sectionId);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ID, id);
        bundle.putString(BUNDLE_KEY_SECTION_ID, sectionId);
        bundle.putString(BUNDLE_KEY_VIDEO_TITLE, videoTitle);
        bundle.putString(BUNDLE_KEY_TIME, time);
        bundle.putString(BUNDLE_KEY_SHARE_URL, shareUrl);
        bundle.putString(BUNDLE_KEY_ZHANG_ID, zid);
        bundle.putString("material_file_url", materialUrl);
        if (isFromMessage) {
            bundle.putBoolean(BUNDLE_KEY_IS_FROM_MESSAGE, true);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Any exception from restoring the saved state is swallowed so that the page still opens.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {

        }
    }

    /**
     * Index of the route chosen last, starting at 0; it preselects the dialog and prevents
     * switching to the same route again.
     */
    private int currentSourceIndex;

    /**
     * Lists the routes as "线路1" to "线路N" with the current one preselected, e.g. 3 routes give
     * three entries.
     */
    private void showSelectSourceDialog(int sourceCount) {
        if(sourceCount > 0) {
            List<String> dataList = new ArrayList<>();
            int selectedIndex = -1;
            // The loop sets selectedIndex to currentSourceIndex on each pass, so it ends as that
            // value whenever sourceCount is positive.
            for(int index = 0; index < sourceCount; index++) {
                selectedIndex = this.currentSourceIndex;
                dataList.add("线路" + (index + 1));
            }
            SelectNetDialog dialog = new SelectNetDialog(context, selectedIndex, dataList);
            dialog.show();
            dialog.setOnSureListener(new SelectNetDialog.OnSureListener() {
                @Override
                public void sure(int position) {
                    // Choosing the route already in use does nothing; otherwise the spinner shows
                    // while the SDK switches the source, and the new index is remembered.
                    if (currentSourceIndex == position) {
                        return;
                    }
                    if(mLiveVideoView != null)
                        mLiveVideoView.showProgressBar();
                    DWLive.getInstance().changePlaySource(position);

                    currentSourceIndex = position;
                }
            });
        } else {
            ToastUtil.showShort("没有线路可以选择");
        }
    }

    /**
     * Asks the server whether the current sectionId is favourited; flag 1 sets isCollected from
     * data, and answers for a section that is no longer current are ignored.
     */
    private void getLiveFavoriteData(){
        int  uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        final String requestSectionId = sectionId;
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getCourseFavoriteData(uid+"",sectionId,"2","dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject datas) throws Exception {
                        if (!TextUtils.equals(requestSectionId, sectionId))
                            return;
                        // The "flag" and "data" fields are read without presence checks, so the
                        // response must contain both for the flag to be updated.
                        int flag = datas.get("flag").getAsInt();
                        if(flag == 1){
                            isCollected = datas.get("data").getAsBoolean();
                            if(mLiveRoomLayout != null)
                                mLiveRoomLayout.setIVCollectImageResource(isCollected);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("CCLiveBeingActivity", "getLiveFavoriteData", throwable);
                    }
                });
    }
    /**
     * Adds the section to favourites; on flag 1 it shows a toast and sets the icon, and in every
     * case it closes the room layout's more menu.
     */
    private void favoriteLiveData(){
        int  uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .favoriteCourseData(uid+"",sectionId,sectionId,"2","dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject datas) throws Exception {
                        int flag = datas.get("flag").getAsInt();
                        if(flag == 1){
                            ToastUtil.showShort("已收藏");
                            isCollected = true;
                            if(mLiveRoomLayout != null)
                                mLiveRoomLayout.setIVCollectImageResource(isCollected);
                        }
                        if(mLiveRoomLayout != null)
                            mLiveRoomLayout.setFlMoreVisibility(View.GONE);
                    }
                });
    }
    /**
     * Removes the favourite; on flag 1 it clears isCollected and the icon, and in every case it
     * closes the more menu.
     */
    private void removeFavoriteLiveData(){
        int  uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .removeFavoriteCourseData(uid+"",sectionId,"2","dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject datas) throws Exception {
                        int flag = datas.get("flag").getAsInt();
                        if(flag == 1) {
                            ToastUtil.showShort("取消收藏");
                            isCollected = false;
                            if (mLiveRoomLayout != null)
                                mLiveRoomLayout.setIVCollectImageResource(isCollected);
                        }
                        if(mLiveRoomLayout != null)
                            mLiveRoomLayout.setFlMoreVisibility(View.GONE);
                    }
                });
    }
    /**
     * Subscription to favourite changes made elsewhere, such as the share dialog; onDestroy
     * disposes it so that no events reach a destroyed page.
     */
    private Disposable subscribeRx;
    /**
     * Every VideoCollectEvent updates isCollected, and updates the icon as well when the room
     * layout exists.
     */
    private void initRxBus() {
        subscribeRx = RxBus.getDefault()
                .toObservable(VideoCollectEvent.class)
                .doOnNext(videoCollectEvent -> {
                    if(videoCollectEvent.isCollect()) {
                        isCollected = true;
                        if(mLiveRoomLayout == null)
                            return;
                        mLiveRoomLayout.setIVCollectImageResource(isCollected);
                    } else {
                        isCollected = false;
                        if(mLiveRoomLayout == null)
                            return;
                        mLiveRoomLayout.setIVCollectImageResource(isCollected);
                    }
                }).subscribe();
    }

    /**
     * Returns a capture of whichever view is main: the cached player frame when the video is main,
     * otherwise the document's bitmap.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap;
        if(isVideoMain)
            bitmap = mLiveVideoView.getScreenBitmap();
        else
            bitmap = mDocLayout.getBitmap();
        return bitmap;
    }

    private RelativeLayout mRlStudyScore;
    private ImageView mIvStudyScoreClose;
    private TextView mTvStudyRanking, mTvStudyScoreInfo;

    /**
     * Confirmation from the exit dialog stops study timing, then finishes the page.
     */
    @Override
    public void onSureClick() {
        if (mStudyTimeRecordBinder != null) {
            mStudyTimeRecordBinder.stopTime();
        }
        finish();
    }
    /**
     * Saves the main-view capture under a name built from the current time in milliseconds; the
     * note editor opens only if saving returned a path and the course, chapter and section ids are
     * all present.
     */
    private void editNote() {
        Bitmap bitmap = getBitmap();
        String taxtImagePath =  SaveBitmapUtils.INSTANCE.saveImageToGallery(context,bitmap,"note_"+System.currentTimeMillis(),true);

        //截图保存成功后带图片路径打开笔记编辑
        if (!TextUtils.isEmpty(taxtImagePath) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(zid) && !TextUtils.isEmpty(sectionId)) {
            CourseNoteEditActivity.Companion.startActivity(this,id,zid,sectionId,"0",taxtImagePath);
        }
    }
    public long getTime(){
        return 0;
    }
}
