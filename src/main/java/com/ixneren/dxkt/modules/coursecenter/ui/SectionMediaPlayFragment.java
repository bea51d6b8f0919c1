/*
 * Drives one DWMediaPlayer on a TextureView surface and keeps study records of what was watched.
 * Playback begins when the surface becomes available: startPlay builds the player, onPrepared
 * seeks to the saved position and starts the one-second progress loop, and onCompletion shows the
 * end panel. Each play stretch opens a StudyTimeBean through startRecord, and pause, seek,
 * completion or teardown close it through closeRecord; updateWatchrecords filters and uploads the
 * records. The section list comes from the static SectionPlayerActivity.sectionBean, and catalog
 * picks arrive on the RxBus and go through switchTo, which reuses the same videoplay object.
 * onDestroyView uploads records and releases the player before unbinding the views.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.database.DownloadedCourseWatchRecordDbHelper;
import com.ixneren.dxkt.component.database.data.DownloadedCourseWatchRecordDbData;
import com.ixneren.dxkt.component.view.CountDownView;
import com.ixneren.dxkt.compont.danmu.DanmuController;
import com.ixneren.dxkt.compont.danmu.OnEditDanmuText;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.listener.PlayPageOrientationEventListener;
import com.ixneren.dxkt.modules.coursecenter.receiver.HeadsetDetectReceiver;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.PlayAfterSecondsEvent;
import com.ixneren.dxkt.modules.mycourse.domain.VideoPlayingCompleteEvent;
import com.ixneren.dxkt.modules.mycourse.ui.ExerciseActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.StudyTimeBean;
import com.valtarix.ixneren.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Player of a bought recorded section, hosted by SectionPlayerActivity. It plays the section set in
 * the "videoplay" argument (a downloaded file when there is one, otherwise the CC stream), resumes
 * at its saved position and offers definition, speed, danmu, screen lock, notes, download, collect,
 * share and fault report. At the end it posts the video's VideoPlayingCompleteEvent (the course
 * page's catalog opens the rating from it) and offers replay, the section's exercises and a countdown to
 * the next bought section. Watch segments are uploaded as study records when the section changes
 * or the player closes. A PlayVideoBean posted on the RxBus (from the catalog) switches sections.
 */
public class SectionMediaPlayFragment extends Fragment implements HeadsetDetectReceiver.OnHeadsetStateListener {
    private static final String TAG = "SectionMediaPlayFragment";
    /**
     * Milliseconds the control bars stay visible after the last interaction, used by
     * scheduleHideControl.
     */
    private static final long HIDE_CONTROL_DELAY = 5000;
    /** Seconds of playback after which a free (zero-price) section is ordered. */
    private static final int ZERO_BUY_SECONDS = 3;
    /**
     * SPEEDS and SPEED_NAMES are matched by index; currentSpeedIndex points into both, and index 1
     * is normal speed.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final String[] SPEED_NAMES = {"0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
    /** Set from the user's reviews of the course; a user who has rated is not asked again. */
    private static boolean isUserComment = false;

    // Views bound by SectionMediaPlayFragment_ViewBinding.
    TextView tvVideoDuration;
    TextView tvPlayerFastForwardAndRewind;
    LinearLayout llExercise;
    ImageView ivExercise;
    TextView tvExercise;
    LinearLayout llRebroadcast;
    ImageView imgRebroadcast;
    TextView tvRebroadcast;
    LinearLayout llRootNext;
    LinearLayout llNext;
    CountDownView countDownView;
    TextView tvNext;
    ProgressBar progressBar;
    TextView tvDefinition;
    ImageView ivDownload;
    ImageView ivMore;
    ImageView ivDanmu;
    ImageView ivNote;
    ImageView ivLock;
    ImageView ivNext;
    TextView tvDanmu;
    RelativeLayout rlMediaPlayMore;
    LinearLayout llCollect;
    LinearLayout llShare;
    LinearLayout llFeedback;
    ImageView ivCollectIcon;
    TextView tvFullSpeedPlay;
    LinearLayout llFullSpeedDefinition;
    TextView tvCurrentVideoTitle;
    TextView tvCollect;
    ImageView ivShareIcon;
    TextView tvShare;
    ImageView ivFeedbackIcon;
    TextView tvFeedback;
    BubbleLayout bubblePracticeTips;
    ImageView ivClosePracticeTips;
    RelativeLayout rlStudyScore;
    TextView tvStudyScoreInfo;
    FrameLayout flDanmu;

    /** Full-screen toggle; the host resets it when back leaves full screen. */
    public ImageView screenChangeBtn;
    /** 0 idle or failed, 1 playing, 2 paused, 3 completed. */
    public int VIDEO_PLAY_STATE = 0;
    /**
     * Created by startPlay and set to null by releasePlayer; code that reads its position or
     * duration checks isPrepared first.
     */
    public DWMediaPlayer dwMediaPlayer;
    /**
     * True while the more panel is open; it keeps hideControlIfPlaying from hiding the bars, and a
     * tap on the video closes the panel.
     */
    public boolean isMoreOpen = false;
    public PopupWindow definitionWindow;
    public PopupWindow speedWindow;
    public PopupWindow selectDownloadDefinitionWindow;
    /**
     * Each of these three flags is true while its popup is not showing; each show clears its flag
     * and the dismiss listener sets it again.
     */
    public boolean isDefinitionPwDismiss = true;
    public boolean isSpeedPwDismiss = true;
    public boolean isSelectDownLoadDefinitionPwDismiss = true;

    private View rootView;
    private Unbinder unbinder;
    private TextureView textureView;
    private Surface surface;
    private ImageView ivCover;
    private ImageView btnPlay;
    private SeekBar skbProgress;
    private View topLayout;
    private View bottomLayout;
    private TextView tvPlayError;

    /**
     * Main-looper handler for the hide and progress runnables; onDestroyView removes everything
     * posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Hides the control bars a while after the last touch. */
    private final Runnable hideControlRunnable = SectionHideControlRunnable.create(this);
    /** Updates position, seek bar and danmu once a second while playing. */
    private final Runnable progressRunnable = SectionProgressRunnable.create(this);
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Current section; it is never null after onCreate and is mutated in place by switchTo rather
     * than replaced.
     */
    private PlayVideoBean videoplay;
    private String imageurl;
    /**
     * When jieIsBuy is 0, a section opened from a knowledge point ends with a buy prompt instead
     * of the finished hint.
     */
    private boolean fromKnowPoint;
    private int jieIsBuy;
    private String courseId;
    private String courseTitle;
    private OnPlayNext onPlayNext;

