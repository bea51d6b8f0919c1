package com.ixneren.dxkt.compont.aliyunlive.interfaces

import android.graphics.Bitmap
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo

/**
 * Player events forwarded one-to-one. Nullable parameters mirror what the player may pass, and
 * onSnapShot gets a null bitmap when capture fails.
 */
interface VideoAllCallback {

    /**
     * 播放准备完成时触发
     */
    fun onPrepared()


    /**
     * 首帧显示时触发
     */
    fun onRenderingStart()

    /**
     * 播放完成时触发
     */
    fun onCompletion()


    /**
     * 播放器的播放状态变化时触发
     * @param newState
     */
    fun onStateChanged(newState: Int)

    /**
     * @param bm 截图bitmap, 如果截图失败, 返回null
     * @param width 图片的宽
     * @param height 图片的高
     */
    fun onSnapShot(bm: Bitmap?, width: Int, height: Int)

    /**
     * 出错时触发，参数为错误信息。
     * @param errorInfo
     */
    fun onError(errorInfo: ErrorInfo?)

    /**
     *当视频大小发生改变时触发。
     * @param width
     * @param height
     */
    fun onVideoSizeChanged(width: Int, height: Int)

    /**
     * 	如果使用拖动播放，在播放视频时，使用player seekTo(long time);如果SeekTo成功，会回调此接口。
     */
    fun onSeekComplete()

    /**
     * 获取到播放信息时回调
     * @param infoBean
     */
    fun onInfo(infoBean: InfoBean?)

    /**
     * 如直播断流后，播放器加载时触发
     */
    fun onLoadingBegin()

    /**
     * 如直播重新开始后，播放器缓冲结束时触发
     */
    fun onLoadingEnd()

    /**
     * 缓冲过程中回调此方法，percent:当前缓冲进度，netSpeed:当前网速
     * @param percent
     * @param netSpeed
     */
    fun onLoadingProgress(percent: Int, netSpeed: Float)

    /**
     * 获取到轨道信息时回调
     * @param mediaInfo
     */
    fun onTrackReady(mediaInfo: MediaInfo?)
    /**
     * Called when switching to the given track succeeds.
     */
    fun onChangedSuccess(trackInfo: TrackInfo?)
    /**
     * Called when switching tracks fails; errorInfo may be null.
     */
    fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?)
}
