/*
 * onCreate reads the extras, builds the views, tabs and danmu layer, binds the study-time service,
 * and starts the requests for the rating, sections, collect state and danmu history before calling
 * startPlay. A local file goes straight to VODPlayer. An online replay first asks VodSite for a
 * replay id and plays it from onVodObject. Player callbacks are wrapped in runOnUiThread and keep
 * position and duration (milliseconds) current; position drives the seek bar, the watch-record
 * map, the danmu clock and the end-of-replay rating. setPlaying is the single point that flips
 * isPlaying and adds up watched time. playNext and onDestroy use that time for the uploads.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixneren.dxkt.component.view.CountDownView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.compont.danmu.DanmuController;
import com.ixneren.dxkt.compont.danmu.OnEditDanmuText;
import com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseFeedbackActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.EvaluateDialog;
import com.ixneren.dxkt.modules.coursecenter.ui.LiveSendDanmuDialog;
import com.ixneren.dxkt.modules.download.ui.DownloadMoreLiveActivity;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;
import com.ixneren.dxkt.modules.live.domain.ZSReplayPageBean;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.StudyRankingActivity;
import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;
import com.ixneren.dxkt.modules.share.ui.VideoShareDialog;
import com.renraro.version.bean.StudyTimeBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Replay of a Gensee (ZSHD, live_platform "1") live class, online by its replay number or from a
 * download ("localpath"). Player controls (play/pause, seek by bar or by dragging, speed, lock,
 * full screen), danmu (history, sending), chat replayed with the video, PPT pages, materials and
 * notes tabs, collect/share/feedback, study score, next section, rating near the end, and the
 * study record and resume position uploaded when leaving. Returns the watch position of each
 * section to the caller ("video_to", result 139).
 */
public class LivePlayBackActivity extends BaseActivity implements VODPlayer.OnVodPlayListener, VodSite.OnVodListener {

    /** Delivers a frame of the replay video for a note screenshot. */
    public interface BitmapReadyCallbacks {
        /**
         * Runs on the main thread through rlVideo.post. The bitmap is null while the video area
         * has no size yet.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Static, so it is shared by every instance of this screen. onCreate resets it to false,
     * rememberUserComment sets it from the server reply, and onPosition skips the rating dialog
     * while it is true.
     */
    public static boolean isUserComment;

    /**
     * The order must match the fragments added in initTab (chat, courseware, materials, notes).
     * setCurrentTab(1) and setCurrentTab(3) rely on these positions.
     */
    private static final String[] TITLES = {"聊天", "课件", "资料", "笔记"};
    /**
     * changeSpeed steps through this array by speedIndex. Index 0 (1.0) is the starting speed.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};
    /** getSectionData: only find the current section / then play the next one. */
    private static final int SECTION_LOCATE = 0;
    private static final int SECTION_PLAY_NEXT = 1;

    TextView tvSpeedLand;
    TextView tvTitle;
    SlidingTabLayout slidingtablayout;
    ViewPager viewpager;
    RelativeLayout rlSlidingtablayout;
    RelativeLayout rlVideo;
    ImageView ivCheckFull;
    ImageView ivDocVideoChange;
    ImageView ivDocVideoChangeLand;
    ImageView ivLock;
    ImageView ivNote;
    FrameLayout flMorePortrait;
    ImageView ivCollectPortrait;
    FrameLayout flMoreLand;
    ImageView ivCollectLand;
    RelativeLayout rlLandScapeBottomLayout;
    LinearLayout rlPortraitBottomLayout;
    ImageView ivDownload;
    ImageView ivNext;
    RelativeLayout rlTopLayout;
    ImageView ivPlayIconPortrait;
    ImageView ivPlayIconLandscape;
    TextView tvPlayerFastForwardAndRewind;
    RelativeLayout rlStudyScore;
    TextView tvStudyScoreInfo;
    ImageView ivLoadingView;
    ImageView ivVideoDefaultBg;
    FrameLayout flDanmu;
    ImageView ivDanmu;
    TextView tvDanmu;
    LinearLayout llPlayFinish;
    LinearLayout llRebroadcast;
    LinearLayout llNext;
    CountDownView nextCountdown;

    private SeekBar sbProgress;
    private TextView tvPlayTime;
    private Unbinder unbinder;
    /**
     * Runs the 5-second hideControls and the 8-second study-score close. onDestroy removes
     * everything still pending on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared in onDestroy. The two uploads in commitUserWatchRecords are subscribed outside this
     * container, so clearing it does not cancel the uploads started just before.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Maps section id to seconds watched, as a string. Because playNext keeps the map, one visit
     * can hold several sections, for example {"501":"95","502":"30"}. finish returns it as JSON.
     */
    private final HashMap<String, String> watchRecords = new HashMap<>();

    /**
     * Created lazily in startPlay and reused for every section and retry. Only onDestroy releases
     * it.
     */
    private VODPlayer vodPlayer;
    /**
     * Created once with this activity as its listener, and reused for retries and later sections.
     */
    private VodSite vodSite;
    private DanmuController mDanmuController;
    private LiveSendDanmuDialog mLiveSendDanmuDialog;
    private VodChatFragment chatFragment;
    private ZSLivePptListFragment pptListFragment;
    /** The replay's pages, kept for the 课件 tab: a local file's arrive before its view exists. */
    private List<ZSReplayPageBean> pageInfoList;
    private LiveMaterialFileFragment materialFileFragment;
    private NoteFragment noteFragment;
    /**
     * Null until the service connects and again after it disconnects, so every use checks for
     * null.
     */
    private UserStudyTimeRecordService.MyBinder mStudyTimeRecordBinder;
    /**
     * Null until the getLiveSections reply arrives. Until then findNext returns null, and playNext
     * asks for the sections first.
     */
    private LiveSectionBean sectionBean;

    /**
     * The Gensee replay number. playNext replaces it with the next section's live_playback_url.
     */
    private String number;
    private String time;
    private String title;
    private String sectionId;
    private String zid;
    private String id;
    private String imageUrl;
    private String courseName;
    private String showTagName;
    private String materialFileUrl;
    private String localPath;
    /**
     * Resume position in seconds. It comes from the "start_time" extra, or from the next section's
     * video_to in playNext. onInit applies it, and the replay button sets it to 0.
     */
    private long startTime;
    private boolean isFromMessage;
    private boolean isCollected;

