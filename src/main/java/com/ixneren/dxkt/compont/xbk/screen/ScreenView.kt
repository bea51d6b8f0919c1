/*
 * Displays a remote screen-share video. showScreen takes the SurfaceView carried by a CCStream,
 * detaches it from any earlier parent and adds it here centered at full width. dismissScreen
 * detaches the subscribed stream and removes that surface again, so the two calls are meant to be
 * used as a pair.
 */
package com.ixneren.dxkt.compont.xbk.screen

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bokecc.sskt.base.bean.SubscribeRemoteStream
import com.bokecc.sskt.base.common.exception.StreamException
import com.bokecc.stream.bean.CCStream

class ScreenView : FrameLayout {
    /**
     * The field is set inside the synchronized showScreen but read in dismissScreen, which does
     * not take the lock, so volatile keeps the latest surface visible there.
     */
    @Volatile
    private var mSurfaceView: SurfaceView? = null
    private var mIsShowVideo = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context,attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context,attributeSet,defStyle)


    /**
     * 展示屏幕共享
     */
    @Synchronized
    fun showScreen (stream: SubscribeRemoteStream?, ccstream: CCStream?){

        mIsShowVideo = true
        // When the stream or its surface is null, nothing is added, although the flag above is
        // already true.
        if (ccstream != null && ccstream.surfaceView != null) {
            mSurfaceView = ccstream.surfaceView
            // A View can have only one parent, so addView would throw IllegalStateException if the
            // surface were still attached elsewhere.
            val parent = mSurfaceView?.parent as ViewGroup?
            parent?.removeView(mSurfaceView)
            mSurfaceView?.visibility = View.VISIBLE
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            mSurfaceView?.layoutParams = layoutParams
            addView(mSurfaceView)

            // 将视频图层置于窗口的上层
            mSurfaceView?.setZOrderMediaOverlay(true)
        }
    }

    fun dismissScreen(stream: SubscribeRemoteStream?) {
        // The finally block resets the flag and removes the surface even when detach throws.
        try {
            stream?.detach()
        } catch (e: StreamException) {
            e.printStackTrace()
        } finally {
            mIsShowVideo = false
            removeView(mSurfaceView)
        }
    }
}
