/*
 * Inflates the replay player's control overlay, with portrait and landscape sets of play icons,
 * seek bars and time labels, plus a speed button, "more" menus, a lock button and a play-finish
 * panel, and keeps these controls in step with the player held by DWReplayMixCoreHandler. The
 * constructors inflate the views first and then register this layout as the handler's
 * DWReplayMixRoomListener, so player callbacks for duration, buffering, preparation, completion
 * and errors drive the UI. Once a callback starts it, a java.util.Timer polls the player every
 * second and posts the position to both seek bars and the page-selection flags in pageInfoList.
 * User actions and state changes go out through a host-supplied ReplayRoomStatusListener. Touches
 * on the layout go to a GestureDetector, which toggles the controls on tap and scrubs playback on
 * horizontal drags. The fields lockScreen, hideLocker and liveDurationInt are shared by the tap,
 * gesture and visibility paths.
 */
package com.ixneren.dxkt.modules.live.ui.room;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.livemodule.CCReplayPageBean;
import com.bokecc.livemodule.OnNoteClickListener;
import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.bokecc.livemodule.replaymix.DWReplayMixRoomListener;
import com.bokecc.livemodule.replaymix.OnDanmuClickListener;
import com.bokecc.livemodule.replaymix.video.ReplayMixVideoView;
import com.bokecc.livemodule.utils.TimeUtil;
import com.bokecc.livemodule.view.CountDownView;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReplayRoomLayout extends RelativeLayout implements DWReplayMixRoomListener {

    private static final String TAG = "ReplayRoomLayout";

    /**
     * Page entries used by checkPptTime, which expects them in ascending order of page time and
     * compares those times against whole seconds of playback; null or empty disables page
     * tracking.
     */
    private List<CCReplayPageBean> pageInfoList;
    RelativeLayout mTopLayout;
    RelativeLayout mBottomLayout;
    public TextView mCurrentTime;
    TextView mDurationView;
    TextView mCurrentTimeLandscape;
    TextView mDurationViewLandscape;
    ImageView mPlayIcon;
    ImageView mPlayIconLandscape;
    TextView mReplaySpeedLandscape;
    TextView mTitle;
    /**
     * Both seek bars work in milliseconds: showVideoDuration sets their max to the rounded
     * duration, and setCurrentTime and seekToPlay feed them positions rounded to whole seconds.
     */
    SeekBar mPlaySeekBar;
    SeekBar mPlaySeekBarLandscape;
    RelativeLayout rlLandScapeBottomLayout;
    RelativeLayout rlPortraitBottomLayout;
    ImageView mLiveFullScreen;
    ImageView mClose;
    ImageView ivDocVideoChange;
    ImageView ivDocVideoChangeLandscape;
    ImageView ivNote;
    ImageView ivDanmu;
    TextView tvDanmu;
    ImageView ivDownload;
    private ReplayRoomStatusListener replayRoomStatusListener;
    FrameLayout flMorePortrait;
    ImageView ivCollectPortrait;
    FrameLayout flMoreLand;
    ImageView ivCollectLand;
    /**
     * A cancelled Timer cannot accept new tasks, so startTimerTask replaces this instance each
     * time, and stopTimerTask and release set it to null after cancelling.
     */
    Timer timer = new Timer();
    TimerTask timerTask;
    /**
     * Duration in milliseconds, rounded to whole seconds, stored by showVideoDuration; while it is
     * still zero, horizontal scrubbing is refused in onScroll.
     */
    private long liveDurationInt;
    Context mContext;
    /**
     * True when the lock button must stay hidden, which usingLockbar sets when leaving full
     * screen; setVisible, setStatusBarVisible and the tap handlers all check it before showing
     * ivLock.
     */
    private boolean hideLocker = false;
    ImageView ivLock;
    /**
     * While true, taps only toggle the lock icon, the top and bottom bars stay hidden, and scroll
     * gestures are ignored.
     */
    private boolean lockScreen;
    /**
     * Number of retries already made by onPlayError; the first three errors each trigger a retry,
     * and later errors only stop polling.
     */
    private int retryTime = 0;
    private GestureDetector detector;
    private ReplayMixVideoView mVideoView;
    TextView tvPlayerFastForwardAndRewind;
    /**
     * Starts true so that the first setDanmuShowState(false) counts as a change and swaps the
     * icon.
     */
    private boolean isDanmuShow = true;
    OnNoteClickListener mOnNoteClickListener;

    ImageView ivNext;
    LinearLayout llPlayFinish;
    LinearLayout llRebroadcast;
    LinearLayout llNext;
    CountDownView nextCountdown;

    /**
     * initViews must run before initRoomListener, because registration lets player callbacks
     * arrive that touch the views found during inflation.
     */
    public ReplayRoomLayout(Context context) {
        super(context);
        mContext = context;
        initViews();
        initRoomListener();
    }

    public ReplayRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initViews();
        initRoomListener();
    }

    private void initViews() {
        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.cc_replay_room_layout, this, true);
        mTitle = (TextView) findViewById(R.id.tv_live_title);
        mTopLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_top_layout);
        mBottomLayout = (RelativeLayout) findViewById(R.id.rl_live_bottom_layout);
        mLiveFullScreen = (ImageView) findViewById(R.id.iv_portrait_live_full);
        mClose = (ImageView) findViewById(R.id.iv_portrait_live_close);
        mReplaySpeedLandscape = ((TextView) findViewById(R.id.replay_speed_landscape));
        mPlayIcon = (ImageView) findViewById(R.id.replay_play_icon);
        mPlayIconLandscape = (ImageView) findViewById(R.id.replay_play_icon_landscape);
        mCurrentTime = (TextView) findViewById(R.id.replay_current_time);
        mCurrentTimeLandscape = (TextView) findViewById(R.id.replay_current_time_landscape);
        mDurationView = (TextView) findViewById(R.id.replay_duration);
        mDurationViewLandscape = (TextView) findViewById(R.id.replay_duration_landscape);

        mPlaySeekBar = (SeekBar) findViewById(R.id.replay_progressbar);
        mPlaySeekBarLandscape = (SeekBar) findViewById(R.id.replay_progressbar_landscape);
        ivDocVideoChange = (ImageView) findViewById(R.id.iv_doc_video_change);
        ivDocVideoChangeLandscape = (ImageView) findViewById(R.id.iv_doc_video_change_landscape);
        rlLandScapeBottomLayout = (RelativeLayout) findViewById(R.id.rl_landscape_live_bottom_layout);
        rlPortraitBottomLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_bottom_layout);
        rlPortraitBottomLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_bottom_layout);
        rlPortraitBottomLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_bottom_layout);
        flMorePortrait = (FrameLayout) findViewById(R.id.fl_more_portrait);
        ivCollectPortrait =  (ImageView) findViewById(R.id.iv_collect_portrait);
        flMoreLand =  (FrameLayout) findViewById(R.id.fl_more_land);
        ivCollectLand =  (ImageView) findViewById(R.id.iv_collect_land);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        ivNote = (ImageView) findViewById(R.id.iv_note);
        ivDanmu = (ImageView) findViewById(R.id.iv_danmu);
        tvDanmu = (TextView) findViewById(R.id.tv_danmu);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        tvPlayerFastForwardAndRewind = (TextView) findViewById(R.id.player_Fast_forward_and_rewind);
        ivNext = (ImageView) findViewById(R.id.iv_next);

        llPlayFinish = (LinearLayout) findViewById(R.id.ll_play_finish);
        llRebroadcast = (LinearLayout) findViewById(R.id.ll_rebroadcast);
        llNext = (LinearLayout) findViewById(R.id.ll_next);
        nextCountdown = (CountDownView) findViewById(R.id.next_countdown);

        // The selected state of the two play icons stands for "playing"; changePlayerStatus reads
        // it to decide between pause and start, and the polling task rewrites it from
        // player.isPlaying().
        mPlayIcon.setSelected(true);
        mPlayIconLandscape.setSelected(true);

        // The room name is used as the title only if room info already exists; updateRoomTitle can
        // replace it later.
        if (DWLiveReplay.getInstance().getRoomInfo() != null) {
            mTitle.setText(DWLiveReplay.getInstance().getRoomInfo().getName());
        }

        // Every touch on the layout is passed to this detector, and MyGesture turns the touches
        // into tap toggling and drag scrubbing.
        detector = new GestureDetector(getContext(), new MyGesture());
        //触摸事件交给手势检测处理
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims the whole touch sequence, so the later move and up events
                // also reach the detector; without them onScroll and onSingleTapUp would never
                // fire.
                detector.onTouchEvent(event);
                return true;
            }
        });

        //竖屏播放暂停
        mPlayIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerStatus();
            }
        });
        //横屏播放暂停


        mPlayIconLandscape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerStatus();

            }
        });

        /**
         * 修改播放速度
         */
        mReplaySpeedLandscape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlaySpeed();
            }
        });

        // The portrait and landscape doc/video buttons both call the same listener method; their
        // icons are set together through setVideoDocSwitchText.
        ivDocVideoChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.switchVideoDoc();
                }
            }
        });
        //文档与视频切换
        ivDocVideoChangeLandscape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.switchVideoDoc();
                }
            }
        });

        mLiveFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 *进入全屏
                 */
                intoFullScreen();
            }
        });

        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.closeRoom();
                }
            }
        });

        // Share closes only the portrait menu, while feedback closes both menus.
        findViewById(R.id.fl_share_portrait).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.clickShare();
                }
                flMorePortrait.setVisibility(GONE);
            }
        });
        findViewById(R.id.fl_feedback_portrait).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.clickFeedBack();
                }
                flMorePortrait.setVisibility(GONE);
                flMoreLand.setVisibility(GONE);
            }
        });
        // Collect leaves the menu open, so the host can refresh the icon through
        // setIVCollectImageResource while the menu is still visible.
        findViewById(R.id.fl_collect_portrait).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.clickCollect();
                }
            }
        });
        findViewById(R.id.fl_share_land).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.clickShare();
                }
                flMoreLand.setVisibility(GONE);
            }
        });
        findViewById(R.id.fl_feedback_land).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.clickFeedBack();
                }
                flMoreLand.setVisibility(GONE);
                flMorePortrait.setVisibility(GONE);
            }
        });
        findViewById(R.id.fl_collect_land).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.clickCollect();
                }
            }
        });

        findViewById(R.id.iv_download).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.clickDownload();
                }
            }
        });
        ivLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLock();
            }
        });
        // The click goes straight to the listener given to setOnNoteClickListener.
        ivNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnNoteClickListener.onClick(v);
            }
        });
        // The state is flipped before the listener is called, so onChangeDanmuClick receives the
        // new value.
        ivDanmu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDanmuShowState(!isDanmuShow);
                if (mOnDanmuClickListener != null) {
                    mOnDanmuClickListener.onChangeDanmuClick(v, isDanmuShow);
                }
            }
        });
        tvDanmu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDanmuClickListener != null) {
                    mOnDanmuClickListener.onSendDanmuClick(v);
                }
            }
        });

        //播放滚动条
        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Holds the latest progress so that onStopTrackingTouch can seek once, when the finger
            // lifts, instead of on every step of the drag.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is in milliseconds and the labels take seconds; for example 65000
                // becomes 65 before it reaches TimeUtil.
                mCurrentTime.setText(TimeUtil.secondsToHmsNoUnit(seekBar.getProgress() / 1000));
                mCurrentTimeLandscape.setText(TimeUtil.secondsToHmsNoUnit(seekBar.getProgress() / 1000));
                // fromUser is ignored, so the watch record is also reported when the polling task
                // moves the bar, about once per second during playback.
                this.progress = progress;
                if(replayRoomStatusListener!=null){
                    replayRoomStatusListener.updateWatchRecord(this.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }
            // Seeking is done only on release, and only if the handler and its player both exist;
            // otherwise the bar simply keeps the dragged position.
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
                if (dwReplayMixCoreHandler == null) {
                    return;
                }
                if (dwReplayMixCoreHandler.getPlayer() == null) {
                    return;
                }
                dwReplayMixCoreHandler.getPlayer().seekTo(progress);
            }

        });
        //横屏滚动条
        mPlaySeekBarLandscape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurrentTime.setText(TimeUtil.secondsToHmsNoUnit(seekBar.getProgress() / 1000));
                mCurrentTimeLandscape.setText(TimeUtil.secondsToHmsNoUnit(seekBar.getProgress() / 1000));
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
                if (dwReplayMixCoreHandler == null) {
                    return;
                }
                if (dwReplayMixCoreHandler.getPlayer() == null) {
                    return;
                }
                dwReplayMixCoreHandler.getPlayer().seekTo(progress);
            }

        });

        // The menu that opens matches the current orientation, and the top and bottom bars are
        // hidden while it is open.
        findViewById(R.id.iv_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameLayout tempFl = isPortrait() ? flMorePortrait : flMoreLand;
                tempFl.setVisibility(VISIBLE);
                setStatusBarVisible(GONE);
            }
        });
        findViewById(R.id.iv_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.playNextLive();
                }
            }
        });
        // Tapping the menu's own backdrop dismisses it.
        findViewById(R.id.fl_more_portrait).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flMorePortrait.setVisibility(GONE);
            }
        });
        findViewById(R.id.fl_more_land).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flMoreLand.setVisibility(GONE);
            }
        });

        // Giving the finish panel a listener makes it clickable, so touches on it are consumed
        // there instead of falling through to the layout's gesture detector.
        llPlayFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // hidePlayFinish also stops the countdown, so the auto-advance cannot fire after the user
        // has chosen to replay.
        llRebroadcast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePlayFinish();
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.replay();
                }
            }
        });
        llNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePlayFinish();
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.playNextLive();
                }
            }
        });
        // When the countdown on the finish panel runs out, the next replay starts automatically,
        // the same way as tapping llNext.
        nextCountdown.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                hidePlayFinish();
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.playNextLive();
                }
            }
        });
    }

    public void setPageInfoList(List<CCReplayPageBean> pageInfoList){
        this.pageInfoList = pageInfoList;
    }

    /**
     * 更改播放状态为播放或者暂停
     */
    public void changePlayerStatus(){
        DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (dwReplayMixCoreHandler == null) {
            return;
        }
        if (dwReplayMixCoreHandler.getPlayer() == null) {
            return;
        }
        DWReplayPlayer player = dwReplayMixCoreHandler.getPlayer();
        if (mPlayIcon.isSelected() && mPlayIconLandscape.isSelected()) {
            mPlayIcon.setSelected(false);
            mPlayIconLandscape.setSelected(false);
            ELog.d(TAG, "changePlayerStatus# player.pause()");
            player.pause();
            if (null != replayRoomStatusListener) {
                replayRoomStatusListener.playPaused();
            }
        } else {
            mPlayIcon.setSelected(true);
            mPlayIconLandscape.setSelected(true);
            ELog.d(TAG, "changePlayerStatus# player.start()");
            player.start();
            if (null != replayRoomStatusListener) {
                replayRoomStatusListener.playStart();
            }
        }
    }

    /**
     * 设置下载按钮资源
     */
    public void setIVDownloadResource(int resId) {
        ivDownload.setImageResource(resId);
    }
    /**
     * 设置播放速度
     */
    public void changePlaySpeed(){

        // Each press steps the speed through 1.0, 1.25, 1.5, 2.0 and back to 1.0. The comparisons
        // are exact float equality, so any other speed falls to the last branch and is reset to
        // 1.0.
        DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (dwReplayMixCoreHandler == null) {
            return;
        }
        if (dwReplayMixCoreHandler.getPlayer() == null) {
            return;
        }
        float speed = dwReplayMixCoreHandler.getPlayer().getSpeed(0);
        if(speed == 1.0f){
            dwReplayMixCoreHandler.getPlayer().setSpeed(1.25f);
            mReplaySpeedLandscape.setText("1.25倍");
        }else if(speed == 1.25f){
            dwReplayMixCoreHandler.getPlayer().setSpeed(1.5f);
            mReplaySpeedLandscape.setText("1.5倍");
        }else if(speed == 1.5f){
            dwReplayMixCoreHandler.getPlayer().setSpeed(2.0f);
            mReplaySpeedLandscape.setText("2.0倍");
        }else if(speed == 2.0f){
            dwReplayMixCoreHandler.getPlayer().setSpeed(1.0f);
            mReplaySpeedLandscape.setText("1.0倍");
        }else {
            mReplaySpeedLandscape.setText("1.0倍");
            dwReplayMixCoreHandler.getPlayer().setSpeed(1.0f);
        }
    }

    /**
     * 更新播放器时间
     *
     * @param time
     */
    public void setCurrentTime(final long time) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                long timeint = Math.round(time / 1000d) * 1000;
                mPlaySeekBar.setProgress((int) timeint);
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                long timeint = Math.round(time / 1000d) * 1000;
                mPlaySeekBarLandscape.setProgress((int) timeint);
            }
        });
    }

    public void setVideoView(ReplayMixVideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * 拖动seekBar更新播放进度
     *
     * @param time
     */
    public void seekToPlay(final long time) {
        final long timeint = Math.round(time / 1000d) * 1000;

        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBar.setProgress((int) timeint);
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBarLandscape.setProgress((int) timeint);
            }
        });

        DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (dwReplayMixCoreHandler == null) {
            return;
        }
        if (dwReplayMixCoreHandler.getPlayer() == null) {
            return;
        }
        dwReplayMixCoreHandler.getPlayer().seekTo(timeint);
    }

    /**
     * The int is used as a drawable resource id for both doc/video icons.
     */
    public void setVideoDocSwitchText(int isVdSwitch) {
        ivDocVideoChange.setImageResource(isVdSwitch);
        ivDocVideoChangeLandscape.setImageResource(isVdSwitch);
    }

    public void setPlayNextIconVisible(int visible) {
        ivNext.setVisibility(visible);
    }

    /**
     * Full screen makes the lock button available, shows the landscape bottom bar, the title, the
     * danmu icon and the speed button, and makes the top bar 70dp tall.
     */
    public void intoFullScreen() {
        usingLockbar(true);
        if (null != replayRoomStatusListener) {
            replayRoomStatusListener.fullScreen();
        }
        mLiveFullScreen.setVisibility(GONE);
        rlLandScapeBottomLayout.setVisibility(VISIBLE);
        rlPortraitBottomLayout.setVisibility(GONE);
        mTitle.setVisibility(VISIBLE);
        ivDanmu.setVisibility(VISIBLE);
        mReplaySpeedLandscape.setVisibility(View.VISIBLE);

        LayoutParams layoutParams = (LayoutParams) mTopLayout
                .getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(mContext, 70);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mTopLayout.setLayoutParams(layoutParams);
    }

    /**
     * usingLockbar(false) unlocks a locked screen before the lock button is hidden, and the top
     * bar shrinks back to 42dp.
     */
    public void quitFullScreen() {
        mLiveFullScreen.setVisibility(VISIBLE);
        rlLandScapeBottomLayout.setVisibility(GONE);
        rlPortraitBottomLayout.setVisibility(VISIBLE);
        ivDanmu.setVisibility(GONE);
        usingLockbar(false);
        mTitle.setVisibility(GONE);
        mReplaySpeedLandscape.setVisibility(View.GONE);
        ivLock.setVisibility(GONE);
        LayoutParams layoutParams = (LayoutParams) mTopLayout
                .getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(mContext, 42);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mTopLayout.setLayoutParams(layoutParams);
    }

    /**
     * If there is no handler instance yet, registration is skipped, and no player callbacks reach
     * this layout.
     */
    private void initRoomListener() {
        DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (null == dwReplayMixCoreHandler) {
            return;
        }
        dwReplayMixCoreHandler.setDwReplayMixRoomListener(this);
    }


    /*-----------------------DWReplayMixRoomListener接口回调----------------------*/

    @Override
    public void onPlayComplete() {
        // The work is posted to the UI thread. Both bars are pinned to their max, and polling is
        // stopped so that a later tick cannot move the bars back before playComplete is reported.
        mTopLayout.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBar.setProgress(mPlaySeekBar.getMax());
                mPlaySeekBarLandscape.setProgress(mPlaySeekBarLandscape.getMax());
                stopTimerTask();
                if (null != replayRoomStatusListener) {
                    replayRoomStatusListener.playComplete();
                }
            }
        });

    }

    @Override
    public void bufferStart() {
        // Polling stops while buffering, and the controls and note button are hidden until
        // bufferEnd shows them again and restarts the timer.
        stopTimerTask();
        mTopLayout.setVisibility(INVISIBLE);
        mBottomLayout.setVisibility(INVISIBLE);
        ivNote.setVisibility(INVISIBLE);
    }

    @Override
    public void bufferEnd() {
        // Taps toggle the controls again only while controllerShouldResponseFinger is true, and it
        // is set back to true here.
        controllerShouldResponseFinger = true;
        mTopLayout.setVisibility(VISIBLE);
        mBottomLayout.setVisibility(VISIBLE);
        ivNote.setVisibility(VISIBLE);
        startTimerTask();
    }

    @Override
    public void onPageInfoList(ArrayList<ReplayPageInfo> arrayList) {
        if (null != replayRoomStatusListener) {
            replayRoomStatusListener.onPageInfoList(arrayList);
        }
    }

    @Override
    public void onPlayError(int i) {
        // Errors one to three increase retryTime to 1, 2 and 3, and each calls doRetry(false),
        // which resumes from the current seek bar position. The fourth and later errors only stop
        // the polling.
        if (retryTime < 3) {
            retryTime++;
            doRetry(false);
            return;
        }

        mTopLayout.post(new Runnable() {
            @Override
            public void run() {
                stopTimerTask();
            }
        });
    }

    @Override
    public void updateBufferPercent(final int percent) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                // The secondary progress is max * percent / 100, computed in double; for example a
                // max of 600000 at 25 percent gives 150000. Int arithmetic would overflow once max
                // * percent passed Integer.MAX_VALUE.
                mPlaySeekBar.setSecondaryProgress((int) ((double) mPlaySeekBar.getMax() * percent / 100d));
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBarLandscape.setSecondaryProgress((int) ((double) mPlaySeekBarLandscape.getMax() * percent / 100d));
            }
        });
    }

    @Override
    public void showVideoDuration(final long playerDuration) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                // Rounds the duration to whole seconds, so 3599600 ms becomes 3600000. This
                // runnable also stores liveDurationInt and reports the formatted duration, while
                // the landscape runnable below only sets its labels and max.
                long tempPlayerDuration = Math.round(playerDuration / 1000d) * 1000;
                liveDurationInt = tempPlayerDuration;
                mDurationView.setText(TimeUtil.secondsToHmsNoUnit((int) tempPlayerDuration / 1000));
                mDurationViewLandscape.setText(TimeUtil.secondsToHmsNoUnit((int) tempPlayerDuration / 1000));
                mPlaySeekBar.setMax((int) tempPlayerDuration);

                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.getedVideoDuration(TimeUtil.getFormatTime(tempPlayerDuration), tempPlayerDuration);
                }
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                long tempPlayerDuration = Math.round(playerDuration / 1000d) * 1000;
                mDurationView.setText(TimeUtil.secondsToHmsNoUnit((int) tempPlayerDuration / 1000));
                mDurationViewLandscape.setText(TimeUtil.secondsToHmsNoUnit((int) tempPlayerDuration / 1000));
                mPlaySeekBarLandscape.setMax((int) tempPlayerDuration);
            }
        });
    }

    @Override
    public void onPlayOtherReplayVideo() {

    }

    @Override
    public void videoPrepared() {
        // Polling starts once the player is prepared; startTimerTask cancels any earlier timer, so
        // only one runs at a time.
        startTimerTask();
        if (replayRoomStatusListener != null) {
            replayRoomStatusListener.videoPrepared();
        }
    }

    @Override
    public void updateRoomTitle(final String roomTitle) {

        if (mTitle!=null) {
            // Posted so the title can be set from whichever thread delivers the callback.
            mTitle.post(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(roomTitle);
                }
            });
        }
    }

    public void setReplayRoomStatusListener(ReplayRoomStatusListener replayRoomStatusListener) {
        this.replayRoomStatusListener = replayRoomStatusListener;
    }

    /**
     * 定时器，定时更新播放时间
     */
    private void startTimerTask() {
        // The earlier timer is cancelled first, so repeated prepared or bufferEnd callbacks never
        // leave two polling loops running.
        stopTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                //如果播放已完成则修改播放时间为视频持续时长
                DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
                if (dwReplayMixCoreHandler == null) {
                    return;
                }
                if (dwReplayMixCoreHandler.getPlayer() == null) {
                    return;
                }
                final DWReplayPlayer player = dwReplayMixCoreHandler.getPlayer();
                // When the player has stopped within 500 ms of the end, the full duration is shown
                // so the bar reaches its end; for example a duration of 600000 with the player
                // stopped at 599700 reports 600000.
                if (!player.isPlaying() && (player.getDuration() - player.getCurrentPosition() < 500)) {
                    setCurrentTime(player.getDuration());
                    checkPptTime(player.getDuration());
                } else {
                    setCurrentTime(player.getCurrentPosition());
                    checkPptTime(player.getCurrentPosition());
                }
                // The icon states follow the player's actual state each tick, which corrects any
                // mismatch left by changePlayerStatus.
                mPlayIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayIcon.setSelected(player.isPlaying());
                    }
                });
                mPlayIconLandscape.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayIconLandscape.setSelected(player.isPlaying());
                    }
                });

            }
        };
        if (null != timer) {
            // The task runs on the Timer's own thread with no initial delay and a 1000 ms period,
            // so every view update inside it goes through post.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    //检测ppt
    private void checkPptTime(long currentTime){

        if(pageInfoList==null){
            return;
        }
        if(pageInfoList.size()==0){
            return;
        }
        // Integer division turns the millisecond position into whole seconds before comparing it
        // with the page times.
        long tempTime = currentTime/1000 ;
        if (tempTime >= pageInfoList.get(pageInfoList.size()-1).getPageInfo().getTime()) {
            for(int i=0; i<pageInfoList.size(); i++){
                if (i==pageInfoList.size()-1) {
                    pageInfoList.get(i).setSelect(true);
                } else {
                    pageInfoList.get(i).setSelect(false);
                }
            }
            mPlaySeekBar.post(new Runnable() {
                @Override
                public void run() {
                    if(replayRoomStatusListener!=null){
                        replayRoomStatusListener.pptChanged();
                    }
                }
            });
        }  else {
            // Otherwise, page i-1 is selected when the time falls in [time(i-1), time(i)). The
            // last page is deselected in this branch, so a selection it held earlier is cleared.
            pageInfoList.get(pageInfoList.size()-1).setSelect(false);
            for(int i=0; i<pageInfoList.size(); i++){
                if(i==0){
                    continue;
                }
                if (tempTime >= pageInfoList.get(i-1).getPageInfo().getTime()&&tempTime < pageInfoList.get(i).getPageInfo().getTime()) {
                    pageInfoList.get(i-1).setSelect(true);
                }  else {
                    pageInfoList.get(i-1).setSelect(false);
                }
            }
            mPlaySeekBar.post(new Runnable() {
                @Override
                public void run() {
                    if(replayRoomStatusListener!=null){
                        replayRoomStatusListener.pptChanged();
                    }
                }
            });
        }
    }



    /**
     * The host's callbacks, called by this layout from click handlers, from player callbacks and
     * from runnables posted by the polling task; updateWatchRecord receives the seek bar progress
     * in milliseconds.
     */
    public interface ReplayRoomStatusListener {
        public void playStart();

        public void playPaused();

        public void playComplete();

        public void getedVideoDuration(String videoDurationStr, long videoDuration);

        public void playNextLive();

        public void fullScreen();

        public void switchVideoDoc();

        public void onClickDocScaleType(int docScaleType);

        public void closeRoom();

        public void clickShare();

        public void clickFeedBack();

        public void clickCollect();

        public void clickDownload();

        public void replay();

        public void onScreenLock(boolean isLock);

        public void videoPrepared();

        public void pptChanged();

        public void updateWatchRecord(long pos);

        public void onPageInfoList(ArrayList<ReplayPageInfo> arrayList);
    }

    /**
     * 停止定时任务
     */
    public void stopTimerTask() {
        // Both references are set to null, so calling this again, or calling it before any start,
        // does nothing.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 关闭定时器
     */
    public void release() {
        // Cancelling the Timer also discards its scheduled polling task.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void usingLockbar(boolean lock) {
        // lock == true means the lock button is available, as in full screen. Turning it off
        // unlocks a locked screen first, so the screen is never left locked with no visible
        // button.
        hideLocker = !lock;
        if(hideLocker){
            if(lockScreen){
                toggleLock();
            }
            ivLock.setVisibility(GONE);
        }else{
            ivLock.setVisibility(VISIBLE);
        }
    }

    private void toggleLock() {
        // After flipping the flag and swapping the icon, setVisible re-applies the bar visibility
        // and the host is told the new lock state.
        lockScreen = !lockScreen;
        int drawable;
        if (lockScreen) {
            drawable = com.bokecc.livemodule.R.drawable.cc_ic_lock;
        } else {
            drawable = com.bokecc.livemodule.R.drawable.cc_ic_unlock;
        }
        ivLock.setBackgroundResource(drawable);
        setVisible();

        replayRoomStatusListener.onScreenLock(lockScreen);
    }

    public void unlockScreen() {
        // Unlocks only when the lock button is available and the screen is locked; otherwise
        // nothing happens.
        if(!hideLocker && lockScreen){
            toggleLock();
        }
    }

    public boolean isLockScreen() {
        return lockScreen;
    }

    public void setVisible() {
        // A locked screen keeps the bars and note button hidden, while the lock icon follows
        // hideLocker alone.
        int visible = lockScreen? GONE: VISIBLE;
        mTopLayout.setVisibility(visible);
        mBottomLayout.setVisibility(visible);
        ivNote.setVisibility(visible);
        ivLock.setVisibility(hideLocker? GONE: VISIBLE);
    }

    public void setFlMoreVisibility(final int visibility) {
        if (flMorePortrait == null || flMoreLand == null) {
            return;
        }
        // Both menus change together, one second later on the UI thread.
        flMorePortrait.postDelayed(new Runnable() {
            @Override
            public void run() {
                flMorePortrait.setVisibility(visibility);
                flMoreLand.setVisibility(visibility);
            }
        }, 1000);
    }

    public void changeMoreOrientation(int orientation) {
        if (flMorePortrait == null || flMoreLand == null) {
            return;
        }
        // If either menu is open, only the one for the new orientation stays visible; if neither
        // is open, nothing changes.
        if (flMorePortrait.getVisibility() == VISIBLE || flMoreLand.getVisibility() == VISIBLE) {
            FrameLayout tempFl = orientation == Configuration.ORIENTATION_LANDSCAPE? flMoreLand: flMorePortrait;
            FrameLayout shouldSet = orientation == Configuration.ORIENTATION_LANDSCAPE? flMorePortrait: flMoreLand;
            shouldSet.setVisibility(GONE);
            tempFl.setVisibility(VISIBLE);
        }
    }

    public void setIVCollectImageResource(boolean isCollected) {
        if (isCollected){
            ivCollectPortrait.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collected_small);
            ivCollectLand.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collected_big);
        }else{
            ivCollectPortrait.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collect_small);
            ivCollectLand.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collect_big);
        }
    }

    private boolean controllerShouldResponseFinger = true;

    /**
     * Tap handling. When locked, a tap only toggles the lock icon and keeps everything else
     * hidden. When unlocked, a tap hides visible controls, or shows hidden ones and schedules an
     * auto-hide three seconds later. Earlier pending hides are removed first, so only the latest
     * tap's timer applies.
     */
    private void setVideoClick() {
        if (!controllerShouldResponseFinger) {
            return;
        }

        if (lockScreen) {
            if (ivLock.isShown()) {
                ivLock.setVisibility(GONE);
            } else {
                ivLock.setVisibility(VISIBLE);
            }
            mTopLayout.setVisibility(GONE);
            mBottomLayout.setVisibility(GONE);
            ivNote.setVisibility(GONE);
            return;
        }

        if (mTopLayout.isShown()) {
            mBottomLayout.setVisibility(GONE);
            mTopLayout.setVisibility(GONE);
            ivLock.setVisibility(GONE);
            ivNote.setVisibility(GONE);
            myHandler.removeCallbacks(rlVideoControlRunnable);
        } else {
            mTopLayout.setVisibility(VISIBLE);
            mBottomLayout.setVisibility(VISIBLE);
            ivNote.setVisibility(VISIBLE);
            if (hideLocker) {
                ivLock.setVisibility(GONE);
            } else {
                ivLock.setVisibility(VISIBLE);
            }
            myHandler.removeCallbacks(rlVideoControlRunnable);
            myHandler.postDelayed(rlVideoControlRunnable, 3000);
        }
    }

    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void doRetry(boolean isRetry) {
        if (mVideoView != null) {
            mVideoView.showProgress();
        }
        DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        if (dwReplayMixCoreHandler != null) {
            // The retry resumes from the portrait seek bar's progress, the last position in
            // milliseconds shown on it.
            dwReplayMixCoreHandler.retryReplay(mPlaySeekBar.getProgress(), isRetry);
        }
    }

    public void setStatusBarVisible(int visibility) {
        mBottomLayout.setVisibility(visibility);
        mTopLayout.setVisibility(visibility);
        ivNote.setVisibility(visibility);
        // The lock icon follows the requested visibility only when the lock button is available.
        ivLock.setVisibility(hideLocker ? GONE : visibility);
    }

    private boolean isDisplay = false;
    //隐藏视频控制内容
    private Runnable rlVideoControlRunnable = new Runnable() {
        @Override
        public void run() {
            mBottomLayout.setVisibility(GONE);
            mTopLayout.setVisibility(GONE);
            ivLock.setVisibility(GONE);
            ivNote.setVisibility(GONE);
        }
    };
    /**
     * Animated version of the tap toggle. Hiding slides the top bar up and the bottom bar down by
     * their own heights over 500 ms, then sets them GONE at the end. Showing makes them visible
     * first and then slides both back to a translation of 0.
     */
    private View.OnClickListener mRoomAnimatorListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!controllerShouldResponseFinger) {
                return;
            }

            if (lockScreen) {
                if (ivLock.isShown()) {
                    ivLock.setVisibility(GONE);
                } else {
                    ivLock.setVisibility(VISIBLE);
                }
                mTopLayout.setVisibility(GONE);
                mBottomLayout.setVisibility(GONE);
                ivNote.setVisibility(GONE);
                return;
            }

            //内容展示
            if (mTopLayout.isShown()) {

                //内容隐藏的动画处理
                ObjectAnimator outBottom = ObjectAnimator.ofFloat(mBottomLayout, "translationY", mBottomLayout.getHeight());
                ObjectAnimator outTop = ObjectAnimator.ofFloat(mTopLayout, "translationY", -mTopLayout.getHeight());
                AnimatorSet animatorSetOut = new AnimatorSet();
                animatorSetOut.play(outTop).with(outBottom);
                animatorSetOut.setDuration(500);
                animatorSetOut.start();
                animatorSetOut.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mBottomLayout.setVisibility(GONE);
                        mTopLayout.setVisibility(GONE);
                        ivLock.setVisibility(GONE);
                        ivNote.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            } else {
                //内容显示的动画处理
                mTopLayout.setVisibility(VISIBLE);
                mBottomLayout.setVisibility(VISIBLE);
                ivNote.setVisibility(VISIBLE);
                if(hideLocker){
                    ivLock.setVisibility(GONE);
                }else{
                    ivLock.setVisibility(VISIBLE);
                }
                ObjectAnimator inBottom = ObjectAnimator.ofFloat(mBottomLayout, "translationY", 0f);
                ObjectAnimator inTop = ObjectAnimator.ofFloat(mTopLayout, "translationY", 0f);
                AnimatorSet animatorSetIn = new AnimatorSet();
                animatorSetIn.play(inTop).with(inBottom);
                animatorSetIn.setDuration(500);
                animatorSetIn.start();

                animatorSetIn.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }
    };
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the view; here it
     * is only used for delayed runnables and their removal.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * 手势监听类
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * Set in onDown for each gesture: the seek bar progress in milliseconds at touch down and
         * the scroll distance gathered since then.
         */
        private float scrollCurrentPosition;
        private float scrollTotalDistance;
        private float scrollCurrentVolume;

        public boolean onSingleTapUp(MotionEvent e) {
            setVideoClick();
            return super.onSingleTapUp(e);
        }

        ;

        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /**
         * Decided on the first scroll event of each gesture and cleared in onDown, so a drag that
         * starts horizontal keeps scrubbing even if it later turns vertical.
         */
        private Boolean isVideo;

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling does nothing while the screen is locked or before the duration is known;
            // the zero check also keeps the later division by liveDurationInt from dividing by
            // zero.
            if (lockScreen) {
                return false;
            }
            if (liveDurationInt == 0) {
                return false;
            }
            if (isVideo == null) {
                isVideo = Math.abs(distanceX) > Math.abs(distanceY) ? true : false;
            }

            if (isVideo) {
                parseVideoScroll(distanceX);
            } else {
                parseAudioScroll(distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Dragging across 75 percent of the screen width covers the whole duration.
         * GestureDetector's distanceX is positive when the finger moves left, so rightward drags
         * move forward. Example: width 1080 gives 810; with a duration of 600000, a start of
         * 100000 and a 405 px drag to the right, the position becomes 100000 + 600000 * 405 / 810
         * = 400000, clamped to the range from 0 to the duration.
         */
        private void parseVideoScroll(float distanceX) {
            scrollTotalDistance += distanceX;
            float min = getContext().getResources().getDisplayMetrics().widthPixels * 0.75f;
            float tempPosition = scrollCurrentPosition - liveDurationInt * scrollTotalDistance / min;
            if (tempPosition < 0) {
                tempPosition = 0;
            } else if (tempPosition > liveDurationInt) {
                tempPosition = liveDurationInt;
            }
            DWReplayMixCoreHandler dwReplayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
            if (dwReplayMixCoreHandler == null) {
                return;
            }
            if (dwReplayMixCoreHandler.getPlayer() == null) {
                return;
            }
            DWReplayPlayer dwReplayPlayer = dwReplayMixCoreHandler.getPlayer();

            // Each scroll event seeks the player directly, without waiting for the finger to lift.
            dwReplayPlayer.seekTo((int) tempPosition);
            mCurrentTime.setText(millsecondsToStr((int) tempPosition));
            mCurrentTimeLandscape.setText(millsecondsToStr((int) tempPosition));
            // The position is scaled to the bar's max, which equals liveDurationInt after
            // showVideoDuration, so progress is then the same millisecond value. Setting it also
            // fires the seek bar listeners.
            int progress = (int) (tempPosition * mPlaySeekBar.getMax() / liveDurationInt);
            mPlaySeekBar.setProgress(progress);
            mPlaySeekBarLandscape.setProgress(progress);
            if (tvPlayerFastForwardAndRewind.getVisibility() == GONE) {
                tvPlayerFastForwardAndRewind.setVisibility(VISIBLE);
            }
            setPlayerFastForwardAndRewindVisibility(distanceX);
            // Shows the "current/total" text from whole seconds; it hides one second after the
            // last scroll event.
            tvPlayerFastForwardAndRewind.setText(getTime(mPlaySeekBar.getProgress() / 1000) + "/" + getTime((int) liveDurationInt / 1000));

            myHandler.removeCallbacks(rlVideoControlRunnable);
            myHandler.postDelayed(rlVideoControlRunnable, 3000);
        }

        private void setPlayerFastForwardAndRewindVisibility(float distanceX) {
            if (liveDurationInt == 0) {
                return;
            }
            // Each scroll event pushes the hide back by one second.
            myHandler.removeCallbacks(fastForwardAndRewindRunnable);
            if (tvPlayerFastForwardAndRewind.getVisibility() == VISIBLE) {
                myHandler.postDelayed(fastForwardAndRewindRunnable, 1000);
            }
        }

        private String getTime(int time) {
            // Formats seconds as zero-padded hours, minutes and seconds; for example 3725 becomes
            // 01:02:05.
            return String.format("%02d", time / 3600) + ":" + String.format("%02d", (time % 3600) / 60) + ":" + String.format("%02d", time % 60);
        }

        /**
         * Splits the milliseconds into hours, minutes and seconds and pads values under 10.
         * 3725000 gives "01:02:05", and 125000 has no hours, so the hour field is dropped, giving
         * "02:05".
         */
        public String millsecondsToStr(int milliseconds) {
            String result = "";
            int all_seconds = milliseconds / 1000;
            int second;
            int minute;
            int hour;
            hour = all_seconds / 3600;
            second = all_seconds - hour * 3600;
            minute = second / 60;
            second = second - minute * 60;
            result = (hour < 10 ? "" + "0" + hour : hour) + ":"
                    + (minute < 10 ? "0" + minute : minute) + ":"
                    + (second < 10 ? "0" + second : second);
            if (hour == 0) {
                String[] str = result.split(":");
                result = str[1] + ":" + str[2];
            }
            return result;
        }

        /**
         * Vertical drags only gather distance and restart the three second auto-hide; they do not
         * change playback.
         */
        private void parseAudioScroll(float distanceY) {
            scrollTotalDistance += distanceY;
            myHandler.removeCallbacks(rlVideoControlRunnable);
            myHandler.postDelayed(rlVideoControlRunnable, 3000);
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        /**
         * Resets the per-gesture state. The seek bar progress at touch down becomes the base that
         * parseVideoScroll offsets.
         */
        public boolean onDown(MotionEvent e) {
            scrollTotalDistance = 0;
            scrollCurrentPosition = mPlaySeekBar.getProgress();
            isVideo = null;
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent arg0) {
            return super.onDoubleTap(arg0);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent arg0) {
            return super.onDoubleTapEvent(arg0);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }

    private Runnable fastForwardAndRewindRunnable = new Runnable() {
        @Override
        public void run() {
            tvPlayerFastForwardAndRewind.setVisibility(GONE);
        }
    };

    /**
     * Acts only on an actual change. Turning it on shows the send text only in landscape; turning
     * it off always hides it.
     */
    public void setDanmuShowState(boolean isShow) {
        if (isShow != this.isDanmuShow) {
            if (isShow) {
                ivDanmu.setImageResource(com.bokecc.livemodule.R.drawable.cc_replay_danmu_open_icon);
                if (!isPortrait()) {
                    tvDanmu.setVisibility(VISIBLE);
                }
            } else {
                ivDanmu.setImageResource(com.bokecc.livemodule.R.drawable.cc_replay_danmu_close_icon);
                tvDanmu.setVisibility(GONE);
            }
            this.isDanmuShow = isShow;
        }
    }

    public boolean isDanmuShow() {
        return isDanmuShow;
    }

    OnDanmuClickListener mOnDanmuClickListener;

    public void setOnNoteClickListener(OnNoteClickListener listener){
        mOnNoteClickListener = listener;
    }

    public void setOnDanmuClickListener(OnDanmuClickListener listener) {
        mOnDanmuClickListener = listener;
    }

    public interface SeekListener {
        void onBackSeek(long seek);
    }

    /**
     * The next option and its countdown appear only when hasNext is true; otherwise the panel
     * offers just the replay choice.
     */
    public void showPlayFinish(boolean hasNext) {
        llNext.setVisibility(hasNext? VISIBLE: GONE);
        llPlayFinish.setVisibility(VISIBLE);
        if(hasNext){
            nextCountdown.startCountDown();
        }
    }

    /**
     * The countdown is stopped before hiding, so countDownFinished cannot start the next replay
     * after the panel is gone.
     */
    public void hidePlayFinish() {
        nextCountdown.stopCountDown();
        llPlayFinish.setVisibility(GONE);
    }

}
