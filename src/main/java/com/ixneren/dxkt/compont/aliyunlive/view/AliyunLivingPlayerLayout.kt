/*
 * Builds a live-stream player view by stacking a render view, a centered loading spinner, a
 * control overlay and a hidden more menu as children, and sets up a danmaku controller bound to
 * this layout. setSource stops the previous stream and resets its state, then turns autoplay on,
 * sets the data source and prepares it. Player events arrive through LiveVideoCallback, which
 * drives the spinner, the control bar's play state and the host's LivingPlayerActionCallback.
 * Clicks from the control bar and the more menu are forwarded to that same host callback. Shared
 * fields for screen mode, danmaku visibility and the hasLoadEnd map decide when danmaku shows and
 * whether stop really stops the player.
 */
package com.ixneren.dxkt.compont.aliyunlive.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.source.UrlSource
import com.bumptech.glide.Glide
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.compont.aliyunlive.interfaces.AliyunMoreItemClickListener
import com.ixneren.dxkt.compont.aliyunlive.interfaces.LivingControlClickListener
import com.ixneren.dxkt.compont.aliyunlive.interfaces.LivingPlayerActionCallback
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunMoreItem
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.ixneren.dxkt.compont.aliyunlive.widget.AliyunMoreView
import com.ixneren.dxkt.compont.aliyunlive.widget.AliyunRenderView
import com.ixneren.dxkt.compont.aliyunlive.widget.AliyunSampleCallback
import com.ixneren.dxkt.compont.aliyunlive.widget.LivingControlView
import com.ixneren.dxkt.compont.danmu.DanmuController
import com.valtarix.ixneren.R

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer

/**
 * 阿里云直播播放器布局
 */
class AliyunLivingPlayerLayout : RelativeLayout {

    /**
     * Owns the player surface. Every playback call goes through it, so those public methods do
     * nothing once onDestroy sets it to null.
     */
    private var mAliyunRenderView: AliyunRenderView? = null

    /**
     * Danmaku layer. changeScreenMode shows it only in Full mode while mIsDanmuShow is true.
     */
    private var mDanmuController: DanmuController? = null

    /**
     * A 32dp spinner toggled by setLoading from buffering and autoplay events.
     */
    private var mLoadingView: ImageView? = null

    private var mControlView: LivingControlView? = null

    /**
     * Overlay menu that starts GONE and hides itself when its background is clicked.
     */
    private var mMoreView: AliyunMoreView? = null

    // 相关状态
    private var isCompleted: Boolean = false
    /**
     * Changed only through setCollectState, which also pushes the value to the more menu.
     */
    private var mIsCollected: Boolean = false

    /**
     * The source most recently handed to the player by setSource.
     */
    private var mAliyunSource: UrlSource? = null
    private var mVideoBufferedPosition: Long = 0

    /**
     * Last state from onStateChanged. stop overwrites it before it stops a loaded stream.
     */
    private var mPlayerState: Int = 0 // 播放器状态
    /**
     * The user's danmaku toggle from the control bar.
     */
    private var mIsDanmuShow: Boolean = true // 是否显示弹幕
    public var mScreenLocked: Boolean = false // 是否锁屏
    /**
     * Starts as Small. Both changeScreenMode and the control bar's onChangeScreen write it, but
     * only changeScreenMode also switches the danmaku layer.
     */
    public var mCurrentScreenMode: AliyunScreenMode = AliyunScreenMode.Small // 当前的屏幕模式

    /**
     * Records media that reached the prepared state, keyed by the player's MediaInfo, which may be
     * null. stop calls the player's stop only when the current media is in this map, and then
     * removes that key.
     */
    private val hasLoadEnd: MutableMap<MediaInfo?, Boolean> = LinkedHashMap()
    /**
     * Host callback. Each event forwarded to it is skipped while it is null.
     */
    private var mPlayerActionCallback: LivingPlayerActionCallback? = null

    /**
     * All three constructors build the same children through initVideoView.
     */
    constructor(context: Context) : super(context) {
        initVideoView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initVideoView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initVideoView()
    }

    /**
     * 初始化阿里云的播放器
     */
    private fun initVideoView() {
        // Order sets stacking: the render view is added first and sits at the bottom. The more
        // menu is added last, so when shown it covers the controls.
        initAliPlayer()
        initDanmuView()
        initLoadingView()
        initControlView()
        initMoreView()
    }


