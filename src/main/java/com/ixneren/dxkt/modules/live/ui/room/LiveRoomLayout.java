/*
 * The constructor inflates the controls, wires every button, and registers roomEvents with the
 * shared DWLiveCoreHandler. The activity's listener can therefore be set later; each forwarder
 * checks it for null. What is on screen comes from three flags combined in showControls:
 * roomVisible, lockScreen and useLockbar. Each showControls call cancels the pending auto-hide,
 * and a show schedules a new one. intoFullScreen and quitFullScreen switch the lock and danmu
 * buttons and the top bar height, then show the controls again.
 */
package com.ixneren.dxkt.modules.live.ui.room;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.OnNoteClickListener;
import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.DWLiveRoomListener;
import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bokecc.livemodule.replaymix.OnDanmuClickListener;
import com.bokecc.sdk.mobile.live.DWLive;
import com.valtarix.ixneren.R;

/**
 * Controls laid over a CC live room's video: title and close on top; live state, video/doc switch,
 * line choice, danmu, full screen at the bottom; note and lock buttons at the side; a "more" panel
 * (share, feedback, collect, document scale). A tap shows the controls, which hide again after
 * 5 s. What the buttons do is left to the LiveRoomStatusListener of the activity, which also hears
 * the room's events (live status, stream end, kick-out, document shown, lottery) that the layout
 * takes from the CC live module's handler.
 */
public class LiveRoomLayout extends RelativeLayout {

    /** Room events and button taps, handled by the activity. */
    public interface LiveRoomStatusListener {
        void switchVideoDoc();

        void closeRoom();

        void fullScreen();

        void kickOut();

        /** 0 fit, 1 fill, 2 crop (doc view scale types). */
        void onClickDocScaleType(int scaleType);

        void clickShare();

        void clickFeedBack();

        void clickCollect();

        void onClickSelectPlaySource();

        void streamEnd();

        void onLiveStatus(DWLive.PlayStatus playStatus);

        void onLotteryResult(String lotteryId, String names);

        void onStopLottery();

        void showFloatingView(boolean show);

        void onScreenLock(boolean lock);
    }

    /**
     * The delay is in milliseconds, and each showControls(true) restarts it.
     */
    private static final long HIDE_DELAY = 5000;
    /**
     * The labels are indexed by docScaleType, and the array length bounds the cycle in the scale
     * button's handler.
     */
    private static final String[] SCALE_NAMES = {"适应", "铺满", "裁剪"};

    private final Context mContext;
    /**
     * The handler is bound to the main looper, so hideControls runs on the UI thread. Cancelling
     * needs this same handler instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    RelativeLayout mTopLayout;
    RelativeLayout mBottomLayout;
    TextView mTitle;
    TextView tvLiveState;
    ImageView ivClose;
    ImageView ivFullScreen;
    ImageView ivDocVideoChange;
    TextView tvSelectSource;
    ImageView ivDanmu;
    ImageView ivNote;
    ImageView ivLock;
    FrameLayout flMore;
    ImageView ivCollect;
    TextView tvDocScale;
    View vStatusBar;

    private LiveRoomStatusListener liveRoomStatusListener;
    private OnNoteClickListener onNoteClickListener;
    private OnDanmuClickListener onDanmuClickListener;
    /**
     * Set by usingLockbar, which intoFullScreen and quitFullScreen call. showControls shows ivLock
     * only while this is true.
     */
    private boolean useLockbar;
    /**
     * While true, the top bar, bottom bar and note button stay hidden, and a tap only toggles the
     * lock icon.
     */
    private boolean lockScreen;
    /**
     * Starts true and is mirrored by ivDanmu's selected state.
     */
    private boolean danmuShow = true;
    /**
     * When false, the bottom bar and note button stay hidden even when controls are shown. The top
     * bar is not affected.
     */
    private boolean roomVisible = true;
    /**
     * Ranges over 0..2 and starts at 0.
     */
    private int docScaleType;

    /**
     * A single instance, so removeCallbacks can cancel the pending hide before a new one is
     * posted.
     */
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    /** The room's events from the CC live module, handed to the activity's listener. */
    private final DWLiveRoomListener roomEvents = new DWLiveRoomListener() {
        // The room listener is registered in the constructor, before any setter can run, so every
        // forwarder checks for a null listener.
        @Override
        public void onLiveStatus(DWLive.PlayStatus status) {
            if (liveRoomStatusListener != null) liveRoomStatusListener.onLiveStatus(status);
        }

        @Override
        public void onStreamEnd(boolean isNormal) {
            // isNormal is not passed on, so normal and abnormal ends both reach streamEnd.
            if (liveRoomStatusListener != null) liveRoomStatusListener.streamEnd();
        }

        @Override
        public void onKickOut() {
            if (liveRoomStatusListener != null) liveRoomStatusListener.kickOut();
        }

        @Override
        public void onSwitchVideoDoc(boolean show) {
            // The document-shown event is forwarded as showFloatingView with the same flag.
            if (liveRoomStatusListener != null) liveRoomStatusListener.showFloatingView(show);
        }

        @Override
        public void onLotteryResult(String lotteryId, String winnerNames) {
            if (liveRoomStatusListener != null) liveRoomStatusListener.onLotteryResult(lotteryId, winnerNames);
        }

        @Override
        public void onStopLottery() {
            if (liveRoomStatusListener != null) liveRoomStatusListener.onStopLottery();
        }
    };

