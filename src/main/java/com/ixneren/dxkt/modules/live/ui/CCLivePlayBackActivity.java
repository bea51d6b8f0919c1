package com.ixneren.dxkt.modules.live.ui;

import android.Manifest;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.CCReplayPageBean;
import com.bokecc.livemodule.OnNoteClickListener;
import com.bokecc.livemodule.R;
import com.bokecc.livemodule.live.chat.OnChatComponentListener;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.bokecc.livemodule.replaymix.OnDanmuClickListener;
import com.bokecc.livemodule.replaymix.doc.ReplayDocComponent;
import com.bokecc.livemodule.replaymix.video.ReplayMixVideoView;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.TimeCounter;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.database.LiveStudyRecordDBHlper;
import com.ixneren.dxkt.component.database.PlaybackWatchRecordDbHelper;
import com.ixneren.dxkt.component.database.data.PlaybackWatchRecordDbData;
import com.ixneren.dxkt.component.view.PhotoViewDialog;
import com.ixneren.dxkt.compont.danmu.DanmuController;
import com.ixneren.dxkt.compont.danmu.OnEditDanmuText;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean;
import com.ixneren.dxkt.modules.coursecenter.listener.PlayPageOrientationEventListener;
import com.ixneren.dxkt.modules.coursecenter.receiver.HeadsetDetectReceiver;
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseFeedbackActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseNoteEditActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.EvaluateDialog;
import com.ixneren.dxkt.modules.coursecenter.ui.LiveSendDanmuDialog;
import com.ixneren.dxkt.modules.download.ui.CCFileDownloadListener;
import com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadView;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.domain.CCLiveRecordBean;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;
import com.ixneren.dxkt.modules.live.domain.LiveStudyRecordBean;
import com.ixneren.dxkt.modules.live.popup.FloatingPopupWindow;
import com.ixneren.dxkt.modules.live.ui.room.ReplayRoomLayout;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.ixneren.dxkt.modules.personal.ui.StudyRankingActivity;
import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;
import com.ixneren.dxkt.modules.share.ui.VideoShareDialog;
import com.ixneren.dxkt.utils.SaveBitmapUtils;
import com.ixneren.dxkt.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.renraro.version.bean.StudyTimeBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

import org.jetbrains.annotations.NotNull;
import org.piwik.sdk.extra.TrackHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements DownloadView and the download callback so TasksManager and CCFileDownloadListener can
 * report back to this screen, and the headset listener so plugging or unplugging a headset resumes
 * or pauses playback.
 */
