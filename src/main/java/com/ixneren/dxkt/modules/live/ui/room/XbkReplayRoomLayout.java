/*
 * Drives the on-screen controls of a replay player: it inflates separate portrait and landscape
 * control bars, registers itself with the DWReplayMixCoreHandler singleton to receive playback
 * events, and forwards user actions to a host-supplied ReplayRoomStatusListener. Once the video is
 * prepared, a java.util.Timer polls the player every second on a background thread and posts the
 * position into both seek bars and into the selection flags of the PPT page list. Touch input goes
 * through a GestureDetector: horizontal drags seek, taps show or hide the bars, and a lock mode
 * keeps the bars hidden. The host should call setOnLockStateChangeListener before any lock
 * toggling, because toggleLock calls that listener without a null check, and should call release
 * or stopTimerTask when the screen goes away so the polling timer stops.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.livemodule.CCReplayPageBean;
import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.bokecc.livemodule.replaymix.DWReplayMixRoomListener;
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

/**
 * Each portrait control has a landscape twin, and most updates write to both so the two stay in
 * step whichever bar is showing.
 */
public class XbkReplayRoomLayout extends RelativeLayout implements DWReplayMixRoomListener {

    /**
     * Top bar (title, close, menu); it is hidden and shown together with mBottomLayout.
     */
    RelativeLayout mTopLayout;
    ImageView mClose;
    RelativeLayout mBottomLayout;
    /**
     * Log tag used by the ELog calls in changePlayerStatus.
     */
    private static final String TAG = "ReplayRoomLayout";


    /**
     * Host callbacks; every call site checks for null, so leaving the listener unset simply drops
     * these events.
     */
    public interface ReplayRoomStatusListener {
        void closeRoom();

        void fullScreen();

        void onClickDocScaleType(int scaleType);

        void playNextLive();

        /**
         * Receives the portrait seek bar's progress in milliseconds on every change, including the
         * changes the one-second timer makes, so it fires about once a second during playback.
         */
        void updateWatchRecord(long newPostion);

        void clickFeedBack();

        void clickShare();

        void clickDownload();

        void switchVideoDoc();

        void replay();

        void playStart();

        void playPaused();

        void videoPrepared();

        void playComplete();

        /**
         * Posted to the UI thread after every timer tick that runs checkPptTime, whether or not
         * the selected page actually changed.
         */
        void pptChanged();//ppt 页位置改变

        /**
         * Receives the duration rounded to whole seconds, both formatted by TimeUtil and as
         * milliseconds.
         */
        void getedVideoDuration(String duration, long mills);

        void onPageInfoList(ArrayList<ReplayPageInfo> list);
    }

    public interface SeekListener {
        void onBackSeek(long backStartDuration);
    }


    public TextView mCurrentTime;
    TextView mCurrentTimeLandscape;
    TextView mDurationView, mDurationViewLandscape, mReplaySpeedLandscape;
    TextView mTitle;
    ImageView mPlayIcon, mPlayIconLandscape;

    /**
     * The timer is created here, cancelled and set to null by stopTimerTask, and replaced by a
     * fresh instance in startTimerTask.
     */
    TimerTask timerTask;
    Timer timer = new Timer();
    SeekBar mPlaySeekBar, mPlaySeekBarLandscape;
    ImageView mLiveFullScreen;
    Context mContext;
    /**
     * While true, touches are swallowed before they reach the gesture detector, and setVisible
     * keeps both bars GONE.
     */
    private boolean lockScreen;//是否锁屏
    ImageView ivDocVideoChange, ivLock, ivDocVideoChangeLandscape, ivNext;
    RelativeLayout rlLandScapeBottomLayout, rlPortraitBottomLayout;
    FrameLayout flMorePortrait, flMoreLand;
    TextView tvPlayerFastForwardAndRewind;
    /**
     * True while the lock button must stay hidden; usingLockbar sets it to the inverse of its
     * argument.
     */
    private boolean hideLocker = false;
    CountDownView nextCountdown;

    LinearLayout llRebroadcast, llNext, llPlayFinish;

    /**
     * The views must be inflated before initRoomListener, because room callbacks touch those views
     * as soon as they arrive.
     */
    public XbkReplayRoomLayout(Context context) {
        super(context);
        this.mContext = context;
        initViews();
        initRoomListener();
    }

