/*
 * Draws the control overlay for a live video player. It inflates a layout, wires its buttons to a
 * LivingControlClickListener, and sets view visibility and icons from a few state fields: danmu on
 * or off, screen mode, lock, title and player state. Each click handler flips its state field,
 * notifies the listener, then calls the matching update method. Callers push state in through
 * setTitle, setPlayState, setScreenModeStatus and processLiveNoStart. Hiding is gated on
 * isLiveStart: until setPlayState receives IPlayer.started, hide() does nothing and no delayed
 * hide is scheduled, and after that each time the view becomes visible HideHandler posts a hide
 * after DELAY_TIME milliseconds.
 */
package com.ixneren.dxkt.compont.aliyunlive.widget

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.player.IPlayer
import com.ixneren.dxkt.common.utils.TimeUitl
import com.ixneren.dxkt.compont.aliyunlive.interfaces.LivingControlClickListener
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ViewAction
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.valtarix.ixneren.R

import java.lang.ref.WeakReference

/**
 * Implements ViewAction so a host can drive it through show, hide, reset and setScreenModeStatus;
 * child view fields start as null and are bound by init, which is why they are accessed with safe
 * calls.
 */
class LivingControlView : RelativeLayout,  ViewAction {



    /**
     * 顶部布局
     */
    private var mRlTopLayout: RelativeLayout? = null
    private var mImgBack: ImageView? = null
    private var mIvBarrageControl: ImageView? = null
    private var mIvMore: ImageView? = null
    private var mTvTitle: TextView? = null

    /**
     * 底部左边布局
     */
    private var mRlBottomLayout: RelativeLayout? = null

    /**
     * 水平情况下的底布局
     */
    private var mLlBottomLand: LinearLayout? = null
    private var mIvCheckFull: ImageView? = null
    private var mLiveState: TextView? = null
    private var mTvToChat: TextView? = null
    private var mIvNote: ImageView? = null
    private var mIvLock: ImageView? = null
    private var mLlLiveNoStart: LinearLayout? = null
    private var mTvLiveNoStart: TextView? = null
    private var mTvCountDownTime: TextView? = null
    /**
     * 竖屏情况下的底部布局
     */
    private var mRlBottomPortrait: RelativeLayout? = null

    /**
     * 隐藏命令
     */
    private var WHAT_HIDE = 0
    /**
     * 延时默认消失时间
     */
    private val DELAY_TIME = 5000
    /**
     * 点击事件监听器
     */
    private var mClickListener: LivingControlClickListener? = null

    /**
     * 是否显示弹幕
     */
    private var mIsDanmuShow = true
    /**
     * 屏幕模式
     */
    private var mAliyunScreenMode = AliyunScreenMode.Small
    /**
     * 播放状态
     */
    private var mPlayerState: Int = 0
    /**
     * 视频标题
     */
    private var mVideoTitle: String = ""
    /**
     * 是否锁屏
     */
    private var mScreenLocked: Boolean = false

    /**
     * 定时器
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 消失的Handler
     */
    private val mHideHandler = HideHandler(this)

    /**
     * Set only by updatePlayState once the player reports started; it gates hide() and the
     * auto-hide in onVisibilityChanged, so the overlay stays on screen before the stream begins.
     */
    private var isLiveStart = false

    /**
     * Every constructor calls init, so the layout is inflated and the views are bound whether the
     * view is created in code or from XML.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * 初始化View
     */
    private fun init() {
        // Attaches the inflated layout directly to this RelativeLayout, which findAllViews then
        // searches by id.
        LayoutInflater.from(context).inflate(R.layout.aliyun_living_control_layout, this, true)
        // 查找view
        findAllViews()
        // Listeners are set before updateAllViews, and the first draw shows the default state:
        // danmu shown, Small mode, unlocked, empty title.
        setViewListener()
        updateAllViews()


    }

