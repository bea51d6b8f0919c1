/*
 * Callbacks for home list scrolling: direction changes, reaching the top, and a five-screen
 * threshold.
 */
package com.ixneren.dxkt.modules.home.listener

import android.support.v7.widget.RecyclerView

/**
 * 首页，用于监听列表滑动的代理
 */
interface OnHomeContentListScrollChangeListener {
    fun onScrollDown()
    fun onScrollFiveScreen(projectId: String?,view: RecyclerView, isOverFive: Boolean)
    fun onScrollUp()
    fun onSrollTop()
}