    public XbkReplayRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initRoomListener();
    }

    /**
     * Inflates the layout into this view, looks up every control, and wires every click, seek bar
     * and countdown handler; nothing is bound to data here except the room title.
     */
    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.cc_xbk_replay_room_layout, this, true);
        mTitle = (TextView) findViewById(R.id.tv_portrait_live_title);
        mTopLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_top_layout);
        mTopLayout = (RelativeLayout) findViewById(R.id.rl_portrait_live_top_layout);
        mBottomLayout = (RelativeLayout) findViewById(R.id.rl_live_bottom_layout);
        mLiveFullScreen = (ImageView) findViewById(R.id.iv_portrait_live_full);
        mClose = (ImageView) findViewById(R.id.iv_portrait_live_close);

        mReplaySpeedLandscape = (TextView) findViewById(R.id.replay_speed_landscape);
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
        rlPortraitBottomLayout = (RelativeLayout) this.findViewById(R.id.rl_portrait_live_bottom_layout);
        flMorePortrait = (FrameLayout) findViewById(R.id.fl_more_portrait);
        flMoreLand = (FrameLayout) findViewById(R.id.fl_more_land);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        tvPlayerFastForwardAndRewind = (TextView) findViewById(R.id.player_Fast_forward_and_rewind);
        ivNext = (ImageView) findViewById(R.id.iv_next);

        llPlayFinish = (LinearLayout) findViewById(R.id.ll_play_finish);
        llRebroadcast = (LinearLayout) findViewById(R.id.ll_rebroadcast);
        llNext = (LinearLayout) findViewById(R.id.ll_next);

        nextCountdown = (CountDownView) findViewById(R.id.next_countdown);


        // A selected play icon means "playing"; changePlayerStatus relies on this, and the timer
        // later resets it from player.isPlaying().
        mPlayIcon.setSelected(true);
        mPlayIconLandscape.setSelected(true);
        // The title is filled in only if room info already exists; updateRoomTitle can set it
        // later.
        if (DWLiveReplay.getInstance().getRoomInfo() != null) {
            mTitle.setText(DWLiveReplay.getInstance().getRoomInfo().getName());
        }
        detector = new GestureDetector(getContext(), new MyGesture());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch is consumed. Until showVideoDuration has stored a duration, or while
                // the screen is locked, the event never reaches the detector, so a drag cannot
                // divide by a zero duration.
                if ((int) liveDurationInt == 0 || lockScreen) {//未加载直播，不允许滑动
                    return true;
                }
                detector.onTouchEvent(event);
                return true;
            }
        });

        mPlayIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerStatus();
            }
        });
        mPlayIconLandscape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerStatus();

            }
        });
        mReplaySpeedLandscape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlaySpeed();
            }
        });
        ivDocVideoChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.switchVideoDoc();
                }
            }
        });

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
                intoFullScreen();
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.closeRoom();
                }
            }
        });

        // The four menu entries all close the overlay they belong to after notifying the host.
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
            }
        });


        ivLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLock();
            }
        });

        // Seeking happens only when the finger lifts; during the drag only the time labels and the
        // stored progress change. This portrait bar is also the only one that reports the watch
        // record.
        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurrentTime.setText(TimeUtil.getFormatTime(seekBar.getProgress()));
                mCurrentTimeLandscape.setText(TimeUtil.getFormatTime(seekBar.getProgress()));
                // Stored so onStopTrackingTouch can seek to the last reported value; timer updates
                // also overwrite it.
                this.progress = progress;

                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.updateWatchRecord(this.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
                if (handler == null) {
                    return;
                }
                DWReplayPlayer player = handler.getPlayer();
                if (player == null) {
                    return;
                }
                player.seekTo(this.progress);
            }
        });
        // Same as the portrait bar but without the watch-record callback.
        mPlaySeekBarLandscape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurrentTime.setText(TimeUtil.getFormatTime(seekBar.getProgress()));
                mCurrentTimeLandscape.setText(TimeUtil.getFormatTime(seekBar.getProgress()));
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
                if (handler == null) {
                    return;
                }
                DWReplayPlayer player = handler.getPlayer();
                if (player == null) {
                    return;
                }
                player.seekTo(this.progress);
            }
        });

        // Opens the "more" overlay that matches the current orientation.
        findViewById(R.id.iv_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPortrait()) {
                    flMorePortrait.setVisibility(VISIBLE);
                } else {
                    flMoreLand.setVisibility(VISIBLE);
                }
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

        // Tapping the overlay's own background dismisses it.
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
        // Clears the finish overlay and stops the countdown before asking the host to replay.
        llRebroadcast.setOnClickListener(new OnClickListener() {//重播
            @Override
            public void onClick(View v) {


                hidePlayFinish();

                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.replay();
                }
            }
        });
        llPlayFinish.setOnClickListener(new OnClickListener() {//播放完毕，屏蔽点击 view
            @Override
            public void onClick(View v) {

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
        // When the countdown ends on its own, it behaves exactly like pressing the next button.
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


    /**
     * checkPptTime changes the select flags on these beans in place, so the host sees the new
     * selection through the same list objects.
     */
    public void setPageInfoList(List<CCReplayPageBean> pageInfoList) {
        this.pageInfoList = pageInfoList;
    }

    //点击播放暂停按钮刷新状态
    public void changePlayerStatus() {
        DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        DWReplayPlayer player = handler.getPlayer();
        if (player == null) {
            return;
        }
        if (mPlayIcon.isSelected() && mPlayIconLandscape.isSelected()) {
            mPlayIcon.setSelected(false);
            mPlayIconLandscape.setSelected(false);

            ELog.d(TAG, "changePlayerStatus# player.pause()");
            player.pause();
            if (replayRoomStatusListener != null)
                replayRoomStatusListener.playPaused();

        } else {
            mPlayIcon.setSelected(true);
            mPlayIconLandscape.setSelected(true);

            ELog.d(TAG, "changePlayerStatus# player.start()");
            player.start();
            if (replayRoomStatusListener != null)
                replayRoomStatusListener.playStart();
        }

    }

    /**
     * Cycles the speed 1.0 → 1.25 → 1.5 → 2.0 → 1.0 using exact float comparisons against those
     * values; any other speed resets to 1.0. For example, pressing at 1.5 sets 2.0 and updates the
     * landscape label. Does nothing if no player exists.
     */
    public void changePlaySpeed() {
        DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        DWReplayPlayer player = handler.getPlayer();
        if (player == null) {
            return;
        }
        float speed = handler.getPlayer().getSpeed(0.0f);
        if (speed == 1.0f) {
            handler.getPlayer().setSpeed(1.25f);
            mReplaySpeedLandscape.setText("1.25倍");
        } else if (speed == 1.25f) {
            handler.getPlayer().setSpeed(1.5f);
            mReplaySpeedLandscape.setText("1.5倍");
        } else if (speed == 1.5f) {
            handler.getPlayer().setSpeed(2.0f);
            mReplaySpeedLandscape.setText("2.0倍");
        } else if (speed == 2.0f) {
            handler.getPlayer().setSpeed(1.0f);
            mReplaySpeedLandscape.setText("1.0倍");
        } else {
            mReplaySpeedLandscape.setText("1.0倍");
            handler.getPlayer().setSpeed(1.0f);
        }
    }

    /**
     * Called from the timer thread, so the updates are posted to each seek bar. The time is
     * rounded to whole seconds in milliseconds: 61499 becomes 61000 and 61500 becomes 62000,
     * because Math.round(61.5) is 62.
     */
    public void setCurrentTime(final long time) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                long playSecond = Math.round(time / 1000.00) * 1000;
                mPlaySeekBar.setProgress((int) playSecond);
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                long playSecond = Math.round(time / 1000.00) * 1000;
                mPlaySeekBarLandscape.setProgress((int) playSecond);
            }
        });
    }

    private ReplayMixVideoView mVideoView;

    /**
     * Kept only so doRetry can show the video view's loading progress.
     */
    public void setVideoView(ReplayMixVideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * Rounds to the nearest second exactly as setCurrentTime does, posts the new progress to both
     * bars, then seeks the player to the rounded value. The bars still move even when there is no
     * player to seek.
     */
    public void seekToPlay(long playTime) {

        final long playSecond = Math.round(playTime / 1000.00) * 1000;
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBar.setProgress((int) playSecond);
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBarLandscape.setProgress((int) playSecond);
            }
        });

        DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        DWReplayPlayer player = handler.getPlayer();
        if (player == null) {
            return;
        }
        player.seekTo(playSecond);


    }

    /**
     * 设置视频/文档切换按钮
     */
    public void setVideoDocSwitchText(int direction) {
        ivDocVideoChange.setImageResource(direction);
        ivDocVideoChangeLandscape.setImageResource(direction);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setPlayNextIconVisible(int visible) {
        ivNext.setVisibility(visible);
    }

    /**
     * Enables the lock button first, then lets the host change orientation, then swaps to the
     * landscape bottom bar and speed button.
     */
    public void intoFullScreen() {
        usingLockbar(true);
        if (replayRoomStatusListener != null) {
            replayRoomStatusListener.fullScreen();
        }

        mLiveFullScreen.setVisibility(GONE);
        rlLandScapeBottomLayout.setVisibility(VISIBLE);
        rlPortraitBottomLayout.setVisibility(GONE);

        mReplaySpeedLandscape.setVisibility(VISIBLE);
    }

    /**
     * usingLockbar(false) unlocks the screen if it is locked, which also notifies the lock
     * listener, before the lock button is hidden.
     */
    public void quitFullScreen() {
        mLiveFullScreen.setVisibility(VISIBLE);
        rlLandScapeBottomLayout.setVisibility(GONE);
        rlPortraitBottomLayout.setVisibility(VISIBLE);
        usingLockbar(false);
        mReplaySpeedLandscape.setVisibility(GONE);
        ivLock.setVisibility(GONE);


    }

    /**
     * If the handler singleton does not exist yet when this view is built, this view never
     * receives playback callbacks.
     */
    private void initRoomListener() {
        DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        handler.setDwReplayMixRoomListener(this);
    }

    /**
     * Posted to the UI thread. It fills both bars to their maximum and stops polling, so a later
     * tick cannot move the bars back.
     */
    @Override
    public void onPlayComplete() {
        mTopLayout.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBar.setProgress(mPlaySeekBar.getMax());
                mPlaySeekBarLandscape.setProgress(mPlaySeekBarLandscape.getMax());
                stopTimerTask();

                if (replayRoomStatusListener != null) {
                    replayRoomStatusListener.playComplete();
                }
            }
        });

    }

    /**
     * Stops polling and hides both bars for the duration of the buffering; it touches the views
     * directly on the calling thread.
     */
    @Override
    public void bufferStart() {
        stopTimerTask();
        mTopLayout.setVisibility(View.INVISIBLE);
        mBottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the bars, re-enables tap handling and restarts polling; startTimerTask cancels any
     * existing timer first, so repeated calls leave one timer running.
     */
    @Override
    public void bufferEnd() {
        controllerShouldResponseFinger = true;
        mTopLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        startTimerTask();
    }

    @Override
    public void onPageInfoList(final ArrayList<ReplayPageInfo> pageInfoList) {
        if (replayRoomStatusListener != null)
            replayRoomStatusListener.onPageInfoList(pageInfoList);
    }

    @Override
    public void onPlayOtherReplayVideo() {
    }

    /**
     * retryTime only ever increases, so over this view's lifetime only the first three errors
     * trigger doRetry; every later error only stops polling.
     */
    @Override
    public void onPlayError(int i) {
        if (retryTime < 3) {
            retryTime++;
            doRetry(false);
        } else {
            mTopLayout.post(new Runnable() {
                @Override
                public void run() {
                    stopTimerTask();
                }
            });
        }
    }

    /**
     * The buffer percentage is scaled to each bar's maximum. For example, a maximum of 600000 and
     * 25 percent give a secondary progress of 150000.
     */
    @Override
    public void updateBufferPercent(final int bufferPercentage) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBar.setSecondaryProgress((int) ((double) mPlaySeekBar.getMax() * bufferPercentage / 100.0));
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                mPlaySeekBarLandscape.setSecondaryProgress((int) ((double) mPlaySeekBarLandscape.getMax() * bufferPercentage / 100.0));
            }
        });
    }

    /**
     * Both runnables round the duration to whole seconds, but only the portrait one stores
     * liveDurationInt and notifies the host. For example, 3599600 ms becomes 3600000. Storing a
     * non-zero duration is what lets touches reach the gesture detector.
     */
    @Override
    public void showVideoDuration(final long playerDuration) {
        mPlaySeekBar.post(new Runnable() {
            @Override
            public void run() {
                long duration = Math.round(playerDuration / 1000.00) * 1000;
                liveDurationInt = duration;
                mDurationView.setText(TimeUtil.getFormatTime(duration));
                mDurationViewLandscape.setText(TimeUtil.getFormatTime(duration));
                // The bar's maximum is the duration in milliseconds, so the bar's progress values
                // are positions in milliseconds.
                mPlaySeekBar.setMax((int) duration);


                if (replayRoomStatusListener != null) {//回调视频时长
                    replayRoomStatusListener.getedVideoDuration(TimeUtil.getFormatTime(duration), duration);
                }
            }
        });
        mPlaySeekBarLandscape.post(new Runnable() {
            @Override
            public void run() {
                long duration = Math.round(playerDuration / 1000.00) * 1000;
                mDurationView.setText(TimeUtil.getFormatTime(duration));
                mDurationViewLandscape.setText(TimeUtil.getFormatTime(duration));

                mPlaySeekBarLandscape.setMax((int) duration);
            }
        });
    }

    /**
     * Polling starts only once the video is prepared; until then the bars do not move.
     */
    @Override
    public void videoPrepared() {
        startTimerTask();

        if (replayRoomStatusListener != null) {
            replayRoomStatusListener.videoPrepared();
        }
    }

    @Override
    public void updateRoomTitle(final String title) {
        if (mTitle != null) {
            mTitle.post(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(title);
                }
            });
        }
    }

    private ReplayRoomStatusListener replayRoomStatusListener;

    public void setReplayRoomStatusListener(ReplayRoomStatusListener replayRoomStatusListener) {
        this.replayRoomStatusListener = replayRoomStatusListener;
    }

    /**
     * Cancels the previous timer and builds a new one, because a cancelled java.util.Timer cannot
     * schedule again. The task runs immediately and then every 1000 ms on the timer's own thread,
     * so all view changes inside it are posted.
     */
    private void startTimerTask() {
        stopTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
                if (handler == null) {
                    return;
                }
                final DWReplayPlayer player = handler.getPlayer();
                if (player == null) {
                    return;
                }
                // Near the end of a paused or stopped video, the full duration is reported so the
                // bar reaches the end. For example, with a duration of 600000 and a position of
                // 599700 while not playing, 600000 is used.
                if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                    setCurrentTime(player.getDuration());
                    checkPptTime(player.getDuration());
                } else {
                    setCurrentTime(player.getCurrentPosition());
                    checkPptTime(player.getCurrentPosition());
                }
                // Keeps the play icons matching the player's real state, which can differ from the
                // last button press.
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
        if (timer != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }

    private List<CCReplayPageBean> pageInfoList;

    /**
     * ppt页数改变通知
     */
    private void checkPptTime(long time) {
        if (pageInfoList == null) {
            return;
        }
        if (pageInfoList.size() == 0) return;
        time = time / 1000;
        if (time >= pageInfoList.get(pageInfoList.size() - 1).getPageInfo().getTime()) {
            for (int i = 0; i < pageInfoList.size(); i++) {
                if (i == pageInfoList.size() - 1) {
                    pageInfoList.get(i).setSelect(true);
                } else {
                    pageInfoList.get(i).setSelect(false);
                }
            }
            mPlaySeekBar.post(new Runnable() {
                @Override
                public void run() {
                    if (replayRoomStatusListener != null) {
                        replayRoomStatusListener.pptChanged();
                    }
                }
            });
        } else {
            for (int i = 0; i < pageInfoList.size(); i++) {
                if (i != 0) {
                    if (time >= pageInfoList.get(i - 1).getPageInfo().getTime()
                            && time < pageInfoList.get(i).getPageInfo().getTime()) {
                        pageInfoList.get(i - 1).setSelect(true);
                    } else {
                        pageInfoList.get(i - 1).setSelect(false);
                    }
                }
            }
            pageInfoList.get(pageInfoList.size() - 1).setSelect(false);
            mPlaySeekBar.post(new Runnable() {
                @Override
                public void run() {
                    if (replayRoomStatusListener != null) {
                        replayRoomStatusListener.pptChanged();
                    }
                }
            });
        }
    }

    /**
     * Clears both references so startTimerTask always builds a fresh pair.
     */
    public void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Stops the next-video countdown as well as the timer, so neither can fire callbacks once the
     * view is released.
     */
    public void release() {
        if (nextCountdown != null) {
            nextCountdown.stopCountDown();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * @param isNeed true 显示锁屏按钮
     */
    public void usingLockbar(boolean isNeed) {
        hideLocker = !isNeed;
        if (hideLocker) {
            if (lockScreen) toggleLock();
            ivLock.setVisibility(GONE);
        } else {
            ivLock.setVisibility(VISIBLE);
        }
    }

    /**
     * mOnLockStateChangeListener must have been set before this runs. The lock drawables come from
     * the livemodule resources, not from this app's R.
     */
    public void toggleLock() {
        this.lockScreen = !lockScreen;
        int lockDrawable = lockScreen ? com.bokecc.livemodule.R.drawable.cc_ic_lock : com.bokecc.livemodule.R.drawable.cc_ic_unlock;
        mOnLockStateChangeListener.onChange(lockScreen);
        ivLock.setBackgroundResource(lockDrawable);
        setVisible();
    }

    /**
     * 锁屏
     */
    public void setVisible() {
        int state = lockScreen ? GONE : VISIBLE;
        mTopLayout.setVisibility(state);
        mBottomLayout.setVisibility(state);

        int topState = hideLocker ? GONE : VISIBLE;
        ivLock.setVisibility(topState);
    }

    /**
     * Applies the visibility to both overlays after a 1000 ms delay; it returns early if either
     * overlay was not found.
     */
    public void setFlMoreVisibility(int visibility) {
        if (flMorePortrait == null || flMoreLand == null) {
            return;
        }
        flMorePortrait.postDelayed(new Runnable() {
            @Override
            public void run() {
                flMorePortrait.setVisibility(visibility);
                flMoreLand.setVisibility(visibility);
            }
        }, 1000);

    }

    /**
     * 是否允许控制器响应手指触摸
     */
    private boolean controllerShouldResponseFinger = true;


    /**
     * Auto-hides the controls; it is scheduled 3000 ms after a tap reveals them or after a drag.
     */
    private Runnable rlVideoControlRunnable = new Runnable() {
        @Override
        public void run() {
            mBottomLayout.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener mRoomAnimatorListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!controllerShouldResponseFinger) {
                return;
            }
            if (lockScreen) {
                if (ivLock.isShown()) {
                    ivLock.setVisibility(View.GONE);
                } else {
                    ivLock.setVisibility(View.VISIBLE);
                }
                mTopLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
            } else {
                if (mTopLayout.isShown()) {
                    ObjectAnimator oaBottom = ObjectAnimator.ofFloat(mBottomLayout, "translationY", new float[]{mBottomLayout.getHeight()});
                    ObjectAnimator oaTop = ObjectAnimator.ofFloat(mTopLayout, "translationY", new float[]{-mTopLayout.getHeight()});
                    AnimatorSet set = new AnimatorSet();
                    set.play(oaTop).with(oaBottom);
                    set.setDuration(500);
                    set.start();

                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mBottomLayout.setVisibility(View.GONE);
                            mTopLayout.setVisibility(View.GONE);
                            ivLock.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    mTopLayout.setVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    if (hideLocker) {
                        ivLock.setVisibility(View.GONE);
                    } else {
                        ivLock.setVisibility(View.VISIBLE);
                    }
                    ObjectAnimator oaBottom = ObjectAnimator.ofFloat(mBottomLayout, "translationY", new float[]{0});
                    ObjectAnimator oaTop = ObjectAnimator.ofFloat(mTopLayout, "translationY", new float[]{0});
                    AnimatorSet set = new AnimatorSet();
                    set.play(oaTop).with(oaBottom);
                    set.setDuration(500);
                    set.start();

                    set.addListener(new Animator.AnimatorListener() {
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
        }
    };


    private GestureDetector detector;


    /**
     * Hides the seek-position hint 1000 ms after the last horizontal drag event.
     */
    private Runnable fastForwardAndRewindRunnable = new Runnable() {
        @Override
        public void run() {
            tvPlayerFastForwardAndRewind.setVisibility(View.GONE);
        }
    };


    /**
     * Used only as a queue for the delayed hide runnables; it has no message handling of its own
     * and runs on the looper of the thread that created the view.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Any orientation other than landscape, including an undefined one, counts as portrait.
     */
    public boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

    }

    private int retryTime = 0;
    private boolean isDisplay = false;


    /**
     * Retries from the portrait bar's current progress, which is the last polled position rounded
     * to whole seconds, and passes resetLevel through unchanged.
     */
    public void doRetry(boolean resetLevel) {
        if (mVideoView != null)
            mVideoView.showProgress();
        DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        handler.retryReplay(mPlaySeekBar.getProgress(), resetLevel);
    }

    /**
     * Duration in milliseconds; it is 0 until showVideoDuration runs and is used as the divisor
     * and the upper clamp when seeking by dragging.
     */
    private long liveDurationInt;

    private class MyGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * null means the direction of the current gesture is not yet decided; onDown resets it for
         * each new gesture.
         */
        private Boolean isVideo;
        private float scrollTotalDistance;
        private float scrollCurrentPosition;
        private float scrollCurrentVolume;

        /**
         * Anchors the drag at the bar's position when the finger goes down, so the seek is
         * computed from the total drag distance rather than step by step.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            scrollTotalDistance = 0.0f;
            isVideo = null;
            scrollCurrentPosition = mPlaySeekBar.getProgress();
            return super.onDown(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The dominant axis of the first scroll event fixes the mode for the whole gesture, so
            // a horizontal seek does not turn into a vertical drag partway through.
            if (isVideo == null) {
                isVideo = Math.abs(distanceX) > Math.abs(distanceY);
            }
            if (isVideo) {
                parseVideoScroll(distanceX);
            } else {
                parseAudioScroll(distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * GestureDetector reports distanceX as the previous x minus the current x, so dragging
         * right gives a negative total and moves forward. A drag across 75 percent of the screen
         * width covers the whole duration. For example, with a width of 1080 (max 810), a duration
         * of 600000 and a start at 100000, dragging right 405 px seeks to 100000 + 600000 * 405 /
         * 810 = 400000, clamped to [0, duration].
         */
        private void parseVideoScroll(float distanceX) {
            scrollTotalDistance += distanceX;
            float max = getContext().getResources().getDisplayMetrics().widthPixels * .75f;
            float moveDistance = scrollCurrentPosition - liveDurationInt * scrollTotalDistance / max;
            if (moveDistance < 0) {
                moveDistance = 0;
            } else if (moveDistance > liveDurationInt) {
                moveDistance = liveDurationInt;
            }
            DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
            if (handler == null) {
                return;
            }
            DWReplayPlayer player = handler.getPlayer();
            if (player == null) {
                return;
            }
            // Seeks on every scroll event, not only when the finger lifts.
            player.seekTo((int) moveDistance);
            mCurrentTime.setText(millsecondsToStr((int) moveDistance));
            mCurrentTimeLandscape.setText(millsecondsToStr((int) moveDistance));
            // Converts the position back to the bar's scale; after showVideoDuration the maximum
            // equals liveDurationInt, so this equals moveDistance.
            int pregress = (int) (moveDistance * mPlaySeekBar.getMax() / liveDurationInt);
            mPlaySeekBar.setProgress(pregress);
            mPlaySeekBarLandscape.setProgress(pregress);
            if (tvPlayerFastForwardAndRewind.getVisibility() == GONE) {

                tvPlayerFastForwardAndRewind.setVisibility(View.VISIBLE);
            }
            setPlayerFastForwardAndRewindVisibility(distanceX);
            // The hint shows the new position and the total duration as HH:MM:SS, both computed
            // from whole seconds.
            tvPlayerFastForwardAndRewind.setText(getTime(mPlaySeekBar.getProgress() / 1000) + "/" + getTime((int) liveDurationInt / 1000));

            // Each drag event postpones the auto-hide of the control bars by another 3000 ms.
            myHandler.removeCallbacks(rlVideoControlRunnable);
            myHandler.postDelayed(rlVideoControlRunnable, 3000);

        }

        /**
         * Reschedules the hint's hide on every drag event, so the hint disappears 1000 ms after
         * the drag stops.
         */
        private void setPlayerFastForwardAndRewindVisibility(float distanceX) {
            if (liveDurationInt == 0) return;
            myHandler.removeCallbacks(fastForwardAndRewindRunnable);
            if (tvPlayerFastForwardAndRewind.getVisibility() == VISIBLE) {
                myHandler.postDelayed(fastForwardAndRewindRunnable, 1000);
            }

        }

        /**
         * Turns seconds into zero-padded HH:MM:SS, for example 3725 gives "01:02:05"; the hour
         * part is not capped at 24.
         */
        private String getTime(int time) {
            String hour = String.format("%02d", time / 3600);
            String minute = String.format("%02d", time % 3600 / 60);
            String second = String.format("%02d", time % 3600 % 60);
            return hour + ":" + minute + ":" + second;
        }

        /**
         * Drops the hour field when it is zero, for example 125000 gives "02:05" while 3725000
         * gives "01:02:05".
         */
        public String millsecondsToStr(int miliis) {
            int hour = miliis / 1000 / 3600;
            int min = (miliis / 1000 - hour * 3600) / 60;
            int second = (miliis / 1000 - hour * 3600) - min * 60;

            String strHour = hour < 10 ? "0" + hour : "" + hour;
            String strMin = min < 10 ? "0" + min : "" + min;
            String strSecond = second < 10 ? "0" + second : "" + second;
            String strTime = strHour + ":" + strMin + ":" + strSecond;
            if (hour == 0) {
                String[] split = strTime.split(":");
                strTime = split[1] + ":" + split[2];
            }

            return strTime;

        }

        /**
         * Vertical drags only accumulate distance and postpone the auto-hide of the controls.
         */
        private void parseAudioScroll(float distanceY) {
            scrollTotalDistance += distanceY;

            myHandler.removeCallbacks(rlVideoControlRunnable);
            myHandler.postDelayed(rlVideoControlRunnable, 3000);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /**
         * Every tap-up toggles the controls, before the detector has decided whether it is a
         * double tap.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            setVideoClick();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Sets both bars to the same View visibility constant directly, without touching the lock
     * button or the auto-hide timer.
     */
    public void setStatusBarVisible(int visible) {
        mBottomLayout.setVisibility(visible);
        mTopLayout.setVisibility(visible);

    }

    /**
     * When locked, only the lock button toggles and the bars stay hidden. When unlocked, visible
     * bars are hidden with any pending auto-hide cancelled, and hidden bars are shown and set to
     * auto-hide after 3000 ms. isShown also requires every ancestor view to be visible.
     */
    private void setVideoClick() {
        if (!controllerShouldResponseFinger) {
            return;
        }
        if (lockScreen) {
            if (ivLock.isShown()) {
                ivLock.setVisibility(View.GONE);
            } else {
                ivLock.setVisibility(View.VISIBLE);
            }
            mTopLayout.setVisibility(GONE);
            mBottomLayout.setVisibility(GONE);
        } else {
            if (mTopLayout.isShown()) {
                mBottomLayout.setVisibility(View.GONE);
                mTopLayout.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);

                myHandler.removeCallbacks(rlVideoControlRunnable);
            } else {
                mTopLayout.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.VISIBLE);
                if (hideLocker) {
                    ivLock.setVisibility(GONE);
                } else {
                    ivLock.setVisibility(View.VISIBLE);
                }
                myHandler.removeCallbacks(rlVideoControlRunnable);
                myHandler.postDelayed(rlVideoControlRunnable, 3000);

            }

        }
    }

    public boolean getLockState() {
        return lockScreen;
    }


    private OnLockStateChangeListener mOnLockStateChangeListener;

    public void setOnLockStateChangeListener(OnLockStateChangeListener onLockStateChangeListener) {
        mOnLockStateChangeListener = onLockStateChangeListener;
    }

    public interface OnLockStateChangeListener {
        void onChange(Boolean locked);
    }

    /**
     * The next button and countdown appear only when there is a next item; the countdown's finish
     * listener from initViews then calls playNextLive.
     */
    public void showPlayFinish(boolean hasNext) {
        llNext.setVisibility(hasNext ? View.VISIBLE : GONE);
        llPlayFinish.setVisibility(View.VISIBLE);
        if (hasNext) {
            nextCountdown.startCountDown();
        }

    }

    /**
     * The countdown is stopped first, so it cannot call playNextLive after the overlay has been
     * dismissed; the replay, next and countdown paths all go through here.
     */
    public void hidePlayFinish() {
        nextCountdown.stopCountDown();
        llPlayFinish.setVisibility(GONE);
    }
}
