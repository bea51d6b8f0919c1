/*
 * Wraps an AliPlayer in a FrameLayout: the player is created when the view is constructed, and the
 * view registers itself as every player listener. Public methods forward playback control to the
 * player. Each player event is optionally logged and then passed to one VideoAllCallback. Video
 * only shows after setSurface() adds a render view, whose callback hands its Surface to the
 * player. After release() clears the player, every forwarding call does nothing and the getters
 * return their defaults.
 */
package com.ixneren.dxkt.compont.aliyunlive.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.widget.FrameLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.LiveSts
import com.aliyun.player.source.StsInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.aliyun.player.source.VidMps
import com.aliyun.player.source.VidSts
import com.ixneren.dxkt.compont.aliyunlive.interfaces.IRenderView
import com.ixneren.dxkt.compont.aliyunlive.interfaces.VideoAllCallback
import java.lang.ref.WeakReference

class AliyunRenderView : FrameLayout, IPlayer.OnCompletionListener, IPlayer.OnErrorListener, IPlayer.OnPreparedListener, IPlayer.OnRenderingStartListener, IPlayer.OnLoadingStatusListener, IPlayer.OnSeekCompleteListener, IPlayer.OnStateChangedListener, IPlayer.OnInfoListener, IPlayer.OnSnapShotListener, IPlayer.OnTrackReadyListener, IPlayer.OnTrackChangedListener, IPlayer.OnVideoSizeChangedListener {

