/*
 * Treats a call as a fast click when it comes within 1000 ms of the previous call.
 */
package com.ixneren.dxkt.utils

object FastClickUtils {
    private var lastClickTime: Long = 0
    private const val FAST_CLICK_DELAY_TIME = 1000  // 快速点击的间隔

    /**
     * 是否快速点击
     */
    fun isFastClick(): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            flag = true
        }
        // Updated on every call, so taps every 900 ms keep reporting fast.
        lastClickTime = currentClickTime
        return flag
    }

}