    /**
     * 查找全部View
     */
    private fun findAllViews() {
        mRlTopLayout = findViewById(R.id.rl_top_layout)
        //获取顶部布局的view
        mImgBack = findViewById(R.id.img_back)
        mIvBarrageControl = findViewById(R.id.iv_barrage_control)
        mIvMore = findViewById(R.id.iv_more)
        mTvTitle = findViewById(R.id.tv_title)

        /**
         * 底部view
         */
        mRlBottomLayout = findViewById(R.id.rl_bottom_layout)
        mRlBottomPortrait = findViewById(R.id.rl_bottom_portrait)
        mLlBottomLand = findViewById(R.id.ll_bottom_land)
        mIvCheckFull = findViewById(R.id.iv_check_full)
        mLiveState = findViewById(R.id.live_state)
        mTvToChat = findViewById(R.id.tv_to_chat)
        mIvNote = findViewById(R.id.iv_note)
        mIvLock = findViewById(R.id.iv_lock)
        mLlLiveNoStart = findViewById(R.id.ll_live_no_start)
        mTvLiveNoStart = findViewById(R.id.tv_live_no_start)
        mTvCountDownTime = findViewById(R.id.tv_count_down_time)
    }

    /**
     * 设置各种监听
     */
    private fun setViewListener() {
        /**
         *退出
         */
        mImgBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mClickListener != null) {
                    mClickListener!!.onBack()
                }
            }

        })

        /**
         * 弹幕
         */
        mIvBarrageControl?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag is flipped before notifying, so the listener receives the new state;
                // starting from true, the first click sends false and hides the chat entry.
                mIsDanmuShow = !mIsDanmuShow
                if (mClickListener != null) {
                    mClickListener!!.onChangeDanmu(mIsDanmuShow)
                }
                updateDanmuState()
            }
        })

        /**
         * 更多
         */
        mIvMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mClickListener != null) {
                    mClickListener!!.onMore()
                }
            }

        })

        /**
         * 全屏按钮
         */
        mIvCheckFull?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The when covers Full and Small, so the mode simply toggles; this handler does
                // not call updateScreenMode, so the layout is redrawn only when
                // setScreenModeStatus or show runs afterwards.
                mAliyunScreenMode = when (mAliyunScreenMode) {
                    AliyunScreenMode.Full -> AliyunScreenMode.Small
                    AliyunScreenMode.Small -> AliyunScreenMode.Full
                }
                if (mClickListener != null) {
                    mClickListener!!.onChangeScreen(mAliyunScreenMode)
                }
            }

        })

        /**
         * 截屏
         */
        mIvNote?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mClickListener != null) {
                    mClickListener!!.onScreenShot()
                }
            }

        })
        /**
         * 锁屏
         */
        mIvLock?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Toggles like the danmu button; updateScreenLock then hides the bars and swaps
                // this button's icon but does not change its visibility.
                mScreenLocked = !mScreenLocked
                if (mClickListener != null) {
                    mClickListener!!.onScreenLock(mScreenLocked)
                }
                updateScreenLock()
            }

        })

        /**
         * 竖屏的聊天
         */
        mTvToChat?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mClickListener != null) {
                    mClickListener!!.onToChat()
                }
            }

        })

    }

    /**
     * 更新全部view
     */
    private fun updateAllViews() {
        // Re-derives views from stored state only; it does not reapply the player state, so the
        // live-state label and the pre-start panel keep whatever updatePlayState or
        // processLiveNoStart last set.
        updateTitleView()
        updateScreenLock()
        updateScreenMode()
        updateDanmuState()

    }

    private fun updateTitleView() {
        if (mTvTitle != null) {
            mTvTitle!!.text = mVideoTitle
        }
    }

    /**
     * Stores the title so later updateAllViews calls, for example from show, redraw it; the title
     * view is only visible in Full mode.
     */
    fun setTitle(title: String) {
       mVideoTitle=title
        updateTitleView()
    }

    override fun reset() {

    }

    fun setPlayState(state: Int) {
        mPlayerState = state
        updatePlayState()
    }

    private fun updatePlayState() {
        // Only IPlayer.started is treated as live; other values are stored but change nothing on
        // screen, and once isLiveStart is set it is never cleared here.
        if (mPlayerState == IPlayer.started) {
            mLiveState?.text = "正在直播"
            mLiveState?.visibility = View.VISIBLE
            mLlLiveNoStart?.visibility = View.GONE
            mIvNote?.visibility = VISIBLE
            mIvCheckFull?.visibility = View.VISIBLE
            isLiveStart = true
            // Starting the stream cancels any pre-start countdown, so it stops ticking once the
            // no-start panel is gone.
            countDownTimer?.cancel()
            countDownTimer = null
        }

    }

    /**
     * 弹幕更新状态
     */
    private fun updateDanmuState() {
        // The chat entry follows the danmu toggle and is hidden whenever danmu is off.
        if (mIsDanmuShow) {
            mIvBarrageControl?.setImageResource(com.bokecc.livemodule.R.drawable.cc_replay_danmu_open_icon)
            mTvToChat?.visibility = View.VISIBLE
        } else {
            mIvBarrageControl?.setImageResource(com.bokecc.livemodule.R.drawable.cc_replay_danmu_close_icon)
            mTvToChat?.visibility = View.GONE
        }
    }

    /**
     * 更新锁屏
     */
    private fun updateScreenLock() {
        // Locking hides the top bar, the bottom bar and the note button together, while the lock
        // button only changes its icon here.
        mRlTopLayout?.visibility = if (mScreenLocked) View.GONE else View.VISIBLE
        mRlBottomLayout?.visibility = if (mScreenLocked) View.GONE else View.VISIBLE
        mIvNote?.visibility = if (mScreenLocked) View.GONE else View.VISIBLE
        mIvLock?.setImageResource(if (mScreenLocked) com.bokecc.livemodule.R.drawable.cc_ic_lock else com.bokecc.livemodule.R.drawable.cc_ic_unlock)
    }

    private fun updateScreenMode() {
        // Full shows the landscape bottom bar plus the lock, title and danmu controls; Small shows
        // only the portrait bar and hides those three.
        if (mAliyunScreenMode == AliyunScreenMode.Full) {
            // 全屏
            mRlBottomPortrait?.visibility = View.GONE
            mLlBottomLand?.visibility = View.VISIBLE

            mIvLock?.visibility = View.VISIBLE
            mTvTitle?.visibility = View.VISIBLE
            mIvBarrageControl?.visibility = View.VISIBLE
        } else {
           // 竖屏
            mLlBottomLand?.visibility = View.GONE
            mRlBottomPortrait?.visibility = View.VISIBLE

            mIvLock?.visibility = View.GONE
            mTvTitle?.visibility = View.GONE
            mIvBarrageControl?.visibility = View.GONE
        }
    }

    /**
     * 解锁屏幕
     */
    public fun unLockScreen() {
        // Does nothing when already unlocked, so the listener hears only an actual change to
        // unlocked.
        if (mScreenLocked) {
            mScreenLocked = !mScreenLocked
            if (mClickListener != null) {
                mClickListener!!.onScreenLock(mScreenLocked)
            }
            updateScreenLock()
        }
    }

    /**
     * 显示
     */
    override fun show() {
        // Redraws before becoming visible; if the view was not already visible, the change
        // triggers onVisibilityChanged, which schedules the auto-hide once the stream has started.
        updateAllViews()
        this.visibility = View.VISIBLE
    }

    /**
     * 监听是否显示
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Before the stream starts nothing is scheduled; changedView is not checked, so visibility
        // changes of ancestors also land here.
        if (!isLiveStart) return
        if (visibility == View.VISIBLE) {
            /**
             * 消失延时
             */
            hideDelayed()
        }
    }

    private fun hideDelayed() {
        // Removing pending messages first restarts the 5000 ms window, so repeated shows keep the
        // overlay up for 5 s after the last one rather than hiding early.
        mHideHandler!!.removeMessages(WHAT_HIDE)
        mHideHandler!!.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME.toLong())
    }

    /**
     * 隐藏
     */
    override fun hide() {
        // Mirrors the check in onVisibilityChanged, so neither the HideHandler nor a host call
        // hides the overlay before the stream is live.
        if (!isLiveStart) return
        this.visibility = View.GONE
    }


    /**
     * This is the path that redraws the portrait or landscape layout after the full-screen button
     * has changed mAliyunScreenMode and the host reports the mode back.
     */
    override fun setScreenModeStatus(mode: AliyunScreenMode) {
        mAliyunScreenMode = mode
        updateScreenMode()

    }

    /**
     * Cancelling here stops onTick from writing to views after the overlay leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
        countDownTimer = null
    }


    /**
     * 点击监听事件
     */
    public fun setLivingControlActionListener(clickListener: LivingControlClickListener) {
        this.mClickListener = clickListener
    }

    /**
     * 隐藏消息实现控制view消失
     */
    class HideHandler(controlView: LivingControlView) : Handler() {
        /**
         * The weak reference lets the view be collected while a delayed hide message is still
         * queued; such a message then finds null and does nothing.
         */
        private val controlViewWeakReference: WeakReference<LivingControlView>

        init {
            controlViewWeakReference = WeakReference(controlView)
        }

        override fun handleMessage(msg: Message) {
            // hide() still applies its isLiveStart check, so a queued message before the stream
            // starts changes nothing.
            controlViewWeakReference.get()?.hide()
            super.handleMessage(msg)
        }
    }

    /**
     * broadcastTime is a start time in seconds, compared with System.currentTimeMillis()/1000;
     * null or empty input returns before any view is changed.
     */
    fun processLiveNoStart(broadcastTime:String?){
        if(TextUtils.isEmpty(broadcastTime)) return
        // Any earlier timer is cancelled first, so repeated calls never leave two timers writing
        // the countdown text.
        countDownTimer?.cancel()
        countDownTimer = null
        mIvNote?.visibility = View.GONE
        mIvCheckFull?.visibility = View.GONE
        mLiveState?.visibility=View.GONE
        mLlLiveNoStart?.visibility=View.VISIBLE
        // The countdown runs only when the start is in the future and at most 60 minutes away,
        // measured in whole minutes by integer division: 3659 s left gives 60 and counts, 3660 s
        // gives 61 and falls to the else branch, as does a start time already passed.
        if(broadcastTime!!.toLong()-System.currentTimeMillis()/1000>0 && (broadcastTime!!.toLong()-System.currentTimeMillis()/1000)/60<=60){
                mLiveState?.text = "直播未开始"
                mTvCountDownTime?.visibility = View.VISIBLE
                // The duration is the remaining seconds times 1000 with 1000 ms ticks; each tick
                // truncates millisUntilFinished to whole seconds for TimeUitl.secondsToHmsNoUnit,
                // so 125 s left is shown starting from 125.
                countDownTimer = object : CountDownTimer((broadcastTime!!.toLong()-System.currentTimeMillis()/1000)*1000, 1000){
                    override fun onTick(millisUntilFinished: Long) {
                        mTvCountDownTime?.setText(TimeUitl.secondsToHmsNoUnit((millisUntilFinished / 1000).toInt()))
                    }

                    // When time runs out the countdown is hidden and the same message as the else
                    // branch is shown; the panel stays until updatePlayState sees started.
                    override fun onFinish() {
                        mTvCountDownTime?.visibility = View.GONE
                        mTvLiveNoStart?.text = "直播马上开始，请稍候"
                    }
                }.apply {
                   start()
                }
        }else{
            mTvLiveNoStart?.text = "直播马上开始，请稍候"
        }
    }
}