    /**
     * 初始化播放器
     */
    private fun initAliPlayer() {
        mAliyunRenderView = AliyunRenderView(context)
        addSubView(mAliyunRenderView!!)
        // Events must be wired before setSource prepares anything, or prepared-state and loading
        // events would be lost.
        mAliyunRenderView?.setVideoCallback(LiveVideoCallback())
        mAliyunRenderView?.setSurface()

        // 添加RenderView的点击事件，目的是为了展示或者隐藏控制组件
        mAliyunRenderView?.run {
            // Tapping the video toggles the control overlay.
            setOnClickListener {
                mControlView?.also {
                    if (it.visibility == View.VISIBLE) {
                        it.hide()
                    } else {
                        it.show()
                    }
                }
            }
        }

    }


    /**
     * 初始化弹幕播放器
     */
    private fun initDanmuView() {
        mDanmuController = DanmuController()
        mDanmuController?.run {
            createDanmakuView(context, this@AliyunLivingPlayerLayout, object : DrawHandler.Callback {
                override fun prepared() {
                    // Danmaku starts as soon as its view is prepared but stays hidden in
                    // small-screen mode. Here only the screen mode is checked, not mIsDanmuShow.
                    start()
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        hide()
                    } else {
                        show()
                    }
                }

                override fun updateTimer(timer: DanmakuTimer) {}
                override fun drawingFinished() {}
                override fun danmakuShown(danmaku: BaseDanmaku) {}
            })
        }
    }

    /**
     * 初始化加载视图
     */
    private fun initLoadingView() {
        mLoadingView = ImageView(context)
        mLoadingView?.run {
            // 32dp square, centered by the three-argument addSubView.
            addSubView(mLoadingView!!, UIUtils.dip2px(32), UIUtils.dip2px(32))
            // Glide loads the loading drawable into the spinner, with the request tied to this
            // layout.
            Glide.with(this@AliyunLivingPlayerLayout)
                .load(R.drawable.loading).into(this)
        }
    }

    /**
     * 初始化控制的操作View
     */
    private fun initControlView() {
        mControlView = LivingControlView(context)
        mControlView?.run {
            addSubView(mControlView!!)
            setLivingControlActionListener(ControlClickListener())
        }
    }

    /**
     * 初始化更多界面
     */
    private fun initMoreView() {
        mMoreView = AliyunMoreView(context)
        mMoreView?.run {
            // Starts hidden and is shown only through the control bar's more action.
            visibility = View.GONE
            addSubView(this)
            // Item clicks are reported separately to MoreItemClickListener.
            setOnClickListener { this.hide() }
            setAliyunMoreClickListener(MoreItemClickListener())
        }
    }

    /**
     * 设置是否自动播放
     *
     * @param auto 是否自动播放
     */
    fun setAutoPlay(auto: Boolean) {
        // prepareSource forces autoplay on for each new source, so this value is overridden on
        // every setSource.
        mAliyunRenderView?.run {
            setAutoPlay(auto)
        }
    }

    /**
     * Returns null after onDestroy.
     */
    fun getPlayerConfig(): PlayerConfig? {
        return mAliyunRenderView?.getPlayerConfig()
    }

    fun setPlayerConfig(playerConfig: PlayerConfig) {
        mAliyunRenderView?.run {
            setPlayerConfig(playerConfig)
        }
    }

    /**
     * 设置播放源
     * @param aliyunSource
     */
    fun setSource(aliyunSource: UrlSource) {
        // After onDestroy the render view is null, and a new source is ignored.
        if (null == mAliyunRenderView) {
            return
        }
        // Drops the old source and stops the previous stream before the new one is stored.
        mAliyunSource = null
        reset()
        mAliyunSource = aliyunSource
        prepareSource(aliyunSource)
    }

    /**
     * 开始播放
     * @param aliyunSource
     */
    private fun prepareSource(aliyunSource: UrlSource) {
        mAliyunRenderView?.run {
            // With autoplay on, playback starts once prepared, and AutoPlayStart then hides the
            // spinner.
            setAutoPlay(true)
        }
        mAliyunRenderView?.run {
            setDataSource(aliyunSource)
        }
        mAliyunRenderView?.run {
            // When the player reports prepared, onStateChanged records the media in hasLoadEnd.
            prepare()
        }


    }

    /**
     * 重置播放器
     */
    private fun reset() {
        // Clears completion and buffered position before stopping.
        isCompleted = false
        mVideoBufferedPosition = 0
        stop()
    }

    /**
     * 停止播放
     */
    private fun stop() {
        // info stays null if the render view is gone, and then only the null key is removed.
        var info: MediaInfo? = null
        val renderView = mAliyunRenderView
        if (renderView != null) {
            info = renderView.getMediaInfo()
            // Only media that reached prepared is stopped. A stream still preparing is left alone
            // here.
            if (hasLoadEnd[info] != null) {
                mPlayerState = 5 // 已停止

                renderView.stop()
            }
        }
        // The key is removed even when nothing was stopped, so a second stop does nothing.
        hasLoadEnd.remove(info)
    }

    /**
     * 重新加载原视频
     */
    fun reload() {
        // Delegates to the render view. Nothing here resets hasLoadEnd or the spinner.
        mAliyunRenderView?.run {
            reload()
        }
    }

    /**
     * Prepares the current source again without the reset that setSource does.
     */
    fun reTry() {
        mAliyunRenderView?.run {
            prepare()
        }
    }

    /**
     * Adds the text at the danmaku layer's current time with the CC emoji type, passing isSend
     * through.
     */
    fun sendDanmu(danmuText: String, danmuColor: String, isSend: Boolean) {
        mDanmuController?.run {
            addDanmu(
                danmuText,
                danmuColor,
                getCurrentTime(),
                DanmuController.DanmuEmojiType.CC,
                isSend
            )
        }
    }

    //-----------------  工具方法  -------------

    private fun addSubView(renderView: View) {
        // Fills the whole layout. Used for the render, control and more views.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(renderView, layoutParams)
    }

    private fun addSubView(loadingView: View, width: Int, height: Int) {
        val loadingViewParams = LayoutParams(width, height)
        // Centered in the layout.
        loadingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(loadingView, loadingViewParams)
    }

    /**
     * 设置视频标题
     *
     * @param videoTitle
     */
    fun setVideoTitle(videoTitle: String?) {
        // A null title is ignored, so the previous title stays.
        videoTitle?.run {
            mControlView?.run { setTitle(videoTitle) }
        }
    }

    /**
     * 设置是否显示加载视图
     *
     */
    fun setLoading(isLoading: Boolean) {
        mLoadingView?.run {
            this.visibility = (if (isLoading) View.VISIBLE else View.GONE)
        }
    }

    /**
     * 设置播放器的功能的回调
     * @param livingPlayerActionCallback 功能回调接口
     */
    fun setLivingPlayerActionCallback(livingPlayerActionCallback: LivingPlayerActionCallback) {
        mPlayerActionCallback = livingPlayerActionCallback
    }

    /**
     * Applies a mode to every layer: it sets the field, updates the control and more views, and
     * unlocks the screen. It then shows danmaku only in Full mode with danmaku enabled.
     */
    fun changeScreenMode(targetMode: AliyunScreenMode) {
        mCurrentScreenMode = targetMode
        mControlView?.run {
            setScreenModeStatus(targetMode)
        }
        mControlView?.run {
            // Each mode change clears the lock on the control bar.
            unLockScreen()
        }
        mMoreView?.run {
            setScreenModeStatus(targetMode)
        }
        // Example: Full with danmaku on shows it. Small, or Full with danmaku off, hides it.
        if (targetMode == AliyunScreenMode.Full && mIsDanmuShow) {
            mDanmuController?.run {
                show()
            }
        } else {
            mDanmuController?.run {
                hide()
            }
        }
    }

    fun setCollectState(isCollect: Boolean) {
        mIsCollected = isCollect
        mMoreView?.run { setCollectState(mIsCollected) }
    }

    /**
     * Receives player events from the render view and fans them out to the views and the host.
     */
    inner class LiveVideoCallback : AliyunSampleCallback() {
        override fun onInfo(infoBean: InfoBean?) {
            when (infoBean?.code) {
                // The spinner is hidden when autoplay starts. Other info codes are ignored.
                InfoCode.AutoPlayStart -> {
                    setLoading(false)
                }
            }
        }

        override fun onStateChanged(newState: Int) {
            mPlayerState = newState
            // Marks the current media as loaded, so a later stop really stops the player.
            if (newState == IPlayer.prepared) {
                hasLoadEnd[mAliyunRenderView?.getMediaInfo()] = true
            }
            // The control bar and the host both get the same state.
            mControlView?.run { setPlayState(newState) }

            mPlayerActionCallback?.run {
                onPlayState(mPlayerState)
            }
        }

        /**
         * Buffering start and end toggle the spinner.
         */
        override fun onLoadingBegin() {
            setLoading(true)
        }

        override fun onLoadingEnd() {
            setLoading(false)
        }

        /**
         * Errors are only forwarded, and the spinner is left as it is.
         */
        override fun onError(errorInfo: ErrorInfo?) {
            mPlayerActionCallback?.run {
                mPlayerActionCallback?.onError(errorInfo)
            }
        }

        override fun onSnapShot(bm: Bitmap?, width: Int, height: Int) {
            // Null bitmaps are dropped. The snapshot is requested by the control bar's screenshot
            // action.
            bm?.run {
                mPlayerActionCallback?.run {
                    mPlayerActionCallback?.onScreenShot(bm)
                }
            }
        }
    }

    /**
     * Maps each menu entry to one host callback without changing local state. mIsCollected changes
     * only through setCollectState.
     */
    inner class MoreItemClickListener : AliyunMoreItemClickListener {
        override fun onClick(item: AliyunMoreItem) {
            when (item) {
                AliyunMoreItem.Share -> {
                    mPlayerActionCallback?.run {
                        mPlayerActionCallback?.onShare()
                    }
                }
                AliyunMoreItem.Collect -> {
                    mPlayerActionCallback?.run {
                        mPlayerActionCallback?.onCollect()
                    }
                }
                AliyunMoreItem.Feedback -> {
                    mPlayerActionCallback?.run {
                        mPlayerActionCallback?.onFeedback()
                    }
                }
            }
        }
    }

    inner class ControlClickListener : LivingControlClickListener {
        override fun onScreenLock(isLock: Boolean) {
            // Stores the lock state, then tells the host.
            mScreenLocked = isLock
            mPlayerActionCallback?.run {
                mPlayerActionCallback?.onScreenLock(isLock)
            }
        }

        override fun onMore() {
            mMoreView?.run {
                show()
            }
        }

        override fun onBack() {
            mPlayerActionCallback?.run {
                mPlayerActionCallback?.onBack()
            }
        }

        override fun onScreenShot() {
            // The bitmap arrives later in onSnapShot.
            mAliyunRenderView?.run {
                snapshot()
            }
        }

        override fun onChangeDanmu(isShow: Boolean) {
            // Stores the choice so changeScreenMode keeps honouring it, then applies it at once,
            // whatever the screen mode.
            mIsDanmuShow = isShow
            if (isShow) {
                mDanmuController?.run {
                    show()
                }
            } else {
                mDanmuController?.run {
                    hide()
                }
            }
        }

        override fun onChangeScreen(mode: AliyunScreenMode) {
            // Only records the mode and notifies the host. The layers switch when changeScreenMode
            // is called.
            mCurrentScreenMode = mode
            mPlayerActionCallback?.run {
                mPlayerActionCallback?.onChangeScreen(mode)
            }
        }

        override fun onToChat() {
            mPlayerActionCallback?.run {
                mPlayerActionCallback?.onToChat()
            }
        }

    }

    /**
     *处理不在直播时间播放器显示
     *@param broadcastTime 直播时间
     */
    public fun processNoStart(broadcastTime: String?) {
        // Hides the spinner and lets the control bar show the not-started state with the broadcast
        // time.
        setLoading(false)
        mControlView?.run { processLiveNoStart(broadcastTime) }
    }

    /**
     * 播放结束和播放器销毁时操作
     *
     */
    public fun onDestroy() {
        // Stops first, while the render view still exists, then releases it.
        stop()
        mAliyunRenderView?.run { release() }
        // Nulling these makes later playback and control calls do nothing. The spinner and more
        // menu remain attached.
        mAliyunRenderView = null
        mControlView = null
        // Clears all prepared records.
        hasLoadEnd.clear()
        mDanmuController?.run {
            release()
        }
    }

}
