/*
 * Builds a replay player screen by stacking a render view, a danmaku layer, a gesture surface, a
 * loading spinner, a seek-time label, a control bar, a "more" panel and a finish panel in one
 * RelativeLayout. Player events reach the inner ReplayVideoCallback, which updates the shared
 * fields (position, duration, player state, inSeek) and the child views, and forwards progress,
 * state, snapshots and errors to the host's ReplayPlayerActionCallback. Control-bar, gesture,
 * "more" and finish events flow the other way, either acting on the player directly or being
 * passed on to the host. A source must be set through setSource, which resets state and prepares
 * playback. The start offset is then applied when auto-play begins, and onDestroy releases the
 * player.
 */
package com.ixneren.dxkt.compont.aliyunlive.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.bokecc.livemodule.utils.TimeUtil
import com.bumptech.glide.Glide
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.compont.aliyunlive.interfaces.AliyunMoreItemClickListener
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ReplayControlClickListener
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ReplayFinishActionCallback
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ReplayPlayerActionCallback
import com.ixneren.dxkt.compont.aliyunlive.interfaces.VideoAllCallback
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunMoreItem
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.ixneren.dxkt.compont.aliyunlive.widget.AliyunMoreView
import com.ixneren.dxkt.compont.aliyunlive.widget.AliyunRenderView
import com.ixneren.dxkt.compont.aliyunlive.widget.AliyunSampleCallback
import com.ixneren.dxkt.compont.aliyunlive.widget.GestureView
import com.ixneren.dxkt.compont.aliyunlive.widget.ReplayControlView
import com.ixneren.dxkt.compont.aliyunlive.widget.ReplayFinishView
import com.ixneren.dxkt.compont.danmu.DanmuController
import com.valtarix.ixneren.R
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import java.util.LinkedHashMap

/**
 * 回放播放界面UI
 */
class AliyunReplayPlayerLayout : RelativeLayout {
    //视频源
    private var mAuthSource: VidAuth? = null
    private var mUrlSource: UrlSource? = null

    // 播放器
    private var mAliyunRenderView: AliyunRenderView? = null

    // 弹幕
    private var mDanmuController: DanmuController? = null

    // 加载动画
    private var mLoadingView: ImageView? = null

    // 控制界面
    private var mControlView: ReplayControlView? = null

    // 手势界面
    private var mGestureView: GestureView? = null
    /**
     * Centered label shown only during a horizontal swipe, reading "target/total" in
     * hours-minutes-seconds; onGestureEnd hides it again.
     */
    private var mGestureProgressView: TextView? = null

    // 更多界面
    private var mMoreView: AliyunMoreView? = null

    // 结束界面
    private var mFinishView: ReplayFinishView? = null

    // 当前播放时间
    private var mCurrentPosition = 0

    // 缓存位置
    private var mBufferedPosition = 0

    private var mVideoBufferedPosition = 0L

    // 视频时长
    private var mDuration = 0

    // 开始播放位置
    private var mStartPos: Long = 0

    // 播放状态
    private var mPlayerState = 0

    // seek中
    private var inSeek = false

    // 播放完成
    private var isCompleted = false

    // 是否显示弹幕
    private var mIsDanmuShow = true

    // 当前屏幕模式
    var mCurrentScreenMode = AliyunScreenMode.Small

    // 是否加载完成
    private val hasLoadEnd: MutableMap<MediaInfo?, Boolean> = LinkedHashMap()

    // 是否锁屏
    var mScreenLocked = false

    // 是否已收藏
    private var mIsCollected = false

    /**
     * Receives state, progress, snapshot and error events plus user actions. Every forward is
     * null-safe, so events are silently dropped until a callback is set.
     */
    private var mPlayerActionCallback: ReplayPlayerActionCallback? = null

