/*
 * Radio button that animates its compound drawables when it is checked. Each check starts a 300 ms
 * ValueAnimator from the minimum to the maximum scale rate, and this view, as the update listener,
 * resizes the drawables' bounds on every frame. The unscaled bounds are copied once, on the first
 * frame, into mDefaultDrawableBounds. Every later frame scales from that copy, so repeated
 * animations don't stack their shrinking. Replacing the drawables through
 * setCompoundDrawablesRelativeWithIntrinsicBounds clears the copy, and the scale limits come from
 * XML attributes with defaults of 0.85 and 1.0.
 */
package com.ixneren.dxkt.modules.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatRadioButton
import android.util.AttributeSet

import com.valtarix.ixneren.R

class FixedAnimationRadioButton : AppCompatRadioButton, ValueAnimator.AnimatorUpdateListener {
    private var animationOpen: Boolean = false
    private var minScaleRate: Float = 0.toFloat()
    private var maxScaleRate: Float = 0.toFloat()
    /**
     * Original bounds for each slot, in getCompoundDrawables order (left, top, right, bottom). It
     * is null until the first animation frame and again after the drawables are replaced, and a
     * slot stays null when that side has no drawable.
     */
    private var mDefaultDrawableBounds: Array<Rect?>? = null
    /**
     * Scale of the latest frame, where 1.0 is full size; setChecked(false) compares against it to
     * decide whether a reset is needed.
     */
    private var animatedScaleRate: Float = 0.toFloat()

    /**
     * Every constructor seeds the same defaults before init, so they still hold when there is no
     * context or no styled attributes.
     */
    constructor(context: Context?) : super(context) {
        animatedScaleRate = 1.0f
        minScaleRate = 0.85f
        maxScaleRate = 1.0f
        animationOpen = true
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        animatedScaleRate = 1.0f
        minScaleRate = 0.85f
        maxScaleRate = 1.0f
        animationOpen = true
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        animatedScaleRate = 1.0f
        minScaleRate = 0.85f
        maxScaleRate = 1.0f
        animationOpen = true
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        var attributes: TypedArray? = null
        if (context != null) {
            // Values are read by index: 0 as animationOpen, 1 as the maximum and 2 as the minimum
            // scale, so they follow the order of the FixedAnimatedRadioButton styleable entries.
            attributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAnimatedRadioButton)
        }
        if (attributes != null) {
            animationOpen = attributes.getBoolean(0, true)
            maxScaleRate = attributes.getFloat(1, 1.0f)
            minScaleRate = attributes.getFloat(2, 0.85f)
            attributes.recycle()
        }
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Skipped while the view has zero width or height, so check states set before layout are
        // not animated.
        if (width != 0 && height != 0) {
            if (checked) {
                // Runs from minScaleRate up to maxScaleRate, so the drawables jump to the smaller
                // size on the first frame and ease back to full size.
                val transitionAnimator = ValueAnimator.ofFloat(minScaleRate, maxScaleRate)
                transitionAnimator.addUpdateListener(this)
                transitionAnimator.setDuration(300L)
                transitionAnimator.start()
            } else if (animatedScaleRate != 1.0f) {
                val transitionAnimator = ValueAnimator.ofFloat(animatedScaleRate, 1.0f)
                transitionAnimator.addUpdateListener(this)
                transitionAnimator.setDuration(0L)
                transitionAnimator.start()
            }
        }
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        // Drops the cached bounds so the next animation frame captures the new drawables'
        // intrinsic sizes instead of scaling the old ones.
        mDefaultDrawableBounds = null
    }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        animatedScaleRate = animation?.animatedValue as Float
        try {
            if (mDefaultDrawableBounds == null) {
                mDefaultDrawableBounds = arrayOfNulls(4)
                var index = 0
                for (drawable in compoundDrawables) {
                    if (drawable != null) {
                        // Copied because the drawable's own Rect is overwritten on every frame
                        // below.
                        val bounds = Rect(drawable.bounds)
                        this.mDefaultDrawableBounds?.set(index, bounds)
                    }
                    index++
                }
            }

            var leftDrawable: Drawable? = null
            var topDrawable: Drawable? = null
            var right: Drawable? = null
            var bottomDrawable: Drawable? = null
            var index = 0
            for (drawable in compoundDrawables) {
                if (drawable != null && mDefaultDrawableBounds?.get(index) != null) {
                    val oldBounds = mDefaultDrawableBounds!![index]
                    val newBounds = Rect(oldBounds)
                    // shrink from the right edge and evenly from top and bottom
                    newBounds.left = oldBounds!!.left
                    // Example: bounds (0,0,100,60) at rate 0.85 give right = 100 - 15 = 85. The
                    // height loss of 9 halves to 4 by integer division, so top becomes 4 and
                    // bottom 56, while left never moves.
                    newBounds.right = oldBounds.right - ((1 - animatedScaleRate) * oldBounds.width().toFloat()).toInt()
                    newBounds.top = oldBounds.top + (oldBounds.height() * (1 - animatedScaleRate)).toInt() / 2
                    newBounds.bottom = oldBounds.bottom - (oldBounds.height() * (1 - animatedScaleRate)).toInt() / 2
                    when (index) {
                        0 -> {
                            drawable.bounds = newBounds
                            leftDrawable = drawable
                        }
                        1 -> {
                            drawable.bounds = newBounds
                            topDrawable = drawable
                        }
                        2 -> {
                            drawable.bounds = newBounds
                            right = drawable
                        }
                        3 -> {
                            drawable.bounds = newBounds
                            bottomDrawable = drawable
                        }
                        else -> {
                        }
                    }
                }
                index++
            }
            // setCompoundDrawables keeps the bounds just assigned, unlike the intrinsic-bounds
            // variants. A side whose default bounds weren't cached is passed as null.
            setCompoundDrawables(leftDrawable, topDrawable, right, bottomDrawable)
        } catch (e: Exception) {
        }

    }
}
