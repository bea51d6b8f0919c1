package com.ixneren.dxkt.compont.aliyunlive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Transparent layer over the player that turns touches into player gestures: single tap (show or
 * hide the controls), double tap, a horizontal drag (seek), and vertical drags on the left or right
 * half of the view. Each drag reports the touch-down position and the current one; lifting the
 * finger after any gesture reports onGestureEnd.
 */
class GestureView : View {

    /**
     * 手势回调
     */
    interface GestureListener {
        /** 单击 */
        fun onSingleTap()

        /** 双击 */
        fun onDoubleTap()

        /** 横向滑动（快进快退） */
        fun onHorizontalDistance(downX: Float, nowX: Float)

        /** 左半边竖向滑动 */
        fun onLeftVerticalDistance(downY: Float, nowY: Float)

        /** 右半边竖向滑动 */
        fun onRightVerticalDistance(downY: Float, nowY: Float)

        /** 手指抬起，手势结束 */
        fun onGestureEnd()
    }

    private enum class Scroll { NONE, HORIZONTAL, VERTICAL_LEFT, VERTICAL_RIGHT }

    private var mGestureListener: GestureListener? = null
    private var mScroll = Scroll.NONE
    private lateinit var mGestureDetector: GestureDetector

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun setOnGestureListener(listener: GestureListener?) {
        mGestureListener = listener
    }

    private fun init(context: Context) {
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                mScroll = Scroll.NONE
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                mGestureListener?.onSingleTap()
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                mGestureListener?.onDoubleTap()
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (e1 == null) {
                    return false
                }
                // The direction is fixed by the first move of the gesture and kept until the
                // finger lifts.
                if (mScroll == Scroll.NONE) {
                    mScroll = if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        Scroll.HORIZONTAL
                    } else if (e1.x < width / 2f) {
                        Scroll.VERTICAL_LEFT
                    } else {
                        Scroll.VERTICAL_RIGHT
                    }
                }
                when (mScroll) {
                    Scroll.HORIZONTAL -> mGestureListener?.onHorizontalDistance(e1.x, e2.x)
                    Scroll.VERTICAL_LEFT -> mGestureListener?.onLeftVerticalDistance(e1.y, e2.y)
                    Scroll.VERTICAL_RIGHT -> mGestureListener?.onRightVerticalDistance(e1.y, e2.y)
                    Scroll.NONE -> {
                    }
                }
                return true
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = mGestureDetector.onTouchEvent(event)
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mGestureListener?.onGestureEnd()
            mScroll = Scroll.NONE
        }
        return handled || super.onTouchEvent(event)
    }
}
