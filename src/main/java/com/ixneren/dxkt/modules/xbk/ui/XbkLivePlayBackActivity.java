/*
 * Plays back a recorded live lesson, with a video view, a document view, a chat fragment and a
 * floating popup window. onCreate reads the Intent extras, builds the views, binds the study-time
 * service, adds the chat fragment and places a new video view in the popup. It then checks the
 * network before DWReplayMixCoreHandler starts the replay. From then on, callbacks from
 * XbkReplayRoomLayout's status listener drive the timers, the resume seek, swapping video and
 * document, the evaluation dialog and moving to the next lesson. Progress is posted to the server
 * by commitUserWatchRecords, and finish returns a JSON map of section id to seconds watched.
 */
package com.ixneren.dxkt.modules.xbk.ui;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.CCReplayPageBean;
import com.bokecc.livemodule.R;
import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.bokecc.livemodule.replaymix.doc.ReplayDocComponent;
import com.bokecc.livemodule.replaymix.video.ReplayMixVideoView;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.TimeCounter;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.database.data.PlaybackWatchRecordDbData;
import com.ixneren.dxkt.modules.coursecenter.receiver.HeadsetDetectReceiver;
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseFeedbackActivity;
import com.ixneren.dxkt.modules.coursedetail.bean.XbkCatalogBean;
import com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadView;
import com.ixneren.dxkt.modules.live.domain.LiveStudyRecordBean;
import com.ixneren.dxkt.modules.live.popup.FloatingPopupWindow;
import com.ixneren.dxkt.modules.live.ui.room.XbkReplayRoomLayout;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.ixneren.dxkt.modules.personal.ui.StudyRankingActivity;
import com.ixneren.dxkt.modules.share.ui.ShareDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 功能: CC直播回放界面
 */

public class XbkLivePlayBackActivity extends BaseActivity implements View.OnClickListener, DownloadView, HeadsetDetectReceiver.OnHeadsetStateListener {
    /**
     * Static, so the value is shared by every instance of this activity and lasts for the whole
     * process.
     */
    public static boolean isUserComment = false;//用来判断该课程是否点过评价  false:没有评价  true:评价


    /**
     * Log tag used with ELog in showFloatingLayout and onBackPressed.
     */
    private static final String TAG = "CCLivePlayBackActivity";
    /**
     * Saved-state key under which the support library keeps fragment state; onCreate removes it so
     * old fragments are not restored, and setFragment adds a fresh chat fragment instead.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    /**
     * Extra keys written by start() and read back in getIntentData; both sides must use the same
     * constant.
     */
    public static final String BUNDLE_KEY_VIDEO_TITLE = "video_title";
    public static final String BUNDLE_KEY_VIDEO_ID = "id";
    public static final String BUNDLE_KEY_RECORD_ID = "record_id";
    public static final String BUNDLE_KEY_CC_USER_ID = "cc_user_id";
    public static final String BUNDLE_KEY_URL = "url";
    public static final String BUNDLE_KEY_COURSE_NAME = "course_name";
    public static final String BUNDLE_KEY_START_TIME = "start_time";
    public static final String BUNDLE_KEY_COURSE_DATA = "course_data";
    public static final String BUNDLE_KEY_ROOM_ID = "room_id";
    public static final String BUNDLE_KEY_SECIONT_ID = "section_id";
    public static final String BUNDLE_KEY_IS_EVALUATE = "is_evaluate";
    /**
     * Passed to checkIfAllowNoWifiDownloadOrPlay; it picks which preference key is read and
     * whether "continue" starts the replay.
     */
    private static int WIFI_TYPE_PLAY = 1;    // 不允许WIFI情况下 播放
    private static int WIFI_TYPE_DOWNLOAD = 2;    // 不允许WIFI情况下 下载
    private static int PERMISSIOIN_TYPE_GET_CCRECORD_INFO = 2;     // 获取直播回放信息
    /**
     * The first delayed onResume task only shows the popup, because setPlayInfo already starts the
     * replay; later resumes also restart the video and timer that onPause stopped.
     */
    boolean isFirstResume = true;
    private String id;//课程id
    private String title;//标题
    private String recordId;//点播id
    private String ccUserId;//cc用户id
    private String roomId;//房间id
    private String sectionId;//课节id
    private String url;//视频图片
    private String courseName;//课程名称
    private String expireTime;
    private XbkCatalogBean.Data courseData;
    private int currentSectionNum;
    private LiveStudyRecordBean liveStudyRecordBean;
    private PlaybackWatchRecordDbData playbackWatchRecordDbData;
    /**
     * Running count of prepared replays kept in SharedPreferenceUtil; an odd value is one of the
     * conditions for showing the evaluation dialog.
     */
    private int totalPlayCount = 0;
    private long startTime;
    /**
     * Resume position in seconds, multiplied by 1000 in videoPrepared before seeking; replaced by
     * the next lesson's getVideo_to and reset to 0 by replay().
     */
    private long startPos;
    /**
     * Set while the study-score banner is visible, so closeStudyScore runs the hide animation at
     * most once per showing.
     */
    private boolean isStudyScoreShow = false;
    private boolean fromHeadClick;
    private TimeCounter timeCounter;
    private RelativeLayout rlTopLayout;
    private ReplayMixVideoView mReplayVideoView;
    private XbkReplayRoomLayout mReplayRoomLayout;
    private FrameLayout mReplayMsgLayout;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private TextView mTvStudyRanking;
    private TextView mTvStudyScoreInfo;
    private RelativeLayout mRlStudyScore;
    private ImageView mIvStudyScoreClose;
    private XbkLivePlayBackChatFragment chatFragment;
    private FloatingPopupWindow mReplayFloatingView;
    private View mRoot;
    private RelativeLayout mReplayVideoContainer;
    /**
     * Maps section id to seconds watched, as a string; filled on completion, before a next-lesson
     * switch and in finish, then serialized to JSON for the result.
     */
    private Map<String, String> mWatchRecords = new HashMap<>();//课节id，看了多久的时间
    /**
     * Filled from the record response keyed by getCoach_id and looked up by sectionId in
     * commitUserWatchRecords; a missing key sends "0".
     */
    private HashMap<String, Integer> mCoachStudyIds = new HashMap<>();
    /**
     * Set in getedVideoDuration; compared with positions from updateWatchRecord, so it uses the
     * same unit as those positions (the 60 * 1000 window is taken off it).
     */
    private int liveDurationInt;
    /**
     * Player duration in milliseconds from videoPrepared; used as the progress once the player
     * reports PLAYBACK_COMPLETED.
     */
    private long videoDuration = 0;
    private String liveDurationStr;
    /**
     * Null until onServiceConnected runs, so every use is guarded by a null check.
     */
    private UserStudyTimeRecordService.MyBinder mStudyTimeRecordBinder;
    private HeadsetDetectReceiver headsetDetectReceiver;
    /**
     * Limits the evaluation dialog to one showing per activity instance.
     */
    private boolean evaluateDialogShowed;