public class CCLivePlayBackActivity extends BaseActivity implements
         DownloadView, CCFileDownloadListener.CCDownloadCallBack,
        HeadsetDetectReceiver.OnHeadsetStateListener {

    /**
     * Stays true until the first delayed onResume task runs; that first pass only shows the
     * floating window, because setPlayInfo starts playback, while later passes also restart the
     * player, the danmu and the time counter.
     */
    boolean isFirstResume = true;
    private static final String TAG = "CCLivePlayBackActivity";
    /**
     * False at start, because initVideoLayout puts the video in the floating window and leaves the
     * document in the main container; switchVideoDoc flips it whenever the two views trade places.
     */
    boolean isVideoMain = false;
    /**
     * Extra keys written by the two start methods and read back in getIntentData; a key and its
     * reader must change together, and the material URL and fromHeadClick extras use literal keys
     * instead.
     */
    public static final String BUNDLE_KEY_VIDEO_ID = "id";
    public static final String BUNDLE_KEY_VIDEO_TITLE = "title";
    public static final String BUNDLE_KEY_TIME = "time";
    public static final String BUNDLE_KEY_URL = "url";
    public static final String BUNDLE_KEY_ROOM_ID = "room_id";
    public static final String BUNDLE_KEY_RECORD_ID = "record_id";
    public static final String BUNDLE_KEY_CC_USER_ID = "cc_user_id";
    public static final String BUNDLE_KEY_EXPIRE_TIME = "expire_time";
    public static final String BUNDLE_KEY_FILE_NAME = "file_name";
    public static final String BUNDLE_KEY_SECIONT_ID = "section_id";
    public static final String BUNDLE_KEY_ZHANG_ID = "zid";
    public static final String BUNDLE_KEY_START_TIME = "start_time";
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    public static final String BUNDLE_KEY_COURSE_NAME = "course_name";
    public static final String BUNDLE_KEY_SHOW_TAG_NAME = "show_tag_name";
    public static final String BUNDLE_KEY_IS_FROM_MESSAGE = "is_form_message";
    /**
     * 是否从弹窗打开的
     */
    private boolean isFromMessage;
    /**
     * 课程名称
     */
    private String courseName;

    /**
     * Read from the intent and passed on only to the download task record in
     * addRecordDownloadTask.
     */
    private String showTagName;

    /**
     * Position of the playing section as an index into the outline's chapter list (getDir) and
     * that chapter's section list (getJielist); set by locateCurrentSection and startPlayNextLive
     * and read by isHaveNext.
     */
    private int currentSectionNum;
    private int currentChapterNum;

    private RelativeLayout mRlStudyScore;
    private TextView mTvStudyScoreInfo;
    private FrameLayout mReplayMsgLayout;
    private TextView mTvStudyRanking;
    private ImageView mIvStudyScoreClose;
    /**
     * Course outline from getSectionData; it stays null until the response arrives, and while it
     * is null isHaveNext reports false and startPlayNextLive returns after stopping the counter.
     */
    private LiveSectionBean sectionBean;
    private DanmuController mDanmuController;
    private FrameLayout flDanmu;
    private RelativeLayout rlTopLayout;
    /**
     * Local resume point keyed by recordId: loaded in videoPrepared to choose a seek target and,
     * for downloaded files, rewritten from updateWatchRecord.
     */
    private PlaybackWatchRecordDbData playbackWatchRecordDbData;
    /**
     * Counts watched time for the study record's end time; paused and resumed together with
     * playback, and stopped and set to null once a record is committed, after which end times fall
     * back to the wall clock in seconds.
     */
    private TimeCounter timeCounter;
    /**
     * Request types carried through the storage permission check; handleStoragePermission uses
     * them to choose between local play and fetching the record info for a download.
     */
    private static int PERMISSION_TYPE_PLAY_LOCAL = 1;
    private static int PERMISSIOIN_TYPE_GET_CCRECORD_INFO = 2;
    private Disposable subscribeRx;
    private CCLivePlayBackChatFragment chatFragment;

    /**
     * True only while no downloaded file is in use; clickDownload ignores taps when it is false,
     * and zipFinish clears it once the package has finished.
     */
    private boolean ivDownloadCanClick;

    private boolean evaluateDialogShowed; //是不是已经弹出过评价对话框了
    /**
     * Static, so every instance of this screen shares it; rememberUserComment sets it from the
     * evaluation response and updateWatchRecord will not show the evaluate dialog while it is
     * true.
     */
    public static boolean isUserComment; //是不是已经评价过此课程了
    /**
     * Copied from the outline in locateCurrentSection and stored with the download task when one
     * is added.
     */
    private int isPublicCourse;

    /**
     * Collect events posted on the RxBus update isCollected and the collect icon through
     * onCollectEvent; the subscription is kept so onDestroy can dispose it.
     */
    private void initRxBus() {
        subscribeRx = RxBus.getDefault().toObservable(VideoCollectEvent.class)
                .doOnNext(CCReplayCollectEventConsumer.create(this))
                .subscribe();
    }

    /**
     * 悬浮布局是否已被关闭
     */
    private boolean isHideRlDoc = false;
    /**
     * 悬浮布局点击关闭按钮监听器
     */
    private FloatingPopupWindow.HideFloatingLayoutListener hideFloatingLayoutListener = new FloatingPopupWindow.HideFloatingLayoutListener() {
        // Closing the floating window only sets the flag and changes the switch icon; the next
        // switchVideoDoc call then reopens the window instead of swapping the views.
        @Override
        public void ivHideClick() {
            isHideRlDoc = true;

            mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_show_video_doc);
        }
    };

    /**
     * 是否需要重设直播视图的高度
     */
    private boolean needResetVideoSize; //当用户切换横竖屏的时候，用这个变量来标记

    /**
     * 直播回放布局View
     */
    private RelativeLayout mReplayVideoContainer;
    /**
     * Created in initComponents only when the replay core handler exists; onPause, onDestroy,
     * getTime and the watch-record code call it without a null check, so the handler has to exist
     * when this screen opens.
     */
    private ReplayMixVideoView mReplayVideoView;
    private FloatingPopupWindow mReplayFloatingView;
    /**
     * Player controls and room UI; its ReplayRoomStatusListener is roomStatusListener, through
     * which all playback events reach this activity.
     */
    private ReplayRoomLayout mReplayRoomLayout;
    /**
     * The content view, used as the anchor when the floating window is shown and for posting the
     * delayed onResume work.
     */
    private View mRoot;
    ReplayDocComponent mDocLayout;

    /**
     * 回放页面中部tab切换
     */
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Tab fragments kept as fields so startPlayNextLive and locateCurrentSection can point them at
     * a new section without rebuilding the pager.
     */
    private NoteFragment noteFragment;
    private CCLivePptListFragment pptListFragment;
    private LiveMaterialFileFragment materialFileFragment;

    /**
     * Set when the study time service binds and never cleared here; every call on it is guarded
     * because it stays null until the binding completes.
     */
    private UserStudyTimeRecordService.MyBinder mStudyTimeRecordBinder;
    /**
     * On connect, a callback is registered that shows the study score banner with the value the
     * service passes.
     */
    private ServiceConnection mStudyTimeRecordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mStudyTimeRecordBinder = (UserStudyTimeRecordService.MyBinder) service;
            mStudyTimeRecordBinder.setShowStudyRecordCallback(new UserStudyTimeRecordService.ShowStudyRecordCallback() {
                @Override
                public void onShowStudyRecord(int studyScore) {
                    showStudyScore(studyScore + "");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Tracks whether the score banner is up, so closeStudyScore only runs the hide animation once
     * even when both the close button and the 8-second timer fire.
     */
    private boolean isStudyScoreShow = false;
    private PlayPageOrientationEventListener mLandOrientationListener;
    private boolean fromHeadClick;
    /**
     * Identifies the recording: sent in the replay login, used to look up a finished download and
     * as the key of the local resume record; startPlayNextLive replaces it with the next section's
     * playback value.
     */
    private String recordId;
    private String ccUserId;
    /**
     * Broadcast time string; clickShare parses it as a long for the share text, and
     * locateCurrentSection and startPlayNextLive replace it with the section's broadcast time.
     */
    private String time;
    private String title;
    private String url;
    private String id;
    private String roomId;
    private String materialUrl;
    /**
     * Name of the downloaded package; empty means streaming. It chooses the play path in
     * setPlayInfo, the download icon, the upload flag of the study record and whether progress is
     * saved locally in updateWatchRecord.
     */
    private String fileName;
    private String expireTime;
    private String sectionId;
    private String zid;
    /**
     * Mirrors the server's favorite state for the current section; clickCollect uses it to choose
     * between adding and removing.
     */
    private boolean isCollected;

    private boolean mIsDanmuShow = true;

    /**
     * Map from section id to last position in whole seconds; a section is added when it completes
     * or is left for the next one, and again in finish, and the whole map goes back to the caller
     * as JSON.
     */
    private Map<String, String> mWatchRecords = new HashMap<>();

    /**
     * Player duration in milliseconds read in videoPrepared; used in place of the current position
     * whenever the player state is PLAYBACK_COMPLETED.
     */
    private long videoDuration = 0L;
    /**
     * Wall-clock seconds when the video was prepared; an end time is this value plus the counter's
     * count when both exist, otherwise the current wall-clock second.
     */
    private long startTime;
    /**
     * Resume position in seconds, from the intent or the next section's study data; videoPrepared
     * seeks to it times 1000 unless that lands in the last 10 seconds, and replayVideo sets it to
     * 0.
     */
    private long startPos;

    /**
     * Study record for the current section; created by locateCurrentSection when the section has
     * study data or by videoPrepared, written to the local database, and flagged or deleted by the
     * commit callbacks.
     */
    private LiveStudyRecordBean liveStudyRecordBean;

    private Handler handler = new Handler();
    /**
     * Posted with a 60-second delay before each replay start and removed in videoPrepared, so the
     * timeout dialog appears only when the video fails to prepare in that time.
     */
    private LoadVideoTimeOutRunnable loadTimeOutRunnable = new LoadVideoTimeOutRunnable();
    /**
     * Duration reported by the room layout: the string gates downloads and is stored with the
     * task, and the int, in milliseconds, sets the window in which the evaluate dialog may appear.
     */
    private String liveDurationStr;
    private int liveDurationInt;
    private HeadsetDetectReceiver headsetDetectReceiver;

    /**
     * Built on the first send click and reused afterwards; onConfigurationChanged dismisses it
     * when the screen rotates.
     */
    private LiveSendDanmuDialog mLiveSendDanmuDialog;

    /**
     * Count of prepared replays kept in shared preferences, including this one; the evaluate
     * dialog only appears on odd counts, for example the 1st, 3rd or 5th.
     */
    private int totalPlayCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything can pause or resume it, since onPause and the play callbacks
        // expect it to be in place.
        timeCounter = TimeCounter.createTimeCounter();
        hideActionBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(com.valtarix.ixneren.R.layout.activity_live_play_back_cc);
        // Must run first: views, tabs, the section request and the play path all use id, title,
        // fileName and the record fields read here.
        getIntentData();
        initViews();
        initOrientationEventListener();
        setFragment();
        // Must follow initViews, because initVideoLayout adds the video view to the floating
        // window created there.
        initComponents();
        // Starts streaming or the storage-permission flow; the room listener and video view must
        // already be set up.
        setPlayInfo();
        initRxBus();
        initService();
        initReceiver();

        // The response sets the static isUserComment, which updateWatchRecord checks before
        // offering the evaluate dialog.
        getUserCommments();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        id = intent.getStringExtra(BUNDLE_KEY_VIDEO_ID);
        courseName = intent.getStringExtra(BUNDLE_KEY_COURSE_NAME);
        showTagName = intent.getStringExtra(BUNDLE_KEY_SHOW_TAG_NAME);
        title = intent.getStringExtra(BUNDLE_KEY_VIDEO_TITLE);
        time = intent.getStringExtra(BUNDLE_KEY_TIME);
        url = intent.getStringExtra(BUNDLE_KEY_URL);
        recordId = intent.getStringExtra(BUNDLE_KEY_RECORD_ID);
        ccUserId = intent.getStringExtra(BUNDLE_KEY_CC_USER_ID);
        roomId = intent.getStringExtra(BUNDLE_KEY_ROOM_ID);
        materialUrl = intent.getStringExtra("material_file_url");
        fileName = intent.getStringExtra(BUNDLE_KEY_FILE_NAME);
        expireTime = intent.getStringExtra(BUNDLE_KEY_EXPIRE_TIME);
        fromHeadClick = intent.getBooleanExtra("fromHeadClick", false);
        sectionId = intent.getStringExtra(BUNDLE_KEY_SECIONT_ID);
        zid = intent.getStringExtra(BUNDLE_KEY_ZHANG_ID);
        // Stored in seconds; videoPrepared multiplies it by 1000 before comparing with the
        // duration and seeking.
        startPos = intent.getLongExtra(BUNDLE_KEY_START_TIME, 0l);
        isFromMessage = intent.getBooleanExtra(BUNDLE_KEY_IS_FROM_MESSAGE, false);

        // The outline request is asynchronous and its consumer calls locateCurrentSection, which
        // matches on recordId, so all extras must be read before this.
        getSectionData();
        // The favorite lookup only needs the section id, so it is asked for here when the intent
        // has one; locateCurrentSection asks again once the section is found.
        if (!TextUtils.isEmpty(sectionId))
            getLiveFavoriteData();
    }

    private void initViews() {
        // The content view is kept for anchoring the floating window and posting delayed work.
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        mReplayVideoContainer = (RelativeLayout) findViewById(com.valtarix.ixneren.R.id.rl_video_container);
        mDocLayout = (ReplayDocComponent) findViewById(com.valtarix.ixneren.R.id.replay_doc_view);
        rlTopLayout = (RelativeLayout) findViewById(com.valtarix.ixneren.R.id.rl_pc_live_top_layout);
        mReplayRoomLayout = (ReplayRoomLayout) findViewById(com.valtarix.ixneren.R.id.replay_room_layout);
        mReplayRoomLayout.setReplayRoomStatusListener(roomStatusListener);
        mReplayMsgLayout = (FrameLayout) findViewById(com.valtarix.ixneren.R.id.fl_pc_replay_msg_layout);

        slidingTabLayout = (SlidingTabLayout) findViewById(com.valtarix.ixneren.R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        flDanmu = (FrameLayout) findViewById(com.valtarix.ixneren.R.id.fl_danmu);
        mRlStudyScore = (RelativeLayout) findViewById(com.valtarix.ixneren.R.id.rl_study_score);
        mIvStudyScoreClose = (ImageView) findViewById(com.valtarix.ixneren.R.id.iv_study_score_close);
        mTvStudyRanking = (TextView) findViewById(com.valtarix.ixneren.R.id.tv_study_ranking);
        mTvStudyScoreInfo = (TextView) findViewById(com.valtarix.ixneren.R.id.tv_study_score_info);

        mReplayFloatingView = new FloatingPopupWindow(this);


        // On first creation the video view does not exist yet because initComponents runs after
        // initViews, so this branch only matters if the view is already built.
        if (null != mReplayVideoView) { //当视频view已经初始化完成
            mReplayRoomLayout.setVideoView(mReplayVideoView);
        }
        mReplayRoomLayout.usingLockbar(false);
        mReplayRoomLayout.updateRoomTitle(title);


        mReplayFloatingView.setHideFloatingLayoutListener(hideFloatingLayoutListener);

        //初始化文件下载环境
        FileDownloader.setup(this);
        // TasksManager gets a weak reference, so it does not keep this activity alive after it is
        // destroyed.
        TasksManager.getImpl().onCreate(new WeakReference<>(this));

        // Portrait top area is 16:9 of the screen width with integer division, for example 1080 px
        // wide gives 1080 * 9 / 16 = 607 px high.
        int width = Utils.getScreenWidth(context);
        int height = width * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                height);
        rlTopLayout.setLayoutParams(params);


        if (mReplayRoomLayout != null) {
            // An empty fileName means streaming, so the download icon is offered and taps are
            // allowed; a non-empty one shows the downloaded icon and blocks taps.
            mReplayRoomLayout.setIVDownloadResource(TextUtils.isEmpty(fileName) ? R.drawable.icon_video_player_download : R.drawable.icon_video_player_downloaded);
        }
        ivDownloadCanClick = TextUtils.isEmpty(fileName);

        mIvStudyScoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeStudyScore();
            }
        });

        mTvStudyRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, StudyRankingActivity.class));
            }
        });


        mReplayRoomLayout.setOnNoteClickListener(new OnNoteClickListener() {
            @Override
            public void onClick(View v) {
                editNote();
            }
        });
        // The danmu toggle only shows or hides the layer; when the controller does not exist yet,
        // the tap has no effect.
        mReplayRoomLayout.setOnDanmuClickListener(new OnDanmuClickListener() {
            @Override
            public void onChangeDanmuClick(View view, boolean isShow) {
                if (mDanmuController != null) {
                    if (isShow) {
                        mDanmuController.show();
                    } else {
                        mDanmuController.hide();
                    }
                }
            }

            @Override
            public void onSendDanmuClick(View view) {
                // The dialog is built once; each send draws the text locally at the danmu clock
                // and submits it with the player position in whole seconds, for example 65432 ms
                // becomes 65.
                if (mLiveSendDanmuDialog == null) {
                    mLiveSendDanmuDialog = new LiveSendDanmuDialog(CCLivePlayBackActivity.this, DanmuController.DanmuEmojiType.CC, new OnEditDanmuText() {
                        @Override
                        public void getDanmuText(@NotNull String text, @NotNull String color) {
                            if (mDanmuController != null) {
                                mDanmuController.addDanmu(text, color, mDanmuController.getCurrentTime(), DanmuController.DanmuEmojiType.CC, true);
                            }
                            submitDanmu(text, color, (mReplayVideoView.getPlayer().getCurrentPosition()) / 1000);
                        }
                    });
                }
                mLiveSendDanmuDialog.show();
            }
        });

        // Registers this activity as the shared listener's callback so zipFinish can mark the
        // download as finished on this screen.
        CCFileDownloadListener.getIns().init(this);
        CCFileDownloadListener.getIns().setCCDownloadCallBack(this);

        getSectionData();
    }

    private void initOrientationEventListener() {
        // Enabled here and disabled in onDestroy; onScreenLock sets its lock flag.
        mLandOrientationListener = new PlayPageOrientationEventListener(CCLivePlayBackActivity.this, context, 3);
        mLandOrientationListener.enable();
    }

    /**
     * Builds the signed form for the bullet-chat endpoint; the sign covers id, item_id, color,
     * content, sec and type, and hash and time are added after signing. The timestamp is in
     * milliseconds, and msec carries seconds because the caller divides the position by 1000.
     */
    private void submitDanmu(String text, String color, long msec) {
        Map<String, String> params = new HashMap<String, String>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("id", id);
        params.put("item_id", sectionId);
        params.put("color", color);
        params.put("content", text);
        params.put("sec", msec + "");
        params.put("type", "1");
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        RetrofitSingleton.getInstance()
                .getsApiService()
                .addVideoBulletChat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CCReplayDanmuSentConsumer.create());
    }

    private void setFragment() {
        // Tab order is chat, chapters, materials, notes; the note tab's index 3 is hard-coded in
        // the select listener and in the from-message jump, so the order must stay in step with
        // both.
        ArrayList<Fragment> fragments = new ArrayList<>();

        //聊天
        chatFragment = CCLivePlayBackChatFragment.create();
        fragments.add(chatFragment);

        //PPT列表
        pptListFragment = new CCLivePptListFragment();
        fragments.add(pptListFragment);
        if (chatFragment != null) {
            // Chat items with type content_image open the image URL in a photo dialog; any other
            // type and a null bundle are ignored.
            chatFragment.setOnChatComponentListener(new OnChatComponentListener() {
                @Override
                public void onChatComponent(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    String type = bundle.getString("type");
                    if ("content_image".equals(type)) {
                        new PhotoViewDialog(context, bundle.getString("url")).show();
                    }
                }
            });
        }

        //材料
        materialFileFragment = new LiveMaterialFileFragment();
        // The material tab gets its URL and the video title as arguments; later sections call
        // setMaterialUrl on the same fragment.
        Bundle materialBundle = new Bundle();
        materialBundle.putString("material_file_url", materialUrl);
        materialBundle.putString("video_title", title);
        materialFileFragment.setArguments(materialBundle);
        fragments.add(materialFileFragment);
        // The note fragment is bound to course, chapter and section ids and the user id;
        // startPlayNextLive rebinds it with resetParam.
        noteFragment = NoteFragment.create(id, zid, sectionId, "" + getUserUid(), title);
        fragments.add(noteFragment);
        slidingTabLayout.setViewPager(viewPager, new String[]{"聊天", "章节", "资料", "笔记"}, this, fragments);
        // A limit of 3 keeps all four tab fragments alive, so the chat fragment's messages stay
        // available for the danmu layer.
        viewPager.setOffscreenPageLimit(3);// 添加预加载

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the note tab reloads notes, so notes added in the editor show up when
                // the user returns to the tab.
                if (position == 3) { //选择笔记table
                    if (noteFragment != null) {
                        noteFragment.refresh();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opened from a message, the screen starts on the note tab.
        if (isFromMessage)
            slidingTabLayout.setCurrentTab(3);
    }


    /**
     * 初始化视频层
     */
    private void initComponents() {

        // Without the replay core handler there is no video view, and later calls on
        // mReplayVideoView will fail.
        if (null == DWReplayMixCoreHandler.getInstance()) {
            return;
        }
        initVideoLayout();
    }

    /**
     * 初始化回放视频层
     */
    private void initVideoLayout() {
        // The video starts inside the floating window, which is why isVideoMain starts false.
        mReplayVideoView = new ReplayMixVideoView(this);
        mReplayFloatingView.addView(mReplayVideoView);
        // After every seek the danmu clock jumps to the player's position, so comments stay in
        // step with dragging or page jumps.
        mReplayVideoView.getPlayer().setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (mDanmuController != null) {
                    mDanmuController.seekTo(mp.getCurrentPosition());
                }
            }
        });
    }

    /**
     * Hides the banner with a 1.5-second upward animation, but only when it is showing; the flag
     * is cleared in either case.
     */
    private void closeStudyScore() {
        if (mRlStudyScore != null && isStudyScoreShow) {
            UIUtils.setViewVerticalUpVisibilityAnim(mRlStudyScore, View.GONE, 1500);
        }
        isStudyScoreShow = false;
    }

    private void showStudyScore(String studyScore) {
        isStudyScoreShow = true;
        // The service's single value is used both as the minutes watched and as the score gained,
        // so a value of 30 reads as 30 minutes and +30.
        mTvStudyScoreInfo.setText(Html.fromHtml("今日观看满" + studyScore + "分钟，恭喜您获得学习值<font color='#1CB877'>+" + studyScore + "</font>"));
        UIUtils.setViewVerticalUpVisibilityAnim(mRlStudyScore, View.VISIBLE, 1500);

        // A new main-thread Handler hides the banner after 8 seconds; if the user has already
        // closed it, closeStudyScore sees the flag off and skips the animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeStudyScore();
            }
        }, 8000);
    }

    /**
     * Watches wired headset plug events and Bluetooth headset connection changes; the receiver is
     * unregistered in onDestroy.
     */
    private void initReceiver() {
        headsetDetectReceiver = new HeadsetDetectReceiver();
        headsetDetectReceiver.setOnHeadsetStateListener(this);
        IntentFilter headsetIntentFilter = new IntentFilter();
        headsetIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG); //监听耳机插入拔出广播
        headsetIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED); //监听蓝牙耳机连接状态广播
        registerReceiver(headsetDetectReceiver, headsetIntentFilter);
    }

    /**
     * The service is started first when it is not running so it exists on its own, then bound with
     * flags 0, which does not create the service.
     */
    private void initService() {
        Intent studyTimeRecordIntent = null;
        if (SystemUtils.isServiceRunning(context, UserStudyTimeRecordService.class.getName())) {
            studyTimeRecordIntent = new Intent(context, UserStudyTimeRecordService.class);
        } else {
            startService(new Intent(context, UserStudyTimeRecordService.class));
            studyTimeRecordIntent = new Intent(context, UserStudyTimeRecordService.class);
        }
        bindService(studyTimeRecordIntent, mStudyTimeRecordConnection, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Work is delayed by 200 ms on the root view; the first pass only shows the floating
        // window, and later passes restart the player, the danmu and the time counter before
        // showing it.
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstResume) {
                    showFloatingLayout();
                    isFirstResume = false;
                } else {


                    mReplayVideoView.start();
                    if (mDanmuController != null) {
                        mDanmuController.resume();
                    }
                    showFloatingLayout();
                    if (timeCounter != null) {
                        timeCounter.resume();
                    }

                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video, danmu and the time counter together so watched time does not grow while
        // the screen is in the background.
        mReplayVideoView.pause();
        if (mDanmuController != null) {
            mDanmuController.pause();
        }
        if (timeCounter != null) {
            timeCounter.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The send-danmu dialog is closed on rotation so it is not left over the new layout.
        if (mLiveSendDanmuDialog != null && mLiveSendDanmuDialog.isShowing()) {
            mLiveSendDanmuDialog.dismiss();
        }

        if (mReplayRoomLayout != null) {
            mReplayRoomLayout.changeMoreOrientation(newConfig.orientation);
        }
        RelativeLayout.LayoutParams layoutParams = null;
        // Landscape goes full screen with danmu shown if enabled; portrait goes back to a 16:9 area
        // with danmu hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mReplayRoomLayout.intoFullScreen();
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            int height = RelativeLayout.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                    height);
            rlTopLayout.setLayoutParams(params);
            StatusBarUtil.clearColor(this);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mReplayMsgLayout.setVisibility(View.GONE);

            if (mReplayRoomLayout != null && mReplayRoomLayout.isDanmuShow() && mDanmuController != null) {
                mDanmuController.show();
            }

            // The score banner is 70 dp high in landscape and 40 dp in portrait, with a background
            // that matches each orientation.
            layoutParams = (RelativeLayout.LayoutParams) mRlStudyScore.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(70);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRlStudyScore.setBackgroundResource(R.drawable.study_score_landscape_layout_bg);


        } else {
            mReplayRoomLayout.quitFullScreen();
            int width = Utils.getScreenWidth(context);
            int height = width * 9 / 16;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                    height);
            rlTopLayout.setLayoutParams(params);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, com.valtarix.ixneren.R.color.statusbar), 0);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mReplayMsgLayout.setVisibility(View.VISIBLE);

            if (mReplayRoomLayout != null && mReplayRoomLayout.isDanmuShow() && mDanmuController != null) {
                mDanmuController.hide();
            }

            layoutParams = (RelativeLayout.LayoutParams) mRlStudyScore.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(40);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRlStudyScore.setBackgroundResource(R.drawable.study_score_portrait_layout_bg);
        }
        mRlStudyScore.setLayoutParams(layoutParams);

        // With the floating window hidden and the document main, the video needs a size reset the
        // next time it is moved into the main container.
        if (isHideRlDoc && !isVideoMain) {
            needResetVideoSize = true;
        }

        // The floating window repositions itself for the new orientation.
        if (mReplayFloatingView != null) {
            mReplayFloatingView.onConfigurationChanged(newConfig.orientation);
        }
    }

    private void getUserCommments() {
        // Evaluations are looked up by user id and course id; the consumer sets the static
        // isUserComment from the result.
        String userId = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseEvaluate(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CCReplayUserCommentsConsumer.create());

    }

    private void checkoutPermission(int type) {
        // Only read access to external storage is requested; the consumer passes the type and the
        // grant result to handleStoragePermission.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).doOnNext(CCReplayStoragePermissionConsumer.create(this, type)).subscribe();
    }

    private void getCCRecordInfo() {
        // Time is in whole seconds here, for example 1234567 ms becomes 1234, unlike the
        // millisecond timestamps used by the other signed requests.
        long currentTime = System.currentTimeMillis();
        String time = String.valueOf(currentTime / 1000);


        Map<String, String> map = new HashMap<>();
        map.put("userid", ccUserId);
        map.put("recordid", recordId);

        // The sign covers userid and recordid with a salt derived from ccUserId; the API call
        // takes record id, user id, time and sign as separate arguments.
        String sign = EncryptUtils.generateSign(map, time, Constants.getCCLiveSalt(ccUserId));
        map.put("time", time);

        RetrofitSingleton.getInstance().getsApiService()
                .getCCRecordInfo(recordId, ccUserId, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CCReplayRecordInfoConsumer.create(this));
    }

    /**
     * Status comes from TasksManager.addTask: 0 starts a new download, 1 reports one already
     * running, 2 a bad URL and 3 a database failure; any other value shows nothing.
     */
    public void handleAddTaskRet(int status, String ccLiveFileName, String ccLiveFilePath) {
        switch (status) {
            case 0:
                ToastUtils.INSTANCE.showShort(
                        getString(com.valtarix.ixneren.R.string.start_download), ToastUtils.INSTANCE.getPersonalCenterToastStyle());


                //开启下载
                CCFileDownloadListener.getIns().init(this);
                // The package is saved under the hidden download path with its own file name,
                // retried automatically up to 10 times, with progress reported up to 600 times.
                BaseDownloadTask task = FileDownloader.getImpl().create(ccLiveFilePath)
                        .setPath(Constants.CC_LIVE_DOWNLOAD_HIDE_PATH + "/" + ccLiveFileName)
                        .setAutoRetryTimes(10)
                        .setCallbackProgressTimes(600)
                        .setListener(CCFileDownloadListener.getIns());
                TasksManager.getImpl().addDownloadTask(task);
                task.start();
                postNotifyDataChanged();
                break;
            case 1:
                ToastUtils.INSTANCE.showShort(
                        getString(com.valtarix.ixneren.R.string.downloading), ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                break;
            case 2:
                ToastUtils.INSTANCE.showShort(
                        getString(com.valtarix.ixneren.R.string.download_url_error), ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                break;
            case 3:
                ToastUtils.INSTANCE.showShort(
                        getString(com.valtarix.ixneren.R.string.download_database_error), ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                break;
        }
    }


    private void showFloatingLayout() {
        // Without the replay core handler there is nothing to float, so the window is not shown.
        DWReplayMixCoreHandler instance = DWReplayMixCoreHandler.getInstance();
        if (null == instance) {
            return;
        }
        try {
            // Mode 1 is used in portrait and mode 2 in landscape; the window is shown only when it
            // is not already up and the activity is not finishing.
            if (!mReplayFloatingView.isShowing() && !isFinishing()) {
                if (isPortrait()) {
                    mReplayFloatingView.show(1, mRoot);
                } else {
                    mReplayFloatingView.show(2, mRoot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ELog.d(TAG, "showFloatingLayout() hasPdfView:" + instance.hasPdfView());
    }

    /**
     * 从头重新观看录制视频
     */
    private void replayVideo() {
        // Restarts from the beginning: the timeout is armed, the resume point cleared, and a fresh
        // login sent to the replay core.
        handler.postDelayed(loadTimeOutRunnable, 60000);
        startPos = 0l;
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(ccUserId);
        loginInfo.setRecordId(recordId);
        // The viewer name is the user id plus 1000000000, for example id 42 gives 1000000042;
        // startLiveReplay sends no viewer name but sets a live id instead.
        loginInfo.setViewerName(String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000));
        loginInfo.setViewerToken("");
        DWReplayMixCoreHandler.getInstance().startLiveReplay(loginInfo);
    }

    /**
     * Called only from the danmu prepared callback, because addHistoryDanmu writes into
     * mDanmuController and needs it to exist.
     */
    private void getHistoryDanmuData() {


        Map<String, String> params = new HashMap<String, String>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("id", id); //课程id
        params.put("item_id", sectionId); //小节id
        params.put("type", "1"); //课程类型
        // Signed over id, item_id and type with a millisecond timestamp; hash and time are added
        // after signing, as in submitDanmu.
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getVideoBulletChatList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CCReplayHistoryDanmuConsumer.create(this));
    }

    private List<CCReplayPageBean> resetPptData(ArrayList<ReplayPageInfo> replayPageList) {
        List<CCReplayPageBean> pptBeanList = new ArrayList<>();
        // The loop covers every element, so each page info becomes an item.
        // Indexes are 1-based, and the first item starts selected. A list of 1 gives a single
        // item.
        for (int i = 0; i < replayPageList.size(); i++) {
            CCReplayPageBean pptBean = new CCReplayPageBean();
            pptBean.setPageInfo(replayPageList.get(i));
            pptBean.setIndex(i + 1);
            if (i == 0) {
                pptBean.setSelect(true);
            }
            pptBeanList.add(pptBean);
        }
        return pptBeanList;
    }

    private void quitFullScreen() {
        // Back to portrait: the lower tab area is shown again and the room layout leaves full
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mReplayMsgLayout.setVisibility(View.VISIBLE);
        mReplayRoomLayout.quitFullScreen();
    }

    /**
     * Receives every player and control event from ReplayRoomLayout; handlers that change views
     * are wrapped in runOnUiThread because the events may arrive off the main thread.
     */
    private ReplayRoomLayout.ReplayRoomStatusListener roomStatusListener = new ReplayRoomLayout.ReplayRoomStatusListener() {
        @Override
        public void switchVideoDoc() {
            // Three cases: a hidden floating window is shown again without swapping, or the video
            // and document trade places between the main container and the floating window.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reopening keeps the current arrangement, so the icon is set to offer the
                    // swap that matches isVideoMain.
                    if (isHideRlDoc) { //返回视频文档布局
                        isHideRlDoc = false;
                        if (isPortrait()) {
                            mReplayFloatingView.show(1, mRoot);
                        } else {
                            mReplayFloatingView.show(2, mRoot);
                        }
                        if (!isVideoMain) {
                            mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_video);
                        } else {
                            mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_doc);
                        }
                    } else {
                        if (isVideoMain) {
                            //先存一下占位的参数
                            ViewGroup.LayoutParams videoTapParams = new ViewGroup.LayoutParams(mReplayVideoView.getLayoutParams());
                            ViewGroup.LayoutParams docTapParams = new ViewGroup.LayoutParams(mDocLayout.getLayoutParams());

                            // A screen bitmap is cached before the video view is removed from its
                            // parent.
                            mReplayVideoView.cacheScreenBitmap();
                            mReplayVideoContainer.removeAllViews();
                            // The floating window is emptied and rebuilt with the new content and
                            // its close button each time.
                            mReplayFloatingView.removeAllView();

                            mReplayVideoView.setLayoutParams(docTapParams);
                            mReplayFloatingView.addView(mReplayVideoView);
                            mReplayFloatingView.addCloseView();

                            mReplayVideoContainer.addView(mDocLayout, videoTapParams);

                            isVideoMain = false;

                            mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_video);

                        } else {
                            //先存一下占位的参数
                            ViewGroup.LayoutParams docTapParams = new ViewGroup.LayoutParams(mDocLayout.getLayoutParams());
                            ViewGroup.LayoutParams videoTapParams = new ViewGroup.LayoutParams(mReplayVideoView.getLayoutParams());

                            mReplayVideoView.cacheScreenBitmap();
                            mReplayVideoContainer.removeAllViews();
                            mReplayFloatingView.removeAllView();

                            mDocLayout.setLayoutParams(videoTapParams);
                            mReplayFloatingView.addView(mDocLayout);
                            mReplayFloatingView.addCloseView();

                            // A pending size reset is applied just before the video goes into the
                            // main container, then cleared so it runs once.
                            if (needResetVideoSize) {
                                //用指定的宽高来显示视频
                                mReplayVideoView.resetSize();
                                needResetVideoSize = false;
                            }

                            mReplayVideoContainer.addView(mReplayVideoView, docTapParams);

                            isVideoMain = true;

                            mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_doc);
                        }

                    }
                }
            });
        }

        @Override
        public void closeRoom() {
            CCLivePlayBackActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closing from portrait leaves the screen through release; from landscape it
                    // only returns to portrait.
                    if (isPortrait()) {
                        release();
                    } else {
                        quitFullScreen();
                    }
                }
            });
        }

        @Override
        public void fullScreen() {
            CCLivePlayBackActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sensor landscape lets the device turn either way while staying landscape;
                    // onConfigurationChanged then applies the full-screen layout.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    mReplayMsgLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onClickDocScaleType(int scaleType) {
            if (null != mDocLayout) {
                mDocLayout.setScaleType(scaleType);
            }
        }


        @Override
        public void clickShare() {
            // Sharing needs title, broadcast time, id and URL; time is parsed as a long, so a
            // non-numeric value throws here.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(time) || TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
                ToastUtil.showShort("现在不能分享");
                return;
            }
            TrackHelper.track().impression("直播回放-分享").piece(title)
                    .with(MyApplication.getInstance().getTracker());
            ShareBean shareBean = new ShareBean(title, "我在青禾考研预约了" + MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", Long.parseLong(time)) + "的直播课:" + title + ",快来一起学习吧",
                    "http://www.qinghe.example/m_live/detail/" + id, url);
            new VideoShareDialog(CCLivePlayBackActivity.this, shareBean, isCollected, sectionId).show();
        }

        @Override
        public void clickFeedBack() {
            // The feedback screen gets the user id plus course, chapter and section ids.
            Intent intent = new Intent(CCLivePlayBackActivity.this, CourseFeedbackActivity.class);
            String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
            intent.putExtra("uid", uidString);
            intent.putExtra("kid", id);
            intent.putExtra("zid", zid);
            intent.putExtra("jid", sectionId);
            startActivity(intent);
            TrackHelper.track().impression("直播播放页-工具-反馈").piece(title)
                    .with(MyApplication.getInstance().getTracker());
        }

        @Override
        public void clickCollect() {
            // The current server state decides the action; both requests update isCollected only
            // when the server returns flag 1.
            if (isCollected) {
                removeFavoriteLiveData();
            } else {
                favoriteLiveData();
            }
        }

        @Override
        public void clickDownload() {
            // Taps are ignored for a downloaded file; before the duration is known the user is
            // asked to wait, because the duration goes into the task record.
            if (!ivDownloadCanClick) {
                return;
            } else if (TextUtils.isEmpty(liveDurationStr)) {
                ToastUtil.showShort("稍候下载");
            } else {
                checkIfAllowNoWifiDownloadOrPlay(WIFI_TYPE_DOWNLOAD);
            }
        }

        @Override
        public void playComplete() {
            // Only for streamed replays: the final position is stored in seconds, sent to the
            // server and the finish panel is shown with or without a next button.
            if (TextUtils.isEmpty(fileName)) {
                if (mReplayRoomLayout != null) {
                    mWatchRecords.put(sectionId,
                            ((mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : getTime()) / 1000) + "");
                    commitUserWatchRecords();
                    mReplayRoomLayout.showPlayFinish(isHaveNext());
                }
            }
            // The study time service stops counting when playback ends.
            if (mStudyTimeRecordBinder != null) {
                mStudyTimeRecordBinder.stopTime();
            }
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> replayPageInfoArrayList) {
            // Null or empty page lists are ignored; otherwise the same numbered list goes to the
            // page tab and to the room layout.
            if (null != replayPageInfoArrayList) {
                if (replayPageInfoArrayList.size() == 0) {
                    return;
                }
                List<CCReplayPageBean> tempList = resetPptData(replayPageInfoArrayList);
                if (null != pptListFragment) {
                    pptListFragment.setPageInfoList(tempList);
                }
                if (mReplayRoomLayout != null) {
                    mReplayRoomLayout.setPageInfoList(tempList);
                }
            }
        }

        @Override
        public void pptChanged() {
            if (null != pptListFragment) {
                pptListFragment.notifyData();
            }
        }

        @Override
        public void updateWatchRecord(long timeInMilliSecond) {

            // The dialog appears once per screen, only on odd play counts, for users who have not
            // commented, during the last minute; for a 3,600,000 ms video the position must be
            // between 3,540,000 and 3,600,000.
            if (timeInMilliSecond > 0 && !isUserComment && totalPlayCount % 2 == 1 && timeInMilliSecond >= liveDurationInt - 60000
                    && timeInMilliSecond <= liveDurationInt && !evaluateDialogShowed) { //没评价过并且时长到达剩余一分钟
                EvaluateDialog dialog = new EvaluateDialog();
                dialog.setParams(id);
                dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                evaluateDialogShowed = true;
            }

            // Progress for downloaded files is saved locally only, since they may play without a
            // network.
            if (!TextUtils.isEmpty(fileName)) {
                if (liveStudyRecordBean == null) {
                    return;
                }
                long currentTime = timeInMilliSecond / 1000;
                // Saves when the whole second is a multiple of 5; every position from 10,000 to
                // 10,999 ms gives 10, so several updates can write in that second.
                if (currentTime % 5 == 0 && timeInMilliSecond > 0) {
                    if (timeCounter != null && startTime > 0) {
                        liveStudyRecordBean.setEndtime((startTime + timeCounter.getCount()) + "");
                    } else {
                        liveStudyRecordBean.setEndtime((System.currentTimeMillis() / 1000) + "");
                    }
                    LiveStudyRecordDBHlper.getIntance().update(liveStudyRecordBean);


                    if (playbackWatchRecordDbData == null) {
                        playbackWatchRecordDbData = new PlaybackWatchRecordDbData();
                    }
                    // The resume record is keyed by recordId and holds the position in whole
                    // seconds, the value videoPrepared reads back.
                    playbackWatchRecordDbData.setSection_id(recordId);
                    playbackWatchRecordDbData.setEnd_time((int) currentTime);
                    PlaybackWatchRecordDbHelper.getIntance().insert(playbackWatchRecordDbData);
                }
            }

        }

        @Override
        public void videoPrepared() {
            // The video is ready, so the pending timeout dialog is cancelled.
            handler.removeCallbacks(loadTimeOutRunnable);
            videoDuration = mReplayVideoView.getPlayer().getDuration();

            // An explicit start position wins over the saved one; either is used only if it falls
            // more than 10 s before the end, for example 120 s in a 3,600,000 ms video seeks to
            // 120,000 ms, while 3595 s does not seek.
            playbackWatchRecordDbData = PlaybackWatchRecordDbHelper.getIntance().getBean(recordId);
            if (startPos > 0 && mReplayRoomLayout != null) {
                if (startPos * 1000 < mReplayVideoView.getPlayer().getDuration() - 10000) {
                    mReplayRoomLayout.seekToPlay(startPos * 1000);
                }
            } else if (playbackWatchRecordDbData != null && playbackWatchRecordDbData.getEnd_time() > 0 && mReplayRoomLayout != null) {
                if (playbackWatchRecordDbData.getEnd_time() * 1000 < mReplayVideoView.getPlayer().getDuration() - 10000) {
                    mReplayRoomLayout.seekToPlay(playbackWatchRecordDbData.getEnd_time() * 1000);
                }
            }

            // The record keeps fields set by locateCurrentSection and is filled again here, with
            // isupload false for a downloaded file and true for a stream.
            if (liveStudyRecordBean == null) {
                liveStudyRecordBean = new LiveStudyRecordBean();
            }
            if (!TextUtils.isEmpty(fileName)) {
                liveStudyRecordBean.setIsupload(false);
            } else {
                liveStudyRecordBean.setIsupload(true);
            }
            liveStudyRecordBean.setNumber(recordId);
            liveStudyRecordBean.setVod_id(sectionId);
            liveStudyRecordBean.setKid(id);
            liveStudyRecordBean.setZid(zid);
            liveStudyRecordBean.setJid(sectionId);

            // The start moment in wall-clock seconds; end times are later computed from it.
            startTime = System.currentTimeMillis() / 1000;
            liveStudyRecordBean.setStudytime(startTime + "");
            LiveStudyRecordDBHlper.getIntance().insert(liveStudyRecordBean);

            // The counter is read, increased by one and written back, so this play's number
            // decides the odd-count evaluate rule.
            totalPlayCount = SharedPreferenceUtil.getInstance().getLiveBackPlayCount() + 1;
            SharedPreferenceUtil.getInstance().putLiveBackPlayCount(totalPlayCount);
            if (mStudyTimeRecordBinder != null) {
                mStudyTimeRecordBinder.startTime();
            }

            // Each prepared video gets a fresh danmu controller; the old one is released first so
            // its view and timer do not linger.
            if (mDanmuController != null) {
                mDanmuController.release();
                mDanmuController = null;
            }

            mDanmuController = new DanmuController();
            mDanmuController.createDanmakuView(context, flDanmu, new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // Once the danmu view is ready it starts at the player's position, hidden in
                    // portrait and shown in landscape, matching onConfigurationChanged.
                    mDanmuController.start();
                    mDanmuController.seekTo(mReplayVideoView.getPlayer().getCurrentPosition());
                    if (isPortrait()) {
                        mDanmuController.hide();
                    } else {
                        mDanmuController.show();
                    }
                    if (chatFragment != null) {
                        ArrayList<ChatEntity> chatEntities = chatFragment.getChatEntities();
                        if (chatEntities != null && !chatEntities.isEmpty()) {

                            for (ChatEntity chatEntity : chatEntities) {
                                // Replay chat messages are added as white danmu at their time in
                                // seconds times 1000, and the layer is re-seeked afterwards so
                                // items before the position are not replayed.
                                mDanmuController.addDanmu(chatEntity.getMsg(), "0xffffff", Long.parseLong(chatEntity.getTime()) * 1000, DanmuController.DanmuEmojiType.CC, false);
                            }

                            mDanmuController.seekTo(mReplayVideoView.getPlayer().getCurrentPosition());
                        }
                    }
                    // Server-side history danmu are fetched last because they are added to this
                    // controller.
                    getHistoryDanmuData();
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

        @Override
        public void playPaused() {
            // Pausing stops the time counter, the danmu and the study time service together;
            // playStart resumes all three.
            if (timeCounter != null) {
                timeCounter.pause();
            }
            if (mDanmuController != null) {
                mDanmuController.pause();
            }
            if (mStudyTimeRecordBinder != null) {
                mStudyTimeRecordBinder.stopTime();
            }
        }

        @Override
        public void playStart() {
            if (timeCounter != null) {
                timeCounter.resume();
            }
            if (mDanmuController != null) {
                mDanmuController.resume();
            }
            if (mStudyTimeRecordBinder != null) {
                mStudyTimeRecordBinder.startTime();
            }
        }

        @Override
        public void playNextLive() {
            // Moves on only when isHaveNext finds an eligible later section; otherwise a toast
            // reports there is nothing to play.
            if (isHaveNext()) {
                startPlayNextLive();
            } else {
                ToastUtil.showShort("暂无可播放的课程");
            }
        }

        @Override
        public void replay() {
            // Restarts the current recording from 0 through a new login.
            replayVideo();
        }

        @Override
        public void getedVideoDuration(String liveTimeStr, long liveTimeInt) {
            // The long duration is cast to int; values in milliseconds fit for any video shorter
            // than about 24 days.
            liveDurationStr = liveTimeStr;
            liveDurationInt = (int) liveTimeInt;
        }

        @Override
        public void onScreenLock(boolean isLock) {
            // Locking fixes the current orientation and stops the orientation listener from
            // rotating; unlocking returns to sensor landscape only if the orientation is still
            // locked.
            mLandOrientationListener.setLock(isLock);
            if (isLock) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }
    };

    private void setPlayInfo() {
        // An empty fileName streams after the network check; a downloaded file first needs storage
        // permission, then plays locally.
        if (TextUtils.isEmpty(fileName)) {
            checkIfAllowNoWifiDownloadOrPlay(WIFI_TYPE_PLAY);
        } else {
            checkoutPermission(PERMISSION_TYPE_PLAY_LOCAL);
        }

    }

    /**
     * Builds the unzip folder as the package's parent path plus the name up to its first dot, for
     * example /d/abc.zip gives /d/abc, a.b.zip gives a, and a name with no dot is used whole.
     */
    public String getUnzipDir(File ccLiveZipFile) {
        String ccLiveZipFileRootName = ccLiveZipFile.getName();
        StringBuilder ccLiveUnzipDirStringBuilder = new StringBuilder();
        ccLiveUnzipDirStringBuilder.append(ccLiveZipFile.getParent());
        ccLiveUnzipDirStringBuilder.append("/");
        int position = ccLiveZipFileRootName.indexOf(".");
        if (position == -1) {
            ccLiveUnzipDirStringBuilder.append(ccLiveZipFileRootName);
        } else {
            ccLiveUnzipDirStringBuilder.append(ccLiveZipFileRootName.substring(0, position));
        }
        return ccLiveUnzipDirStringBuilder.toString();
    }

    public void startLiveReplay() {
        // Arms the 60-second timeout, then logs in to the recording with room, user, record and
        // live ids.
        handler.postDelayed(loadTimeOutRunnable, 60000);
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(ccUserId);
        loginInfo.setRecordId(recordId);
        loginInfo.setLiveId(recordId);
        loginInfo.setViewerToken("");
        DWReplayMixCoreHandler.getInstance().startLiveReplay(loginInfo);
    }

    public void startLocalReplay(String dir) {
        ToastUtils.INSTANCE.showShort(getString(com.valtarix.ixneren.R.string.local_play), ToastUtils.INSTANCE.getPersonalCenterToastStyle());
        // dir is the package file name inside the hidden download path; the replay core opens the
        // folder next to it with the same base name.
        File ccLiveZipFile = new File(Constants.CC_LIVE_DOWNLOAD_HIDE_PATH, dir);
        String ccLiveUnzipDir = getUnzipDir(ccLiveZipFile);
        DWReplayMixCoreHandler.getInstance().startLocalReplay(ccLiveUnzipDir);
    }

    private void release() {
        // Releases chat, room layout, study timer and danmu before finishing; finish then returns
        // the watch records to the caller.
        if (chatFragment != null) {
            chatFragment.release();
        }
        if (mReplayRoomLayout != null) {
            mReplayRoomLayout.release();
        }
        if (mStudyTimeRecordBinder != null) {
            mStudyTimeRecordBinder.stopTime();
        }
        if (mDanmuController != null) {
            mDanmuController.release();
        }
        finish();
    }

    /**
     * Which action checkIfAllowNoWifiDownloadOrPlay runs after the network check: 1 plays, 2
     * downloads.
     */
    private static int WIFI_TYPE_DOWNLOAD = 2;
    private static int WIFI_TYPE_PLAY = 1;

    private void checkIfAllowNoWifiDownloadOrPlay(int type) {
        // A network type of 0 stops with the no-network toast, 1 goes ahead without prompting, and
        // any other value gets the mobile-data handling below.
        int netType = Constants.getNetworkType(getApplicationContext());
        SharedPreferences sp = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        if (netType == 0) {
            ToastUtils.INSTANCE.showShort(getString(com.valtarix.ixneren.R.string.no_net_tips), ToastUtils.INSTANCE.getPersonalCenterToastStyle());
            return;
        } else if (netType == 1) {
            if (type == WIFI_TYPE_PLAY) {
                startLiveReplay();
            } else {
                checkoutPermission(PERMISSIOIN_TYPE_GET_CCRECORD_INFO);
            }
        } else {
            if (type == WIFI_TYPE_DOWNLOAD) {
                // A stored value of "2", which is also the default when unset, shows the
                // go-to-settings prompt; any other value asks whether to continue on mobile data.
                String isAllowNoWifiDownload = sp.getString("wifi_download_yes", "2");
                if (isAllowNoWifiDownload.equals("2")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(CCLivePlayBackActivity.this);
                    alert.setTitle("提示：正在使用2/3/4G数据流量");
                    alert.setCancelable(false);
                    alert.setMessage("为保护您的流量，当前系统设置为“不允许运营商网络播放或下载”。如您需要继续播放网络播放或下载，请前往个人中心设置内打开开关”。");
                    // Both cancel buttons on these prompts dismiss the dialog and finish the
                    // activity, while continuing goes to the storage check for a download.
                    alert.setNegativeButton("去设置", CCReplayOpenSettingsListener.create(this));
                    alert.setPositiveButton("取消", CCReplaySettingsCancelListener.create(this));
                    alert.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle("提示：正在使用2/3/4G数据流量");
                    builder.setMessage("使用运营商数据流量可能产生流量费用，您仍要继续吗？");
                    builder.setNegativeButton("继续", CCReplayCellularContinueListener.create(this));
                    builder.setPositiveButton("取消", CCReplayCellularCancelListener.create(this));
                    builder.show();
                }
            } else {
                // Playing on mobile data is not blocked: a long toast warns and playback starts.
                ToastUtils.INSTANCE.showLong(getString(com.valtarix.ixneren.R.string.mobile_net_play_tips), ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                startLiveReplay();
            }
        }
    }

    /**
     * 当前小节之后是否还有可播放的回放小节。
     */
    public boolean isHaveNext() {

        // Without the outline there is nothing to step to.
        if (sectionBean == null || sectionBean.getData() == null) {
            return false;
        }

        // At the last section of the last chapter there can be no next one.
        if ((currentChapterNum == sectionBean.getData().getDir().size() - 1) && (currentSectionNum ==
                sectionBean.getData().getDir().get(currentChapterNum).getJielist().size() - 1)) {
            return false;
        }
        boolean isStart = false;
        // Walks the outline in order, starting after the current chapter and section indexes, and
        // accepts the first section that is bought, not expired, has a playback value and has
        // platform "3".
        for (int i = 0; i < sectionBean.getData().getDir().size(); i++) {
            for (int j = 0; j < sectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                if (i == currentChapterNum && j == currentSectionNum) {
                    isStart = true;
                    continue;
                }
                //播放完成判断是否有下一个小节
                if (isStart && sectionBean.getData().getDir().get(i).getJielist().get(j).getIsBuy() == 1 && !sectionBean.getData().getDir().get(i).getJielist().get(j).isExpire() && !TextUtils.isEmpty(sectionBean.getData().getDir().get(i).getJielist().get(j).getLive_playback_url()) && sectionBean.getData().getDir().get(i).getJielist().get(j).getLive_platform().equals("3")) {
                    return true;
                }

            }
        }
        return false;
    }

    private void startPlayNextLive() {

        // The counter is stopped before the switch; commitUserWatchRecords below then falls back
        // to wall-clock time for the end time.
        if (timeCounter != null) {
            timeCounter.stop();
            timeCounter = null;
        }

        if (sectionBean == null || sectionBean.getData() == null) {
            return;
        }

        // The toast is shown at the end of the outline, but the method goes on; the loop then
        // finds nothing after the current section and no switch happens.
        if ((currentChapterNum == sectionBean.getData().getDir().size() - 1) && (currentSectionNum ==
                sectionBean.getData().getDir().get(currentChapterNum).getJielist().size() - 1)) {

            ToastUtil.showShort("已经播放到最后一个了");
        }
        // The section being left is recorded and committed before the fields are moved to the next
        // one.
        mWatchRecords.put(sectionId,
                ((mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : getTime()) / 1000) + "");
        commitUserWatchRecords();

        boolean isStart = false;
        for (int i = 0; i < sectionBean.getData().getDir().size(); i++) {
            for (int j = 0; j < sectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                if (i == currentChapterNum && j == currentSectionNum) {
                    isStart = true;
                    continue;
                }
                //播放完成判断是否有下一个小节
                if (isStart && sectionBean.getData().getDir().get(i).getJielist().get(j).getIsBuy() == 1 && !sectionBean.getData().getDir().get(i).getJielist().get(j).isExpire() && sectionBean.getData().getDir().get(i).getJielist().get(j).getLive_platform().equals("3") && !TextUtils.isEmpty(sectionBean.getData().getDir().get(i).getJielist().get(j).getLive_playback_url())) {
                    currentChapterNum = i;
                    currentSectionNum = j;
                    roomId = sectionBean.getData().getDir().get(i).getJielist().get(j).getLive_room_id();
                    ccUserId = sectionBean.getData().getDir().get(i).getJielist().get(j).getUserId();
                    recordId = sectionBean.getData().getDir().get(i).getJielist().get(j).getLive_playback_url();
                    // The title numbers chapter and section from 1, for example chapter index 1,
                    // section index 2 and title Intro give 2.3 Intro.
                    title = (i + 1) + "." + (j + 1) + " " + sectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_title();
                    materialUrl = sectionBean.getData().getDir().get(i).getJielist().get(j).getTeach_material_file();
                    sectionId = sectionBean.getData().getDir().get(i).getJielist().get(j).getId();
                    zid = sectionBean.getData().getDir().get(i).getId();
                    time = sectionBean.getData().getDir().get(i).getJielist().get(j).getBroadcast_time();
                    // The resume point comes from the section's study data in seconds, or 0 when
                    // there is none or it is empty.
                    startPos = sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy() != null && sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to() != null && !sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to().isEmpty() ? Long.parseLong(sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to()) : 0l;

                    if (!TextUtils.isEmpty(materialUrl)) {
                        materialFileFragment.setMaterialUrl(materialUrl, sectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_title());
                    }
                    if (noteFragment != null) {
                        noteFragment.resetParam(id, zid, sectionId, getUserUid() + "", sectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_title());
                        noteFragment.refresh();
                    }
                    NoteFragment.create(id, zid, sectionId, getUserUid() + "", title);

                    if (mReplayRoomLayout != null) {
                        mReplayRoomLayout.updateRoomTitle(title);
                    }
                    // A finished download of the new recording is played from disk; otherwise
                    // fileName is cleared and a network login is sent with the timeout armed.
                    TasksManagerModel isDownloadFinished = TasksManager.getImpl().isDownloadFinished(recordId);
                    if (isDownloadFinished != null) {
                        fileName = isDownloadFinished.getName();
                        startLocalReplay(fileName);
                    } else {
                        handler.postDelayed(loadTimeOutRunnable, 60000);
                        fileName = "";
                        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
                        loginInfo.setRoomId(roomId);
                        loginInfo.setUserId(ccUserId);
                        loginInfo.setRecordId(recordId);
                        loginInfo.setViewerName(String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000));
                        loginInfo.setViewerToken("");
                        // This local variable hides the field of the same name; the login object
                        // is sent again to the replay core after 3 seconds.
                        DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
                        handler.startLiveReplay(loginInfo);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.startLiveReplay(loginInfo);
                            }
                        }, 3000);
                    }

                    //重置下载按钮状态
                    if (mReplayRoomLayout != null) {
                        // The download icon and the tap flag follow the new fileName, as in
                        // initViews.
                        mReplayRoomLayout.setIVDownloadResource(TextUtils.isEmpty(fileName) ? R.drawable.icon_video_player_download : R.drawable.icon_video_player_downloaded);
                    }
                    ivDownloadCanClick = TextUtils.isEmpty(fileName);


                    // The next button reflects whether another eligible section follows the new
                    // position.
                    if (isHaveNext() && mReplayRoomLayout != null) {
                        mReplayRoomLayout.setPlayNextIconVisible(View.VISIBLE);
                    } else {
                        mReplayRoomLayout.setPlayNextIconVisible(View.GONE);
                    }

                    if(mReplayVideoView!= null){
                        mReplayVideoView.showProgress();
                    }

                    // The favorite state is fetched for the new section id.
                    getLiveFavoriteData();

                    return;
                }

            }
        }
    }

    private void getSectionData() {
        // The outline is fetched for the course id and user id; the consumer hands it to
        // locateCurrentSection.
        int user_id = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getLiveSections(id, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CCReplaySectionsConsumer.create(this));
    }


    /**
     * Launches with every playback extra; the from-message flag is left unset, so the chat tab
     * opens first.
     */
    public static void start(@NonNull Context context, String id, String courseName, String showTagName, String sectionId, String room_id, String title, String time, String url,
                             String recordId, String cc_user_idint, String material_file_url, String expire_time, String zid, long startTime) {
        Intent intent = new Intent(context, CCLivePlayBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_VIDEO_ID, id);
        bundle.putString(BUNDLE_KEY_COURSE_NAME, courseName);
        bundle.putString(BUNDLE_KEY_SHOW_TAG_NAME, showTagName);
        bundle.putString(BUNDLE_KEY_ROOM_ID, room_id);
        bundle.putString(BUNDLE_KEY_VIDEO_TITLE, title);
        bundle.putString(BUNDLE_KEY_TIME, time);
        bundle.putString(BUNDLE_KEY_URL, url);
        bundle.putString(BUNDLE_KEY_RECORD_ID, recordId);
        bundle.putString(BUNDLE_KEY_CC_USER_ID, cc_user_idint);
        bundle.putString(BUNDLE_KEY_EXPIRE_TIME, expire_time);
        bundle.putString("material_file_url", material_file_url);
        bundle.putString(BUNDLE_KEY_SECIONT_ID, sectionId);
        bundle.putString(BUNDLE_KEY_ZHANG_ID, zid);
        bundle.putLong(BUNDLE_KEY_START_TIME, startTime);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Same extras as the other start, but the from-message flag is added only when true, which
     * opens the note tab.
     */
    public static void start(@NonNull Context context, String id, String courseName, String showTagName, String sectionId, String room_id, String title, String time, String url,
                             String recordId, String cc_user_idint, String material_file_url, String expire_time, String zid, long startTime, boolean isFormMessage) {
        Intent intent = new Intent(context, CCLivePlayBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_VIDEO_ID, id);
        bundle.putString(BUNDLE_KEY_COURSE_NAME, courseName);
        bundle.putString(BUNDLE_KEY_SHOW_TAG_NAME, showTagName);
        bundle.putString(BUNDLE_KEY_ROOM_ID, room_id);
        bundle.putString(BUNDLE_KEY_VIDEO_TITLE, title);
        bundle.putString(BUNDLE_KEY_TIME, time);
        bundle.putString(BUNDLE_KEY_URL, url);
        bundle.putString(BUNDLE_KEY_RECORD_ID, recordId);
        bundle.putString(BUNDLE_KEY_CC_USER_ID, cc_user_idint);
        bundle.putString(BUNDLE_KEY_EXPIRE_TIME, expire_time);
        bundle.putString("material_file_url", material_file_url);
        bundle.putString(BUNDLE_KEY_SECIONT_ID, sectionId);
        bundle.putString(BUNDLE_KEY_ZHANG_ID, zid);
        bundle.putLong(BUNDLE_KEY_START_TIME, startTime);
        if (isFormMessage) {
            bundle.putBoolean(BUNDLE_KEY_IS_FROM_MESSAGE, true);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // The final position of the current section is returned to the caller as a JSON map from
        // section id to seconds, under result code 139. This runs before super.finish, while the
        // player still exists.
        mWatchRecords.put(sectionId,
                ((mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : getTime()) / 1000) + "");
        // Called from release, the timeout dialog's quit button and both cellular cancel buttons,
        // so each of those exits returns the map.
        String videoTo = new Gson().toJson(mWatchRecords);
        Intent intent = new Intent();
        intent.putExtra("video_to", videoTo);
        // Result code 139 carries the "video_to" JSON for the caller.
        setResult(139, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The final position is committed before the player is destroyed, because the commit reads
        // the player's state and position.
        commitUserWatchRecords();
        if (null != mReplayFloatingView) {
            // The floating window is dismissed here whenever it is still showing.
            if (mReplayFloatingView.isShowing()) {
                mReplayFloatingView.dismiss();
            }
        }
        // Called without a null check, so the video view must have been created in initComponents.
        mReplayVideoView.destroy();
        // Unbinding pairs with bindService in initService, and the receiver with registerReceiver
        // in initReceiver.
        unbindService(mStudyTimeRecordConnection);
        unregisterReceiver(headsetDetectReceiver);
        if (mLandOrientationListener != null) {
            mLandOrientationListener.disable();
        }
        if (mDanmuController != null) {
            mDanmuController.release();
        }
        if (subscribeRx != null) {
            subscribeRx.dispose();
        }
        super.onDestroy();
    }

    private void commitUserWatchRecords() {
        // The study-time record is committed first, which also stops the time counter, then the
        // last position is sent on its own.
        commitWatchRecords();
        Map<String, String> params = new HashMap<String, String>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("vid", sectionId);
        // The position sent is in whole seconds, and the full duration is used when playback has
        // completed.
        params.put("video_to", ((mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : getTime()) / 1000) + "");
        // Signed over vid and video_to with a millisecond timestamp; hash and time are added after
        // signing.
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        RetrofitSingleton.getInstance()
                .getsApiService()
                .recordUserStudyVideoTo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CCReplayStudyVideoToConsumer.create());
    }

    @Override
    public void zipFinish() {
        // Marks the download done only when the current recording has a finished task, so a
        // finished download for another recording does not change this screen.
        if (!TextUtils.isEmpty(recordId) && TasksManager.getImpl().isDownloadFinished(recordId) != null) {
            if (mReplayRoomLayout != null) {
                mReplayRoomLayout.setIVDownloadResource(R.drawable.icon_video_player_downloaded);
                ivDownloadCanClick = false;
                ToastUtils.INSTANCE.showShort(getString(com.valtarix.ixneren.R.string.download_success), ToastUtils.INSTANCE.getPersonalCenterToastStyle());
            }
        }
    }

    /**
     * The per-task download callbacks are left empty; this screen only reacts to zipFinish.
     */
    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void blockComplete(BaseDownloadTask task) {

    }

    @Override
    public void completed(BaseDownloadTask task) {

    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void started(BaseDownloadTask task) {

    }

    @Override
    public void warn(BaseDownloadTask task) {

    }

    @Override
    public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

    }

    @Override
    public void onBackPressed() {
        ELog.d(TAG, "onBackPressed()");
        // Back first leaves landscape; only a back press in portrait releases and closes the
        // screen.
        if (!isPortrait()) {
            quitFullScreen();
        } else {
            release();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception while restoring saved state is caught and ignored, so the activity
        // continues with the state built in onCreate.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    private void getLiveFavoriteData() {
        // The favorite lookup is keyed by user id and section id; the state changes only when the
        // server returns flag 1 with a boolean in data.
        int user_id = SharedPreferenceUtil.getInstance().getUser().getUid();

        RetrofitSingleton.getInstance()
                .getsApiService()
                .getCourseFavoriteData(user_id + "", sectionId, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            boolean isOK = jsonObject.get("data").getAsBoolean();
                            isCollected = isOK;
                            if (mReplayRoomLayout != null) {
                                mReplayRoomLayout.setIVCollectImageResource(isCollected);
                            }
                        }
                    }
                });
    }

    private void favoriteLiveData() {
        int user_id = SharedPreferenceUtil.getInstance().getUser().getUid();

        // The section id is passed in two argument positions; on flag 1 the state becomes
        // collected, and the more panel is closed whatever the result.
        RetrofitSingleton.getInstance()
                .getsApiService()
                .favoriteCourseData(user_id + "", sectionId, sectionId, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            ToastUtil.showShort("已收藏");
                            isCollected = true;
                            if (mReplayRoomLayout != null) {
                                mReplayRoomLayout.setIVCollectImageResource(isCollected);
                            }
                        }
                        if (mReplayRoomLayout != null) {
                            mReplayRoomLayout.setFlMoreVisibility(View.GONE);
                        }
                    }
                });
    }

    private void removeFavoriteLiveData() {
        int user_id = SharedPreferenceUtil.getInstance().getUser().getUid();

        // On flag 1 the state becomes not collected; the more panel is closed whatever the result.
        RetrofitSingleton.getInstance()
                .getsApiService()
                .removeFavoriteCourseData(user_id + "", sectionId, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            ToastUtil.showShort("取消收藏");
                            isCollected = false;
                            if (mReplayRoomLayout != null) {
                                mReplayRoomLayout.setIVCollectImageResource(isCollected);
                            }
                        }
                        if (mReplayRoomLayout != null) {
                            mReplayRoomLayout.setFlMoreVisibility(View.GONE);
                        }
                    }
                });
    }

    @Nullable
    public Bitmap getBitmap() {
        if (isVideoMain) {
            return mReplayVideoView.getScreenBitmap();
        }
        return mDocLayout.getBitmap();
    }

    /**
     * Current player position in milliseconds; callers divide by 1000 for whole seconds.
     */
    public long getTime() {
        return mReplayVideoView.getPlayer().getCurrentPosition();
    }

    /**
     * Page items carry their time in seconds, converted here to milliseconds for the seek.
     */
    public void onItemPptClick(int currentTime) {
        if (mReplayRoomLayout != null) {
            mReplayRoomLayout.seekToPlay(currentTime * 1000);
        }
    }

    private void commitWatchRecords() {
        int user_id = SharedPreferenceUtil.getInstance().getUser().getUid();
        // Nothing is sent without a logged-in user id above 0.
        if (user_id <= 0) {
            return;
        }
        // With no study record there is nothing to send, but the counter is still stopped and
        // dropped.
        if (liveStudyRecordBean == null) {
            if (timeCounter != null) {
                timeCounter.stop();
                timeCounter = null;
            }
            return;
        }
        // End time is start plus the counter's count while both exist, otherwise the current
        // wall-clock second; the counter is stopped here, so later commits use wall-clock time.
        if (timeCounter != null && startTime > 0) {
            liveStudyRecordBean.setEndtime((startTime + timeCounter.getCount()) + "");
            timeCounter.stop();
            timeCounter = null;
        } else {
            liveStudyRecordBean.setEndtime((System.currentTimeMillis() / 1000) + "");
        }

        // All ids and both times are required; sectionId and zid are parsed with Integer.parseInt
        // below, so non-numeric values throw.
        if (TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(id) || TextUtils.isEmpty(zid) ||
                TextUtils.isEmpty(liveStudyRecordBean.getEndtime())) {
            return;
        }

        if (TextUtils.isEmpty(liveStudyRecordBean.getStudytime())) {
            return;
        }

        StudyTimeBean bean = new StudyTimeBean();
        bean.setJid(Integer.parseInt(sectionId));
        bean.setKid(id);
        bean.setZid(Integer.parseInt(zid));
        bean.setStudytime(liveStudyRecordBean.getStudytime());
        bean.setEndtime(liveStudyRecordBean.getEndtime());
        // The position in seconds is included with the study-time record, with type "3".
        bean.setVideoTo(((mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : getTime()) / 1000) + "");
        bean.setType("3");
        ArrayList<StudyTimeBean> beanList = new ArrayList<>();
        beanList.add(bean);
        String json = new Gson().toJson(beanList);
        // The JSON list is Base64-encoded with DEFAULT flags, which insert line breaks in long
        // output.
        String parms = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
        RetrofitSingleton.getInstance()
                .getsApiService()
                .commitWatchRecords(user_id + "", "android", parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(CCReplayWatchRecordsErrorConsumer.create(this))
                .subscribe(CCReplayWatchRecordsConsumer.create(this), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void editNote() {
        // The note time is the player position in whole seconds.
        String time = (mReplayVideoView.getPlayer().getCurrentPosition()) / 1000 + "";
        Bitmap bitmap = getBitmap();
        // A screenshot of the main view is saved to the gallery first; the editor opens only when
        // that save returns a path and the three ids are present.
        String local = SaveBitmapUtils.INSTANCE.saveImageToGallery(context, bitmap, "qinghe_" + System.currentTimeMillis(), true);
        if (TextUtils.isEmpty(local))
            return;
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(zid) || TextUtils.isEmpty(sectionId))
            return;
        CourseNoteEditActivity.Companion.startActivity(this, id, zid, sectionId, time, local);
    }

    /**
     * Shown when the video has not prepared within 60 seconds of a start; retry restarts from the
     * beginning and re-arms the timeout, and quit finishes the screen.
     */
    class LoadVideoTimeOutRunnable implements Runnable {

        @Override
        public void run() {
            ZSHDTimeOutDialog timeOutDialog = new ZSHDTimeOutDialog();
            timeOutDialog.setOnBtnClickListener(new ZSHDTimeOutDialog.OnBtnClickListener() {
                @Override
                public void retryClick() {
                    replayVideo();
                }

                @Override
                public void quit() {
                    finish();
                }
            });
            // Showing the dialog can throw if the activity state has already been saved; the
            // exception is printed and the dialog is not shown.
            try {
                timeOutDialog.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHeadsetPlug(boolean isConnect) {
        // Connecting a headset resumes a stopped player and unlocks the screen; removing one
        // pauses a playing video.
        if (isConnect) {
            if (!mReplayVideoView.getPlayer().isPlaying()) {
                mReplayVideoView.start();
            }
            mReplayRoomLayout.unlockScreen();
        } else {
            if (mReplayVideoView.getPlayer().isPlaying()) {
                mReplayVideoView.pause();
            }
        }
    }

    @Override
    public void postNotifyDataChanged() {

    }

    // Bodies of this screen's lambdas: the CCReplay consumer and listener classes forward to these
    // static methods, which run them on the activity.
    static void onCollectEvent(CCLivePlayBackActivity activity, VideoCollectEvent videoCollectEvent) {
        activity.showCollectState(videoCollectEvent);
    }

    static void onDanmuSent(JsonObject bean) {
                }

    static void rememberUserComment(CourseCommentsBean bean) {
                    // Any non-empty evaluation list counts as already commented; a null or empty
                    // list clears the flag for every instance.
                    isUserComment = bean.getData() != null && bean.getData().size() > 0;
                }

    static void onStoragePermission(CCLivePlayBackActivity activity, int type, Boolean isGranted) {
        activity.handleStoragePermission(type, isGranted);
    }

    static void onRecordInfo(CCLivePlayBackActivity activity, CCLiveRecordBean bean) {
        activity.addRecordDownloadTask(bean);
    }

    static void onHistoryDanmu(CCLivePlayBackActivity activity, VideoBulletChatListBean bean) {
        activity.addHistoryDanmu(bean);
    }

    static void onOpenSettingsClick(CCLivePlayBackActivity activity, DialogInterface dialog, int which) {
        activity.openAppSettings(dialog, which);
    }

    static void onSettingsCancelClick(CCLivePlayBackActivity activity, DialogInterface dialog, int which) {
        activity.cancelSettingsPrompt(dialog, which);
    }

    static void onCellularContinueClick(CCLivePlayBackActivity activity, DialogInterface dialog, int which) {
        activity.continueOnCellular(dialog, which);
    }

    static void onCellularCancelClick(CCLivePlayBackActivity activity, DialogInterface dialog, int which) {
        activity.cancelCellularPrompt(dialog, which);
    }

    static void onSections(CCLivePlayBackActivity activity, LiveSectionBean bean) {
        activity.locateCurrentSection(bean);
    }

    static void onStudyVideoToRecorded(JsonObject bean) {
                }

    static void onWatchRecordsError(CCLivePlayBackActivity activity, Throwable throwable) {
        activity.markWatchRecordNotUploaded(throwable);
    }

    static void onWatchRecordsCommitted(CCLivePlayBackActivity activity, JsonObject jsonObject) {
        activity.saveWatchRecordUploadState(jsonObject);
    }

    private void showCollectState(VideoCollectEvent videoCollectEvent) {
                    // The room layout may be gone, in which case only isCollected changes.
                    if (videoCollectEvent.isCollect()) {
                        isCollected = true;
                        if (null == mReplayRoomLayout) {
                            return;
                        }
                        mReplayRoomLayout.setIVCollectImageResource(isCollected);
                    } else {
                        isCollected = false;
                        if (null == mReplayRoomLayout) {
                            return;
                        }
                        mReplayRoomLayout.setIVCollectImageResource(isCollected);
                    }
                }

    private void handleStoragePermission(int type, Boolean isGranted) {
            // With permission granted, type 2 fetches the record info for a download and any other
            // type plays the local file; refusal only shows a toast.
            if (isGranted) {
                if (type == PERMISSIOIN_TYPE_GET_CCRECORD_INFO) {
                    getCCRecordInfo();
                } else {
                    startLocalReplay(fileName);
                }
            } else {
                ToastUtil.showShort("请在设置中打开存储权限");
            }


        }

    private void addRecordDownloadTask(CCLiveRecordBean bean) {
                    // Any result other than OK shows the server's reason and adds nothing.
                    if (!bean.getResult().equals("OK")) {
                        ToastUtil.showShort(bean.getReason());
                    } else {
                        CCLiveRecordBean.RecordBean record = bean.getRecord();
                        String ccLiveFilePath = record.getOfflinePackageUrl();
                        // The file name is the URL part after the last slash, for example
                        // .../pkg/abc.zip gives abc.zip.
                        String ccLiveFileName = ccLiveFilePath.substring(ccLiveFilePath.lastIndexOf("/") + 1);
                        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
                        // The task stores the course, section and recording fields together with
                        // the duration string and package size; the returned status is handled by
                        // handleAddTaskRet.
                        int status = TasksManager.getImpl()
                                .addTask(id, courseName, showTagName, url, liveDurationStr, record.getOfflinePackageSize(), sectionId, zid,
                                        title, materialUrl, recordId, expireTime, uid, ccLiveFileName, ccLiveFilePath, Constants.CC_LIVE_DOWNLOAD_HIDE_PATH, isPublicCourse);
                        handleAddTaskRet(status, ccLiveFileName, ccLiveFilePath);
                    }
                }

    private void addHistoryDanmu(VideoBulletChatListBean bean) {
                    // Only a successful response with data is used; each item becomes a danmu at
                    // its second times 1000, white when its color is null or empty, and the layer
                    // is re-seeked to the player afterwards.
                    if (bean.getStatus() && bean.getData() != null) {
                        for (VideoBulletChatListBean.Data data : bean.getData()) {
                            mDanmuController.addDanmu(data.getContent(), data.getColor() != null && !data.getColor().isEmpty() ? data.getColor() : "0xffffff", data.getSec() * 1000, DanmuController.DanmuEmojiType.CC, false);
                        }
                        mDanmuController.seekTo(mReplayVideoView.getPlayer().getCurrentPosition());
                    }
                }

    private void openAppSettings(DialogInterface dialog, int which) {
                            //跳转到个人中心设置
                            startActivity(new Intent(CCLivePlayBackActivity.this, AppSetActivity.class));
                            dialog.dismiss();
                        }

    private void cancelSettingsPrompt(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CCLivePlayBackActivity.this.finish();
                        }

    private void continueOnCellular(DialogInterface dialog, int which) {
                            checkoutPermission(PERMISSIOIN_TYPE_GET_CCRECORD_INFO);
                        }

    private void cancelCellularPrompt(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CCLivePlayBackActivity.this.finish();
                        }

    private void locateCurrentSection(LiveSectionBean bean) {
                    // The outline is kept even when its data is null, so isHaveNext and
                    // startPlayNextLive can check it later.
                    this.sectionBean = bean;
                    if (sectionBean != null) {
                        if (sectionBean.getData() == null) {
                            return;
                        }
                        for (int i = 0; i < sectionBean.getData().getDir().size(); i++) {
                            LiveSectionBean.DataBean.DirBean chapterBean = sectionBean.getData().getDir().get(i);
                            // The indexes follow the loop and stay on the matching entry when it
                            // returns; the match is on the playback value, so recordId must be
                            // non-null.
                            for (int j = 0; j < sectionBean.getData().getDir().get(i).getJielist().size(); j++) {


                                LiveSectionBean.DataBean.DirBean.JielistBean jielistBean = sectionBean.getData().getDir().get(i).getJielist().get(j);
                                currentChapterNum = i;
                                currentSectionNum = j;
                                if (recordId.equals(jielistBean.getLive_playback_url())) {
                                    // Unlike startPlayNextLive, the section number in this title
                                    // comes from the entry's order field.
                                    title = (i + 1) + "." + jielistBean.getOrder() + " " + jielistBean.getVideo_title();
                                    materialUrl = jielistBean.getTeach_material_file();
                                    sectionId = jielistBean.getId();
                                    time = jielistBean.getBroadcast_time();
                                    if (mReplayRoomLayout != null) {
                                        mReplayRoomLayout.updateRoomTitle(title);
                                    }
                                    isPublicCourse = sectionBean.getData().getIs_public_course();

                                    zid = chapterBean.getId();
                                    if (!TextUtils.isEmpty(materialUrl)) {
                                        materialFileFragment.setMaterialUrl(materialUrl, jielistBean.getVideo_title());
                                    }
                                    // A study record is created only when the section has study
                                    // data, flagged as not uploaded for a downloaded file.
                                    if (jielistBean.getStudy() != null) {
                                        liveStudyRecordBean = new LiveStudyRecordBean();
                                        liveStudyRecordBean.setKid(id);
                                        liveStudyRecordBean.setJid(jielistBean.getId());
                                        liveStudyRecordBean.setZid(chapterBean.getId());
                                        liveStudyRecordBean.setNumber(recordId);
                                        if (!TextUtils.isEmpty(fileName)) {
                                            liveStudyRecordBean.setIsupload(false);
                                        } else {
                                            liveStudyRecordBean.setIsupload(true);
                                        }
                                    }
                                    getLiveFavoriteData();

                                    // The next button reflects whether an eligible section follows
                                    // the matched one.
                                    if (isHaveNext() && mReplayRoomLayout != null) {
                                        mReplayRoomLayout.setPlayNextIconVisible(View.VISIBLE);
                                    } else {
                                        mReplayRoomLayout.setPlayNextIconVisible(View.GONE);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }

    private void markWatchRecordNotUploaded(Throwable throwable) {
                    // A failed upload keeps the record in the database marked as not uploaded.
                    liveStudyRecordBean.setIsupload(false);
                    LiveStudyRecordDBHlper.getIntance().update(liveStudyRecordBean);
                }

    private void saveWatchRecordUploadState(JsonObject jsonObject) {
                        // On flag 1 the uploaded record is deleted locally; any other flag keeps
                        // it, marked as not uploaded.
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            liveStudyRecordBean.setIsupload(true);
                            LiveStudyRecordDBHlper.getIntance().delete(liveStudyRecordBean);
                        } else {
                            liveStudyRecordBean.setIsupload(false);
                            LiveStudyRecordDBHlper.getIntance().update(liveStudyRecordBean);
                        }
                    }
}
