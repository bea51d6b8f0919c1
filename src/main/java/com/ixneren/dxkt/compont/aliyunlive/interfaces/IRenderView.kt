/*
 * Abstracts a rendering view whose registered IRenderCallback listeners learn when its Surface is
 * created, resized or destroyed.
 */
package com.ixneren.dxkt.compont.aliyunlive.interfaces

import android.view.Surface
import android.view.View

interface IRenderView {

    val view: View

    interface IRenderCallback {

        fun onSurfaceCreate(surface: Surface)

        fun onSurfaceChanged(width: Int, height: Int)

        fun onSurfaceDestroyed()

    }

    fun addRenderCallback(renderCallback: IRenderCallback)

}
