/*
 * A replay control overlay that inflates one layout holding both a portrait and a landscape
 * control row. It keeps the playback state (duration, position, buffer, play state, speed index,
 * lock, danmu and screen mode) in fields and pushes each field onto both rows through its update
 * method. Host code feeds state in through the public setters and receives user intents through
 * the ReplayControlClickListener given to setReplayControlActionListener. A weakly held Handler
 * hides the overlay DELAY_TIME ms after it becomes visible, and dragging a seek bar cancels that
 * timer until the drag ends.
 */
package com.ixneren.dxkt.compont.aliyunlive.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.aliyun.player.IPlayer
import com.bokecc.livemodule.utils.TimeUtil
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ReplayControlClickListener
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ViewAction
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.valtarix.ixneren.R

import java.lang.ref.WeakReference

/**
 * 阿里云试听控制器
 */
class ReplayControlView : RelativeLayout, ViewAction {

    /**
     * Auto-hide delay in milliseconds; every call to hideDelayed restarts the full period.
     */
    private val DELAY_TIME = 5000
    /**
     * The same code must be passed to sendEmptyMessageDelayed and removeMessages, or a pending
     * hide would not be cancelled.
     */
    private var WHAT_HIDE = 0
    //竖屏顶部区域
    private var mRlTopLayout: RelativeLayout? = null
    private var mImgBack: ImageView? = null
    private var mIvBarrageControl: ImageView? = null
    private var mIvDownload: ImageView? = null

    private var mIvMore: ImageView? = null
    private var mTvTitle: TextView? = null
    private var mRlBottomLayout: RelativeLayout? = null
    //竖屏info
    private var mRlBottomPortrait: RelativeLayout? = null
    private var mIvCheckFull: ImageView? = null
    private var mIvPlayPortrait: ImageView? = null
    private var mCurrentTimePortrait: TextView? = null
    private var mPgBarPortrait: SeekBar? = null
    private var mDurationPortrait: TextView? = null
    //横屏info
    private var mRlBottomLand: RelativeLayout? = null
    private var mIvPlayLand: ImageView? = null
    private var mCurrentTimeLand: TextView? = null
    private var mPgBarLand: SeekBar? = null
    private var mDurationLand: TextView? = null
    private var mSpeed: TextView? = null
    //竖屏底部区域
    private var mIvLock: ImageView? = null
    private var mIvNote: ImageView? = null
    //跳转到聊天界面
    private var mTvToDanmu: TextView? = null
    private var mIvNext: ImageView? = null
    /**
     * Starts true, so the open danmu icon and the chat shortcut are shown from the start.
     */
    private var mIsDanmuShow = true
    /**
     * Flipped locally by the full-screen button and overwritten by setScreenModeStatus.
     */
    private var mAliyunScreenMode = AliyunScreenMode.Small
    private var mScreenLocked = false
    /**
     * Compared against IPlayer.started and IPlayer.paused in updatePlayState.
     */
    private var mPlayerState : Int = 0
    /**
     * Used as the seek bars' max and divided by 1000 for display, so it shares units with
     * mCurrentPosition and mBufferedPosition.
     */
    private var mDuration : Int = 0
    private var mCurrentPosition : Int = 0
    private var mBufferedPosition : Int = 0
    private var mVideoTitle = ""
    private var mClickListener: ReplayControlClickListener? = null
    private var mIsHaveNext: Boolean = false
    /**
     * When true, the download button shows the downloaded icon and ignores clicks.
     */
    private var mIsDownload: Boolean = false

    /**
     * Handler() binds to the looper of the thread that constructs the view.
     */
    private val mHideHandler = HideHandler(this)

    /**
     * mSpeedPos indexes this array, and reset() puts it back to 0 (1x).
     */
    private val mSpeedOptions: Array<Float> = arrayOf(1f, 1.25f, 1.5f, 2f)
    private var mSpeedPos: Int = 0


    /**
     * Holds the view only weakly, so a pending delayed message does not keep a detached view
     * alive. handleMessage ignores msg.what, so any message hides the view.
     */
    class HideHandler(controlView: ReplayControlView) : Handler() {
        private val controlViewWeakReference: WeakReference<ReplayControlView?> = WeakReference<ReplayControlView?>(controlView)

        override fun handleMessage(msg: Message) {
            val controlView = controlViewWeakReference.get()
            if (controlView != null) {
                controlView.hide()
            }
            super.handleMessage(msg)
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }


    private fun init() {
        // Attaches to this. It must run before findAllViews, because the lookups only find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.aliyun_replay_control_layout, this, true)
        findAllViews()
        setViewListener()
        // Pushes the initial field values, so the widgets match the state before any setter is
        // called.
        updateAllViews()
    }

    private fun findAllViews() {
        mRlTopLayout = findViewById(R.id.rl_portrait_live_top_layout)
        mImgBack = findViewById(R.id.iv_portrait_live_close)
        mIvBarrageControl = findViewById(R.id.iv_danmu)
        mIvDownload = findViewById(R.id.iv_download)
        mIvMore = findViewById(R.id.iv_portrait_live_more)
        mTvTitle = findViewById(R.id.tv_live_title)
        mRlBottomLayout = findViewById(R.id.rl_live_bottom_layout)
        mRlBottomPortrait = findViewById(R.id.rl_portrait_live_bottom_layout)
        mRlBottomLand = findViewById(R.id.rl_landscape_live_bottom_layout)
        mIvCheckFull = findViewById(R.id.iv_portrait_live_full)

        mIvPlayPortrait = findViewById(R.id.replay_play_icon)
        mIvPlayLand = findViewById(R.id.replay_play_icon_landscape)

        mCurrentTimePortrait = findViewById(R.id.replay_current_time)
        mCurrentTimeLand = findViewById(R.id.replay_current_time_landscape)

        mPgBarPortrait = findViewById(R.id.replay_progressbar)
        mPgBarLand = findViewById(R.id.replay_progressbar_landscape)

        mDurationPortrait = findViewById(R.id.replay_duration)
        mDurationLand = findViewById(R.id.replay_duration_landscape)

        mIvNext = findViewById(R.id.iv_next)

        mTvToDanmu = findViewById(R.id.tv_danmu)
        mSpeed = findViewById(R.id.replay_speed_landscape)

        mIvNote = findViewById(R.id.iv_note)
        mIvLock = findViewById(R.id.iv_lock)
    }