    /**
     * Set only in onPrepared and cleared by startPlay, onPlayError and releasePlayer; it guards
     * reads of position and duration.
     */
    private boolean isPrepared = false;
    private boolean isFullScreen = false;
    private boolean isLock = false;
    private boolean isControlShow = true;
    private boolean isDanmuShow = true;
    private boolean isCollect = false;
    /**
     * Makes the zero-price event fire at most once per startPlay.
     */
    private boolean zeroBuyPosted = false;
    /**
     * Resume point in milliseconds, derived from the section's saved seconds; onPrepared only
     * seeks to it if it is more than 10 s before the end.
     */
    private long startPosition;
    private int currentSpeedIndex = 1;
    /**
     * Starts at normal definition and is passed as the default only for the stream, not for a
     * local file.
     */
    private int currentDefinition = DWMediaPlayer.NORMAL_DEFINITION;
    /**
     * Maps display name to definition value and is replaced by the player's map in onPrepared; the
     * linked map keeps insertion order for the popup.
     */
    private Map<String, Integer> definitions = new LinkedHashMap<>();
    /**
     * Counts progress ticks during which the player was playing, about one per second of actual
     * playback since startPlay.
     */
    private int playedSeconds = 0;

    private DanmuController danmuController;
    private PlayPageOrientationEventListener orientationListener;

    /** Open watch segments, uploaded as study records. */
    private final ArrayList<StudyTimeBean> studyTimeRecordList = new ArrayList<>();
    /** Last position per section id, returned to the caller when the player closes. */
    private final Map<String, String> watchRecords = new HashMap<>();

    // Touch gesture state for seeking by horizontal swipe.
    private float downX;
    private float downY;
    private boolean isSeeking;
    /**
     * Seek target in milliseconds, computed during the swipe and applied on release.
     */
    private long seekTarget;

    /**
     * Lets the host follow a switch to the next section; it receives the updated videoplay.
     */
    public interface OnPlayNext {
        void onNext(PlayVideoBean videoInfo);
    }

    public void setOnPlayNext(OnPlayNext onPlayNext) {
        this.onPlayNext = onPlayNext;
    }

    /**
     * Changes only the flag; switchTo keeps it on for a later section only while both this flag
     * and that section's flag allow it.
     */
    public void setNeedCheckZeroBuy(boolean needCheckZeroBuy) {
        if (videoplay != null) {
            videoplay.setNeedCheckZeroBuy(needCheckZeroBuy);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; a missing videoplay becomes an empty bean whose blank video id
        // makes startPlay return without playing.
        Bundle args = getArguments();
        if (args != null) {
            videoplay = (PlayVideoBean) args.getSerializable("videoplay");
            imageurl = args.getString("imageurl");
            fromKnowPoint = args.getBoolean("from_know_point", false);
            jieIsBuy = args.getInt("jie_is_buy", 0);
            courseId = args.getString("course_id");
            courseTitle = args.getString("course_title");
        }
        if (videoplay == null) {
            videoplay = new PlayVideoBean();
        }
        // None of these needs views: records left from an earlier failed upload are loaded before
        // any new segment is added, and the RxBus and review requests are held in disposables
        // until onDestroy.
        restoreVideoRecords();
        initRxBusEvent();
        getUserCommments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_section_media_play, container, false);
        // Binding must come before initView, which writes to the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        textureView = rootView.findViewById(R.id.texture_view);
        ivCover = rootView.findViewById(R.id.iv_cover);
        btnPlay = rootView.findViewById(R.id.btn_play);
        skbProgress = rootView.findViewById(R.id.skb_progress);
        topLayout = rootView.findViewById(R.id.rl_player_top);
        bottomLayout = rootView.findViewById(R.id.ll_player_bottom);
        tvPlayError = rootView.findViewById(R.id.tv_play_error);
        screenChangeBtn = rootView.findViewById(R.id.iv_screen_change);

        if (!TextUtils.isEmpty(imageurl)) {
            // The cover stays until onPrepared hides it.
            Glide.with(this).load(imageurl).into(ivCover);
        }
        tvCurrentVideoTitle.setText(videoplay.getSectionTitle());
        // Sets the 16:9 portrait box before the first layout.
        setPortraitSize();

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Playback waits for a surface: the first time one appears startPlay runs, and a
                // surface recreated later is attached to the existing player.
                surface = new Surface(texture);
                if (dwMediaPlayer != null) {
                    dwMediaPlayer.setSurface(surface);
                } else {
                    startPlay();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the surface is released, so it is not left
                // pointing at a released surface.
                if (dwMediaPlayer != null) {
                    dwMediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureView.setOnTouchListener(SectionSurfaceTouchListener.create(this));

        btnPlay.setOnClickListener(v -> togglePlay());
        screenChangeBtn.setOnClickListener(v -> setFullScreen(!isFullScreen));
        tvPlayError.setOnClickListener(v -> {
            tvPlayError.setVisibility(View.GONE);
            startPlay();
        });
        ivClosePracticeTips.setOnClickListener(v -> bubblePracticeTips.setVisibility(View.GONE));
        rlStudyScore.setOnClickListener(v -> rlStudyScore.setVisibility(View.GONE));
        skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the user drags, the time label follows the thumb; the actual seek waits
                // for release.
                if (fromUser && isPrepared) {
                    tvVideoDuration.setText(ParamsUtil.millsecondsToStr(progress) + "/" + ParamsUtil.millsecondsToStr(dwMediaPlayer.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the bars visible for the whole drag.
                handler.removeCallbacks(hideControlRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPrepared) {
                    seekTo(seekBar.getProgress());
                }
                scheduleHideControl();
            }
        });

        // A tap on the countdown starts it again; when it runs out it calls playNext.
        countDownView.setOnClickListener(v -> countDownView.startCountDown());
        countDownView.setAddCountDownListener(this::playNext);

        llRootNext.setVisibility(View.GONE);
        rlMediaPlayMore.setVisibility(View.GONE);
        bubblePracticeTips.setVisibility(View.GONE);
        rlStudyScore.setVisibility(View.GONE);
        tvPlayerFastForwardAndRewind.setVisibility(View.GONE);
        llFullSpeedDefinition.setVisibility(View.GONE);
        tvDanmu.setVisibility(View.GONE);
        ivLock.setVisibility(View.GONE);
        // Downloaded sections have no download button.
        ivDownload.setVisibility(videoplay.isFromDown() ? View.GONE : View.VISIBLE);
        showSpeed();
        initDanmu();
        // The listener is enabled here and disabled in onDestroyView.
        orientationListener = new PlayPageOrientationEventListener(getActivity(), getContext(), 3);
        orientationListener.enable();
    }

    /** The player box is 16:9 at full width in portrait and fills the screen in landscape. */
    private void setPortraitSize() {
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        int width = DensityUtil.getScreenWidth(getContext());
        // E.g. a width of 1080 gives a height of 1080 * 9 / 16 = 607 after integer division.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, width * 9 / 16);
        } else {
            lp.width = width;
            lp.height = width * 9 / 16;
        }
        rootView.setLayoutParams(lp);
    }

    private void initDanmu() {
        danmuController = new DanmuController();
        // Danmu rendering starts in the prepared callback: it jumps to the player's position if
        // the video is already prepared, stays hidden outside full screen, and then loads the
        // stored danmu.
        danmuController.createDanmakuView(getContext(), flDanmu, new DrawHandler.Callback() {
            @Override
            public void prepared() {
                if (danmuController == null) {
                    return;
                }
                danmuController.start();
                if (isPrepared) {
                    danmuController.seekTo(dwMediaPlayer.getCurrentPosition());
                }
                if (isDanmuShow && isFullScreen) {
                    danmuController.show();
                } else {
                    danmuController.hide();
                }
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

    // ---------------------------------------------------------------- playback

    /** Starts the section in videoplay: a downloaded file if present, otherwise the CC stream. */
    private void startPlay() {
        // Both are needed: the player draws on surface, and the video id picks the file or the
        // stream.
        if (surface == null || TextUtils.isEmpty(videoplay.getVideoId())) {
            return;
        }
        // Releasing first stores the old player's position in watchRecords and stops its progress
        // loop.
        releasePlayer();
        isPrepared = false;
        VIDEO_PLAY_STATE = 0;
        playedSeconds = 0;
        zeroBuyPosted = false;
        // getVideoto is in seconds; e.g. 125 becomes a start position of 125000 ms.
        startPosition = videoplay.getVideoto() * 1000;
        tvCurrentVideoTitle.setText(videoplay.getSectionTitle());
        llRootNext.setVisibility(View.GONE);
        tvPlayError.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // A new section cancels any countdown left from the end panel.
        countDownView.stopCountDown();

        dwMediaPlayer = new DWMediaPlayer();
        dwMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        dwMediaPlayer.setSurface(surface);
        dwMediaPlayer.setOnPreparedListener(mp -> onPrepared());
        dwMediaPlayer.setOnCompletionListener(mp -> onCompletion());
        // Returning true reports the error as handled, and the retry label is shown instead.
        dwMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onPlayError();
            return true;
        });
        dwMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Buffering shows the spinner; the end of buffering or the first rendered frame hides
            // it.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                progressBar.setVisibility(View.GONE);
            }
            return false;
        });
        try {
            // A downloaded file takes precedence over the stream; both paths use the app's DRM
            // server port.
            String localPath = getLocalPath(videoplay.getVideoId());
            if (localPath != null) {
                dwMediaPlayer.setDRMServerPort(MyApplication.getInstance().getDRMServer().getPort());
                dwMediaPlayer.setDataSource(localPath);
            } else {
                // The CC account values come from system properties, and the stream is set up by
                // video id.
                String ccUserId = System.getProperty("ixneren.cc.userId", "");
                String ccApiKey = System.getProperty("ixneren.cc.apiKey", "");
                dwMediaPlayer.setVideoPlayInfo(videoplay.getVideoId(), ccUserId, ccApiKey, getContext());
                dwMediaPlayer.setDRMServerPort(MyApplication.getInstance().getDRMServer().getPort());
                dwMediaPlayer.setDefaultDefinition(currentDefinition);
            }
            dwMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any setup failure shows the retry label through onPlayError.
            Log.e(TAG, "startPlay", e);
            onPlayError();
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // A muted music stream only gets a hint; playback still starts.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            ToastUtil.showShort("你的手机正处于静音状态");
        }
    }

