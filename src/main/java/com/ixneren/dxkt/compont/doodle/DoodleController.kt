/*
 * Builds and drives a doodle drawing view over a source bitmap, and fades a separate panel view
 * out while the user touches the drawing. createDoodleView must run first. It stores the
 * parameters and callback, creates the wrapped view, and wires up gesture detection, scale limits
 * and a touch listener. Every other method works on the stored view through mDoodle and does
 * nothing before then. setDoodlePanel supplies the panel that the delayed show and hide runnables
 * fade; until it is set, those posts are skipped. Ready and saved events from the library are
 * forwarded to the stored callback.
 */
package com.ixneren.dxkt.compont.doodle

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation

import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodlePen
import cn.hzw.doodle.core.IDoodleSelectableItem

import com.ixneren.dxkt.common.utils.UIUtils

class DoodleController {

    private var mDoodleView: DoodleView? = null
    private var mDoodle: IDoodle? = null
    private var mDoodleViewInteractCallback: DoodleViewInteractCallback? = null
    private var mTouchGestureListener: DoodleOnTouchGestureListener? = null
    private var mDoodleParams: DoodleParams? = null
    private var mPanelView: View? = null
    private var mViewShowAnimation: AlphaAnimation? = null
    private var mViewHideAnimation: AlphaAnimation? = null
    private var mShowDelayRunnable: Runnable? = null
    private var mHideDelayRunnable: Runnable? = null


    fun createDoodleView(context: Context, sourceBitmap: Bitmap, doodleParams: DoodleParams, doodleViewInteractCallback: DoodleViewInteractCallback): DoodleView? {
        mDoodleParams=doodleParams
        mDoodleViewInteractCallback = doodleViewInteractCallback
        mDoodleView = DoodleViewWrapper(context, sourceBitmap, doodleParams.mOptimizeDrawing, object : IDoodleListener {
            override fun onReady(doodle: IDoodle?) {
                // Sets the configured stroke size, brush pen, freehand shape and colour as the
                // starting drawing state before the host is told the view is ready.
                mDoodle?.size = doodleParams.mPaintUnitSize
                mDoodle?.pen = DoodlePen.BRUSH
                mDoodle?.shape = DoodleShape.HAND_WRITE
                mDoodle?.color = DoodleColor(doodleParams.mPaintColor)

                mDoodleViewInteractCallback?.onReady()
            }

            override  fun onSaved(doodle: IDoodle?, bitmap: Bitmap?, runnable: Runnable?) {
                mDoodleViewInteractCallback?.onSave(bitmap)
                // Runs the continuation passed in by the library after the host has received the
                // bitmap.
                runnable?.run()
            }
        }).setDoodleViewInteractCallback(doodleViewInteractCallback)


        //手势监听
        mTouchGestureListener = DoodleOnTouchGestureListener(mDoodleView,
                object : DoodleOnTouchGestureListener.ISelectionListener {
                    override fun onSelectedItem(doodle: IDoodle?, selectableItem: IDoodleSelectableItem?, selected: Boolean) {

                    }

                    override fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float) {

                    }
                })
        // The same view object, held through its IDoodle interface, which all later methods use.
        mDoodle = mDoodleView

        //设置手势监听
        mDoodleView?.setDefaultTouchDetector(DoodleTouchDetector(context, mTouchGestureListener))

        //设置是否可以缩放、移动
        mDoodle?.setIsDrawableOutside(doodleParams.mIsDrawableOutside)

        mDoodle?.doodleMinScale = doodleParams.mMinScale
        mDoodle?.doodleMaxScale = doodleParams.mMaxScale

        //设置弹出和隐藏顶部底部panel的动画效果
        mViewShowAnimation = AlphaAnimation(0.0f, 1.0f)
        mViewShowAnimation?.setDuration(150)
        mViewHideAnimation = AlphaAnimation(1.0f, 0.0f)
        mViewHideAnimation?.setDuration(150)
        mHideDelayRunnable = object : Runnable {
            override fun run() {
                hideView(mPanelView)
            }
        }
        mShowDelayRunnable = object : Runnable {
            override fun run() {
                showView(mPanelView)
            }
        }

        //设置是否隐藏panel
        mDoodleView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // A delay of zero or less turns the panel hiding off entirely.
                if (doodleParams.mChangePanelVisibilityDelay > 0) {
                    // Masking leaves only the action code, so down and up events from secondary
                    // fingers do not match these branches.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            // Cancelling both pending runnables first keeps at most one panel
                            // change queued. With a 500 ms delay, a 200 ms tap posts a hide on
                            // down; the up event then cancels it and posts a show, so the panel
                            // never disappears.
                            mPanelView?.removeCallbacks(mHideDelayRunnable)
                            mPanelView?.removeCallbacks(mShowDelayRunnable)
                            mPanelView?.postDelayed(mHideDelayRunnable, doodleParams.mChangePanelVisibilityDelay)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            mPanelView?.removeCallbacks(mHideDelayRunnable)
                            mPanelView?.removeCallbacks(mShowDelayRunnable)
                            mPanelView?.postDelayed(mShowDelayRunnable, doodleParams.mChangePanelVisibilityDelay)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still receives it and draws.
                return false
            }
        })
        return mDoodleView
    }


    /**
     * The eraser gets 5 dp and the brush 3 dp, converted to pixels; any other pen keeps the
     * current size.
     */
    fun setPen(pen: IDoodlePen) {
        if (pen == DoodlePen.ERASER) {
            mDoodle?.setSize(UIUtils.dip2px(5))
        } else if (pen == DoodlePen.BRUSH) {
            mDoodle?.setSize(UIUtils.dip2px(3))
        }
        mDoodle?.setPen(pen);
    }

    fun setPenColor(paintColor: Int) {
        mDoodle?.color = DoodleColor(paintColor)
    }

    fun setDoodlePanel(panelView: View){
        mPanelView=panelView
    }

    fun redo(){
        // Steps forward by a single item.
        mDoodle?.redo(1)
    }
    fun undo(){
        mDoodle?.undo()
    }

    fun save(){
        mDoodle?.save()
    }

    private fun showView(view: View?) {
        // Acts only when the visibility actually changes, so repeated posts do not restart the
        // fade; clearAnimation stops a fade that is still running.
        if (view?.visibility != View.VISIBLE) {
            view?.clearAnimation()
            view?.startAnimation(mViewShowAnimation)
            view?.visibility = View.VISIBLE
        }
    }

    private fun hideView(view: View?) {
        if (view?.visibility == View.VISIBLE) {
            view?.clearAnimation()
            view?.startAnimation(mViewHideAnimation)
            view?.visibility = View.GONE
        }
    }

}
