/*
 * ViewPager that advances one page every mScrollTime milliseconds through a Handler message loop.
 * Touching the pager pauses the loop and lifting or cancelling the touch resumes it. Reflection
 * swaps in a scroller that stretches every page change to one second. The handler holds only a
 * weak reference to the pager, so pending messages do nothing once the pager is gone.
 */
package com.ixneren.dxkt.modules.home.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Scroller

import java.lang.ref.WeakReference

/**
 * 自动轮播ViewPager
 */
class AutoScrollViewPager : ViewPager {
    private val mHandler: AutoScrollHandler = AutoScrollHandler(this)

    /**
     * Delay in milliseconds between automatic page changes.
     */
    var mScrollTime: Long = 3000
    /**
     * Modulus for the wrap-around when the current item reaches Int.MAX_VALUE, so it must be set
     * above zero by then.
     */
    var mDataSize: Int = 0

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViewPagerScroll()
    }

    constructor(context: Context) : this(context, null)

    /*初始化ViewPager滑动*/
    private fun initViewPagerScroll() {
        try {
            // Replaces ViewPager's private scroller field. If the lookup or assignment throws, the
            // default scroller stays and the exception is swallowed.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            mScroller.set(this, BannerScroller(context))
        } catch (e: Exception) {

        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Starts at page 300 rather than 0, so the pager begins away from index 0 whenever the
        // adapter reports more pages than that.
        setCurrentItem(300)
    }


    fun startAutoPlay() {
        if (!mHandler.mIsStart) {
            mHandler.start()
        }
    }

    fun stopAutoPlay() {
        if (mHandler.mIsStart) {
            mHandler.stop()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        // Finger up, cancel or outside resumes auto-play and finger down pauses it, so the page
        // does not move under the user's finger.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoPlay()
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay()
        }
        return super.dispatchTouchEvent(ev)
    }

    /*用于控制滑动的速度*/
    class BannerScroller : Scroller {
        //滑动时长
        private val mDuration = 1000

        constructor (context: Context?) : super(context)

        /**
         * The requested duration is ignored and mDuration is used for every scroll.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, mDuration)
        }
    }

    private class AutoScrollHandler(autoScrollViewPager: AutoScrollViewPager?) :
        Handler() {

        /**
         * A weak reference, so queued messages do not keep the view alive.
         */
        private val mBannerRef: WeakReference<AutoScrollViewPager?> =
            WeakReference(autoScrollViewPager)

        companion object {
            private const val MSG_CHANGE_SELECTION: Int = 0x01
        }

        var mIsStart = false

        fun start() {
            val autoScrollViewPager = mBannerRef.get()
            autoScrollViewPager?.let {
                // Clearing pending ticks first means repeated start calls never queue two
                // advances.
                removeMessages(MSG_CHANGE_SELECTION)
                sendEmptyMessageDelayed(MSG_CHANGE_SELECTION, autoScrollViewPager.mScrollTime)
                mIsStart = true
            }

        }

        fun stop() {
            removeMessages(MSG_CHANGE_SELECTION)
            mIsStart = false
        }


        /**
         * Each tick advances one page and schedules the next one. Example of the wrap: with
         * mDataSize 4 at Int.MAX_VALUE, 2147483647 % 4 = 3, so the pager jumps to page 4.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_CHANGE_SELECTION -> {
                    mBannerRef.get()?.let {
                        if (it.currentItem == Int.MAX_VALUE) {
                            val pos = 1 + it.currentItem % it.mDataSize
                            it.setCurrentItem(pos, true)
                            return
                        }
                        // Advances only when no tick is already queued, for example one posted by
                        // start() in the meantime, so pages are not skipped.
                        if (!hasMessages(MSG_CHANGE_SELECTION)) {
                            it.setCurrentItem(it.currentItem + 1, true)
                            sendEmptyMessageDelayed(MSG_CHANGE_SELECTION, it.mScrollTime)
                        }
                    }

                }
            }
        }
    }


}