    /** A downloaded copy of the video, or null. */
    private String getLocalPath(String videoId) {
        String dir = MediaUtil.getFileDir();
        if (dir == null) {
            return null;
        }
        // The MP4 name is tried before the PCM one, and a zero-length file counts as missing.
        for (String suffix : new String[]{MediaUtil.MP4_FILE_SUFFIX, MediaUtil.PCM_FILE_SUFFIX}) {
            File file = new File(dir, videoId + suffix);
            if (file.exists() && file.length() > 0) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    private void onPrepared() {
        // A prepare callback arriving after release is ignored.
        if (dwMediaPlayer == null) {
            return;
        }
        isPrepared = true;
        progressBar.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        // A null or empty map hides the definition button.
        definitions = dwMediaPlayer.getDefinitions();
        tvDefinition.setVisibility(definitions == null || definitions.isEmpty() ? View.GONE : View.VISIBLE);
        showDefinitionName();
        skbProgress.setMax(dwMediaPlayer.getDuration());
        // fromSecond is where the first watch segment begins.
        int fromSecond = dwMediaPlayer.getCurrentPosition() / 1000;
        // A saved position within the last 10 s starts the section from the beginning.
        if (startPosition > 0 && startPosition < dwMediaPlayer.getDuration() - 10000) {
            // E.g. with a duration of 600000 ms, a start of 125000 seeks there, but 595000 does
            // not, since it is not below 590000.
            dwMediaPlayer.seekTo((int) startPosition);
            fromSecond = (int) (startPosition / 1000);
        }
        // The chosen speed carries over from earlier sections.
        dwMediaPlayer.setSpeed(SPEEDS[currentSpeedIndex]);
        dwMediaPlayer.start();
        VIDEO_PLAY_STATE = 1;
        btnPlay.setImageResource(R.drawable.player_pause_icon);
        startRecord(fromSecond);
        // Removing before posting keeps a single progress loop running.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        if (danmuController != null) {
            danmuController.seekTo(dwMediaPlayer.getCurrentPosition());
        }
        showControl();
    }

    private void onCompletion() {
        // State 3 makes resumePlay start again from 0.
        VIDEO_PLAY_STATE = 3;
        btnPlay.setImageResource(R.drawable.player_play_icon);
        // completed closes the segment at the duration and stores 0 as the section's resume point,
        // so the next visit starts at the beginning.
        closeRecord(true);
        handler.removeCallbacks(progressRunnable);
        watchRecords.put(videoplay.getSectionId(), "0");
        // Posted with the video id before the end panel is shown.
        RxBus.getDefault().post(new VideoPlayingCompleteEvent(videoplay.getVideoId()));
        // Leaves full screen so the end panel shows in portrait.
        if (isFullScreen) {
            setFullScreen(false);
        }
        llRootNext.setVisibility(View.VISIBLE);
        SectionBean.DataBean.DirBean.JielistBean current = getCurrentSection();
        // getShiti above 0 means the section has exercises; the catalog entry comes from the host.
        boolean hasExercise = current != null && current.getShiti() > 0;
        llExercise.setVisibility(hasExercise ? View.VISIBLE : View.GONE);
        if (hasExercise) {
            bubblePracticeTips.setVisibility(View.VISIBLE);
        }
        PlayVideoBean next = findNext();
        // The countdown leads to playNext when it runs out.
        if (next != null) {
            llNext.setVisibility(View.VISIBLE);
            tvNext.setText("下一节：" + next.getSectionTitle());
            countDownView.startCountDown();
        } else {
            llNext.setVisibility(View.GONE);
        }
        // A knowledge-point start with jieIsBuy 0 shows a lasting buy prompt that opens the course
        // page; otherwise a finished hint is hidden after 3 s.
        if (fromKnowPoint && jieIsBuy == 0) {
            rlStudyScore.setVisibility(View.VISIBLE);
            tvStudyScoreInfo.setText("购买课程《" + (courseTitle == null ? "" : courseTitle) + "》学习完整内容");
            rlStudyScore.setOnClickListener(v -> openCourseDetail());
        } else {
            rlStudyScore.setVisibility(View.VISIBLE);
            tvStudyScoreInfo.setText("本节已学完");
            handler.postDelayed(() -> {
                // Unbind nulls the field, so it is checked before use.
                if (rlStudyScore != null) {
                    rlStudyScore.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /** Opens the course page, whose buy button leads to the order. */
    private void openCourseDetail() {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", courseId);
        intent.putExtra("type", CourseVideoCourseDetailActivity.COURSE);
        startActivity(intent);
    }

    private void onPlayError() {
        // An error leaves state 0, which togglePlay and the retry label use to start over.
        isPrepared = false;
        VIDEO_PLAY_STATE = 0;
        // progressBar is null after unbind, so the views are only touched while bound.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            tvPlayError.setVisibility(View.VISIBLE);
            btnPlay.setImageResource(R.drawable.player_play_icon);
        }
        handler.removeCallbacks(progressRunnable);
    }

    private void togglePlay() {
        // Before prepare, a tap starts over only when the state is 0 (idle or failed).
        if (!isPrepared) {
            if (VIDEO_PLAY_STATE == 0) {
                startPlay();
            }
            return;
        }
        if (dwMediaPlayer.isPlaying()) {
            pausePlay();
        } else {
            resumePlay();
        }
        // Each toggle restarts the hide timer.
        scheduleHideControl();
    }

    private void pausePlay() {
        // Pausing closes the open segment at the current position.
        if (isPrepared && dwMediaPlayer.isPlaying()) {
            dwMediaPlayer.pause();
            VIDEO_PLAY_STATE = 2;
            btnPlay.setImageResource(R.drawable.player_play_icon);
            closeRecord(false);
            if (danmuController != null) {
                danmuController.pause();
            }
        }
    }

    private void resumePlay() {
        if (isPrepared && !dwMediaPlayer.isPlaying()) {
            // From the completed state, replay starts at 0 and the end panel closes.
            if (VIDEO_PLAY_STATE == 3) {
                dwMediaPlayer.seekTo(0);
                llRootNext.setVisibility(View.GONE);
            }
            dwMediaPlayer.start();
            VIDEO_PLAY_STATE = 1;
            btnPlay.setImageResource(R.drawable.player_pause_icon);
            // Opens a new segment at the current position, which is 0 after a replay.
            startRecord();
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            if (danmuController != null) {
                danmuController.resume();
            }
        }
    }

    private void seekTo(int msec) {
        // The segment before the jump closes at the old position; a new one opens at the target
        // only if the player is playing, otherwise resumePlay opens it later.
        closeRecord(false);
        dwMediaPlayer.seekTo(msec);
        if (dwMediaPlayer.isPlaying()) {
            startRecord(msec / 1000);
        }
        if (danmuController != null) {
            danmuController.seekTo(msec);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressRunnable);
        if (dwMediaPlayer != null) {
            if (isPrepared) {
                // The position in seconds is only saved if the player got prepared.
                watchRecords.put(videoplay.getSectionId(), String.valueOf(dwMediaPlayer.getCurrentPosition() / 1000));
            }
            try {
                dwMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never prepared
            }
            dwMediaPlayer.release();
            dwMediaPlayer = null;
        }
        isPrepared = false;
    }

    /** Runs every second while the view exists: progress, study time and the zero-price check. */
    private void updateProgress() {
        // Returning here ends the loop; onPrepared and resumePlay post it again.
        if (dwMediaPlayer == null || !isPrepared || tvVideoDuration == null) {
            return;
        }
        int position = dwMediaPlayer.getCurrentPosition();
        int duration = dwMediaPlayer.getDuration();
        // While a swipe-seek is in progress, the bar and label are not overwritten.
        if (!isSeeking) {
            skbProgress.setProgress(position);
            tvVideoDuration.setText(ParamsUtil.millsecondsToStr(position) + "/" + ParamsUtil.millsecondsToStr(duration));
        }
        if (dwMediaPlayer.isPlaying()) {
            // Counts only ticks while playing; with ZERO_BUY_SECONDS at 3, the third playing tick
            // posts PlayAfterSecondsEvent once for a section that needs the zero-price check.
            playedSeconds++;
            if (videoplay.isNeedCheckZeroBuy() && !zeroBuyPosted && playedSeconds >= ZERO_BUY_SECONDS) {
                zeroBuyPosted = true;
                RxBus.getDefault().post(new PlayAfterSecondsEvent());
            }
        }
        handler.postDelayed(progressRunnable, 1000);
    }

    // ---------------------------------------------------------------- sections

    /** The catalog entry of the playing section, from the host's catalog. */
    private SectionBean.DataBean.DirBean.JielistBean getCurrentSection() {
        // The catalog is a static field of the host and may be null before it loads.
        SectionBean catalog = SectionPlayerActivity.sectionBean;
        if (catalog == null || catalog.getData() == null || catalog.getData().getDir() == null) {
            return null;
        }
        for (SectionBean.DataBean.DirBean dir : catalog.getData().getDir()) {
            if (dir.getJielist() == null) {
                continue;
            }
            for (SectionBean.DataBean.DirBean.JielistBean jie : dir.getJielist()) {
                // Matched by section id across all chapters.
                if (jie.getId() != null && jie.getId().equals(videoplay.getSectionId())) {
                    return jie;
                }
            }
        }
        return null;
    }

    /** The next bought, unexpired section after the current one, or null. */
    private PlayVideoBean findNext() {
        SectionBean catalog = SectionPlayerActivity.sectionBean;
        if (catalog == null || catalog.getData() == null || catalog.getData().getDir() == null) {
            return null;
        }
        List<SectionBean.DataBean.DirBean> dirs = catalog.getData().getDir();
        // Walks all chapters in order; passed turns true at the current section, after which the
        // first bought, unexpired entry with a video id is returned.
        boolean passed = false;
        for (int i = 0; i < dirs.size(); i++) {
            List<SectionBean.DataBean.DirBean.JielistBean> jies = dirs.get(i).getJielist();
            if (jies == null) {
                continue;
            }
            for (int j = 0; j < jies.size(); j++) {
                SectionBean.DataBean.DirBean.JielistBean jie = jies.get(j);
                if (passed) {
                    if (jie.getIsBuy() == 1 && !jie.isExpire() && !TextUtils.isEmpty(jie.getVideo_id())) {
                        long videoTo = 0;
                        // A studied entry resumes at its saved second; a missing or non-numeric
                        // value starts at 0.
                        if (jie.getIsStudy() == 1 && jie.getStudy() != null && !TextUtils.isEmpty(jie.getStudy().getVideo_to())) {
                            try {
                                videoTo = Long.parseLong(jie.getStudy().getVideo_to());
                            } catch (NumberFormatException ignored) {
                                videoTo = 0;
                            }
                        }
                        // The title is built from 1-based indices, e.g. chapter index 1 and
                        // section index 2 give the prefix 2.3 before the title.
                        return new PlayVideoBean(i, j, videoplay.getKid(), dirs.get(i).getId(), jie.getId(),
                                (i + 1) + "." + (j + 1) + " " + jie.getVideo_title(), jie.getVideo_id(), videoTo);
                    }
                } else if (jie.getId() != null && jie.getId().equals(videoplay.getSectionId())) {
                    passed = true;
                }
            }
        }
        // Also reached when the current section is not in the catalog, since passed then never
        // turns true.
        return null;
    }

    private void playNext() {
        countDownView.stopCountDown();
        PlayVideoBean next = findNext();
        if (next == null) {
            ToastUtil.showShort("已经是最后一节了");
            return;
        }
        // switchTo mutates videoplay, so the listener receives the next section's values.
        switchTo(next);
        if (onPlayNext != null) {
            onPlayNext.onNext(videoplay);
        }
    }

    /** Saves the current section's record and plays the given one. */
    private void switchTo(PlayVideoBean bean) {
        // Runs while videoplay still names the old section, so its segment closes and is uploaded
        // before the fields change.
        updateWatchrecords();
        boolean needCheck = videoplay.isNeedCheckZeroBuy();
        videoplay.setChapterNum(bean.getChapterNum());
        videoplay.setSectionNum(bean.getSectionNum());
        videoplay.setChapterId(bean.getChapterId());
        videoplay.setSectionId(bean.getSectionId());
        videoplay.setSectionTitle(bean.getSectionTitle());
        videoplay.setVideoId(bean.getVideoId());
        videoplay.setVideoto(bean.getVideoto());
        // Once false, the check stays off for later sections.
        videoplay.setNeedCheckZeroBuy(needCheck && bean.isNeedCheckZeroBuy());
        bubblePracticeTips.setVisibility(View.GONE);
        rlStudyScore.setVisibility(View.GONE);
        if (danmuController != null) {
            // The old section's danmu are dropped before the new list is loaded.
            danmuController.removeAllDanmus(true);
        }
        startPlay();
        getHistoryDanmuData();
    }

    private void initRxBusEvent() {
        // The filter and the handler delegate to static helpers on this class.
        disposables.add(RxBus.getDefault().toObservable(PlayVideoBean.class)
                .filter(SectionSwitchPredicate.create(this))
                .subscribe(SectionSwitchConsumer.create(this)));
    }

    // ---------------------------------------------------------------- controls

    private void showControl() {
        isControlShow = true;
        // While locked, the bars stay hidden and only the lock icon may show.
        if (!isLock) {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // The lock icon is only shown in full screen.
        ivLock.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        scheduleHideControl();
    }

    private void hideControl() {
        isControlShow = false;
        // Called from a delayed runnable, so it returns once the views are unbound.
        if (topLayout == null) {
            return;
        }
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        ivLock.setVisibility(View.GONE);
    }

    private void scheduleHideControl() {
        // Removing the pending hide first keeps a single timer, counting from the latest
        // interaction.
        handler.removeCallbacks(hideControlRunnable);
        handler.postDelayed(hideControlRunnable, HIDE_CONTROL_DELAY);
    }

    /**
     * A tap toggles the control bars; a horizontal swipe seeks, showing the target position while
     * the finger moves. Everything is ignored while the screen is locked except showing the lock.
     */
    private boolean onSurfaceTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A new gesture counts as a tap until it moves far enough.
                isSeeking = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isLock || !isPrepared) {
                    return true;
                }
                float dx = event.getX() - downX;
                // A swipe becomes a seek once it is more than 30 px and more horizontal than
                // vertical; after that, every move updates the target.
                if (isSeeking || (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(event.getY() - downY))) {
                    isSeeking = true;
                    int duration = dwMediaPlayer.getDuration();
                    // A full-width swipe covers the whole video or 5 minutes, whichever is less;
                    // e.g. 1080 px wide with dx 540 gives 150000 ms for a 20-minute video and
                    // 60000 ms for a 2-minute one.
                    long delta = (long) (dx / view.getWidth() * Math.min(duration, 300000));
                    // The target is clamped to the length of the video.
                    seekTarget = Math.max(0, Math.min(duration, dwMediaPlayer.getCurrentPosition() + delta));
                    tvPlayerFastForwardAndRewind.setVisibility(View.VISIBLE);
                    tvPlayerFastForwardAndRewind.setText(ParamsUtil.millsecondsToStr(seekTarget) + "/" + ParamsUtil.millsecondsToStr(duration));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release either applies the seek or handles a tap: when locked it shows or hides
                // the lock icon, otherwise it toggles the bars.
                if (isSeeking) {
                    isSeeking = false;
                    tvPlayerFastForwardAndRewind.setVisibility(View.GONE);
                    seekTo((int) seekTarget);
                } else if (isLock) {
                    ivLock.setVisibility(ivLock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else if (isControlShow) {
                    hideControl();
                } else {
                    showControl();
                }
                // Any release also closes the more panel.
                if (isMoreOpen) {
                    rlMediaPlayMore.setVisibility(View.GONE);
                    isMoreOpen = false;
                }
                return true;
        }
        return false;
    }

    public boolean getIsFullScreen() {
        return isFullScreen;
    }

    private void setFullScreen(boolean fullScreen) {
        // The activity is needed to change orientation and window flags.
        if (getActivity() == null) {
            return;
        }
        isFullScreen = fullScreen;
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        if (fullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Full screen fills the parent; leaving restores the 16:9 box.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(lp);
            screenChangeBtn.setImageResource(R.drawable.exit_full_screen_icon);
            llFullSpeedDefinition.setVisibility(View.VISIBLE);
            tvDanmu.setVisibility(isDanmuShow ? View.VISIBLE : View.GONE);
            if (danmuController != null && isDanmuShow) {
                danmuController.show();
            }
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setPortraitSize();
            screenChangeBtn.setImageResource(R.drawable.full_screen_icon);
            llFullSpeedDefinition.setVisibility(View.GONE);
            tvDanmu.setVisibility(View.GONE);
            // Leaving full screen also drops the lock.
            unlockScreen();
            if (danmuController != null) {
                danmuController.hide();
            }
        }
        // In both directions the bars are shown and the hide timer restarts.
        showControl();
    }

    /** Releases the screen lock; the host calls it when back leaves full screen. */
    public void unlockScreen() {
        isLock = false;
        if (ivLock != null) {
            ivLock.setImageResource(R.drawable.player_unlock_icon);
        }
        if (orientationListener != null) {
            orientationListener.setLock(false);
        }
        if (!isFullScreen) {
            isFullScreen = false;
        }
    }

    private void toggleLock() {
        isLock = !isLock;
        // Locking also locks the orientation listener.
        ivLock.setImageResource(isLock ? R.drawable.player_lock_icon : R.drawable.player_unlock_icon);
        if (orientationListener != null) {
            orientationListener.setLock(isLock);
        }
        if (isLock) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            showControl();
        }
    }

    /** The current frame, for a note screenshot; null before the first frame. */
    public Bitmap getBitmap() {
        return textureView == null ? null : textureView.getBitmap();
    }

    // ---------------------------------------------------------------- popups

    private PopupWindow createListWindow(String[] names, int checked, ListChoice choice) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        // The popup is 120 dp wide and full height, and it is focusable, so an outside tap or back
        // closes it.
        final PopupWindow window = new PopupWindow(list, DensityUtil.dip2px(getContext(), 120), ViewGroup.LayoutParams.MATCH_PARENT, true);
        list.setGravity(Gravity.CENTER);
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(15);
            item.setPadding(0, DensityUtil.dip2px(getContext(), 12), 0, DensityUtil.dip2px(getContext(), 12));
            // The checked entry is drawn in the theme colour.
            item.setTextColor(i == checked ? getResources().getColor(R.color.theme) : Color.WHITE);
            final int index = i;
            item.setOnClickListener(v -> {
                // The choice runs before the window closes.
                choice.onChoose(index);
                window.dismiss();
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        return window;
    }

    private interface ListChoice {
        void onChoose(int index);
    }

    private String[] definitionNames() {
        // Names come in the map's order; the array is empty when the player gave no definitions.
        return definitions == null ? new String[0] : definitions.keySet().toArray(new String[0]);
    }

    private void showDefinitionName() {
        if (definitions == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : definitions.entrySet()) {
            // Labels the button with the name whose value equals currentDefinition; with no match,
            // the label stays as it was.
            if (entry.getValue() == currentDefinition) {
                tvDefinition.setText(entry.getKey());
            }
        }
    }

    private void showSpeed() {
        // Normal speed shows the generic label, and any other speed shows its name, e.g. 1.5X.
        tvFullSpeedPlay.setText(currentSpeedIndex == 1 ? "倍速" : SPEED_NAMES[currentSpeedIndex]);
    }

    private void showDefinitionWindow() {
        final String[] names = definitionNames();
        if (names.length == 0) {
            return;
        }
        int checked = 0;
        for (int i = 0; i < names.length; i++) {
            // Preselects the entry for the current definition, or the first entry when none
            // matches.
            if (definitions.get(names[i]) == currentDefinition) {
                checked = i;
            }
        }
        definitionWindow = createListWindow(names, checked, index -> {
            Integer value = definitions.get(names[index]);
            // A definition is applied only if it differs from the current one and the player is
            // prepared.
            if (value != null && value != currentDefinition && isPrepared) {
                currentDefinition = value;
                // Stores the position in startPosition, which onPrepared seeks to if the player
                // prepares again.
                startPosition = dwMediaPlayer.getCurrentPosition();
                dwMediaPlayer.setDefinition(getContext(), currentDefinition);
                showDefinitionName();
            }
        });
        definitionWindow.setOnDismissListener(() -> isDefinitionPwDismiss = true);
        isDefinitionPwDismiss = false;
        definitionWindow.showAtLocation(rootView, Gravity.END, 0, 0);
    }

    private void showSpeedWindow() {
        speedWindow = createListWindow(SPEED_NAMES, currentSpeedIndex, index -> {
            currentSpeedIndex = index;
            // The speed index is stored even before prepare, and onPrepared applies it.
            if (isPrepared) {
                dwMediaPlayer.setSpeed(SPEEDS[index]);
            }
            showSpeed();
        });
        speedWindow.setOnDismissListener(() -> isSpeedPwDismiss = true);
        isSpeedPwDismiss = false;
        speedWindow.showAtLocation(rootView, Gravity.END, 0, 0);
    }

    /** Picks the definition for the download, then queues the section in the host. */
    private void showDownloadDefinitionWindow() {
        final String[] names = {"标清", "高清"};
        final int[] values = {DWMediaPlayer.NORMAL_DEFINITION, DWMediaPlayer.HIGH_DEFINITION};
        // Index 0 (normal) is preselected; the pick is stored on the host and the section is
        // queued there.
        selectDownloadDefinitionWindow = createListWindow(names, 0, index -> {
            if (getActivity() instanceof SectionPlayerActivity) {
                SectionPlayerActivity host = (SectionPlayerActivity) getActivity();
                host.selectedDefinition = values[index];
                host.itemDownload(videoplay.getVideoId());
                ToastUtil.showShort("已加入下载列表");
            }
        });
        selectDownloadDefinitionWindow.setOnDismissListener(() -> isSelectDownLoadDefinitionPwDismiss = true);
        isSelectDownLoadDefinitionPwDismiss = false;
        // Shown at the side in full screen and from the bottom in portrait.
        selectDownloadDefinitionWindow.showAtLocation(rootView, isFullScreen ? Gravity.END : Gravity.BOTTOM, 0, 0);
    }

    // ---------------------------------------------------------------- clicks

    /** Back, definition, speed and download buttons. */
    public void backToParentTapped(View v) {
        int id = v.getId();
        if (id == R.id.btn_back_to_parent) {
            // Back leaves full screen first; only in portrait does it close the activity.
            if (isFullScreen) {
                setFullScreen(false);
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.tv_definition) {
            showDefinitionWindow();
        } else if (id == R.id.tv_full_speed_play) {
            showSpeedWindow();
        } else if (id == R.id.iv_download) {
            // In full screen the definition is picked here; in portrait the download is handed to
            // the host.
            if (isFullScreen) {
                showDownloadDefinitionWindow();
            } else if (getActivity() instanceof SectionPlayerActivity) {
                ((SectionPlayerActivity) getActivity()).courseDownload();
            }
        }
    }

    public void onNewclick(View v) {
        int id = v.getId();
        if (id == R.id.img_rebroadcast || id == R.id.ll_rebroadcast_top) {
            countDownView.stopCountDown();
            llRootNext.setVisibility(View.GONE);
            // Replay resets the resume point so startPlay begins at 0.
            videoplay.setVideoto(0);
            startPlay();
        } else if (id == R.id.ll_exercise || id == R.id.bubble_practice_tips) {
            countDownView.stopCountDown();
            bubblePracticeTips.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), ExerciseActivity.class);
            intent.putExtra("video_id", videoplay.getVideoId());
            intent.putExtra("jid", videoplay.getSectionId());
            startActivity(intent);
        } else if (id == R.id.ll_next || id == R.id.iv_next) {
            playNext();
        } else if (id == R.id.iv_more) {
            // Opening the more panel reloads the collect state.
            isMoreOpen = !isMoreOpen;
            rlMediaPlayMore.setVisibility(isMoreOpen ? View.VISIBLE : View.GONE);
            if (isMoreOpen) {
                getCourseFavoriteData();
            }
        } else if (id == R.id.rl_media_play_more) {
            rlMediaPlayMore.setVisibility(View.GONE);
            isMoreOpen = false;
        } else if (id == R.id.iv_danmu) {
            isDanmuShow = !isDanmuShow;
            ivDanmu.setImageResource(isDanmuShow ? R.drawable.danmu_open_icon : R.drawable.danmu_close_icon);
            // The send-danmu label and the danmu layer show only when danmu is on and the player
            // is in full screen.
            tvDanmu.setVisibility(isDanmuShow && isFullScreen ? View.VISIBLE : View.GONE);
            if (danmuController != null) {
                if (isDanmuShow && isFullScreen) {
                    danmuController.show();
                } else {
                    danmuController.hide();
                }
            }
        } else if (id == R.id.tv_danmu) {
            if (getActivity() instanceof BaseActivity) {
                new VideoSendDanmuDialog((BaseActivity) getActivity(), new OnEditDanmuText() {
                    @Override
                    public void getDanmuText(String danmuText, String danmuColor) {
                        if (danmuController != null && isPrepared) {
                            long position = dwMediaPlayer.getCurrentPosition();
                            // Added locally at the current millisecond and sent with the second,
                            // e.g. 65432 ms is sent as 65.
                            danmuController.addDanmu(danmuText, danmuColor, position, DanmuController.DanmuEmojiType.CC, true);
                            submitDanmu(danmuText, danmuColor, position / 1000);
                        }
                    }
                }).show();
            }
        } else if (id == R.id.iv_note || id == R.id.ll_deitor) {
            if (isFullScreen) {
                // The note dialog opens in portrait.
                setFullScreen(false);
            }
            new EditNoteDialog(getActivity(), this, findNoteListFragment(), videoplay.getKid(), videoplay.getChapterId(), videoplay.getSectionId()).show();
        } else if (id == R.id.iv_lock) {
            toggleLock();
        } else if (id == R.id.ll_collect) {
            // Toggles according to the last state known from the server.
            if (isCollect) {
                removeFavoriteCourseData();
            } else {
                favoriteCourseData();
            }
        } else if (id == R.id.ll_share) {
            rlMediaPlayMore.setVisibility(View.GONE);
            isMoreOpen = false;
            if (getActivity() instanceof SectionPlayerActivity) {
                ((SectionPlayerActivity) getActivity()).showShare();
            }
        } else if (id == R.id.ll_feedback) {
            rlMediaPlayMore.setVisibility(View.GONE);
            isMoreOpen = false;
            Intent intent = new Intent(getActivity(), CourseFeedbackActivity.class);
            intent.putExtra("uid", SharedPreferenceUtil.getInstance().getUser().getUidString());
            intent.putExtra("kid", videoplay.getKid());
            intent.putExtra("zid", videoplay.getChapterId());
            intent.putExtra("jid", videoplay.getSectionId());
            startActivity(intent);
        }
    }

    /** The host's note list tab, refreshed by the note dialog after a save. */
    private MyOrderPracticeFragment findNoteListFragment() {
        if (getActivity() == null) {
            return null;
        }
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyOrderPracticeFragment) {
                return (MyOrderPracticeFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onHeadsetPlug(boolean isIn) {
        // Pulling the headset out pauses, so the lesson is not played through the speaker.
        if (!isIn) {
            pausePlay();
        }
    }

    // ---------------------------------------------------------------- collect

    private void showCollect() {
        if (ivCollectIcon == null) {
            return;
        }
        ivCollectIcon.setImageResource(isCollect ? R.mipmap.course_collection_f : R.mipmap.course_collection_n);
        tvCollect.setText(isCollect ? "已收藏" : "收藏");
    }

    private void getCourseFavoriteData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUid() + "";
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseFavoriteData(uid, videoplay.getSectionId(), "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // A flag of 1 carries the collected state in data.
                    if (json.get("flag").getAsInt() == 1) {
                        isCollect = json.get("data").getAsBoolean();
                        showCollect();
                    }
                }, throwable -> Log.e(TAG, "getCourseFavoriteData", throwable)));
    }

    private void favoriteCourseData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUid() + "";
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .favoriteCourseData(uid, videoplay.getSectionId(), videoplay.getSectionId(), "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (json.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort("已收藏");
                        isCollect = true;
                        showCollect();
                        // Other screens learn of the change through VideoCollectEvent.
                        RxBus.getDefault().post(new VideoCollectEvent(true));
                    }
                }, throwable -> ToastUtil.showShort("收藏失败")));
    }

