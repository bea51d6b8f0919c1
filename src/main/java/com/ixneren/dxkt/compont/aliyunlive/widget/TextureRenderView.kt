/*
 * Feeds a player's output surface from this TextureView. Each SurfaceTexture that becomes
 * available is wrapped in a new Surface, kept in mSurface and handed to every registered callback.
 * Size changes are passed on as they come, and on destruction the callbacks are told before the
 * Surface is released.
 */
package com.ixneren.dxkt.compont.aliyunlive.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.ixneren.dxkt.compont.aliyunlive.interfaces.IRenderView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * TextureView that the Aliyun player draws into. It wraps each SurfaceTexture in a Surface and
 * tells every registered callback when that surface is created, resized and destroyed.
 */
class TextureRenderView : TextureView, IRenderView, TextureView.SurfaceTextureListener {

    /**
     * Loops iterate over a snapshot, so a callback added during a notification does not break the
     * loop.
     */
    private val mCallbacks = CopyOnWriteArrayList<IRenderView.IRenderCallback>()
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private var mSurface: Surface? = null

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
        // Without this listener the view never reports its texture, so no callback would ever get
        // a surface.
        surfaceTextureListener = this
    }

    override val view: View
        get() = this

    /**
     * A callback added after the surface exists is told about it at once.
     */
    override fun addRenderCallback(renderCallback: IRenderView.IRenderCallback) {
        mCallbacks.add(renderCallback)
        mSurface?.let {
            renderCallback.onSurfaceCreate(it)
            renderCallback.onSurfaceChanged(width, height)
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(surfaceTexture)
        mSurface = surface
        for (callback in mCallbacks) {
            callback.onSurfaceCreate(surface)
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        for (callback in mCallbacks) {
            callback.onSurfaceChanged(width, height)
        }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // Callbacks are told first, while the Surface is still valid. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        for (callback in mCallbacks) {
            callback.onSurfaceDestroyed()
        }
        mSurface?.release()
        mSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }
}
