/*
 * Keeps one shared FloatingView with its rotating-icon animation and moves it between host
 * FrameLayouts, usually an activity's content frame. Call attach first to record a container.
 * add(context) then creates the view once, puts it in that container and starts the rotation, and
 * later attach calls move the view to the new container. setIcon and setListener only take effect
 * while the view exists, so they belong after add. remove clears the view and animator in a task
 * posted to the main thread, so add has no effect until that task has run.
 */
package com.renraro.news.module.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.view.ViewCompat
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class FloatingWindow {

    //悬浮窗口的静态实例
    private object holder {
        /**
         * The lazily created shared instance.
         */
        var instance: FloatingWindow? = null
    }

    companion object {
        private fun setInstance(floatingWindow: FloatingWindow) {
            holder.instance = floatingWindow
        }

        private val instance: FloatingWindow
            get() {
                if (holder.instance == null) {
                    holder.instance = FloatingWindow()
                }

                return holder.instance!!
            }


        @Synchronized
        fun get(): FloatingWindow? {
            return FloatingWindow.instance
        }
    }

    //显示Window的容器
    private var mContainer: FrameLayout? = null
    //悬浮view持有者
    private var mFloatingView: FloatingView? = null

    //旋转图片属性动画
    private var mAnimator: ObjectAnimator? = null


    //旋转操作
    private val STATE_PLAYING = 1
    private val STATE_PAUSE = 2
    private val STATE_STOP = 3

    /**
     * mState starts at STATE_STOP and is set back to it by initAnimator; conctrolAnim uses it to
     * choose start, pause or resume.
     */
    private var mState = STATE_STOP


    /**
     * attach到一个Activity上
     */
    fun attach(activity: Activity): FloatingWindow {
        attach(getActivityRoot(activity))
        return this
    }

    /**
     * attach到一个ViewGroup上
     */
    fun attach(container: FrameLayout?): FloatingWindow {
        val floatingView = mFloatingView
        // With no view yet, only the container is remembered, so a later add places the view
        // there. Passing null clears the remembered container.
        if (container == null || floatingView == null) {
            this.mContainer = container
            return this
        }
        // Returning early here avoids calling addView on a view that already has a parent, which
        // Android rejects with an IllegalStateException.
        if (floatingView.parent === container) {
            return this
        }

        // The view is taken out of the previous container only if that container is still its
        // parent.
        if (mContainer != null && floatingView.parent === mContainer) {
            mContainer!!.removeView(floatingView)
        }
        mContainer = container
        container.addView(floatingView)
        return this
    }

    /**
     * 从Activity上detach
     */
    fun detach(activity: Activity): FloatingWindow {
        detach(getActivityRoot(activity))
        return this
    }

    /**
     * 从ViewGroup上detach
     */
    fun detach(container: FrameLayout?): FloatingWindow {
        val floatingView = mFloatingView
        if (floatingView != null && container != null) {
            // The view is removed only while it is attached to a window.
            if (ViewCompat.isAttachedToWindow(floatingView)) {
                container.removeView(floatingView)
            }
        }
        // The remembered container is cleared only when it is the one being detached, so detaching
        // an older activity keeps the current host.
        if (mContainer === container) {
            mContainer = null
        }
        return this
    }

    /**
     * 添加悬浮窗
     */
    @Synchronized
    fun add(context: Context): FloatingWindow {
        // The view is built only once, so repeated add calls return without change.
        if (mFloatingView == null) {
            // The view is created with the application context, not with the passed-in Activity.
            val applicationContext = context.applicationContext
            mFloatingView = FloatingView(applicationContext)
            mFloatingView!!.layoutParams = getParams()
            // If no container has been attached yet, nothing is shown until a later attach adds
            // the view.
            addViewToWindow(mFloatingView!!)
            initAnimator()
            // initAnimator has just set STATE_STOP, so this call starts the rotation and moves the
            // state to STATE_PLAYING.
            conctrolAnim()
        }
        return this
    }

    //添加view到窗口
    private fun addViewToWindow(view: FloatingView) {
        mContainer?.addView(view)
    }

    /**
     * 移除悬浮窗
     */
    fun remove(): FloatingWindow {
        val tempFloatingView = mFloatingView
        val tempAnimator = mAnimator
        // The view and animator are read before posting, so the main-thread task works on those
        // objects even if the fields change before it runs.
        Handler(Looper.getMainLooper()).post {
            if (tempFloatingView != null) {
                if (ViewCompat.isAttachedToWindow(tempFloatingView) && mContainer != null) {
                    mContainer!!.removeView(tempFloatingView)
                }
                // The rotation is cancelled and `mAnimator` is cleared with `mFloatingView`. The
                // next `add` rebuilds the animator and resets `mState` in `initAnimator`.
                tempAnimator?.cancel()
                mAnimator = null
                mFloatingView = null
            }
        }
        return this
    }

    /**
     * 控制动画
     */

    fun conctrolAnim() {
        // Each call advances the state in a cycle: STOP starts the animator and moves to PLAYING,
        // the next call pauses and moves to PAUSE, and the call after that resumes and returns to
        // PLAYING. If mAnimator is null, the state still moves.
        var state = mState
        if (state == STATE_STOP) {
            mAnimator?.start()
            state = STATE_PLAYING
        } else if (state == STATE_PAUSE) {
            mAnimator?.resume()
            state = STATE_PLAYING
        } else if (state == STATE_PLAYING) {
            mAnimator?.pause()
            state = STATE_PAUSE
        } else {
            return
        }
        mState = state
    }

    /**
     * 设置封面
     */
    fun setIcon(imgUrl: String): FloatingWindow {
        // This has no effect before add, or after remove's posted task has run.
        mFloatingView?.setIcon(imgUrl)
        return this
    }

    /**
     * 设置监听
     */
    fun setListener(onControlListener: OnControlListener): FloatingWindow {
        mFloatingView?.setOnControlListener(onControlListener)
        return this
    }

    /**
     * 获取Params
     */
    private fun getParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        // The view is pinned to the bottom-start corner with a 106dp bottom margin. The top and
        // right margins stay at their default of 0.
        params.gravity = Gravity.BOTTOM or Gravity.START
        params.setMargins(0, params.topMargin, params.rightMargin, UIUtils.dip2px(106))
        return params
    }

    /**
     * 获取Activity的根view
     */
    private fun getActivityRoot(activity: Activity?): FrameLayout? {
        if (null == activity) {
            return null
        }
        try {
            val window = activity.window
            // android.R.id.content is the frame that holds the activity's setContentView content.
            return window.decorView.findViewById(android.R.id.content)
        } catch (e: Exception) {
            // Any exception gives null, and attach and detach treat null as having no container.
            e.printStackTrace()
            return null
        }
    }

    /**
     * 获取当前view
     */
    fun getFloatingView(): FloatingView? {
        return mFloatingView
    }

    interface OnControlListener {
        fun onIconClick(icon: View)
        fun onPauseClick(pause: View)
        fun onStopClick(stop: View)
    }

    /**
     * 初始化动画
     */
    private fun initAnimator() {
        mState = STATE_STOP
        if (mFloatingView != null) {
            // Sets up an endless, linear 0 to 360 degree spin of the icon, one turn every 5000 ms,
            // restarting each loop. Nothing is started here; conctrolAnim starts it.
            mAnimator = ObjectAnimator.ofFloat(mFloatingView!!.findViewById<ImageView>(R.id.iv_icon), "rotation", 0f, 360f)
            with(mAnimator){
                if (this != null) {
                    duration = 5000
                }
                this?.repeatCount = ObjectAnimator.INFINITE
                this?.repeatMode = ObjectAnimator.RESTART
                this?.interpolator = LinearInterpolator()
            }
        }
    }
}