    /**
     * Changed only through setPlaying, which also keeps the watched-time counters in step.
     */
    private boolean isPlaying;
    private boolean isLocked;
    private boolean isDanmuShow = true;
    private int speedIndex;
    /**
     * Both are in the player's milliseconds; for example, a 30-minute replay has duration 1800000.
     * startPlay resets both to 0.
     */
    private int duration;
    private int position;
    /** Epoch seconds when watching started and seconds watched, for the study record. */
    private long studyStartSecond;
    private long watchedMillis;
    /**
     * Wall-clock milliseconds at which the current playing span began. It is meaningful only while
     * isPlaying is true.
     */
    private long playResumedAt;
    /**
     * Set the first time the rating is offered, and reset by playNext so each section can offer it
     * once.
     */
    private boolean evaluateOffered;
    /**
     * Drag state for handleVideoTouch. A seekTarget of -1 means the gesture has not moved far
     * enough to seek.
     */
    private float downX;
    private int seekTarget = -1;

    /**
     * Posted 5 seconds after the controls are shown. It is removed whenever they are shown again
     * or the seek bar is being dragged, so only one hide is ever pending.
     */
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    /**
     * getIntentData must run before initView and initTab, which read the title, image, local path,
     * ids and material URL. isUserComment is reset before its request starts. The requests finish
     * asynchronously, possibly after playback has begun.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_play_back);
        unbinder = ButterKnife.bind(this);
        sbProgress = findViewById(R.id.sb_progress);
        tvPlayTime = findViewById(R.id.tv_play_time);
        getIntentData();
        initView();
        rlVideo.setOnTouchListener(GenseeReplayTouchListener.create(this));
        initDanmu();
        initTab();
        initRxBus();
        initService();
        isUserComment = false;
        getUserCommments();
        getSectionData(SECTION_LOCATE);
        getCollectState();
        getHistoryDanmuData();
        startPlay();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        number = intent.getStringExtra("number");
        time = intent.getStringExtra("time");
        title = intent.getStringExtra("title");
        sectionId = intent.getStringExtra("section_id");
        zid = intent.getStringExtra("zid");
        id = intent.getStringExtra("id");
        imageUrl = intent.getStringExtra("url");
        courseName = intent.getStringExtra("course_name");
        showTagName = intent.getStringExtra("show_tag_name");
        materialFileUrl = intent.getStringExtra("material_file_url");
        localPath = intent.getStringExtra("localpath");
        isFromMessage = intent.getBooleanExtra("is_form_message", false);
        // Reads the raw extra so that both Long and String values are accepted. Any other type, or
        // no extra, leaves startTime at 0.
        Object start = intent.getExtras() == null ? null : intent.getExtras().get("start_time");
        if (start instanceof Long) {
            startTime = (Long) start;
        } else if (start instanceof String) {
            startTime = StringUtils.stringToLong((String) start);
        }
    }

    private void initView() {
        // The same 0.5625 (9/16) factor is applied again in onConfigurationChanged when the screen
        // returns to portrait.
        UIUtils.setViewHeight(rlVideo, 0.5625);
        tvTitle.setText(title);
        Glide.with(this).load(imageUrl).apply(new RequestOptions().placeholder(R.mipmap.image_default)
                .error(R.mipmap.image_default)).into(ivVideoDefaultBg);
        // Only online replays can be downloaded. A local file already is one.
        ivDownload.setVisibility(TextUtils.isEmpty(localPath) ? View.VISIBLE : View.GONE);
        // Hidden at first: applySections shows ivNext when a next section exists, showControls
        // shows ivLock in landscape, and onConfigurationChanged shows ivDanmu in landscape.
        ivNext.setVisibility(View.GONE);
        ivLock.setVisibility(View.GONE);
        ivDanmu.setVisibility(View.GONE);
        flMorePortrait.setVisibility(View.GONE);
        flMoreLand.setVisibility(View.GONE);
        rlStudyScore.setVisibility(View.GONE);
        llPlayFinish.setVisibility(View.GONE);
        tvPlayerFastForwardAndRewind.setVisibility(View.GONE);
        rlLandScapeBottomLayout.setVisibility(View.GONE);
        tvSpeedLand.setText(speedText());
        setPlayIcons();
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the label here. Player progress reaches it through
                // onPosition.
                if (fromUser) showPlayTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent once, on release, rather than on every progress step. Hiding
                // the controls is then scheduled again, because tracking had cancelled it.
                seekTo(seekBar.getProgress());
                handler.postDelayed(hideControls, 5000);
            }
        });
        nextCountdown.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                // When the countdown on the finish panel runs out, the next section plays
                // automatically.
                playNext();
            }
        });
    }

    private void initTab() {
        chatFragment = new VodChatFragment();
        pptListFragment = new ZSLivePptListFragment();
        // When the courseware fragment's view is created, it is handed the kept pageInfoList. That
        // list may still be null if no pages have arrived. The false argument leaves child
        // fragments out of these callbacks.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f == pptListFragment) pptListFragment.setPageInfoList(pageInfoList);
            }
        }, false);
        materialFileFragment = LiveMaterialFileFragment.create(materialFileUrl, title);
        noteFragment = NoteFragment.create(id, zid, sectionId, "" + getUserUid(), title);
        fragments.add(chatFragment);
        fragments.add(pptListFragment);
        fragments.add(materialFileFragment);
        fragments.add(noteFragment);
        slidingtablayout.setViewPager(viewpager, TITLES, this, fragments);
        // With four tabs, a limit of 4 keeps every fragment attached. The note button checks
        // noteFragment.isAdded() before opening its dialog.
        viewpager.setOffscreenPageLimit(4);
        // Opened from a message, the screen starts on the notes tab (index 3 in TITLES).
        if (isFromMessage) {
            slidingtablayout.setCurrentTab(3);
        }
    }

    private void initDanmu() {
        mDanmuController = new DanmuController();
        mDanmuController.createDanmakuView(this, flDanmu, new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // The danmu clock starts at the current playback position. In portrait it is
                // hidden straight away, since onConfigurationChanged shows danmu only in
                // landscape.
                mDanmuController.start(position);
                if (isPortrait()) mDanmuController.hide();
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

    //region playing
    private void startPlay() {
        // Resetting position and duration lets onInit and the seek bar start from scratch. This
        // matters for a retry and for the next section.
        showLoading(true);
        llPlayFinish.setVisibility(View.GONE);
        position = 0;
        duration = 0;
        if (vodPlayer == null) vodPlayer = new VODPlayer();
        if (!TextUtils.isEmpty(localPath)) {
            // A local file needs no VodSite lookup: the path is played directly, with the same
            // number.
            vodPlayer.play(localPath, this, number, false);
            return;
        }
        User user = SharedPreferenceUtil.getInstance().getUser();
        // An online replay needs both a replay number and a saved user. Without them loading stops
        // and "回放参数有误" ("replay parameters are wrong") is shown.
        if (TextUtils.isEmpty(number) || user == null) {
            showLoading(false);
            ToastUtil.showShort("回放参数有误");
            return;
        }
        InitParam param = new InitParam();
        param.setDomain("demo.gensee.example");
        param.setNumber(number);
        // The nickname falls back to the uid string when the user has no name.
        param.setNickName(TextUtils.isEmpty(user.getUname()) ? user.getUidString() : user.getUname());
        param.setServiceType(ServiceType.TRAINING);
        // The id sent is the uid plus 1,000,000,000; for example, uid 42 is sent as 1000000042.
        param.setUserId(user.getUid() + 1000000000L);
        if (vodSite == null) {
            vodSite = new VodSite(this);
            vodSite.setVodListener(this);
        }
        // Asynchronous: the result arrives in onVodObject, which starts the player, or in
        // onVodErr, which offers a retry.
        vodSite.getVodObject(param);
    }

    @Override
    public void onVodObject(final String vodId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vodPlayer != null) vodPlayer.play(vodId, LivePlayBackActivity.this, number, false);
            }
        });
    }

    @Override
    public void onVodErr(int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
                // Offers the retry/quit dialog. Retry runs startPlay again.
                showTimeOut();
            }
        });
    }

    @Override
    public void onVodDetail(VodObject vodObj) {
    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more) {
        if (chatFragment != null && list != null) chatFragment.sendMessage(list);
    }

    @Override
    public void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more) {
    }

    @Override
    public void onInit(final int result, boolean haveVideo, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // duration is stored and the bar's maximum set before the resume seek, so the seek
                // bar can show the target.
                LivePlayBackActivity.this.duration = duration;
                sbProgress.setMax(duration);
                // startTime is in seconds. For example, 95 with a 1800000 ms replay seeks to
                // 95000. A value at or past the end is ignored, and play starts at 0.
                if (startTime > 0 && startTime * 1000 < duration) {
                    seekTo((int) (startTime * 1000));
                }
                // Shows either 0 or the resumed position, since seekTo has already updated
                // position.
                showPlayTime(position);
            }
        });
    }

    @Override
    public void onVideoStart() {
        runOnUiThread(GenseeReplayVideoStartRunnable.create(this));
    }

    /**
     * Hides the loading icon and the cover image, marks the replay as playing, and shows the
     * controls.
     */
    static void showVideoStarted(LivePlayBackActivity activity) {
        activity.showLoading(false);
        activity.ivVideoDefaultBg.setVisibility(View.GONE);
        activity.setPlaying(true);
        // A value of 0 means no study session is open. Starting a session only then keeps the
        // original start when playback resumes within the same session. playNext and
        // commitWatchRecords set it back to 0.
        if (activity.studyStartSecond == 0) {
            activity.studyStartSecond = System.currentTimeMillis() / 1000;
        }
        activity.showControls(true);
    }