    /**
     * Null only after release(); every use goes through a safe call, so calls made after release
     * do nothing.
     */
    private var mAliPlayer: AliPlayer? = null
    private var mIRenderView: IRenderView? = null
    /**
     * Only one listener is held: a new setVideoCallback call replaces the old one, and null stops
     * events from being relayed.
     */
    private var mStateCallback: VideoAllCallback? = null
    /**
     * On by default, so every player event is written to the error log under the
     * "AliyunVideoPlayer" tag until a caller sets this to false.
     */
    var mIsOpenLog = true
    /**
     * Set when the render view reports a new surface, and cleared only by release().
     */
    private var mSurface: Surface?=null
    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context,  attrs: AttributeSet? ) : super(context, attrs){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?,  defStyleAttr:Int) : super(context, attrs, defStyleAttr){
        init(context)
    }

    private fun init(context: Context) {
        initPlayer(context)
    }

    private fun initPlayer(context: Context) {
        // The player gets the application context rather than the view's own context.
        mAliPlayer= AliPlayerFactory.createAliPlayer(context.applicationContext)
        initPlayerListener()
    }

    /**
     * Twelve listener types are registered, one for each player interface this class implements,
     * and all of them point back at this view.
     */
    private fun initPlayerListener() {
        mAliPlayer?.setOnCompletionListener (this)
        mAliPlayer?.setOnErrorListener(this)
        mAliPlayer?.setOnPreparedListener (this)
        mAliPlayer?.setOnRenderingStartListener(this)
        mAliPlayer?.setOnLoadingStatusListener(this)
        mAliPlayer?.setOnSeekCompleteListener(this)
        mAliPlayer?.setOnStateChangedListener(this)
        mAliPlayer?.setOnInfoListener(this)
        mAliPlayer?.setOnSnapShotListener(this)
        mAliPlayer?.setOnTrackChangedListener(this)
        mAliPlayer?.setOnTrackReadyListener(this)
        mAliPlayer?.setOnVideoSizeChangedListener(this)
    }

    fun getAliPlayer(): AliPlayer? {
        return mAliPlayer
    }

    /**
     * Each call builds a new TextureRenderView and adds it as a child, so calling it twice leaves
     * two render views in the layout.
     */
    fun setSurface() {
        mIRenderView = TextureRenderView(context.applicationContext)
        initListener()
        addView(mIRenderView?.view)
    }

    fun setDataSource(vidSts: VidSts) {
        mAliPlayer?.setDataSource(vidSts)
    }

    fun setDataSource(vidAuth: VidAuth) {
        mAliPlayer?.setDataSource(vidAuth)
    }

    fun setDataSource(liveSts: LiveSts) {
        mAliPlayer?.setDataSource(liveSts)
    }

    fun setDataSource(vidMps: VidMps?) {
        mAliPlayer?.setDataSource(vidMps)
    }

    fun setDataSource(urlSource: UrlSource?) {
        mAliPlayer?.setDataSource(urlSource)
    }

    fun updateStsInfo(stsInfo: StsInfo) {
        mAliPlayer?.updateStsInfo(stsInfo)
    }

    fun setMute( isMute: Boolean) {
        mAliPlayer?.setMute(isMute)
    }

    fun setVolume( v: Float) {
        mAliPlayer?.setVolume(v)
    }

    /**
     * Returns 0f once the player has been released.
     */
    fun getVolume(): Float {
        return mAliPlayer?.volume ?: 0f
    }

    fun setAutoPlay( isAutoPlay: Boolean) {
        mAliPlayer?.setAutoPlay(isAutoPlay)
    }

    fun setSpeed( speed: Float) {
        mAliPlayer?.setSpeed(speed)
    }

    fun setLoop( loop: Boolean) {
        mAliPlayer?.setLoop(loop)
    }

    fun isLoop(): Boolean {
        return mAliPlayer?.isLoop ?: false
    }

    fun snapshot() {
        mAliPlayer?.snapshot()
    }

    fun selectTrack(index: Int) {
        mAliPlayer?.selectTrack(index)
    }

    fun selectTrack(index: Int,  focus: Boolean) {
        mAliPlayer?.selectTrack(index, focus)
    }

    fun stop() {
        mAliPlayer?.stop()
    }

    fun prepare() {
        mAliPlayer?.prepare()
    }

    fun pause() {
        mAliPlayer?.pause()
    }

    fun start() {
        mAliPlayer?.start()
    }

    fun reload() {
        mAliPlayer?.reload()
    }

    /**
     * Returns 0 once the player has been released.
     */
    fun getDuration(): Long {
        return mAliPlayer?.duration ?: 0
    }

    fun currentTrack(typeVideo: TrackInfo.Type): TrackInfo? {
        return mAliPlayer?.currentTrack(typeVideo)
    }

    /**
     * seekMode is nullable and is passed through unchanged.
     */
    fun seekTo( position: Long,  seekMode: IPlayer.SeekMode?) {
        mAliPlayer?.seekTo(position, seekMode)
    }

    private fun initListener() {
        mIRenderView?.addRenderCallback(MyRenderViewCallback(this))
    }

    /**
     * A nested class rather than an inner one. It holds the view only weakly, so the render view's
     * callback does not keep this AliyunRenderView alive. Each method returns quietly if the view
     * has been collected or its player released.
     */
    class MyRenderViewCallback(aliyunRenderView: AliyunRenderView) : IRenderView.IRenderCallback {
        private val weakReference: WeakReference<AliyunRenderView> = WeakReference(aliyunRenderView)
        override fun onSurfaceCreate(surface: Surface) {
            // If the view is gone or the player is null, the surface is not recorded and the
            // player is not told about it.
            val view: AliyunRenderView = weakReference.get()?:return
            val player= view.mAliPlayer?: return
            view.mSurface = surface
            player.setSurface(surface)

        }

        /**
         * The new width and height are ignored; the player is only told that its surface changed
         * so it can adjust its output.
         */
        override fun onSurfaceChanged(width: Int, height: Int) {
            val player = weakReference.get()?.mAliPlayer ?: return
            player.surfaceChanged()
        }

        /**
         * Detaches the surface so the player stops drawing into it. The stored mSurface is left as
         * it was.
         */
        override fun onSurfaceDestroyed() {
            weakReference.get()?.mAliPlayer?.setSurface(null)
        }

    }

    fun setCacheConfig(cacheConfig: CacheConfig) {
        mAliPlayer?.setCacheConfig(cacheConfig)
    }

    fun setPlayerConfig(playerConfig: PlayerConfig) {
        // Replaces the player's whole configuration. If the player has been released, the
        // assignment is skipped.
        mAliPlayer?.config = playerConfig
    }

    fun getPlayerConfig(): PlayerConfig? {
        return mAliPlayer?.config
    }

    fun setScaleModel(scaleMode: IPlayer.ScaleMode) {
        mAliPlayer?.setScaleMode(scaleMode)
    }

    fun getScaleModel(): IPlayer.ScaleMode {
        // Falls back to SCALE_ASPECT_FIT when no player exists.
        return mAliPlayer?.scaleMode?:IPlayer.ScaleMode.SCALE_ASPECT_FIT
    }

    fun getMediaInfo(): MediaInfo? {
        return mAliPlayer?.mediaInfo
    }

    /**
     * Playback is stopped before the surface is detached and the native player released. Nulling
     * the field afterwards turns later calls, including late surface callbacks, into no-ops.
     */
    fun release() {
        stop()
        mAliPlayer?.setSurface (null)
        mAliPlayer?.release()
        mAliPlayer = null
        mSurface = null
    }

    fun setVideoCallback(stateCallback: VideoAllCallback?) {
        mStateCallback = stateCallback
    }

    /**
     * Every listener override here follows the same two steps: log if mIsOpenLog is set, then
     * forward the same arguments to mStateCallback if one is set.
     */
    override fun onCompletion() {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "播放完成")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onCompletion()
        }
    }

    /**
     * errorInfo may be null; the safe calls make the log line print "null" instead of throwing.
     */
    override fun onError( errorInfo: ErrorInfo?) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "出错--" + "errCode:" + errorInfo?.code + "--" + "errMsg:" + errorInfo?.msg)
        }
        if (mStateCallback != null) {
            mStateCallback!!.onError(errorInfo)
        }
    }

    override fun onPrepared() {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "准备成功")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onPrepared()
        }
    }

    override fun onRenderingStart() {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "首帧渲染显示")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onRenderingStart()
        }
    }

    override fun onLoadingEnd() {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "缓冲结束")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onLoadingEnd()
        }
    }

    override fun onLoadingBegin() {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "缓冲开始")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onLoadingBegin()
        }
    }

    /**
     * percent and netSpeed are passed on exactly as the player reports them, with no scaling.
     */
    override fun onLoadingProgress(percent: Int,  netSpeed: Float) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer","缓冲进度" + "--" + "percent:" + percent + "--" + "netSpeed:" + netSpeed)
        }
        if (mStateCallback != null) {
            mStateCallback!!.onLoadingProgress(percent, netSpeed)
        }
    }

    override fun onSeekComplete() {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "拖动结束")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onSeekComplete()
        }
    }

    /**
     * newState is the player's raw integer state, forwarded without being mapped to any other
     * type.
     */
    override fun onStateChanged( newState: Int) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "播放器状态改变--" + newState)
        }
        if (mStateCallback != null) {
            mStateCallback!!.onStateChanged(newState)
        }
    }

    override fun onInfo( infoBean: InfoBean?) {
        if (mIsOpenLog) {
            Log.e(
                "AliyunVideoPlayer",
                "其他信息的事件--" + infoBean?.code.toString() + "--" + infoBean?.extraValue
            )
        }
        if (mStateCallback != null) {
            mStateCallback!!.onInfo(infoBean)
        }
    }

    /**
     * Delivers the image captured by an earlier snapshot() call; bm is nullable and is passed on
     * as it is.
     */
    override fun onSnapShot( bm: Bitmap?,  width: Int,  height: Int) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "截图成功")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onSnapShot(bm, width, height)
        }
    }

    override fun onTrackReady( mediaInfo: MediaInfo?) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "流准备完成")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onTrackReady(mediaInfo)
        }
    }
    /**
     * Reports the outcome of a selectTrack call that succeeded, passing on the track the player
     * gives.
     */
    override fun onChangedSuccess( trackInfo: TrackInfo?) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "流切换成功")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onChangedSuccess(trackInfo)
        }
    }

    /**
     * The failure counterpart of onChangedSuccess; it forwards both the track and the error.
     */
    override fun onChangedFail( trackInfo: TrackInfo?,  errorInfo: ErrorInfo?) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "流切换失败")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onChangedFail(trackInfo, errorInfo)
        }
    }

    /**
     * Only logs that the size changed; the new width and height go to the callback but not into
     * the log line.
     */
    override fun onVideoSizeChanged( width: Int,  height: Int) {
        if (mIsOpenLog) {
            Log.e("AliyunVideoPlayer", "视频宽高变化")
        }
        if (mStateCallback != null) {
            mStateCallback!!.onVideoSizeChanged(width, height)
        }
    }

}
