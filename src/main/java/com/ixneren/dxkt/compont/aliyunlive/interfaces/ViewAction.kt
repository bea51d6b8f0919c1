/*
 * Controls a view's visibility and reset, and tells it the current AliyunScreenMode.
 */
package com.ixneren.dxkt.compont.aliyunlive.interfaces

import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode

interface ViewAction {

    fun show()

    fun hide()

    fun reset()

    fun setScreenModeStatus(mode: AliyunScreenMode)
}