    @Override
    public void onPlayStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPlaying(false);
                // Setting position to the full duration makes keepWatchRecord store the whole
                // length as watched.
                position = duration;
                keepWatchRecord();
                llPlayFinish.setVisibility(View.VISIBLE);
                // findNext needs sectionBean. Before the sections reply arrives it returns null,
                // and only the replay option is shown.
                boolean hasNext = findNext() != null;
                llNext.setVisibility(hasNext ? View.VISIBLE : View.GONE);
                if (hasNext) nextCountdown.startCountDown();
            }
        });
    }

    @Override
    public void onPosition(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tick also refreshes the time label and this section's entry in
                // watchRecords.
                LivePlayBackActivity.this.position = position;
                sbProgress.setProgress(position);
                showPlayTime(position);
                keepWatchRecord();
                // the rating is offered once, in the last minute of the replay
                if (!isUserComment && !evaluateOffered && duration > 0 && position >= duration - 60000) {
                    evaluateOffered = true;
                    EvaluateDialog dialog = new EvaluateDialog();
                    dialog.setParams(id);
                    dialog.show(getSupportFragmentManager(), "evaluate");
                }
            }
        });
    }

    @Override
    public void onCaching(final boolean isCaching) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the loading icon while the player buffers and hides it when buffering
                // ends.
                showLoading(isCaching);
            }
        });
    }

    @Override
    public void onChat(List<ChatMsg> chatMsgs) {
        if (chatFragment != null && chatMsgs != null) chatFragment.sendMessage(chatMsgs);
    }

    @Override
    public void onPageInfo(List<PageInfo> pages) {
        // Each Gensee page becomes a ZSReplayPageBean of time, title and index (as a string). The
        // list is kept and pushed on the main thread. The kept copy serves the lifecycle callback
        // if the fragment's view is created later.
        final List<ZSReplayPageBean> list = new ArrayList<>();
        for (PageInfo page : pages) list.add(new ZSReplayPageBean(page.getTime(), page.getTitle(), "" + page.getIndex()));
        runOnUiThread(() -> {
            pageInfoList = list;
            pptListFragment.setPageInfoList(list);
        });
    }

    @Override
    public void onError(int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
                setPlaying(false);
                showTimeOut();
            }
        });
    }

    @Override
    public void onPlayPause() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPlaying(false);
            }
        });
    }

    @Override
    public void onPlayResume() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPlaying(true);
            }
        });
    }

    @Override
    public void onSeek(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LivePlayBackActivity.this.position = position;
                sbProgress.setProgress(position);
                if (mDanmuController != null) mDanmuController.seekTo(position);
            }
        });
    }

    /**
     * Only a real change acts; a repeated call just refreshes the icons. For example, resuming at
     * wall time 10000 and pausing at 70000 adds 60000 to watchedMillis. The service timer and the
     * danmu follow the same changes.
     */
    private void setPlaying(boolean playing) {
        if (playing && !isPlaying) {
            playResumedAt = System.currentTimeMillis();
            if (mStudyTimeRecordBinder != null) mStudyTimeRecordBinder.startTime();
            if (mDanmuController != null) mDanmuController.resume();
        } else if (!playing && isPlaying) {
            watchedMillis += System.currentTimeMillis() - playResumedAt;
            if (mStudyTimeRecordBinder != null) mStudyTimeRecordBinder.stopTime();
            if (mDanmuController != null) mDanmuController.pause();
        }
        isPlaying = playing;
        setPlayIcons();
    }

    private void setPlayIcons() {
        ivPlayIconPortrait.setSelected(isPlaying);
        ivPlayIconLandscape.setSelected(isPlaying);
    }

    /**
     * isPlaying is not flipped here. It changes only when the player answers through onPlayPause
     * or onPlayResume.
     */
    private void changePlayState() {
        if (vodPlayer == null) return;
        if (isPlaying) {
            vodPlayer.pause();
        } else {
            vodPlayer.resume();
        }
    }

    /**
     * position, the bar and the danmu are updated at once instead of waiting for onSeek, so a
     * second seek or a watch record made right away uses the new spot. A null player ignores the
     * call.
     */
    private void seekTo(int ms) {
        if (vodPlayer == null) return;
        vodPlayer.seekTo(ms);
        position = ms;
        sbProgress.setProgress(ms);
        if (mDanmuController != null) mDanmuController.seekTo(ms);
    }

    private void showPlayTime(int ms) {
        // Both values are in milliseconds and are turned into whole seconds before formatting; for
        // example, 95400 becomes 95.
        tvPlayTime.setText(MyTimeUtils.secondsToMinute(ms / 1000) + "/" + MyTimeUtils.secondsToMinute(duration / 1000));
    }

    private void showLoading(boolean loading) {
        ivLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private String speedText() {
        // At 1.0 the label reads "倍速" ("speed"); other speeds read like "1.25X".
        return SPEEDS[speedIndex] == 1.0f ? "倍速" : SPEEDS[speedIndex] + "X";
    }

    private void changeSpeed() {
        // Cycles 1.0 → 1.25 → 1.5 → 2.0 → 1.0.
        speedIndex = (speedIndex + 1) % SPEEDS.length;
        if (vodPlayer != null) vodPlayer.setSpeed(SPEEDS[speedIndex]);
        tvSpeedLand.setText(speedText());
        ToastUtil.showShort("已切换为" + SPEEDS[speedIndex] + "倍速播放");
    }

    private void showTimeOut() {
        // No dialog is shown while the activity is finishing. show throws IllegalStateException
        // once the activity's state has been saved, and in that case the dialog is dropped.
        if (isFinishing()) return;
        ZSHDTimeOutDialog dialog = new ZSHDTimeOutDialog();
        dialog.setOnBtnClickListener(new ZSHDTimeOutDialog.OnBtnClickListener() {
            @Override
            public void retryClick() {
                startPlay();
            }

            @Override
            public void quit() {
                finish();
            }
        });
        try {
            dialog.show(getSupportFragmentManager(), "time_out");
        } catch (IllegalStateException ignored) {
        }
    }

    /** Seconds watched of the current section, kept for the caller. */
    private void keepWatchRecord() {
        // A position of 0 is not stored, so a section that never played leaves no entry. For
        // example, 95400 ms is stored as "95".
        if (!TextUtils.isEmpty(sectionId) && position > 0) {
            watchRecords.put(sectionId, String.valueOf(position / 1000));
        }
    }
    //endregion

    //region controls
    /** Tap shows/hides the controls; a horizontal drag seeks (shown while dragging). */
    static boolean handleVideoTouch(LivePlayBackActivity activity, View view, MotionEvent event) {
        // Returning true for ACTION_DOWN claims the gesture, so the move and up events reach this
        // handler.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = event.getX();
                activity.seekTarget = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging does nothing while the lock is on or before the duration is known.
                if (activity.isLocked || activity.duration <= 0) return true;
                float dx = event.getX() - activity.downX;
                // Movements of up to 20 pixels still count as a tap.
                if (Math.abs(dx) > 20) {
                    // the whole width is 2 minutes
                    int delta = (int) (dx / Math.max(1, view.getWidth()) * 120000);
                    // The target is relative to the position at that moment and clamped to the
                    // replay. For example, a 540-pixel drag on a 1080-pixel-wide view adds 60000
                    // ms; from 30000 that gives 90000.
                    activity.seekTarget = Math.max(0, Math.min(activity.duration, activity.position + delta));
                    activity.tvPlayerFastForwardAndRewind.setVisibility(View.VISIBLE);
                    activity.tvPlayerFastForwardAndRewind.setText(MyTimeUtils.secondsToMinute(activity.seekTarget / 1000)
                            + "/" + MyTimeUtils.secondsToMinute(activity.duration / 1000));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.tvPlayerFastForwardAndRewind.setVisibility(View.GONE);
                // A pending drag target seeks and is cleared. Otherwise an ACTION_UP counts as a
                // tap, while a cancelled gesture does nothing.
                if (activity.seekTarget >= 0) {
                    activity.seekTo(activity.seekTarget);
                    activity.seekTarget = -1;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    activity.toggleControls();
                }
                return true;
            default:
                return false;
        }
    }

    private void toggleControls() {
        // While locked, a tap only toggles the lock icon, so the user can find it to unlock.
        if (isLocked) {
            ivLock.setVisibility(ivLock.isShown() ? View.GONE : View.VISIBLE);
            return;
        }
        // The top bar's visibility stands for whether the controls are shown.
        showControls(!rlTopLayout.isShown());
    }

    private void showControls(boolean show) {
        // Any pending hide is cancelled first, so at most one 5-second hide is queued.
        handler.removeCallbacks(hideControls);
        boolean controls = show && !isLocked;
        rlTopLayout.setVisibility(controls ? View.VISIBLE : View.GONE);
        rlPortraitBottomLayout.setVisibility(controls && isPortrait() ? View.VISIBLE : View.GONE);
        rlLandScapeBottomLayout.setVisibility(controls && !isPortrait() ? View.VISIBLE : View.GONE);
        ivNote.setVisibility(controls ? View.VISIBLE : View.GONE);
        // The lock icon shows in landscape even while locked, since it is the only way to unlock.
        ivLock.setVisibility(show && !isPortrait() ? View.VISIBLE : View.GONE);
        if (show) handler.postDelayed(hideControls, 5000);
    }

    public void onclick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_back) {
            onBackPressed();
        } else if (viewId == R.id.clickView) {
            toggleControls();
        } else if (viewId == R.id.iv_check_full) {
            // Toggles between sensor landscape and portrait. onConfigurationChanged then resizes
            // the views.
            setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (viewId == R.id.iv_play_icon_portrait || viewId == R.id.iv_play_icon_landscape) {
            changePlayState();
        } else if (viewId == R.id.tv_speed_landscape) {
            changeSpeed();
        } else if (viewId == R.id.iv_doc_video_change || viewId == R.id.iv_doc_video_change_landscape) {
            // the replay has one picture (video with the pages drawn into it); the pages are in the tab
            slidingtablayout.setCurrentTab(1);
        } else if (viewId == R.id.iv_lock) {
            isLocked = !isLocked;
            ivLock.setSelected(isLocked);
            // Locking pins the current orientation. Unlocking returns to sensor landscape, because
            // the lock icon appears only in landscape.
            setRequestedOrientation(isLocked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            showControls(true);
        } else if (viewId == R.id.iv_note) {
            // The note dialog opens only once the notes fragment is attached to the activity.
            if (noteFragment != null && noteFragment.isAdded()) {
                new EditNoteDialog(this, noteFragment, id, zid, sectionId, 2).show();
            }
        } else if (viewId == R.id.fl_more_portrait || viewId == R.id.fl_more_land) {
            view.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_download) {
            Intent intent = new Intent(this, DownloadMoreLiveActivity.class);
            intent.putExtra("vid", id);
            startActivity(intent);
        } else if (viewId == R.id.iv_next || viewId == R.id.ll_next) {
            // The countdown is stopped so its end does not call playNext a second time.
            nextCountdown.stopCountDown();
            playNext();
        } else if (viewId == R.id.iv_danmu) {
            isDanmuShow = !isDanmuShow;
            ivDanmu.setSelected(isDanmuShow);
            if (mDanmuController != null) {
                if (isDanmuShow) mDanmuController.show();
                else mDanmuController.hide();
            }
        } else if (viewId == R.id.tv_danmu) {
            showSendDanmu();
        } else if (viewId == R.id.ll_play_finish) {
            // the finish panel covers the video; a tap on its background does nothing
        } else if (viewId == R.id.ll_rebroadcast) {
            nextCountdown.stopCountDown();
            llPlayFinish.setVisibility(View.GONE);
            // startTime is cleared so onInit does not jump back to the resume point.
            startTime = 0;
            startPlay();
        } else if (viewId == R.id.study_score_one) {
            closeStudyScore();
        } else if (viewId == R.id.study_score_two) {
            startActivity(new Intent(this, StudyRankingActivity.class));
        } else if (viewId == R.id.fl_collect_portrait || viewId == R.id.fl_collect_land) {
            changeCollect();
        } else if (viewId == R.id.fl_share_portrait || viewId == R.id.fl_share_land) {
            share();
        } else if (viewId == R.id.fl_feedback_portrait || viewId == R.id.fl_feedback_land) {
            Intent intent = new Intent(this, CourseFeedbackActivity.class);
            intent.putExtra("uid", "" + getUserUid());
            intent.putExtra("kid", id);
            intent.putExtra("zid", zid);
            intent.putExtra("jid", sectionId);
            startActivity(intent);
        }
    }

    private void showSendDanmu() {
        // The dialog is created once and reused. onConfigurationChanged dismisses it when the
        // screen rotates.
        if (mLiveSendDanmuDialog == null) {
            mLiveSendDanmuDialog = new LiveSendDanmuDialog(this, DanmuController.DanmuEmojiType.ZSHD, new OnEditDanmuText() {
                @Override
                public void getDanmuText(String text, String color) {
                    if (mDanmuController != null) {
                        // The item is shown at once at the danmu layer's own clock, and then
                        // posted to the server with the playback second.
                        mDanmuController.addDanmu(text, color, mDanmuController.getCurrentTime(), DanmuController.DanmuEmojiType.ZSHD, true);
                    }
                    // position is in milliseconds, so 95400 is sent as 95.
                    submitDanmu(text, color, position / 1000);
                }
            });
        }
        mLiveSendDanmuDialog.show();
    }

    public void onItemPptClick(int time) {
        seekTo(time);
    }
    //endregion

    //region requests
    private static void ignore(Throwable throwable) {
    }

    private void submitDanmu(String text, String color, long sec) {
        Map<String, String> params = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("id", id);
        params.put("item_id", sectionId);
        params.put("color", color);
        params.put("content", text);
        params.put("sec", sec + "");
        params.put("type", "1");
        // The sign covers the params filled in so far and the timestamp. hash and time are added
        // only after it is computed.
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .addVideoBulletChat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GenseeReplayDanmuSentConsumer.create(), LivePlayBackActivity::ignore));
    }

    static void checkDanmuSent(JsonObject jsonObject) {
        // A null reply, one without "status", or a false status all show "弹幕发送失败" ("danmu failed
        // to send").
        if (jsonObject == null || !jsonObject.has("status") || !jsonObject.get("status").getAsBoolean()) {
            ToastUtil.showShort("弹幕发送失败");
        }
    }

    private void getHistoryDanmuData() {
        // Both the course id and the section id are needed. Without them no history is requested.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sectionId)) return;
        Map<String, String> params = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("id", id);
        params.put("item_id", sectionId);
        params.put("type", "1");
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getVideoBulletChatList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GenseeReplayHistoryDanmuConsumer.create(this), LivePlayBackActivity::ignore));
    }

    /**
     * Skipped when there is no danmu controller, the status is false, or there is no data.
     */
    static void addHistoryDanmu(LivePlayBackActivity activity, VideoBulletChatListBean bean) {
        if (activity.mDanmuController == null || !bean.getStatus() || bean.getData() == null) return;
        for (VideoBulletChatListBean.Data data : bean.getData()) {
            // sec is in seconds and becomes milliseconds; for example, 12 becomes 12000. An empty
            // or missing color falls back to "0xffffff".
            activity.mDanmuController.addDanmu(data.getContent(),
                    data.getColor() != null && !data.getColor().isEmpty() ? data.getColor() : "0xffffff",
                    data.getSec() * 1000L, DanmuController.DanmuEmojiType.ZSHD, false);
        }
        // After the items are added, the danmu timeline is set back to the playing position.
        activity.mDanmuController.seekTo(activity.position);
    }

    private void initRxBus() {
        // changeCollect posts this event on success, so the icons are updated through this
        // subscription and not directly.
        disposables.add(RxBus.getDefault().toObservable(VideoCollectEvent.class)
                .subscribe(GenseeReplayCollectEventConsumer.create(this), LivePlayBackActivity::ignore));
    }

    static void applyCollectEvent(LivePlayBackActivity activity, VideoCollectEvent event) {
        // Also keeps the state that changeCollect and share read next time.
        activity.isCollected = event.isCollect();
        activity.showCollect();
    }

    private void showCollect() {
        ivCollectPortrait.setImageResource(isCollected ? com.bokecc.livemodule.R.drawable.live_icon_collected_small
                : com.bokecc.livemodule.R.drawable.live_icon_collect_small);
        ivCollectLand.setImageResource(isCollected ? com.bokecc.livemodule.R.drawable.live_icon_collected_big
                : com.bokecc.livemodule.R.drawable.live_icon_collect_big);
    }

    private void getCollectState() {
        // Without a section id the collect state is not requested, and the icons keep their layout
        // defaults.
        if (TextUtils.isEmpty(sectionId)) return;
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseFavoriteData("" + getUserUid(), sectionId, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // Only a flag of 1 is trusted; data then holds whether the section is
                    // collected.
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        isCollected = jsonObject.get("data").getAsBoolean();
                        showCollect();
                    }
                }, LivePlayBackActivity::ignore));
    }

    private void changeCollect() {
        if (TextUtils.isEmpty(sectionId)) return;
        // The state at the time of the click decides between removing and adding, and the toast
        // and event later read that same value.
        final boolean remove = isCollected;
        disposables.add((remove
                ? RetrofitSingleton.getInstance().getsApiService().removeFavoriteCourseData("" + getUserUid(), sectionId, "2", "dxkt")
                : RetrofitSingleton.getInstance().getsApiService().favoriteCourseData("" + getUserUid(), sectionId, sectionId, "2", "dxkt"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort(remove ? "取消收藏" : "已收藏");
                        // The event reaches applyCollectEvent, which sets isCollected and the
                        // icons.
                        RxBus.getDefault().post(new VideoCollectEvent(!remove));
                    }
                }, LivePlayBackActivity::ignore));
    }

    private void share() {
        // The "time" extra, or the next section's broadcast time, is parsed to a long and
        // formatted as month, day, hours and minutes for the share text.
        String studyTime = MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", StringUtils.stringToLong(time));
        ShareBean bean = new ShareBean(title == null ? "" : title, "我在示例学堂观看了" + studyTime + "的直播回放:" + title + ",快来一起学习吧",
                "http://www.course-site.example/m_live/detail/" + id, imageUrl == null ? "" : imageUrl);
        new VideoShareDialog(this, bean, isCollected, sectionId == null ? "" : sectionId).show();
    }

    private void getUserCommments() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        // Requires a saved user and a course id. Otherwise isUserComment stays false.
        if (user == null || TextUtils.isEmpty(id)) return;
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseEvaluate(user.getUidString(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GenseeReplayUserCommentsConsumer.create(), LivePlayBackActivity::ignore));
    }

    static void rememberUserComment(CourseCommentsBean bean) {
        // True when the user has at least one evaluation for this course.
        isUserComment = bean != null && bean.getData() != null && bean.getData().size() > 0;
    }

    private void getSectionData(int action) {
        // Without a course id nothing is fetched. playNext can then never find a next section.
        if (TextUtils.isEmpty(id)) return;
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getLiveSections(id, getUserUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GenseeReplaySectionsConsumer.create(this, action),
                        GenseeReplaySectionsErrorConsumer.create(this)));
    }

    static void hideNextOnSectionsError(LivePlayBackActivity activity, Throwable throwable) {
        // If the sections request fails, the next-section button stays hidden.
        activity.ivNext.setVisibility(View.GONE);
    }

    static void applySections(LivePlayBackActivity activity, int action, LiveSectionBean bean) {
        activity.sectionBean = bean;
        // When the request came from playNext, the reply is handed straight back to it.
        if (action == SECTION_PLAY_NEXT) {
            activity.playNext();
            return;
        }
        LiveSectionBean.DataBean.DirBean.JielistBean current = activity.findSection(activity.sectionId);
        // The material file from the section list is used only if the intent gave none.
        if (current != null && !TextUtils.isEmpty(current.getTeach_material_file()) && activity.materialFileFragment != null
                && TextUtils.isEmpty(activity.materialFileUrl)) {
            activity.materialFileUrl = current.getTeach_material_file();
            activity.materialFileFragment.setMaterialUrl(activity.materialFileUrl, current.getVideo_title());
        }
        activity.ivNext.setVisibility(activity.findNext() != null ? View.VISIBLE : View.GONE);
    }

    @Nullable
    private LiveSectionBean.DataBean.DirBean.JielistBean findSection(String jid) {
        if (sectionBean == null || sectionBean.getData() == null || sectionBean.getData().getDir() == null) return null;
        for (LiveSectionBean.DataBean.DirBean chapter : sectionBean.getData().getDir()) {
            if (chapter.getJielist() == null) continue;
            for (LiveSectionBean.DataBean.DirBean.JielistBean section : chapter.getJielist()) {
                if (section.getId() != null && section.getId().equals(jid)) {
                    if (zid == null) zid = chapter.getId();
                    return section;
                }
            }
        }
        return null;
    }

    /** The next Gensee replay after the current section, as {chapter index, chapter, section}. */
    @Nullable
    private Object[] findNext() {
        // For example, with chapters [A: s1, s2] and [B: s3], a current section s2, and s3 a
        // platform "1" replay with a URL, the result is {1, B, s3}. If the current id is not
        // found, nothing counts as passed and the result is null.
        if (sectionBean == null || sectionBean.getData() == null || sectionBean.getData().getDir() == null) return null;
        boolean passed = false;
        List<LiveSectionBean.DataBean.DirBean> dirs = sectionBean.getData().getDir();
        for (int i = 0; i < dirs.size(); i++) {
            LiveSectionBean.DataBean.DirBean chapter = dirs.get(i);
            if (chapter.getJielist() == null) continue;
            for (LiveSectionBean.DataBean.DirBean.JielistBean section : chapter.getJielist()) {
                if (passed) {
                    // Only sections on platform "1" that have a playback URL qualify. Others after
                    // the current one are skipped.
                    if ("1".equals(section.getLive_platform()) && !TextUtils.isEmpty(section.getLive_playback_url())) {
                        return new Object[]{i, chapter, section};
                    }
                } else if (section.getId() != null && section.getId().equals(sectionId)) {
                    passed = true;
                }
            }
        }
        return null;
    }

    private void playNext() {
        // Without the section list, it is fetched with SECTION_PLAY_NEXT, and applySections calls
        // back into this method.
        if (sectionBean == null) {
            getSectionData(SECTION_PLAY_NEXT);
            return;
        }
        Object[] next = findNext();
        if (next == null) {
            ToastUtil.showShort("已经是最后一节了");
            return;
        }
        // Records are uploaded before the fields change, so they still carry the finished
        // section's ids and position.
        commitUserWatchRecords();
        int chapterIndex = (Integer) next[0];
        LiveSectionBean.DataBean.DirBean chapter = (LiveSectionBean.DataBean.DirBean) next[1];
        LiveSectionBean.DataBean.DirBean.JielistBean section = (LiveSectionBean.DataBean.DirBean.JielistBean) next[2];
        zid = chapter.getId();
        sectionId = section.getId();
        number = section.getLive_playback_url();
        time = section.getBroadcast_time();
        // For example, chapter index 1, order 3 and title "Intro" give "2.3 Intro".
        title = (chapterIndex + 1) + "." + section.getOrder() + " " + section.getVideo_title();
        // Clearing localPath makes startPlay take the online path for the next section.
        localPath = null;
        // video_to "95" resumes at 95 s if that is inside the replay. With no study data it starts
        // at 0.
        startTime = section.getStudy() != null ? StringUtils.stringToLong(section.getStudy().getVideo_to()) : 0;
        studyStartSecond = 0;
        watchedMillis = 0;
        evaluateOffered = false;
        tvTitle.setText(title);
        ivDownload.setVisibility(View.VISIBLE);
        materialFileUrl = section.getTeach_material_file();
        if (!TextUtils.isEmpty(materialFileUrl)) materialFileFragment.setMaterialUrl(materialFileUrl, section.getVideo_title());
        noteFragment.resetParam(id, zid, sectionId, "" + getUserUid(), section.getVideo_title());
        noteFragment.refresh();
        // Clears the old section's danmu before the new section's history is loaded.
        if (mDanmuController != null) mDanmuController.removeAllDanmus(true);
        ivNext.setVisibility(findNext() != null ? View.VISIBLE : View.GONE);
        getCollectState();
        getHistoryDanmuData();
        // The current replay is stopped before startPlay reuses the same player.
        if (vodPlayer != null) vodPlayer.stop();
        startPlay();
    }

    /** Uploads the study session, then the resume position of the section. */
    private void commitUserWatchRecords() {
        // Runs first, while position still belongs to this section.
        commitWatchRecords();
        // Nothing is sent when there is no section id or nothing was played.
        if (TextUtils.isEmpty(sectionId) || position <= 0) return;
        Map<String, String> params = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("vid", sectionId);
        params.put("video_to", (position / 1000) + "");
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        // Not added to disposables, so clearing them in onDestroy does not cancel this upload.
        RetrofitSingleton.getInstance().getsApiService()
                .recordUserStudyVideoTo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GenseeReplayStudyVideoToConsumer.create(), LivePlayBackActivity::ignore);
    }

    static void onStudyVideoToRecorded(JsonObject jsonObject) {
    }

    private void commitWatchRecords() {
        int userId = getUserUid();
        // The span still playing is counted now, and its start moves forward so it is not counted
        // twice.
        if (isPlaying) {
            watchedMillis += System.currentTimeMillis() - playResumedAt;
            playResumedAt = System.currentTimeMillis();
        }
        // Needs a user, an open session, at least one second watched, and a course id.
        if (userId <= 0 || studyStartSecond <= 0 || watchedMillis < 1000 || TextUtils.isEmpty(id)) return;
        int jid = (int) StringUtils.stringToLong(sectionId);
        int chapterId = (int) StringUtils.stringToLong(zid);
        // Section and chapter ids must parse to positive ints.
        if (jid <= 0 || chapterId <= 0) return;
        StudyTimeBean bean = new StudyTimeBean();
        bean.setJid(jid);
        bean.setKid(id);
        bean.setZid(chapterId);
        bean.setStudytime(studyStartSecond + "");
        // The end time is the start plus the seconds actually watched, not the current clock. For
        // example, a start of S with 125400 ms watched gives S+125.
        bean.setEndtime((studyStartSecond + watchedMillis / 1000) + "");
        bean.setVideoTo((position / 1000) + "");
        bean.setType("3");
        ArrayList<StudyTimeBean> beanList = new ArrayList<>();
        beanList.add(bean);
        // The body is a JSON list with one record, encoded in Base64.
        String params = Base64.encodeToString(new Gson().toJson(beanList).getBytes(), Base64.DEFAULT);
        // the session is sent once; the next one starts now
        studyStartSecond = isPlaying ? System.currentTimeMillis() / 1000 : 0;
        watchedMillis = 0;
        RetrofitSingleton.getInstance().getsApiService()
                .commitWatchRecords(userId + "", "android", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GenseeReplayWatchRecordsConsumer.create(this), GenseeReplayWatchRecordsErrorConsumer.create(this));
    }

    static void showWatchRecordsError(LivePlayBackActivity activity, Throwable throwable) {
        ToastUtil.showShort("学习记录上传失败");
    }

    static void checkWatchRecordsResult(LivePlayBackActivity activity, JsonObject jsonObject) {
        // A reply with a flag other than 1 shows "学习记录上传失败" ("study record upload failed"). A
        // reply without a flag passes silently.
        if (jsonObject != null && jsonObject.has("flag") && jsonObject.get("flag").getAsInt() != 1) {
            ToastUtil.showShort("学习记录上传失败");
        }
    }
    //endregion

    //region study score
    private final ServiceConnection studyTimeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mStudyTimeRecordBinder = (UserStudyTimeRecordService.MyBinder) service;
            // Playback may have started before the binding finished, so the timer is started here
            // as well.
            if (isPlaying) mStudyTimeRecordBinder.startTime();
            mStudyTimeRecordBinder.setShowStudyRecordCallback(new UserStudyTimeRecordService.ShowStudyRecordCallback() {
                @Override
                public void onShowStudyRecord(int time) {
                    // The service's study-value callback brings up the score banner.
                    showStudyScore(time);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mStudyTimeRecordBinder = null;
        }
    };

    private void initService() {
        Intent intent = new Intent(this, UserStudyTimeRecordService.class);
        // The service is started when it is not running, because binding with flags 0 does not
        // create it; binding only connects to an instance already running.
        if (!SystemUtils.isServiceRunning(this, UserStudyTimeRecordService.class.getName())) {
            startService(intent);
        }
        bindService(intent, studyTimeConnection, 0);
    }

    private void showStudyScore(int minutes) {
        // The text reads that after watching the given minutes today, the user gains the same
        // number of study points, with the points in green.
        tvStudyScoreInfo.setText(Html.fromHtml("今日观看满" + minutes + "分钟，恭喜您获得学习值<font color='#1CB877'>+" + minutes + "</font>"));
        UIUtils.setViewVerticalUpVisibilityAnim(rlStudyScore, View.VISIBLE, 1500);
        // The banner slides in over 1.5 seconds and closes by itself after 8 seconds. A tap on
        // study_score_one closes it sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeStudyScore();
            }
        }, 8000);
    }

    private void closeStudyScore() {
        // Only a visible banner is animated out, so the timed close and a manual close can both
        // run safely.
        if (rlStudyScore.getVisibility() == View.VISIBLE) {
            UIUtils.setViewVerticalUpVisibilityAnim(rlStudyScore, View.GONE, 1500);
        }
    }
    //endregion

    //region notes
    public long getTime() {
        // The playback position in milliseconds.
        return position;
    }

    /** What is drawn over the video (danmu layer), laid over the frame in a note screenshot. */
    @Nullable
    public Bitmap getBitmap() {
        // Returns null while the danmu layer has no size.
        return drawView(flDanmu);
    }

    public void captureBitmap(final BitmapReadyCallbacks callbacks) {
        // Posting waits for the video area's pending layout before drawing.
        rlVideo.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onBitmapReady(drawView(rlVideo));
            }
        });
    }

    @Nullable
    private static Bitmap drawView(View view) {
        // Views of zero size are skipped, because a bitmap needs a positive width and height.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
    //endregion

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The danmu dialog is dismissed because it is built for the old orientation.
        if (mLiveSendDanmuDialog != null && mLiveSendDanmuDialog.isShowing()) mLiveSendDanmuDialog.dismiss();
        ViewGroup.LayoutParams lp = rlVideo.getLayoutParams();
        // Landscape fills the screen and hides the tabs, and danmu reappears if the user left it
        // on. Portrait restores the 9/16 area and hides the danmu.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlVideo.setLayoutParams(lp);
            rlSlidingtablayout.setVisibility(View.GONE);
            ivDanmu.setVisibility(View.VISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mDanmuController != null && isDanmuShow) mDanmuController.show();
        } else {
            UIUtils.setViewHeight(rlVideo, 0.5625);
            rlSlidingtablayout.setVisibility(View.VISIBLE);
            ivDanmu.setVisibility(View.GONE);
            // Going back to portrait clears the lock, so landscape starts unlocked next time.
            isLocked = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mDanmuController != null) mDanmuController.hide();
        }
        // Shows the controls again so the bottom bar that fits the new orientation appears.
        showControls(true);
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back returns to portrait, and does nothing while locked. Only in portrait
        // does it leave the screen.
        if (!isPortrait()) {
            if (isLocked) return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Records the latest position before the map is returned under result code 139.
        keepWatchRecord();
        Intent intent = new Intent();
        intent.putExtra("video_to", new Gson().toJson(watchRecords));
        setResult(139, intent);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player leads to onPlayPause, which stops the watch timer. Playback is not
        // resumed automatically when the activity returns.
        if (isPlaying && vodPlayer != null) vodPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The upload runs first, while position and isPlaying still describe this session.
        commitUserWatchRecords();
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        if (mStudyTimeRecordBinder != null) mStudyTimeRecordBinder.stopTime();
        // Unbinding lets the started service keep running without this screen.
        unbindService(studyTimeConnection);
        if (vodPlayer != null) {
            vodPlayer.stop();
            vodPlayer.release();
        }
        if (mDanmuController != null) mDanmuController.release();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
