/*
 * Spawns a floating "+1" label at a point. The label pops in, tilts, then drifts up and right
 * while fading and growing, and removes itself at the end. addPlus builds the label and plays one
 * set of animators together. Each private helper builds a single linear ObjectAnimator with its
 * own duration and start delay. The stages come only from those delays: pop-in in the first 100
 * ms, settling from 150 to 200 ms, then drift, fade and growth starting at 400 ms.
 */
package com.ixneren.dxkt.modules.teacher.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import bokecc.livesdk.R
import com.ixneren.dxkt.common.utils.UIUtils
import java.util.Random

class LoveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Tilt angles in degrees; one is picked at random for each label.
     */
    private val num = floatArrayOf(-35f, -25f, 0f, 25f, 35f)

    fun addPlus(x: Float, y: Float) {
        val textView = TextView(context)
        textView.text = "+1"
        textView.setTextColor(UIUtils.getColor(R.color.white))
        textView.textSize = 18f
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // x and y are positions inside this layout; the label is placed 66 px to the right of x.
        params.leftMargin = x.toInt() + 66
        params.topMargin = y.toInt()
        textView.layoutParams = params
        addView(textView)

        val animatorSet = AnimatorSet()
        // play/with starts every animator at once, and only the delays stagger them. The fade runs
        // 400–700 ms, so the label is invisible long before the 400–1200 ms drift ends. Growth to
        // 3x runs 400–1100 ms.
        animatorSet.play(scaleAni(textView, "scaleX", 2f, 0.9f, 100, 0))
                .with(scaleAni(textView, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotation(textView, 0, 0, num[Random().nextInt(num.size)]))
                .with(alphaAni(textView, 0f, 1f, 100, 0))
                .with(scaleAni(textView, "scaleX", 0.9f, 1f, 50, 150))
                .with(scaleAni(textView, "scaleY", 0.9f, 1f, 50, 150))
                .with(translationY(textView, 0f, -600f, 800, 400))
                .with(translationX(textView, 0f, 600f, 800, 400))
                .with(alphaAni(textView, 1f, 0f, 300, 400))
                .with(scaleAni(textView, "scaleX", 1f, 3f, 700, 400))
                .with(scaleAni(textView, "scaleY", 1f, 3f, 700, 400))
        animatorSet.start()
        // The listener is added after start(), but the set runs 1200 ms, so the end callback is
        // still caught.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Removes the finished label without asking for a new layout pass, so repeated
                // taps do not pile up views.
                removeViewInLayout(textView)
            }
        })
    }

    private fun scaleAni(view: View, propertyName: String, from: Float, to: Float, time: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, propertyName, from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = time
        return animator
    }

    private fun translationX(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationX", from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }

    private fun translationY(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationY", from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }

    private fun alphaAni(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }

    private fun rotation(view: View, time: Long, delayTime: Long, values: Float): ObjectAnimator {
        // Given one value, the animator starts from the view's current rotation, which is 0 for a
        // new label.
        val animator = ObjectAnimator.ofFloat(view, "rotation", values)
        // Linear progress, so the target angle is reached at the end
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }

}