    /**
     * Keeps the binder when the service connects and registers a callback that shows the
     * study-score banner with the minutes it reports; a disconnect leaves the stored binder
     * unchanged.
     */
    private ServiceConnection mStudyTimeRecordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mStudyTimeRecordBinder = (UserStudyTimeRecordService.MyBinder) service;
            mStudyTimeRecordBinder.setShowStudyRecordCallback(new UserStudyTimeRecordService.ShowStudyRecordCallback() {
                @Override
                public void onShowStudyRecord(int minutes) {
                    showStudyScore(minutes + "");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Read from the Intent; true suppresses the evaluation dialog in updateWatchRecord.
     */
    private boolean isEvaluate;

    /**
     * 开始播放
     */
    public static void start(@NonNull Context activity, String id, String courseName, String sectionId,
                             String roomId, String videoTitle, String url,
                             String recordId, String ccUserId, int startTime,
                             boolean is_Evaluate, XbkCatalogBean.Data courseData) {
        // Packs every argument under the BUNDLE_KEY constants; startTime is stored as an int and
        // read back into the long startPos. The "fromHeadClick" extra is not set here, so it reads
        // as false.
        Intent intent = new Intent(activity, XbkLivePlayBackActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(BUNDLE_KEY_VIDEO_ID, id);
        bundle.putString(BUNDLE_KEY_COURSE_NAME, courseName);
        bundle.putString(BUNDLE_KEY_ROOM_ID, roomId);
        bundle.putString(BUNDLE_KEY_VIDEO_TITLE, videoTitle);
        bundle.putString(BUNDLE_KEY_RECORD_ID, recordId);
        bundle.putString(BUNDLE_KEY_CC_USER_ID, ccUserId);
        bundle.putString(BUNDLE_KEY_SECIONT_ID, sectionId);
        bundle.putString(BUNDLE_KEY_URL, url);
        bundle.putBoolean(BUNDLE_KEY_IS_EVALUATE, is_Evaluate);
        bundle.putInt(BUNDLE_KEY_START_TIME, startTime);//开始播放的时间
        // May be null; onCreate then fetches the catalog so the next-lesson button can still be
        // computed.
        bundle.putParcelable(BUNDLE_KEY_COURSE_DATA, courseData);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the fragment state before setContentView keeps a restored chat fragment from
        // stacking with the one setFragment adds.
        if (savedInstanceState != null) {
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

        // Paused and resumed along with playback, and stopped and dropped when the next lesson
        // starts.
        timeCounter = TimeCounter.createTimeCounter();//初始化倒计时器

        hideActionBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        setContentView(com.valtarix.ixneren.R.layout.activity_xbk_play_back_cc);
        // Order matters here: fields must be read before initViews uses title, sectionId and
        // courseData. initViews creates mReplayFloatingView, which initComponents needs to hold
        // the video view. setPlayInfo runs last, so the replay starts only once the views exist.
        getIntentData();
        initViews();
        initService();//启动记录学习时长的服务，用户每次播放可以开始记录
        setFragment();
        initComponents();
        setPlayInfo();

        // Fetches the catalog only when none was passed in; the callback recomputes the
        // next-lesson button.
        if (null == courseData) {
            getCatalogData();
        }

        // Listens for wired headset plugs and Bluetooth headset connection changes; onHeadsetPlug
        // plays or pauses, and onDestroy unregisters the receiver.
        headsetDetectReceiver = new HeadsetDetectReceiver();
        headsetDetectReceiver.setOnHeadsetStateListener(this);

        // 注册 HeadsetDetectReceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetDetectReceiver, intentFilter);

        // Posts an initial progress with is_finish "0"; it reads mReplayVideoView's player, so it
        // must run after initComponents.
        commitUserWatchRecords(false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        id = intent.getStringExtra(BUNDLE_KEY_VIDEO_ID);
        courseName = intent.getStringExtra(BUNDLE_KEY_COURSE_NAME);
        title = intent.getStringExtra(BUNDLE_KEY_VIDEO_TITLE);
        recordId = intent.getStringExtra(BUNDLE_KEY_RECORD_ID);
        ccUserId = intent.getStringExtra(BUNDLE_KEY_CC_USER_ID);
        url = intent.getStringExtra(BUNDLE_KEY_URL);
        roomId = intent.getStringExtra(BUNDLE_KEY_ROOM_ID);
        // Literal key with a false default; start() never sets it.
        fromHeadClick = intent.getBooleanExtra("fromHeadClick", false);
        sectionId = intent.getStringExtra(BUNDLE_KEY_SECIONT_ID);
        isEvaluate = intent.getBooleanExtra(BUNDLE_KEY_IS_EVALUATE, false);
        courseData = intent.getParcelableExtra(BUNDLE_KEY_COURSE_DATA);
        // Read as an int (seconds) and widened into the long startPos.
        startPos = intent.getIntExtra(BUNDLE_KEY_START_TIME, 0);//直播回放之前播放到的时间
    }

    private void initViews() {
        // The content view is the anchor for the popup and the queue for the delayed onResume
        // task.
        mRoot = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        mReplayVideoContainer = (RelativeLayout) findViewById(com.valtarix.ixneren.R.id.rl_video_container);
        // The document view starts in the layout and is later moved between mReplayVideoContainer
        // and the popup by switchVideoDoc.
        mDocLayout = (ReplayDocComponent) findViewById(com.valtarix.ixneren.R.id.replay_doc_view);
        rlTopLayout = (RelativeLayout) findViewById(com.valtarix.ixneren.R.id.rl_pc_live_top_layout);//视频，界面，愿绿区域的控件
        mReplayRoomLayout = (XbkReplayRoomLayout) findViewById(com.valtarix.ixneren.R.id.replay_room_layout);//XbkReplayRoomLayout这个控件包裹了视频播放的控件和他对应的ui和动画等
        mReplayRoomLayout.setReplayRoomStatusListener(roomStatusListener);//状态改变的监听
        mReplayMsgLayout = (FrameLayout) findViewById(com.valtarix.ixneren.R.id.fl_pc_replay_msg_layout);
        slidingTabLayout = (SlidingTabLayout) findViewById(com.valtarix.ixneren.R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mRlStudyScore = (RelativeLayout) findViewById(com.valtarix.ixneren.R.id.rl_study_score);
        mIvStudyScoreClose = (ImageView) findViewById(com.valtarix.ixneren.R.id.iv_study_score_close);
        mTvStudyRanking = (TextView) findViewById(com.valtarix.ixneren.R.id.tv_study_ranking);
        mTvStudyScoreInfo = (TextView) findViewById(com.valtarix.ixneren.R.id.tv_study_score_info);

        //ccleve原本架构问题 所以数据还得从特定的地方传回隐藏的控件
        mReplayFloatingView = new FloatingPopupWindow(this);

        // Only when a video view already exists is it handed to the room layout.
        if (null != mReplayVideoView) {
            mReplayRoomLayout.setVideoView(mReplayVideoView);//然后初始化我的视频播放ui视图丢给XbkReplayRoomLayout统一去实现
        }

        mReplayRoomLayout.usingLockbar(false);//设置false则就隐藏锁屏控件的视图
        mReplayRoomLayout.updateRoomTitle(title);//设置视频的标题
        // Locking pins the current orientation; unlocking returns to sensor landscape only when
        // the orientation is still the locked one, so another requested orientation is kept.
        mReplayRoomLayout.setOnLockStateChangeListener(new XbkReplayRoomLayout.OnLockStateChangeListener() {
            @Override
            public void onChange(Boolean isLocked) {
                if (isLocked) {
                    //锁上就固定当前方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                } else {
                    if (XbkLivePlayBackActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }
            }
        });

        //根据判断显示播放下一课时的按钮
        mReplayRoomLayout.setPlayNextIconVisible(isHaveNext() ? View.VISIBLE : View.GONE);
        //设置悬浮框的消失
        mReplayFloatingView.setHideFloatingLayoutListener(hideFloatingLayoutListener);

        // Gives the top area a 16:9 height from the screen width, for example 1080 * 9 / 16 = 607
        // after integer division.
        int width = Utils.getScreenWidth(context);
        int height = width * 9 / 16;
        RelativeLayout.LayoutParams video_layoutParams = new RelativeLayout.LayoutParams(width, height);
        rlTopLayout.setLayoutParams(video_layoutParams);

        mIvStudyScoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeStudyScore();
            }
        });
        mTvStudyRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StudyRankingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取课程目录
     */
    private void getCatalogData() {
        // The signature is computed over the params holding only "id", and hash and time are added
        // afterwards, so they are not part of the signed set.
        HashMap<String, String> params = new HashMap<>();
        String time = System.currentTimeMillis() + "";
        params.put("id", id);
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("hash", hash);
        params.put("time", time);

        // Runs on the io scheduler and handles the result on the main thread; a failed status,
        // null data or an error leaves courseData unchanged.
        RetrofitSingleton.getInstance().getsApiService()
                .getXbkCatalog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getStatus() && null != bean.getData()) {
                        courseData = bean.getData();
                        mReplayRoomLayout.setPlayNextIconVisible(isHaveNext() ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> {
                });
    }

    private void setFragment() {
        // Replaces whatever is in the message container with a new chat fragment; commit is
        // applied asynchronously.
        chatFragment = XbkLivePlayBackChatFragment.create();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(com.valtarix.ixneren.R.id.fl_pc_replay_msg_layout, chatFragment);
        fragmentTransaction.commit();
    }

    /**
     * 初始化视频播放器相关信息
     */
    private void initComponents() {
        // Without a core handler instance no video view is created.
        DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (dwReplayMixCoreHandler == null) {
            return;
        }

        initVideoLayout();
    }

    //初始化我的视频播放ui视图
    private void initVideoLayout() {
        // The video view starts inside the popup, which matches isVideoMain starting as false,
        // with the document in the main container.
        mReplayVideoView = new ReplayMixVideoView(this);
        mReplayFloatingView.addView(mReplayVideoView);
    }

    /**
     * 关闭学习时间积分
     */
    private void closeStudyScore() {
        // The hide animation runs only if the banner is showing, but the flag is cleared in every
        // case.
        if (null != mRlStudyScore && isStudyScoreShow) {
            UIUtils.setViewVerticalUpVisibilityAnim(mRlStudyScore, View.GONE, 1500);
        }
        isStudyScoreShow = false;
    }

    /**
     * 显示积分，并且8秒后销毁
     */
    private void showStudyScore(String minutes) {
        isStudyScoreShow = true;
        // The same minutes value appears as the watched time and as the gained study value.
        mTvStudyScoreInfo.setText(Html.fromHtml("今日观看满" + minutes + "分钟，恭喜您获得学习值<font color='#1CB877'>+" + (minutes) + "</font>"));
        UIUtils.setViewVerticalUpVisibilityAnim(mRlStudyScore, View.VISIBLE, 1500);
        // Closes the banner 8000 ms later; if the user already closed it, the flag check makes
        // this call skip the animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeStudyScore();
            }
        }, 8000L);
    }

    //绑定学习时长服务
    private void initService() {
        Intent intent = null;
        // Starts the service first when it is not running, because bindService is called with
        // flags 0, which does not create the service and only connects to a running one.
        if (SystemUtils.isServiceRunning(context, UserStudyTimeRecordService.class.getName())) {//检查该服务是否正在运行
            intent = new Intent(context, UserStudyTimeRecordService.class);
        } else {
            startService(new Intent(context, UserStudyTimeRecordService.class));
            intent = new Intent(context, UserStudyTimeRecordService.class);
        }
        bindService(intent, mStudyTimeRecordConnection, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs 200 ms later on mRoot's queue. On the first resume it only shows the popup; on
        // later resumes it restarts the video and timer that onPause stopped.
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstResume) {
                    showFloatingLayout();
                    isFirstResume = false;
                } else {
                    mReplayVideoView.start();
                    showFloatingLayout();
                    if (null != timeCounter) {
                        timeCounter.resume();
                    }
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video and timer together so the counted time follows what was actually watched.
        mReplayVideoView.pause();
        if (null != timeCounter) {
            timeCounter.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mCurrentOrientation = newConfig.orientation;
        // Landscape: the top area fills the screen, goes full screen, hides chat and uses a 70dp
        // banner with the landscape background. Portrait restores the 16:9 area, status bar
        // colour, chat and a 40dp banner.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams video_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlTopLayout.setLayoutParams(video_layoutParams);
            StatusBarUtil.clearColor(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mReplayMsgLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlStudyScore.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(70);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mRlStudyScore.setBackgroundResource(R.drawable.study_score_landscape_layout_bg);
            mRlStudyScore.setLayoutParams(layoutParams);
        } else {
            int width = Utils.getScreenWidth(context);
            int height = width * 9 / 16;
            RelativeLayout.LayoutParams video_layoutParams = new RelativeLayout.LayoutParams(width, height);
            rlTopLayout.setLayoutParams(video_layoutParams);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, com.valtarix.ixneren.R.color.statusbar), 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mReplayMsgLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlStudyScore.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(40);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mRlStudyScore.setBackgroundResource(R.drawable.study_score_portrait_layout_bg);
            mRlStudyScore.setLayoutParams(layoutParams);
        }

        //是否resize video图像
        if (isHideRlDoc && !isVideoMain) {
            needResetVideoSize = true;
        }

        // Lets the popup adjust its own layout to the new orientation.
        if (null != mReplayFloatingView) {
            mReplayFloatingView.onConfigurationChanged(mCurrentOrientation);
        }
    }

    /**
     * 显示悬浮窗
     */
    private void showFloatingLayout() {
        // Shows the popup in mode 1 in portrait and 2 in landscape, only if it is not showing and
        // the activity is not finishing; exceptions from show are caught and logged.
        DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (dwReplayMixCoreHandler == null) {
            return;
        }
        try {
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
        ELog.d(TAG, "showFloatingLayout() hasPdfView:" + dwReplayMixCoreHandler.hasPdfView());
    }

    /**
     * 隐藏文档控件，只播放视频
     */
    private boolean isHideRlDoc = false;
    private FloatingPopupWindow.HideFloatingLayoutListener hideFloatingLayoutListener = new FloatingPopupWindow.HideFloatingLayoutListener() {
        @Override
        public void ivHideClick() {
            isHideRlDoc = true;
            mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_show_video_doc);
        }
    };

    /**
     * Callbacks from XbkReplayRoomLayout; the ones that change views or orientation run through
     * runOnUiThread.
     */
    private XbkReplayRoomLayout.ReplayRoomStatusListener roomStatusListener = new XbkReplayRoomLayout.ReplayRoomStatusListener() {
        @Override
        public void switchVideoDoc() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Case 1, popup hidden: it is shown again. If the document is main, the icon
                    // becomes "change to video" and the method returns; otherwise it falls through
                    // to the "change to doc" icon at the end.
                    if (isHideRlDoc == true) {//悬浮窗是否已隐藏
                        if (isPortrait()) {//是否是竖屏
                            mReplayFloatingView.show(1, mRoot);
                        } else {
                            mReplayFloatingView.show(2, mRoot);
                        }

                        isHideRlDoc = false;
                        if (!isVideoMain) {
                            mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_video);
                            return;
                        }
                    } else if (true == isVideoMain) {//这个是player视频背景优先
                        mReplayVideoView.cacheScreenBitmap();
                        mReplayVideoContainer.removeAllViews();
                        mReplayFloatingView.removeAllView();
                        mReplayFloatingView.addView(mReplayVideoView);
                        mReplayFloatingView.addCloseView();
                        mReplayVideoContainer.addView(mDocLayout);
                        isVideoMain = false;
                        mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_video);
                        return;
                    } else {//这个是doc文档优先
                        mReplayVideoView.cacheScreenBitmap();
                        mReplayVideoContainer.removeAllViews();
                        mReplayFloatingView.removeAllView();
                        ViewGroup.LayoutParams layoutParams = mDocLayout.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mDocLayout.setLayoutParams(layoutParams);

                        mReplayFloatingView.addView(mDocLayout);
                        mReplayFloatingView.addCloseView();
                        if (needResetVideoSize) {
                            mReplayVideoView.resetSize();
                            needResetVideoSize = false;
                        }
                        mReplayVideoContainer.addView(mReplayVideoView);
                        isVideoMain = true;
                    }
                    // Reached from case 1 when the video is main, or from case 3.
                    mReplayRoomLayout.setVideoDocSwitchText(R.drawable.live_icon_change_to_doc);
                }
            });
        }

        /**
         * 关闭房间
         */
        @Override
        public void closeRoom() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In portrait, closing releases the page and finishes; in landscape it only
                    // returns to portrait.
                    if (isPortrait()) {
                        release();
                    } else {
                        quitFullScreen();
                    }
                }
            });
        }

        /**
         * 全屏
         */
        @Override
        public void fullScreen() {
            runOnUiThread(new Runnable() {//系统ui主线程中更新数据
                @Override
                public void run() {
                    // Forces sensor landscape; onConfigurationChanged then does the full-screen
                    // layout.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    mReplayMsgLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void pptChanged() {
        }

        /**
         * 播放完成
         */
        @Override
        public void playComplete() {
            if (null != mReplayRoomLayout) {
                // Progress in seconds is the full duration once completed, otherwise the current
                // position; for example, a duration of 3,600,500 ms gives "3600". It is then
                // posted with is_finish "1".
                mWatchRecords.put(sectionId, (mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : mReplayVideoView.getPlayer().getCurrentPosition()) / 1000 + "");
                commitUserWatchRecords(true);
                mReplayRoomLayout.showPlayFinish(isHaveNext());
            }

            // Stops the study-time count when playback ends.
            if (null != mStudyTimeRecordBinder) {
                mStudyTimeRecordBinder.stopTime();//播放完成之后停止计时
            }
        }

        /**
         * 文档缩放方式
         */
        @Override
        public void onClickDocScaleType(int scaleType) {
            if (mDocLayout != null) {
                mDocLayout.setScaleType(scaleType);
            }
        }

        /**
         * 开始准备播放
         */
        @Override
        public void videoPrepared() {
            videoDuration = mReplayVideoView.getPlayer().getDuration();

            // Seeks only when the resume point is more than 10 s before the end. For example,
            // startPos 3595 with a duration of 3,600,000 ms gives 3,595,000, which is not below
            // 3,590,000, so playback starts from zero.
            if (startPos > 0 && null != mReplayRoomLayout && (startPos * 1000) < (mReplayVideoView.getPlayer().getDuration() - 10000)) {
                mReplayRoomLayout.seekToPlay(startPos * 1000);
            }

            // Incremented on every prepare, including replays and next lessons, and persisted so
            // its parity carries across sessions.
            totalPlayCount = SharedPreferenceUtil.getInstance().getLiveBackPlayCount() + 1;
            SharedPreferenceUtil.getInstance().putLiveBackPlayCount(totalPlayCount);
            if (null != mStudyTimeRecordBinder) {
                mStudyTimeRecordBinder.startTime();
            }
        }

        /**
         * 获取到视频时长
         */
        @Override
        public void getedVideoDuration(String liveDuration, long liveDurationInt) {
            XbkLivePlayBackActivity.this.liveDurationStr = liveDuration;
            // Narrowed from long to int for the comparisons in updateWatchRecord.
            XbkLivePlayBackActivity.this.liveDurationInt = (int) liveDurationInt;
        }

        /**
         * 播放继续
         */
        @Override
        public void playStart() {
            //开始计时
            if (null != timeCounter) {
                // Resuming playback restarts both the local timer and the service's study-time
                // count.
                timeCounter.resume();
            }
            if (null != mStudyTimeRecordBinder) {
                mStudyTimeRecordBinder.startTime();
            }
        }

        /**
         * 播放暂停
         */
        @Override
        public void playPaused() {
            //计时暂停
            if (null != timeCounter) {
                // Pausing stops both counters so paused time is not recorded.
                timeCounter.pause();
            }
            if (null != mStudyTimeRecordBinder) {
                mStudyTimeRecordBinder.stopTime();
            }
        }

        /**
         * 播放下一课
         */
        @Override
        public void playNextLive() {
            // Uses the same scan as isHaveNext, so the button and this action agree.
            if (isHaveNext()) {//判断是否能播放下一课
                startPlayNextLive();
            } else {
                ToastUtil.showShort("暂无可播放的课程");
            }
        }

        /**
         * 重放
         */
        @Override
        public void replay() {
            // Resets startPos so videoPrepared does not seek again, then logs in with the same
            // fields as startLiveReplay.
            startPos = 0;
            ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
            replayLoginInfo.setRoomId(roomId);
            replayLoginInfo.setUserId(ccUserId);
            replayLoginInfo.setRecordId(recordId);
            final String viewerName = String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000);
            replayLoginInfo.setViewerName(viewerName);
            replayLoginInfo.setViewerToken("");
            DWReplayMixCoreHandler.getInstance().startLiveReplay(replayLoginInfo);
        }

        @Override
        public void clickDownload() {
        }

        @Override
        public void clickShare() {

            // Sharing needs both a title and a course id; without them it only shows a toast. The
            // impression is sent through the Piwik tracker before the dialog opens.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(id)) {
                ToastUtil.showShort("现在不能分享");
                return;
            }
            TrackHelper.track().impression("直播回放-分享").piece(title).with(MyApplication.getInstance().getTracker());
            ShareBean shareBean = new ShareBean(title,
                    "我正在乐学考研app观看课程：" + title + "快来一起学习吧~",
                    "http://www.course-site.example/course/detail/" + id,
                    url);

            new ShareDialog(XbkLivePlayBackActivity.this, shareBean).show();
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfoList) {

            // Ignores a null or empty page list, leaving the room layout's pages as they were.
            if (pageInfoList == null || pageInfoList.size() == 0) {
                return;
            }

            List<CCReplayPageBean> resetData = resetPptData(pageInfoList);

            if (mReplayRoomLayout != null) {
                mReplayRoomLayout.setPageInfoList(resetData);
            }

        }

        @Override
        public void clickFeedBack() {
            // Passes the user id, the course id, and "0" for the zid and jid extras.
            Intent intent = new Intent(XbkLivePlayBackActivity.this, CourseFeedbackActivity.class);
            intent.putExtra("uid", SharedPreferenceUtil.getInstance().getUser().getUidString());
            intent.putExtra("kid", id);
            intent.putExtra("zid", "0");
            intent.putExtra("jid", "0");
            startActivity(intent);
            TrackHelper.track().impression("直播播放页-工具-反馈").piece(title).with(MyApplication.getInstance().getTracker());
        }

        @Override
        public void updateWatchRecord(long currentPositionInt) {
            //奇数次播放，所剩时间在一分钟之内，并且没有评价过，弹出评价
            if (currentPositionInt > 0 && !isEvaluate && totalPlayCount % 2 == 1 && currentPositionInt >= liveDurationInt - 60 * 1000 && currentPositionInt <= liveDurationInt && !evaluateDialogShowed) {
                XbkEvaluateDialog dialog = new XbkEvaluateDialog();
                Bundle bundle = new Bundle();
                bundle.putString("section_id", sectionId);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                evaluateDialogShowed = true;
            }
        }
    };

    /**
     * False means the document fills the main container and the video sits in the popup, the state
     * initVideoLayout sets up.
     */
    boolean isVideoMain = false;
    ReplayDocComponent mDocLayout;
    /**
     * Set by onConfigurationChanged and cleared once the video view is resized in case 3 of
     * switchVideoDoc.
     */
    private boolean needResetVideoSize;

    /**
     * pptCC本地需要数据是否为checked的boolean值，默认都为第一个
     */
    private List<CCReplayPageBean> resetPptData(ArrayList<ReplayPageInfo> pageInfoList) {
        // Wraps each page with a 1-based index and marks only the first as selected; three pages
        // give indexes 1, 2 and 3, with index 1 selected.
        List<CCReplayPageBean> list = new ArrayList<>();
        for (int i = 0; i < pageInfoList.size(); i++) {
            CCReplayPageBean ccReplayPageBean = new CCReplayPageBean();
            ccReplayPageBean.setPageInfo(pageInfoList.get(i));
            ccReplayPageBean.setIndex(i + 1);
            if (i == 0) {
                ccReplayPageBean.setSelect(true);
            }
            list.add(ccReplayPageBean);
        }
        return list;
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        // Returns to portrait, shows chat again and lets the room layout leave its full-screen UI.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mReplayMsgLayout.setVisibility(View.VISIBLE);
        mReplayRoomLayout.quitFullScreen();
    }

    /**
     * 检查网络后开始播放
     */
    private void setPlayInfo() {
        // Play type means the replay starts only when the network check allows it.
        checkIfAllowNoWifiDownloadOrPlay(WIFI_TYPE_PLAY);
    }

    public void startLiveReplay() {
        // Login uses the current room, user and record ids. The viewer name is the uid plus the
        // fixed offset, and the viewer token is empty.
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setUserId(ccUserId);
        replayLoginInfo.setRecordId(recordId);
        final String viewerName = String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000);
        replayLoginInfo.setViewerName(viewerName);
        replayLoginInfo.setViewerToken("");
        DWReplayMixCoreHandler.getInstance().startLiveReplay(replayLoginInfo);
    }

    /**
     * Releases chat and room layout, stops study-time counting, then calls finish, which records
     * progress and sets the result.
     */
    private void release() {
        if (null != chatFragment) {
            chatFragment.release();
        }

        if (null != mReplayRoomLayout) {
            mReplayRoomLayout.release();
        }

        if (null != mStudyTimeRecordBinder) {
            mStudyTimeRecordBinder.stopTime();
        }

        finish();
    }

    /**
     * 检查是否允许非wifi条件下载和播放
     *
     * @param type
     * 1 播放，2 下载获取CC信息回调
     */
    private void checkIfAllowNoWifiDownloadOrPlay(int type) {
        // Network type 0 only shows a toast and never plays; type 1 plays at once. Any other type
        // shows a dialog: with the preference at its default "2" the dialog only offers settings,
        // otherwise "continue" starts the replay for play type.
        int netWorkType = Constants.getNetworkType(getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        String noWifiPlay = sharedPreferences.getString(type == WIFI_TYPE_DOWNLOAD ? "wifi_download_yes" : "wifi_play_yes", "2");
        if (netWorkType == 0) {
            Toast.makeText(getApplicationContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
        } else if (netWorkType != 1) {
            if (noWifiPlay.equals("2")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：正在使用2/3/4G数据流量");
                builder.setMessage("为保护您的流量，当前系统设置为“不允许运营商网络播放或下载”。如您需要继续播放网络播放或下载，请前往个人中心设置内打开开关”。");
                // The negative button carries the action and the positive button cancels.
                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which1) {
                        Intent intent = new Intent(XbkLivePlayBackActivity.this, AppSetActivity.class);
                        startActivity(intent);
                        dialog1.dismiss();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog12, int which12) {
                        dialog12.dismiss();
                    }
                });
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：正在使用2/3/4G数据流量");
                builder.setMessage("使用运营商数据流量可能产生流量费用，您仍要继续吗？");
                builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog13, int which13) {
                        if (type == WIFI_TYPE_PLAY) {
                            startLiveReplay();
                        }
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog14, int which14) {
                        dialog14.dismiss();
                    }
                });
                builder.show();
            }
        } else {
            if (type == WIFI_TYPE_PLAY) {
                startLiveReplay();
            }
        }
    }

    public boolean isHaveNext() {
        boolean isHaveNext = false;
        // Returns true only when the current section is not the last child and some later child
        // has a non-empty replay id. For example, with children A(replay), B(none), C(replay),
        // current A: the flag is set at A, B is skipped and C returns true. sectionId must be
        // non-null.
        if (null != courseData && null != courseData.getChildren() && !courseData.getChildren().isEmpty() && !sectionId.equals(courseData.getChildren().get(courseData.getChildren().size() - 1).getId())) {
            for (int i = 0; i < courseData.getChildren().size(); i++) {
                if (sectionId.equals(courseData.getChildren().get(i).getId()) && i != courseData.getChildren().size() - 1) {
                    isHaveNext = true;
                } else if (isHaveNext && null != courseData.getChildren().get(i).getReplay_id() && !courseData.getChildren().get(i).getReplay_id().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startPlayNextLive() {
        // The counter is stopped and set to null, so later null checks skip it for the rest of
        // this activity.
        if (null != timeCounter) {
            timeCounter.stop();
            timeCounter = null;
        }

        if (null == courseData) {
            return;
        }

        if (null == courseData.getChildren()) {
            return;
        }

        if (courseData.getChildren().isEmpty()) {
            return;
        }

        // On the last section it only shows a toast and starts nothing.
        if (sectionId.equals(courseData.getChildren().get(courseData.getChildren().size() - 1).getId())) {
            ToastUtil.showShort("已经播放到最后一个了");
        } else {
            // Records and posts the finishing section's progress before sectionId is replaced.
            mWatchRecords.put(sectionId, (mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : mReplayVideoView.getPlayer().getCurrentPosition()) / 1000 + "");
            commitUserWatchRecords(false);

            boolean isHaveNext = false;
            // The first later child with a replay id becomes current: recordId, title, sectionId
            // and startPos change, and the room and user ids stay the same. videoPrepared then
            // seeks to the new startPos.
            for (int i = 0; i < courseData.getChildren().size(); i++) {
                if (sectionId.equals(courseData.getChildren().get(i).getId()) && i != courseData.getChildren().size() - 1) {
                    isHaveNext = true;
                } else if (isHaveNext && null != courseData.getChildren().get(i).getReplay_id() && !courseData.getChildren().get(i).getReplay_id().isEmpty()) {
                    recordId = courseData.getChildren().get(i).getReplay_id();
                    title = courseData.getChildren().get(i).getTitle();
                    sectionId = courseData.getChildren().get(i).getId() + "";
                    startPos = courseData.getChildren().get(i).getVideo_to();
                    if (null != mReplayRoomLayout) {
                        mReplayRoomLayout.updateRoomTitle(title);
                    }

                    ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
                    replayLoginInfo.setRoomId(roomId);
                    replayLoginInfo.setUserId(ccUserId);
                    replayLoginInfo.setRecordId(recordId);
                    final String viewerName = String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000);
                    replayLoginInfo.setViewerName(viewerName);
                    replayLoginInfo.setViewerToken("");
                    DWReplayMixCoreHandler.getInstance().startLiveReplay(replayLoginInfo);

                    // Recomputed against the new sectionId, so the button hides on the last
                    // playable section.
                    mReplayRoomLayout.setPlayNextIconVisible(isHaveNext() ? View.VISIBLE : View.GONE);
                    return;
                }
            }
        }
    }

    private void commitUserWatchRecords(Boolean isFinish) {
        // The signature covers id, is_finish, progress, type and coach_study_id; hash and time are
        // added after signing. Progress uses the same seconds rule as playComplete.
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("id", sectionId);
        params.put("is_finish", isFinish ? "1" : "0");
        params.put("progress", (mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : mReplayVideoView.getPlayer().getCurrentPosition()) / 1000 + "");
        params.put("type", "2");
        params.put("coach_study_id", mCoachStudyIds.containsKey(sectionId) ? mCoachStudyIds.get(sectionId) + "" : "0");
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("hash", hash);
        params.put("time", time);

        RetrofitSingleton.getInstance().getsApiService()
                .recordO2OReplayVideoTo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A successful response stores the coach study id for later posts; failures
                    // and errors are ignored.
                    if (bean.getStatus() && null != bean.getData()) {
                        mCoachStudyIds.put(bean.getData().getCoach_id(), bean.getData().getCoach_study_id());
                    }
                }, throwable -> {
                });
    }

    @Override
    public void finish() {
        // Every exit through finish, including release and back, returns the JSON map under
        // "video_to" with result code 139.
        mWatchRecords.put(sectionId, (mReplayVideoView.getPlayer().getPlayerState() == DWReplayPlayer.State.PLAYBACK_COMPLETED ? videoDuration : mReplayVideoView.getPlayer().getCurrentPosition()) / 1000 + "");
        String listJson = new Gson().toJson(mWatchRecords);
        Intent intent = new Intent();
        intent.putExtra("video_to", listJson);
        setResult(139, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Final progress post, then the popup is dismissed before the video view is destroyed. The
        // unbind and unregister match initService and onCreate.
        commitUserWatchRecords(false);

        if (mReplayFloatingView != null && mReplayFloatingView.isShowing()) {
            mReplayFloatingView.dismiss();
        }

        mReplayVideoView.destroy();

        unbindService(mStudyTimeRecordConnection);
        unregisterReceiver(headsetDetectReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ELog.d(TAG, "onBackPressed()");
        // Back in landscape only leaves full screen; in portrait it releases and finishes.
        if (!isPortrait()) {
            quitFullScreen();
        } else {
            release();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions thrown while restoring state are swallowed so the page still opens.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    public void postNotifyDataChanged() {
    }

    /**
     * 主要用来监听手机连接耳机
     *
     * @param state
     */
    @Override
    public void onHeadsetPlug(boolean state) {
        // changePlayerStatus is called both to play and to pause, so it switches the current
        // state. Plugging in plays if stopped and unlocks a locked screen; unplugging pauses only
        // if playing.
        if (state) {//如果耳机插入，并返回true
            if (!mReplayVideoView.getPlayer().isPlaying()) {
                //播放视频
                mReplayRoomLayout.changePlayerStatus();
            }
            if (mReplayRoomLayout.getLockState()) {
                mReplayRoomLayout.toggleLock();
            }
        } else {
            if (mReplayVideoView.getPlayer().isPlaying()) {
                mReplayRoomLayout.changePlayerStatus();
            }
        }
    }
}