    private fun setViewListener() {
        mImgBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mClickListener?.onBack()
            }
        })
        mIvBarrageControl?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Toggles the local flag first, so the listener and updateDanmuState both see the
                // new value.
                mIsDanmuShow = !mIsDanmuShow
                mClickListener?.onChangeDanmu(mIsDanmuShow)
                updateDanmuState()
            }
        })
        mIvMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mClickListener?.onMore()
            }
        })
        mIvCheckFull?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only flips the mode and reports it. The rows are not swapped here, because
                // updateScreenMode runs only when the host calls setScreenModeStatus.
                mAliyunScreenMode = when(mAliyunScreenMode) {
                    AliyunScreenMode.Small -> AliyunScreenMode.Full
                    AliyunScreenMode.Full -> AliyunScreenMode.Small
                }
                mClickListener?.onChangeScreen(mAliyunScreenMode)
            }
        })
        mIvNote?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mClickListener?.onScreenShot()
            }
        })
        mIvLock?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Locking hides the top bar, the bottom bar and the note button. The lock button
                // stays visible so the user can unlock.
                mScreenLocked = !mScreenLocked
                mClickListener?.onScreenLock(mScreenLocked)
                updateScreenLock()
            }
        })
        mTvToDanmu?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mClickListener?.onToChat()
            }
        })
        mIvPlayPortrait?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changePlayState()
            }
        })

        mIvPlayLand?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changePlayState()
            }
        })
        // One listener instance serves both seek bars, so a drag on either row updates the shared
        // position.
        val listener = MyOnSeekBarChangeListener()
        mPgBarLand?.setOnSeekBarChangeListener(listener)
        mPgBarPortrait?.setOnSeekBarChangeListener(listener)
        mSpeed?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cycles through mSpeedOptions and wraps around: index 3 (2x) goes to 0 (1x), and
                // index 1 (1.25x) goes to 2 (1.5x).
                mSpeedPos = if(mSpeedPos == mSpeedOptions.size - 1)  0 else mSpeedPos + 1
                mClickListener?.onSpeed(mSpeedOptions[mSpeedPos])
                updateSpeed()
            }
        })
        mIvNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mClickListener?.onNext()
            }
        })
        mIvDownload?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Once downloaded, clicks are ignored rather than reported again.
                if(!mIsDownload) {
                    mClickListener?.onDownload()
                }
            }
        })
    }

    /**
     * Called from init, show and reset. updateDuration comes before updateCurrentPosition so the
     * seek bar max is set before progress, which ProgressBar clamps to max.
     */
    private fun updateAllViews() {
        updateTitleView()
        updateScreenLock()
        updateScreenMode()
        updateDanmuState()
        updateDuration()
        updatePlayState()
        updateCurrentPosition()
        updateBufferedPosition()
        updateSpeed()
        updateHaveNext()
        updateDownload()
    }

    private fun changePlayState() {
        // Pause (false) is requested only when both icons are selected, which updatePlayState does
        // together only for IPlayer.started. In every other case, including a missing icon, play
        // (true) is requested.
        if(mIvPlayLand != null && mIvPlayPortrait != null &&
                mIvPlayLand!!.isSelected() && mIvPlayPortrait!!.isSelected()) {
            mClickListener?.onChangePlayState( false )
        } else {
            mClickListener?.onChangePlayState( true )
        }
    }

    public fun setDuration(duration : Int ) {
        mDuration = duration;
        updateDuration()
    }
    public fun setPlayState(state : Int ) {
        mPlayerState = state;
        updatePlayState()
    }
    public fun setTitle(title: String) {
        mVideoTitle = title
        updateTitleView()
    }
    public fun setCurrentPosition(position : Int ) {
        mCurrentPosition = position;
        updateCurrentPosition()
    }
    public fun setBufferedPosition(position : Int) {
        mBufferedPosition = position;
        updateBufferedPosition()
    }
    public fun setIsHaveNext(isHaveNext: Boolean) {
        mIsHaveNext = isHaveNext
        updateHaveNext()
    }

    public fun setIsDownload(isDownload: Boolean) {
        mIsDownload = isDownload
        updateDownload()
    }

    public fun getCurrentPosition() : Int {
        return mCurrentPosition
    }

    /**
     * 更新下载状态
     */
    private fun updateDownload() {
        mIvDownload?.let {
            // Picks the downloaded or the download icon from the livemodule drawables.
            mIvDownload!!.setImageResource(if(mIsDownload) com.bokecc.livemodule.R.drawable.icon_video_player_downloaded else com.bokecc.livemodule.R.drawable.icon_video_player_download)
        }
    }

    /**
     * 更新当前播放速度
     */
    private fun updateSpeed() {
        mSpeed?.let {
            // Float.toString shapes the label: 1f becomes "1.0倍" and 1.25f becomes "1.25倍".
            mSpeed?.setText(mSpeedOptions[mSpeedPos].toString() + "倍" )
        }
    }

    /**
     * 更新是否有下一集
     */
    private fun updateHaveNext() {
        mIvNext?.let {
            mIvNext?.setVisibility(if(mIsHaveNext) View.VISIBLE else View.GONE)
        }
    }

    /**
     * 更新当前播放位置
     */
    private fun updateCurrentPosition() {
        // Both bars get the same value, so switching rows keeps the thumb in place.
        mPgBarPortrait?.setProgress(mCurrentPosition);
        mPgBarLand?.setProgress(mCurrentPosition);
        // Integer division truncates to whole seconds, so 65999 becomes 65 seconds.
        val time = TimeUtil.secondsToHmsNoUnit(mCurrentPosition/1000)
        mCurrentTimePortrait?.setText(time)
        mCurrentTimeLand?.setText(time)
    }

    /**
     * 更新当前播放缓冲位置
     */
    private fun updateBufferedPosition() {
        // Secondary progress draws the buffered range behind the play position.
        mPgBarPortrait?.setSecondaryProgress(mBufferedPosition)
        mPgBarLand?.setSecondaryProgress(mBufferedPosition)
    }

    /**
     * 设置试听标题
     */
    private fun updateTitleView() {
        mTvTitle?.setText(mVideoTitle)
    }

    /**
     * 设置当前播放状态
     */
    private fun updatePlayState() {
        // Only IPlayer.started shows the selected icon. All other states, including IPlayer.paused,
        // clear it, and changePlayState reads that selection back.
        when(mPlayerState){
            IPlayer.started -> {
                mIvPlayLand?.setSelected(true)
                mIvPlayPortrait?.setSelected(true)
            }
            IPlayer.paused -> {
                mIvPlayLand?.setSelected(false)
                mIvPlayPortrait?.setSelected(false)
            }
            else -> {
                mIvPlayLand?.setSelected(false)
                mIvPlayPortrait?.setSelected(false)
            }
        }
    }

    /**
     * 更新当前弹幕状态
     */
    private fun updateDanmuState() {
        // Hiding danmu also hides the jump-to-chat text.
        if (mIsDanmuShow) {
            mIvBarrageControl?.setImageResource(com.bokecc.livemodule.R.drawable.cc_replay_danmu_open_icon)
            mTvToDanmu?.setVisibility(View.VISIBLE)
        } else {
            mIvBarrageControl?.setImageResource(com.bokecc.livemodule.R.drawable.cc_replay_danmu_close_icon)
            mTvToDanmu?.setVisibility(View.GONE)
        }
    }

    /**
     * 更新锁屏状态
     */
    private fun updateScreenLock() {
        // All three react to one flag, so lock and unlock are symmetric.
        mRlTopLayout?.setVisibility(if (mScreenLocked) View.GONE else View.VISIBLE)
        mRlBottomLayout?.setVisibility(if (mScreenLocked) View.GONE else View.VISIBLE)
        mIvNote?.setVisibility(if (mScreenLocked) View.GONE else View.VISIBLE)
        mIvLock?.setImageResource(if (mScreenLocked) com.bokecc.livemodule.R.drawable.cc_ic_lock else com.bokecc.livemodule.R.drawable.cc_ic_unlock)
    }

    /**
     * 更新时长
     */
    private fun updateDuration() {
        // The max is in the same units as the position, so progress maps straight onto playback
        // time.
        mPgBarLand?.setMax(mDuration)
        mPgBarPortrait?.setMax(mDuration)
        val time = TimeUtil.secondsToHmsNoUnit(mDuration/1000)
        mDurationPortrait?.setText(time)
        mDurationLand?.setText(time)
    }

    /**
     * 更新屏幕方向
     */
    private fun updateScreenMode() {
        // Full shows the landscape row plus lock, title and danmu toggle. Any other mode shows the
        // portrait row and hides those three.
        when(mAliyunScreenMode){
            AliyunScreenMode.Full -> {
                mRlBottomPortrait?.setVisibility(View.GONE)
                mRlBottomLand?.setVisibility(View.VISIBLE)
                mIvLock?.setVisibility(View.VISIBLE)
                mTvTitle?.setVisibility(View.VISIBLE)
                mIvBarrageControl?.setVisibility(View.VISIBLE)
            }
            else -> {
                mRlBottomLand?.setVisibility(View.GONE)
                mRlBottomPortrait?.setVisibility(View.VISIBLE)
                mIvLock?.setVisibility(View.GONE)
                mTvTitle?.setVisibility(View.GONE)
                mIvBarrageControl?.setVisibility(View.GONE)
            }
        }
    }

    inner class MyOnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only user drags move the position and time labels. The setProgress calls in
            // updateCurrentPosition arrive with fromUser false, so they do not loop back here.
            if (fromUser) {
                setCurrentPosition(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Keeps the overlay on screen for the whole drag and tells the host that seeking
            // started.
            closeAutoHide()
            mClickListener?.onStartTrackingTouch()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            openAutoHide()
            seekBar?.let {
                // The seek target reaches the host only on release, as the bar's final progress.
                mClickListener?.onStopTrackingTouch(seekBar.getProgress())
            }
        }
    }

    fun unLockScreen() {
        // Acts only when locked, so the listener is never told of an unlock that did not happen.
        if (mScreenLocked) {
            mScreenLocked = !mScreenLocked
            mClickListener?.onScreenLock(mScreenLocked)
            updateScreenLock()
        }
    }

    public fun openAutoHide() {
        hideDelayed()
    }

    public fun closeAutoHide() {
        // Cancels the pending hide before showing. show() also refreshes every widget from the
        // fields.
        mHideHandler.removeMessages(WHAT_HIDE)
        show()
    }

    /**
     * Only the speed goes back to 1x. The other fields keep their values and are just redrawn.
     */
    override fun reset() {
        mSpeedPos = 0
        updateAllViews()
    }

    override fun show() {
        // Widgets are refreshed before the view becomes visible.
        updateAllViews()
        setVisibility(View.VISIBLE)
    }

    /**
     * Fires for this view and for its ancestors. Each time the reported visibility is VISIBLE, a
     * fresh hide is scheduled.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            hideDelayed()
        }
    }

    private fun hideDelayed() {
        // Removing first leaves at most one pending hide, so the delay counts from the latest
        // call.
        mHideHandler.removeMessages(WHAT_HIDE)
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME.toLong())
    }

    override fun hide() {
        setVisibility(View.GONE)
    }

    /**
     * Applies the mode to the layout without notifying the listener, unlike the full-screen
     * button.
     */
    override fun setScreenModeStatus(mode: AliyunScreenMode) {
        mAliyunScreenMode = mode
        updateScreenMode()
    }

    public fun setReplayControlActionListener(clickListener: ReplayControlClickListener) {
        mClickListener = clickListener
    }
}