    private void removeFavoriteCourseData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUid() + "";
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .removeFavoriteCourseData(uid, videoplay.getSectionId(), "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (json.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort("取消收藏");
                        isCollect = false;
                        showCollect();
                        RxBus.getDefault().post(new VideoCollectEvent(false));
                    }
                }, throwable -> ToastUtil.showShort("取消收藏失败")));
    }

    // ---------------------------------------------------------------- danmu

    private void submitDanmu(String text, String color, long sec) {
        Map<String, String> params = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("id", videoplay.getKid());
        params.put("item_id", videoplay.getSectionId());
        params.put("color", color);
        params.put("content", text);
        params.put("sec", sec + "");
        params.put("type", "1");
        // The sign is computed over the params and the timestamp; hash and time are added after
        // signing, so they are not part of it.
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .addVideoBulletChat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                }, throwable -> ToastUtil.showShort("弹幕发送失败")));
    }

    private void getHistoryDanmuData() {
        if (TextUtils.isEmpty(videoplay.getKid()) || TextUtils.isEmpty(videoplay.getSectionId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("id", videoplay.getKid());
        params.put("item_id", videoplay.getSectionId());
        params.put("type", "1");
        String sign = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_SALT");
        params.put("hash", sign);
        params.put("time", timeStamp);
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getVideoBulletChatList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // History is added without the local-send flag, then the layer jumps to the
                    // player's position if prepared.
                    if (bean.getStatus() && bean.getData() != null && danmuController != null) {
                        for (com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean.Data data : bean.getData()) {
                            // A missing or empty colour falls back to a default.
                            String color = data.getColor() != null && !data.getColor().isEmpty() ? data.getColor() : "0xffffff";
                            // sec is in seconds; e.g. 12 becomes 12000 ms.
                            danmuController.addDanmu(data.getContent(), color, data.getSec() * 1000L, DanmuController.DanmuEmojiType.CC, false);
                        }
                        if (isPrepared) {
                            danmuController.seekTo(dwMediaPlayer.getCurrentPosition());
                        }
                    }
                }, throwable -> Log.e(TAG, "getHistoryDanmuData", throwable)));
    }

    // ---------------------------------------------------------------- study records

    /** Records of an earlier failed upload are taken back from the preferences. */
    private void restoreVideoRecords() {
        // Restored records join the list and go out with the next upload; the stored copy is
        // cleared right away.
        String saved = SharedPreferenceUtil.getInstance().getString("video_records", "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                ArrayList<StudyTimeBean> beans = new Gson().fromJson(saved, new TypeToken<ArrayList<StudyTimeBean>>() {
                }.getType());
                if (beans != null) {
                    studyTimeRecordList.addAll(beans);
                }
            } catch (RuntimeException e) {
                // Unreadable stored data is logged and dropped.
                Log.e(TAG, "restoreVideoRecords", e);
            }
            SharedPreferenceUtil.getInstance().putString("video_records", "");
        }
    }

    private void startRecord() {
        startRecord(dwMediaPlayer == null ? 0 : dwMediaPlayer.getCurrentPosition() / 1000);
    }

    /** Opens a watch segment of the current section at the given second. */
    private void startRecord(int fromSecond) {
        // Closing first keeps at most one open segment, always the last one in the list.
        closeRecord(false);
        StudyTimeBean bean = new StudyTimeBean();
        bean.setKid(videoplay.getKid());
        // Non-numeric ids become 0 through parseInt.
        bean.setJid(parseInt(videoplay.getSectionId()));
        bean.setZid(parseInt(videoplay.getChapterId()));
        // The start time is wall-clock seconds, while VideoFrom is the playback second.
        bean.setStudytime("" + System.currentTimeMillis() / 1000);
        bean.setVideoFrom("" + fromSecond);
        bean.setType("1");
        studyTimeRecordList.add(bean);
    }

    /** Closes the open segment (if any) at the current position, or at the end when completed. */
    private void closeRecord(boolean completed) {
        if (studyTimeRecordList.isEmpty()) {
            return;
        }
        StudyTimeBean last = studyTimeRecordList.get(studyTimeRecordList.size() - 1);
        // If the last segment already has an end time, nothing is open.
        if (last.getEndtime() != null) {
            return;
        }
        int position = 0;
        if (dwMediaPlayer != null && isPrepared) {
            // Without a prepared player, the segment ends at second 0.
            position = (completed ? dwMediaPlayer.getDuration() : dwMediaPlayer.getCurrentPosition()) / 1000;
        }
        last.setEndtime("" + System.currentTimeMillis() / 1000);
        last.setVideoTo("" + position);
        // Resume point per section: 0 after completion, otherwise the current second.
        watchRecords.put(videoplay.getSectionId(), completed ? "0" : String.valueOf(position));
        // Downloaded sections also store the position in the local database.
        if (videoplay.isFromDown()) {
            DownloadedCourseWatchRecordDbHelper.getIntance().insert(new DownloadedCourseWatchRecordDbData(null, videoplay.getVideoId(), completed ? 0 : position));
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Closes the open segment and uploads all records; called before switching sections. */
    public void updateWatchrecords() {
        closeRecord(false);
        ArrayList<StudyTimeBean> records = new ArrayList<>();
        for (StudyTimeBean bean : studyTimeRecordList) {
            // Segments of 10 s or less are not worth a record.
            if (bean.getVideoTo() != null && parseInt(bean.getVideoTo()) - parseInt(bean.getVideoFrom()) > 10) {
                // E.g. a segment from 30 to 45 is kept and one from 30 to 38 is dropped; segments
                // with no end are dropped too.
                records.add(bean);
            }
        }
        // The list is cleared whether or not anything is sent.
        studyTimeRecordList.clear();
        if (!records.isEmpty()) {
            commitWatchRecords(records);
        }
    }

    /** Position in seconds per section id watched in this player. */
    public Map<String, String> getWatchRecords() {
        // A playing or paused section reports its live position; a completed one keeps its 0.
        if (dwMediaPlayer != null && isPrepared && VIDEO_PLAY_STATE != 3) {
            watchRecords.put(videoplay.getSectionId(), String.valueOf(dwMediaPlayer.getCurrentPosition() / 1000));
        }
        return watchRecords;
    }

    /**
     * Uploads the records. They are kept in the preferences until the server accepts them, so a
     * failed upload is sent again by the next player.
     */
    private void commitWatchRecords(ArrayList<StudyTimeBean> records) {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // Without a logged-in uid, nothing is stored or sent.
        if (uid <= 0) {
            return;
        }
        String json = new Gson().toJson(records);
        // Stored before the request, overwriting the previous saved batch, which
        // restoreVideoRecords already merged into these records.
        SharedPreferenceUtil.getInstance().putString("video_records", json);
        // The JSON is sent as Base64.
        String base64 = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
        // Not added to disposables, so the clear in onDestroy does not cancel it.
        RetrofitSingleton.getInstance().getsApiService()
                .commitWatchRecords("" + uid, "android", base64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SectionWatchRecordsErrorConsumer.create())
                .subscribe(SectionWatchRecordsCommittedConsumer.create(records), throwable -> {
                });
    }

    /** Whether the user has already reviewed this course. */
    private void getUserCommments() {
        if (TextUtils.isEmpty(videoplay.getKid())) {
            return;
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseEvaluate(uid, videoplay.getKid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SectionUserCommentsConsumer.create(), throwable -> Log.e(TAG, "getUserCommments", throwable)));
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and closes the open segment.
        pausePlay();
    }

    @Override
    public void onDestroyView() {
        // Runs first, while the player is still prepared, so the last segment ends at the real
        // position.
        updateWatchrecords();
        // Stops the progress loop and any pending hide before the views go.
        handler.removeCallbacksAndMessages(null);
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (danmuController != null) {
            danmuController.release();
            danmuController = null;
        }
        // The player is released after the records are closed, and then the current DRM stream is
        // disconnected.
        releasePlayer();
        MyApplication.getInstance().getDRMServer().disconnectCurrentStream();
        // Unbinding comes last, since the steps above still touch bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Request and RxBus subscriptions live until the fragment itself is destroyed, not just
        // its view.
        disposables.clear();
        super.onDestroy();
    }

    // ---------------------------------------------------------------- lambda bodies

    static void hideControlIfPlaying(SectionMediaPlayFragment fragment) {
        // The bars hide only while playing with the more panel closed.
        if (fragment.isPrepared && fragment.VIDEO_PLAY_STATE == 1 && !fragment.isMoreOpen) {
            fragment.hideControl();
        }
    }

    static void onProgressTick(SectionMediaPlayFragment fragment) {
        fragment.updateProgress();
    }

    /** Only catalog picks for another section of this course switch the player. */
    static boolean isSectionToSwitch(SectionMediaPlayFragment fragment, PlayVideoBean bean) {
        // Requires an added fragment, a video id, the same course (or no course set here) and a
        // section id; the section id is only checked for null, so a pick of the playing section
        // also passes and restarts it.
        return fragment.isAdded() && bean != null && !TextUtils.isEmpty(bean.getVideoId())
                && (fragment.videoplay.getKid() == null || fragment.videoplay.getKid().equals(bean.getKid()))
                && bean.getSectionId() != null;
    }

    static void switchToSection(SectionMediaPlayFragment fragment, PlayVideoBean bean) {
        fragment.switchTo(bean);
    }

    static boolean handleSurfaceTouch(SectionMediaPlayFragment fragment, View view, MotionEvent event) {
        return fragment.onSurfaceTouch(view, event);
    }

    static void logWatchRecordsError(Throwable throwable) {
        // The records stay in the preferences and go out with the next upload.
        Log.e(TAG, "commitWatchRecords", throwable);
    }

    static void clearCommittedRecords(ArrayList records, JsonObject jsonObject) {
        // Only an accepted upload clears the stored copy and the list.
        if (jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1) {
            SharedPreferenceUtil.getInstance().putString("video_records", "");
            records.clear();
        }
    }

    static void updateUserComment(CourseCommentsBean bean) {
        // Any review in the reply marks the user as having rated; the field is static, so it holds
        // for every instance.
        isUserComment = bean.getData() != null && bean.getData().size() > 0;
    }
}
