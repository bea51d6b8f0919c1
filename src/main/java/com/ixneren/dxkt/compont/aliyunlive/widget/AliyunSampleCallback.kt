/*
 * Gives every VideoAllCallback method an empty body. A subclass handed to
 * AliyunRenderView.setVideoCallback then overrides only the events it cares about, and the rest
 * are ignored.
 */
package com.ixneren.dxkt.compont.aliyunlive.widget

import android.graphics.Bitmap
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.ixneren.dxkt.compont.aliyunlive.interfaces.VideoAllCallback

/**
 * VideoAllCallback 的空实现，使用者按需重写
 */
open class AliyunSampleCallback : VideoAllCallback {
    override fun onCompletion() {}
    override fun onError(errorInfo: ErrorInfo?) {}
    override fun onPrepared() {}
    override fun onRenderingStart() {}
    override fun onVideoSizeChanged(width: Int, height: Int) {}
    override fun onLoadingBegin() {}
    override fun onLoadingProgress(percent: Int, netSpeed: Float) {}
    override fun onLoadingEnd() {}
    override fun onSeekComplete() {}
    /**
     * newState arrives as the player's raw integer, so an override must interpret the value
     * itself.
     */
    override fun onStateChanged(newState: Int) {}
    override fun onInfo(infoBean: InfoBean?) {}
    override fun onSnapShot(bm: Bitmap?, width: Int, height: Int) {}
    override fun onTrackReady(mediaInfo: MediaInfo?) {}
    override fun onChangedSuccess(trackInfo: TrackInfo?) {}
    override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {}

}