    /**
     * Children added later draw above earlier ones, so this order puts the video lowest and the
     * finish panel on top. Touch-consuming overlays such as the finish panel therefore block the
     * gesture view beneath them while visible.
     */
    private fun initVideoView() {
        initAliPlayer()
        initDanmuView()
        initGestureView()
        initLoadingView()
        initGestureProgressView()
        initControlView()
        initMoreView()
        initFinishView()
    }

    private fun initAliPlayer() {
        mAliyunRenderView = AliyunRenderView(context)
        mAliyunRenderView?.let {
            addSubView(it)
            it.setVideoCallback(ReplayVideoCallback())
            it.setSurface()
        }
    }

    private fun initDanmuView() {
        mDanmuController = DanmuController()
        mDanmuController?.let {
            it.createDanmakuView(context, this, object : DrawHandler.Callback {
                override fun danmakuShown(danmaku: BaseDanmaku) {}
                override fun updateTimer(timer: DanmakuTimer) {}
                override fun drawingFinished() {}
                // Once the danmaku engine is ready it starts and jumps to the current playback
                // position, so danmaku that are already due line up with the video. It stays
                // hidden in Small mode and is shown in any other mode.
                override fun prepared() {
                    it.start()
                    it.seekTo(mCurrentPosition.toLong())
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        it.hide()
                    } else {
                        it.show()
                    }
                }
            })
        }
    }

    private fun initGestureView() {
        mGestureView = GestureView(context)
        mGestureView?.let {
            addSubView(it)
            it.setOnGestureListener(GestureListener())
        }
    }

    private fun initLoadingView() {
        mLoadingView = ImageView(context)
        mLoadingView?.let {
            // A 32dp square centered in the layout; it is made visible or hidden only through
            // setLoading.
            addSubView(it, UIUtils.dip2px(32), UIUtils.dip2px(32))
            Glide.with(this).load(R.drawable.loading).into(it)
        }
    }

    private fun initGestureProgressView() {
        mGestureProgressView = TextView(context)
        mGestureProgressView?.let {
            it.setBackgroundResource(com.bokecc.livemodule.R.drawable.bg_player_fast_forward_and_rewind)
            it.setPadding(
                UIUtils.dip2px(10),
                UIUtils.dip2px(10),
                UIUtils.dip2px(10),
                UIUtils.dip2px(10)
            )
            it.setTextColor(UIUtils.getColor(bokecc.livesdk.R.color.white))
            it.setTextSize(18f)
            it.visibility = GONE
            // Wrap-content and centered via the three-argument addSubView, so the label sizes
            // itself around its text.
            addSubView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    private fun initControlView() {
        mControlView = ReplayControlView(context)
        mControlView?.let {
            addSubView(it)
            it.setReplayControlActionListener(ControlClickListener())
        }
    }

    private fun initMoreView() {
        mMoreView = AliyunMoreView(context)
        mMoreView?.let {
            it.visibility = GONE
            addSubView(it)
            // Tapping anywhere on the panel's own background dismisses it.
            it.setOnClickListener {
                mMoreView?.hide()
            }
            it.setAliyunMoreClickListener(MoreItemClickListener())
        }
    }

    private fun initFinishView() {
        mFinishView = ReplayFinishView(context)
        mFinishView?.let {
            it.visibility = GONE
            addSubView(it)
            // An empty listener makes the panel clickable, so taps on it are consumed and do not
            // fall through to the gesture and control views underneath.
            it.setOnClickListener { }
            it.setReplayFinishActionCallback(FinishActionCallback())
        }
    }

    /**
     * 设置是否自动播放
     * @param auto 是否自动播放
     */
    fun setAutoPlay(auto: Boolean) {
        mAliyunRenderView?.setAutoPlay(auto);
    }

    /**
     * 获取当前的PlayerConfig
     */
    fun getPlayerConfig(): PlayerConfig? {
        return mAliyunRenderView?.getPlayerConfig()
    }

    /**
     * 设置当前的PlayerConfig
     */
    fun setPlayerConfig(playerConfig: PlayerConfig) {
        mAliyunRenderView?.let {
            it.setPlayerConfig(playerConfig)
        }
    }

    /**
     * 设置播放源
     * @param vidAuth 在线播放源
     * @param startPos 开始播放位置
     */
    fun setSource(vidAuth: VidAuth, startPos: Long) {
        // After onDestroy the render view is null, so a late source change becomes a no-op.
        if (mAliyunRenderView == null) {
            return
        }
        mAuthSource = null
        // Reset runs before the new source is stored. Its stop() reads the media info of what is
        // still loaded and stops that playback first.
        reset()
        val bean =
            AliyunDownloadDbHelper.getIntance().getBean(vidAuth.vid)
        setIsDownload(bean?.mStatus == AliyunDownloadMediaInfo.Status.Complete)
        mAuthSource = vidAuth
        mStartPos = startPos
        prepareSource(vidAuth)
    }

    /**
     * 设置播放源
     * @param urlSource 离线播放源
     * @param startPos 开始播放位置
     */
    fun setSource(urlSource: UrlSource, startPos: Long) {
        if (mAliyunRenderView == null) {
            return
        }
        mUrlSource = null
        reset()
        // A URL source is treated as local playback, so the download state is set unconditionally.
        setIsDownload(true)
        mUrlSource = urlSource
        mStartPos = startPos
        prepareSource(urlSource)
    }

    /**
     * 准备播放视频（VidAuth）
     * @param vidAuth vidAuth源
     */
    private fun prepareSource(vidAuth: VidAuth) {
        mAliyunRenderView?.let {
            // Auto-play is forced on here regardless of setAutoPlay. This makes the player emit
            // AutoPlayStart, which is where the start offset gets applied.
            it.setAutoPlay(true)
            it.setDataSource(vidAuth)
            it.prepare()
        }
    }

    /**
     * 准备播放视频（UrlSource）
     * @param urlSource urlSource源
     */
    private fun prepareSource(urlSource: UrlSource) {
        mAliyunRenderView?.let {
            it.setAutoPlay(true)
            it.setDataSource(urlSource)
            it.prepare()
        }
    }

    /**
     * 重置
     */
    private fun reset() {
        // Returns the playback fields to their fresh-source values. Speed goes back to 1x and the
        // danmaku layer is cleared and rewound to 0, so nothing carries over from the previous
        // video.
        isCompleted = false
        inSeek = false
        mCurrentPosition = 0
        mBufferedPosition = 0
        mVideoBufferedPosition = 0
        setSpeed(1f)
        mDanmuController?.removeAllDanmus(true)
        mDanmuController?.seekTo(0L)
        mControlView?.reset()
        stop()
    }

    /**
     * 停止播放
     */
    private fun stop() {
        // The media info is read before stopping because it is the key under which onPrepared
        // marked this media as loaded.
        val info = mAliyunRenderView?.getMediaInfo()
        mAliyunRenderView?.let {
            // The player is stopped only if onPrepared has recorded this media. The entry is
            // removed either way, so a later stop() for the same media does nothing.
            if (hasLoadEnd[info] != null) {
                mPlayerState = IPlayer.stopped     //配置状态
                it.stop()
            }
        }
        hasLoadEnd.remove(info)
    }

    /**
     * seekTo
     * @param position 位置
     */
    private fun seekTo(position: Int) {
        // Video and danmaku are moved to the same millisecond position. inSeek is cleared straight
        // after the request, so progress updates refresh the control bar again.
        mAliyunRenderView?.seekTo(position.toLong(), IPlayer.SeekMode.Accurate)
        mDanmuController?.seekTo(position.toLong())
        inSeek = false
    }

    /**
     * 设置倍速
     * @param speed 倍速
     */
    private fun setSpeed(speed: Float) {
        mAliyunRenderView?.setSpeed(speed)
    }

    /**
     * 开始播放
     */
    fun start() {
        mAliyunRenderView?.start()
    }

    /**
     * 暂停播放
     */
    fun pause() {
        mAliyunRenderView?.pause()
    }

    /**
     * 重载播放
     */
    fun reload() {
        mAliyunRenderView?.reload()
    }

    /**
     * 重试播放
     */
    fun reTry() {
        // Clears any pending drag state and prepares the current data source again. Because
        // auto-play was enabled in prepareSource, playback restarts on its own.
        inSeek = false
        mAliyunRenderView?.prepare()
    }

    /**
     * 发送弹幕
     * @param danmuText 弹幕内容
     * @param danmuColor 弹幕颜色
     * @param isSend 是否是发送状态
     */
    fun sendDanmu(danmuText: String, danmuColor: String, isSend: Boolean) {
        mDanmuController?.let {
            // Uses the danmaku engine's own clock as the timestamp, so the message appears at the
            // moment currently shown.
            it.addDanmu(
                danmuText,
                danmuColor,
                it.getCurrentTime(),
                DanmuController.DanmuEmojiType.CC,
                isSend
            )
        }
    }

    /**
     * 发送弹幕
     * @param danmuText 弹幕内容
     * @param danmuColor 弹幕颜色
     * @param time 弹幕时间
     * @param isSend 是否是发送状态
     */
    fun sendDanmu(danmuText: String, danmuColor: String, time: Long, isSend: Boolean) {
        mDanmuController?.addDanmu(danmuText, danmuColor, time, DanmuController.DanmuEmojiType.CC, isSend)
    }

    /**
     * 设置是否是本地视频
     * @param isDownload 是否是本地化
     */
    fun setIsDownload(isDownload: Boolean) {
        mControlView?.setIsDownload(isDownload)
    }

    /**
     * 加载子view
     * @param view 添加的子view
     */
    private fun addSubView(view: View) {
        // Full-size child covering the whole layout.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * 加载子view
     * @param view 添加的子view
     * @param width view的宽
     * @param height view的高
     */
    private fun addSubView(view: View, width: Int, height: Int) {
        val params =
            LayoutParams(width, height)
        // Fixed-size child centered both ways; used for the spinner and the seek-time label.
        params.addRule(CENTER_IN_PARENT)
        addView(view, params)
    }

    /**
     * 设置视频名称
     * @param videoTitle 视频名称
     */
    fun setVideoTitle(videoTitle: String?) {
        videoTitle?.let {
            mControlView?.setTitle(it)
        }
    }

    /**
     * 设置加载状态
     * @param isLoading 是否是加载状态
     */
    fun setLoading(isLoading: Boolean) {
        mLoadingView?.visibility = if (isLoading) VISIBLE else GONE
    }

    /**
     * 获取当前时间
     */
    fun getCurrentPosition(): Int {
        // Milliseconds, as last reported by the player's CurrentPosition info. It reads 0 right
        // after reset until the first report arrives.
        return mCurrentPosition
    }

    /**
     * 设置回放回调
     */
    fun setReplayPlayerActionCallback(replayPlayerActionCallback: ReplayPlayerActionCallback) {
        mPlayerActionCallback = replayPlayerActionCallback
    }

    /**
     * 改变屏幕模式
     */
    fun changeScreenMode(targetMode: AliyunScreenMode) {
        // Propagates the mode to the control bar and "more" panel and clears any screen lock.
        mCurrentScreenMode = targetMode
        mControlView?.setScreenModeStatus(targetMode)
        mControlView?.unLockScreen()
        mMoreView?.setScreenModeStatus(targetMode)
        // Danmaku are visible only in Full mode and only while the user's danmaku toggle is on;
        // Small mode always hides them.
        if (targetMode == AliyunScreenMode.Full && mIsDanmuShow) {
            mDanmuController?.show()
        } else {
            mDanmuController?.hide()
        }
    }

    /**
     * 解锁屏幕
     */
    fun unLockScreen() {
        mControlView?.unLockScreen()
    }

    /**
     * 设置收藏状态，包括”取消收藏“和”收藏“状态的呈现
     * @param isCollect 是否是收藏状态
     */
    fun setCollectState(isCollect: Boolean) {
        mIsCollected = isCollect
        mMoreView?.setCollectState(isCollect)
    }

    /**
     * 设置是否找到当前播放视频的下一个视频
     * @param isHaveNext 是否找到后续视频
     */
    fun setHaveNext(isHaveNext: Boolean) {
        mControlView?.setIsHaveNext(isHaveNext)
        mFinishView?.setIsHaveNext(isHaveNext)
    }

    /**
     * 销毁播放器
     */
    fun onDestroy() {
        // Stops before releasing, while the media-info key is still valid. The map is cleared
        // afterwards, so no stale MediaInfo keys are held.
        stop()
        mAliyunRenderView?.release()
        mAliyunRenderView = null
        mControlView = null
        hasLoadEnd.clear()
        mDanmuController?.release()
    }

    inner class ReplayVideoCallback : AliyunSampleCallback() {
        override fun onPrepared() {
            mAliyunRenderView?.let {
                // Marks this media as loaded so stop() will actually stop it, and caches the
                // duration in milliseconds. Gesture math and the start-offset check read that
                // cached value.
                hasLoadEnd[it.getMediaInfo()] = true
                mDuration = it.getDuration().toInt()
                mControlView?.setDuration(mDuration)
            }
        }

        override fun onCompletion() {
            // Clears any drag state, closes the "more" panel if it is open so it does not cover
            // the end screen, then shows the finish panel.
            inSeek = false
            mMoreView?.let {
                if (it.visibility == VISIBLE) {
                    it.hide()
                }
            }
            mFinishView?.show()
        }

        override fun onSeekComplete() {
            inSeek = false
        }

        override fun onStateChanged(newState: Int) {
            mPlayerState = newState
            mPlayerActionCallback?.onPlayState(mPlayerState)
            mControlView?.setPlayState(newState)
            // Danmaku scroll only while the player is in the started state and pause on every
            // other state, so they never run ahead of a paused or buffering video.
            if (newState == IPlayer.started) {
                mDanmuController?.resume()
            } else {
                mDanmuController?.pause()
            }
        }

        override fun onSnapShot(bm: Bitmap?, width: Int, height: Int) {
            // A snapshot that produced no bitmap is dropped without notifying the host.
            bm?.let {
                mPlayerActionCallback?.onScreenShot(it)
            }
        }

        override fun onInfo(infoBean: InfoBean?) {
            if (null == infoBean) {
                return
            }
            when (infoBean.code) {
                InfoCode.AutoPlayStart -> {
                    setLoading(false)
                    mDanmuController?.seekTo(mCurrentPosition.toLong())
                    // mStartPos is in seconds and mDuration in ms. The seek is skipped when the
                    // offset falls within the last 10 seconds. Example: start 120 with a 125000 ms
                    // video gives 120000 < 115000, false, so playback stays at 0.
                    if (mStartPos * 1000 < mDuration - 10000) {
                        seekTo((mStartPos * 1000).toInt())
                    }
                }
                InfoCode.CurrentPosition -> {
                    mCurrentPosition = infoBean.extraValue.toInt()
                    mPlayerActionCallback?.onProgressChange(infoBean.extraValue.toInt(), mDuration)
                    // While the user is dragging, the control bar keeps showing the dragged
                    // position instead of jumping back to the player's reported one.
                    if (!inSeek) {
                        mControlView?.setCurrentPosition(infoBean.extraValue.toInt())
                    }
                }
                InfoCode.BufferedPosition -> {
                    mBufferedPosition = infoBean.extraValue.toInt()
                    mControlView?.setBufferedPosition(infoBean.extraValue.toInt())
                }
            }
        }

        override fun onError(errorInfo: ErrorInfo?) {
            mPlayerActionCallback?.onError(errorInfo)
        }

        override fun onLoadingBegin() {
            setLoading(true)
        }

        override fun onLoadingEnd() {
            setLoading(false)
        }
    }

    inner class ControlClickListener : ReplayControlClickListener {
        override fun onBack() {
            mPlayerActionCallback?.onBack()
        }

        override fun onScreenShot() {
            mAliyunRenderView?.let {
                it.snapshot();
            }
        }

        /**
         * Only records the mode and tells the host. The child views are updated when the host
         * calls changeScreenMode.
         */
        override fun onChangeScreen(mode: AliyunScreenMode) {
            mCurrentScreenMode = mode
            mPlayerActionCallback?.onChangeScreen(mode)
        }

        override fun onToChat() {
            mPlayerActionCallback?.onToChat()
        }

        override fun onScreenLock(isLock: Boolean) {
            mScreenLocked = isLock
            mPlayerActionCallback?.onScreenLock(isLock)
        }

        override fun onDownload() {
            mPlayerActionCallback?.onDownload()
        }

        override fun onMore() {
            mMoreView?.show()
        }

        override fun onSpeed(speed: Float) {
            setSpeed(speed)
        }

        override fun onChangeDanmu(isShow: Boolean) {
            mIsDanmuShow = isShow
            if (isShow) {
                mDanmuController?.show()
            } else {
                mDanmuController?.hide()
            }
        }

        override fun onChangePlayState(isPlay: Boolean) {
            // Play/pause is honoured only in prepared, started or paused states. In idle, stopped,
            // error or completion the tap is ignored.
            when (mPlayerState) {
                IPlayer.prepared, IPlayer.started, IPlayer.paused -> if (isPlay) {
                    start()
                } else {
                    pause()
                }
            }
        }

        override fun onNext() {
            mPlayerActionCallback?.onNext()
        }

        /**
         * Arms inSeek so player progress stops overwriting the seek bar until seekTo releases it.
         */
        override fun onStartTrackingTouch() {
            // 手势触摸开始
            inSeek = true
        }

        override fun onStopTrackingTouch(position: Int) {
            // 触摸停止
            seekTo(position)
        }
    }

    inner class GestureListener : GestureView.GestureListener {
        /**
         * Toggles the control bar on each single tap.
         */
        override fun onSingleTap() {
            mControlView?.let {
                if (it.visibility == VISIBLE) {
                    it.hide()
                } else {
                    it.show()
                }
            }
        }

        override fun onDoubleTap() {}
        /**
         * Example: a 270px swipe on a 1080px-wide view of a 2700000 ms video gives delta 675000
         * ms. getTargetPosition scales that down to 135000 ms past the current position.
         */
        override fun onHorizontalDistance(downX: Float, nowX: Float) {
            val duration = mDuration
            //准备完成、暂停或者正在播放时，才可以快进
            //现在的位置
            val currentPosition = mCurrentPosition
            //计算结果
            var calculateTargetPosition = currentPosition
            // Only in these states is a target computed and a seek armed; in any other state the
            // target stays at the current position.
            if (mPlayerState == IPlayer.paused
                || mPlayerState == IPlayer.prepared
                || mPlayerState == IPlayer.started
            ) {
                //按滑动距离占画面宽度的比例换算，计算结果已经是ms了
                val deltaPosition = ((nowX - downX) * duration / width).toInt()


                //根据不同时长，使用不同的系数计算拖动距离
                calculateTargetPosition = getTargetPosition(duration, currentPosition, deltaPosition)
                // Arms the seek that onGestureEnd performs. Outside these states no seek happens
                // on release.
                inSeek = true
            }
            //更新控制界面当前位置
            mControlView?.setCurrentPosition(calculateTargetPosition)
            //隐藏控制界面，因为要展示快进快退的指示界面
            mControlView?.hide()
            //设置快进、快退指示界面是可见的
            mGestureProgressView?.let {
                // The label may already be visible from earlier move events in the same swipe; it
                // is only switched on once.
                if (it.visibility == GONE) {
                    it.visibility = VISIBLE
                }
            }
            //设置目标位置和总时长
            val keyFrontTime: String = TimeUtil.secondsToHmsNoUnit(calculateTargetPosition / 1000)
            val keyBackTime: String = TimeUtil.secondsToHmsNoUnit(duration / 1000)
            mGestureProgressView?.setText("$keyFrontTime/$keyBackTime")
        }

        override fun onLeftVerticalDistance(downY: Float, nowY: Float) {}
        override fun onRightVerticalDistance(downY: Float, nowY: Float) {}

        /**
         * Commits the swipe. The target is read back from the control bar, where
         * onHorizontalDistance stored it.
         */
        override fun onGestureEnd() {
            // 触摸抬起
            mGestureProgressView?.visibility = View.GONE
            var currentPosition = mControlView?.getCurrentPosition()
            currentPosition?.let {
                //校验一下是否超出范围
                if (it >= mDuration) {
                    // A target at or past the end is pulled back by one second. Example: duration
                    // 600000 and position 600000 become 599000, so the seek does not land exactly
                    // on completion.
                    currentPosition = mDuration - 1000
                }
                if (currentPosition!! <= 0) {
                    currentPosition = 0
                }

                // Only a swipe that armed inSeek in a seekable state triggers a seek. A release in
                // any other state just hides the label.
                if (inSeek) {
                    seekTo(currentPosition!!)
                }
            }
        }

        /**
         * Divides the raw delta more as the video gets longer, so a full-width swipe on a long
         * video moves a smaller share of it. Example: 45 min gives min 45 > 30, so delta/5; one
         * hour or more gives delta/10; 3 minutes or less keeps the full delta.
         */
        private fun getTargetPosition(
            duration: Int,
            currentPosition: Int,
            deltaPosition: Int
        ): Int {
            //根据不同时长，使用不同的系数缩小拖动距离，视频越长缩小越多
            val minute = duration / 1000 / 60
            val hour = minute / 60;
            // The remainder only matters when hour is 0, since any duration of an hour or more
            // takes the first branch.
            val min = minute % 60;
            var seekDrap: Int = deltaPosition
            //目标拖动位置
            if (hour >= 1) {
                seekDrap =
                    deltaPosition / 10
            } else if (min > 30) {
                seekDrap =
                    deltaPosition / 5
            } else if (min > 10) {
                seekDrap =
                    deltaPosition / 3
            } else if (min > 3) {
                seekDrap =
                    deltaPosition / 2
            }
            // Clamps the result to the range 0..duration in ms; the last-second pull-back happens
            // later in onGestureEnd.
            var calculateTargetPosition: Int = currentPosition + seekDrap
            //越界保护，不能超出0到duration的范围
            if (calculateTargetPosition < 0) {
                calculateTargetPosition = 0
            }
            if (calculateTargetPosition > duration) {
                calculateTargetPosition = duration
            }
            return calculateTargetPosition
        }

    }

    inner class MoreItemClickListener : AliyunMoreItemClickListener {
        /**
         * Each "more" item is passed straight to the host; the layout changes nothing itself, and
         * collect state is updated only when the host calls setCollectState.
         */
        override fun onClick(item: AliyunMoreItem) {
            when (item) {
                AliyunMoreItem.Collect -> mPlayerActionCallback?.onCollect()
                AliyunMoreItem.Share -> mPlayerActionCallback?.onShare()
                AliyunMoreItem.Feedback -> mPlayerActionCallback?.onFeedback()
            }
        }
    }

    /**
     * Replay and next on the end screen are both left to the host; this layout does not restart
     * playback itself.
     */
    inner class FinishActionCallback : ReplayFinishActionCallback {
        override fun onReplay() {
            mPlayerActionCallback?.onReplay()
        }

        override fun onNext() {
            mPlayerActionCallback?.onNext()
        }
    }

    /**
     * Each constructor builds the full child hierarchy, so the layout is usable whether created in
     * code or inflated from XML.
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
}