    public LiveRoomLayout(Context context) {
        this(context, null);
    }

    public LiveRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        DWLiveCoreHandler.getInstance().setDwLiveRoomListener(roomEvents);
    }

    private void initViews() {
        // attachToRoot is true, so the children become children of this layout and the
        // findViewById calls below search it.
        LayoutInflater.from(mContext).inflate(R.layout.cc_live_room_layout, this, true);
        mTopLayout = findViewById(R.id.rl_live_top_layout);
        mBottomLayout = findViewById(R.id.rl_live_bottom_layout);
        mTitle = findViewById(R.id.tv_live_title);
        tvLiveState = findViewById(R.id.tv_live_state);
        ivClose = findViewById(R.id.iv_live_close);
        ivFullScreen = findViewById(R.id.iv_live_full);
        ivDocVideoChange = findViewById(R.id.iv_doc_video_change);
        tvSelectSource = findViewById(R.id.tv_select_source);
        ivDanmu = findViewById(R.id.iv_danmu);
        ivNote = findViewById(R.id.iv_note);
        ivLock = findViewById(R.id.iv_lock);
        flMore = findViewById(R.id.fl_more);
        ivCollect = findViewById(R.id.iv_live_collect);
        tvDocScale = findViewById(R.id.tv_doc_scale);
        vStatusBar = findViewById(R.id.v_status_bar);

        // Lock, danmu and the more panel start hidden. Lock and danmu appear only after
        // intoFullScreen.
        ivLock.setVisibility(GONE);
        ivDanmu.setVisibility(GONE);
        flMore.setVisibility(GONE);
        ivDanmu.setSelected(danmuShow);
        // docScaleType is 0 here, so the first label is shown.
        tvDocScale.setText(SCALE_NAMES[docScaleType]);

        // Clickable children take their own taps, so this listener sees taps on bare space only.
        // Returning true, including for ACTION_DOWN, keeps the gesture coming so the ACTION_UP
        // arrives.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap while the more panel is open only closes it and leaves the controls as
                    // they are.
                    if (flMore.getVisibility() == VISIBLE) {
                        flMore.setVisibility(GONE);
                    } else {
                        toggleControls();
                    }
                }
                return true;
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomStatusListener != null) liveRoomStatusListener.closeRoom();
            }
        });
        ivFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intoFullScreen();
            }
        });
        ivDocVideoChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomStatusListener != null) liveRoomStatusListener.switchVideoDoc();
            }
        });
        tvSelectSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomStatusListener != null) liveRoomStatusListener.onClickSelectPlaySource();
            }
        });
        ivDanmu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the callback, so the listener gets the new state. The
                // first tap sends false.
                danmuShow = !danmuShow;
                ivDanmu.setSelected(danmuShow);
                if (onDanmuClickListener != null) onDanmuClickListener.onChangeDanmuClick(v, danmuShow);
            }
        });
        ivNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNoteClickListener != null) onNoteClickListener.onClick(v);
            }
        });
        ivLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreen = !lockScreen;
                ivLock.setSelected(lockScreen);
                if (liveRoomStatusListener != null) liveRoomStatusListener.onScreenLock(lockScreen);
                // showControls(true) applies the new lock state at once. Locking hides the bars
                // and note but keeps the lock icon; unlocking shows them all again. Either way the
                // 5 s timer restarts.
                showControls(true);
            }
        });
        findViewById(R.id.iv_live_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flMore.setVisibility(flMore.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        findViewById(R.id.tv_live_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is closed before the tap is handed on. Feedback does the same; collect
                // does not.
                flMore.setVisibility(GONE);
                if (liveRoomStatusListener != null) liveRoomStatusListener.clickShare();
            }
        });
        findViewById(R.id.tv_live_feedback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flMore.setVisibility(GONE);
                if (liveRoomStatusListener != null) liveRoomStatusListener.clickFeedBack();
            }
        });
        ivCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomStatusListener != null) liveRoomStatusListener.clickCollect();
            }
        });
        tvDocScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index cycles 0 → 1 → 2 → 0. From 2, (2 + 1) % 3 = 0.
                docScaleType = (docScaleType + 1) % SCALE_NAMES.length;
                tvDocScale.setText(SCALE_NAMES[docScaleType]);
                if (liveRoomStatusListener != null) liveRoomStatusListener.onClickDocScaleType(docScaleType);
            }
        });
    }

    public void setLiveRoomStatusListener(LiveRoomStatusListener listener) {
        this.liveRoomStatusListener = listener;
    }

    public void setOnNoteClickListener(OnNoteClickListener listener) {
        this.onNoteClickListener = listener;
    }

    public void setOnDanmuClickListener(OnDanmuClickListener listener) {
        this.onDanmuClickListener = listener;
    }

    public void showRoomTitle(String title) {
        mTitle.setText(title);
    }

    public void setLiveStateText(String text) {
        tvLiveState.setText(text);
    }

    public void setVideoDocSwitchText(int resId) {
        ivDocVideoChange.setImageResource(resId);
    }

    /** Shows (true) or hides the controls while the room has (no) stream. */
    public void setVisibility(boolean visible) {
        // This overload takes a boolean, so it does not change the View's own visibility. It
        // stores roomVisible, so later showControls calls also keep the bottom bar and note
        // hidden.
        roomVisible = visible;
        showControls(visible);
    }

    /** Whether the lock button is offered (in full screen only). */
    public void usingLockbar(boolean using) {
        useLockbar = using;
        // Clearing lockScreen together with the lockbar keeps a locked state from carrying over
        // once the lock button is gone.
        if (!using) {
            lockScreen = false;
            ivLock.setSelected(false);
            ivLock.setVisibility(GONE);
        }
    }

    public boolean isDanmuShow() {
        return danmuShow;
    }

    public void setStatusBarVisible(int visibility) {
        vStatusBar.setVisibility(visibility);
    }

    public void setFlMoreVisibility(int visibility) {
        flMore.setVisibility(visibility);
    }

    /** The collect icon of the "more" panel follows the favourite state. */
    public void setIVCollectImageResource(boolean isCollected) {
        ivCollect.setImageResource(isCollected ? com.bokecc.livemodule.R.drawable.live_icon_collected_small
                : com.bokecc.livemodule.R.drawable.live_icon_collect_small);
    }

    /** Number of lines the stream can be watched on: the default line once in a room, none before. */
    public int getSourceCount() {
        // Returns 0 before DWLive has room info and 1 afterwards.
        return DWLive.getInstance().getRoomInfo() == null ? 0 : 1;
    }

    /** Keeps the "more" panel open across a rotation (it is laid out again for the new side). */
    public void changeMoreOrientation(int orientation) {
        // Only an open panel is resized. In landscape it becomes 300 dp wide, converted to pixels
        // for the screen density; otherwise it is full width.
        if (flMore.getVisibility() == VISIBLE) {
            ViewGroup.LayoutParams lp = flMore.getLayoutParams();
            lp.width = orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? DensityUtil.dp2px(mContext, 300) : ViewGroup.LayoutParams.MATCH_PARENT;
            flMore.setLayoutParams(lp);
        }
    }

    public void intoFullScreen() {
        // The lockbar is enabled before showControls(true) runs, so the lock icon appears with the
        // rest of the controls.
        usingLockbar(true);
        if (liveRoomStatusListener != null) liveRoomStatusListener.fullScreen();
        ivFullScreen.setVisibility(GONE);
        ivDanmu.setVisibility(VISIBLE);
        // The top bar is 70 dp in full screen and 42 dp windowed.
        setTopHeight(70);
        showControls(true);
    }

    public void quitFullScreen() {
        // Unlike intoFullScreen, no listener call is made here.
        ivFullScreen.setVisibility(VISIBLE);
        ivDanmu.setVisibility(GONE);
        usingLockbar(false);
        setTopHeight(42);
        showControls(true);
    }

    /**
     * The height is given in dp and converted to pixels before it is set on the layout params.
     */
    private void setTopHeight(int dp) {
        ViewGroup.LayoutParams lp = mTopLayout.getLayoutParams();
        lp.height = DensityUtil.dp2px(mContext, dp);
        mTopLayout.setLayoutParams(lp);
    }

    private void toggleControls() {
        if (lockScreen) {
            // While locked, a tap only flips the lock icon and does not restart the timer, so a
            // pending hide can still remove the icon.
            ivLock.setVisibility(ivLock.isShown() ? GONE : VISIBLE);
            return;
        }
        // isShown also requires the ancestors to be visible, so the top bar's presence decides
        // whether this is a show or a hide.
        showControls(!mTopLayout.isShown());
    }

    private void showControls(boolean show) {
        // Cancelling first keeps at most one hide pending, so each show gives a full 5 s.
        handler.removeCallbacks(hideControls);
        // Example: show = true, roomVisible = false, lockScreen = false. The top bar shows, the
        // bottom bar and note are hidden, and ivLock shows only if useLockbar is true.
        boolean controls = show && roomVisible && !lockScreen;
        mTopLayout.setVisibility(show && !lockScreen ? VISIBLE : GONE);
        mBottomLayout.setVisibility(controls ? VISIBLE : GONE);
        ivNote.setVisibility(controls ? VISIBLE : GONE);
        ivLock.setVisibility(show && useLockbar ? VISIBLE : GONE);
        if (show) {
            handler.postDelayed(hideControls, HIDE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending hide so it cannot run after the view has left the window.
        handler.removeCallbacks(hideControls);
        super.onDetachedFromWindow();
    }
}
