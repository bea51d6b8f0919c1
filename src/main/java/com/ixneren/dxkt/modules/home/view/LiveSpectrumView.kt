/*
 * Draws pointerNum rounded vertical bars whose tops move with an animated offset, transY.
 * Even-indexed bars rise and odd ones fall, each bouncing within the content height. Styled
 * attributes set the count, size, spacing, colour and corner radii. statAnim drives the offset
 * from 0 to twice the content height every two seconds, without end, and each change redraws the
 * view.
 */
package com.ixneren.dxkt.modules.home.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import bokecc.livesdk.R

import com.ixneren.dxkt.common.utils.UIUtils

/**
 * 直播频谱动画
 */
class LiveSpectrumView : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The body runs after the field initializers, so styled values replace the defaults. initView
     * follows, so the paint takes the resolved colour.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val ta = context.obtainStyledAttributes(attrs, com.valtarix.ixneren.R.styleable.LiveSpectrumView)
        pointerNum = ta.getInt(com.valtarix.ixneren.R.styleable.LiveSpectrumView_pointerNum, 3)
        pointerPadding = ta.getDimension(com.valtarix.ixneren.R.styleable.LiveSpectrumView_pointerPadding, UIUtils.dip2px(4).toFloat())
        pointerWidth = ta.getDimension(com.valtarix.ixneren.R.styleable.LiveSpectrumView_pointerWidth, UIUtils.dip2px(3).toFloat())
        pointerColor = ta.getColor(com.valtarix.ixneren.R.styleable.LiveSpectrumView_pointerColor, UIUtils.getColor(R.color.white))
        topRadius = ta.getDimension(com.valtarix.ixneren.R.styleable.LiveSpectrumView_topRadius, UIUtils.dip2px(0).toFloat())
        bottomRadius = ta.getDimension(com.valtarix.ixneren.R.styleable.LiveSpectrumView_bottomRadius, UIUtils.dip2px(0).toFloat())
        ta.recycle()
        initView()
    }

    /**柱子数量*/
    private var pointerNum = 3

    var isPlaying: Boolean = false

    /**柱子间距*/
    private var pointerPadding = UIUtils.dip2px(4).toFloat()

    /**柱子宽*/
    private var pointerWidth = UIUtils.dip2px(3).toFloat()

    /**柱子的上下圆角*/
    private var topRadius = UIUtils.dip2px(0).toFloat()
    private var bottomRadius = UIUtils.dip2px(0).toFloat()

    /**柱子颜色*/
    private var pointerColor = UIUtils.getColor(R.color.white)

    /**控制柱子高度*/
    private val mWaveArray = floatArrayOf(0.2f, 0.6f, 0.4f, 0.1f, 0.7f, 0.5f, 0.3f, 0.8f,
    )

    /*控制矩形的大小（左上和左下角的位置，右上和右下角的位置）高度根据mWaveArray变化*/
    private var mPointerPath: Path = Path()
    private var mPaint: Paint? = null

    /*[上下移动的属性动画，和控制矩形移动]*/
    private var mTranslationY: ObjectAnimator? = null
    /**
     * Current animated offset, between 0 and twice the content height.
     */
    private var transY: Float = 0f

    /*移动矩形*/
    private fun setTransY(value: Float) {
        // Invalidating makes onDraw recompute every bar height from the new offset.
        transY = value
        invalidate()
    }

    /*初始化画笔*/
    private fun initView() {

        mPaint = Paint()
        mPaint?.isAntiAlias = true
        mPaint?.color = pointerColor
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Bar i spans from x = i * (width + padding) to that plus the width, and always reaches
        // the bottom of the content height. Only its top edge moves.
        for (i in 0 until pointerNum) {
            mPointerPath.reset()
            if (i % 2 == 0) {

                mPointerPath.addRoundRect(
                    i * (pointerWidth + pointerPadding),
                    getUpHeight((measuredHeight - paddingTop - paddingBottom) * mWaveArray[i % (mWaveArray.size / 2)]),
                    i * (pointerPadding + pointerWidth) + pointerWidth,
                    (measuredHeight - paddingTop - paddingBottom).toFloat(),
                    floatArrayOf(
                        topRadius,
                        topRadius,//左上角
                        topRadius,
                        topRadius,//右上角
                        bottomRadius,
                        bottomRadius,//右下角
                        bottomRadius,
                        bottomRadius//左下角
                    ),
                    Path.Direction.CW
                )
            } else {

                mPointerPath.addRoundRect(
                    i * (pointerPadding + pointerWidth),
                    getDownHeight((measuredHeight - paddingTop - paddingBottom) * mWaveArray[i % (mWaveArray.size / 2)]),
                    i * (pointerPadding + pointerWidth) + pointerWidth,
                    (measuredHeight - paddingTop - paddingBottom).toFloat(),
                    floatArrayOf(
                        topRadius,
                        topRadius,//左上角
                        topRadius,
                        topRadius,//右上角
                        bottomRadius,
                        bottomRadius,//右下角
                        bottomRadius,
                        bottomRadius//左下角
                    ),
                    Path.Direction.CW
                )
            }

            canvas?.drawPath(mPointerPath, mPaint)
        }

    }

    /*控制矩形上方*/
    private fun getUpHeight(nowHeight: Float): Float {
        // The top reflects off the upper edge. With content height 100 and nowHeight 60: transY 30
        // gives |60 - 30| = 30, and transY 180 gives |60 - 180| = 120 > 100, so the top is 200 -
        // 120 = 80.
        if (Math.abs(nowHeight - transY) > measuredHeight - paddingTop - paddingBottom) {
            return (measuredHeight - paddingTop - paddingBottom).toFloat() * 2 - (transY - nowHeight).toFloat()
        } else {
            return Math.abs(nowHeight - transY)
        }
    }

    /*控制矩形下方*/
    private fun getDownHeight(nowHeight: Float): Float {
        // The top reflects off the lower edge. With content height 100 and nowHeight 20: transY 50
        // gives 70, and transY 150 gives 170 > 100, so the top is |200 - 170| = 30.
        if ((transY + nowHeight) > measuredHeight - paddingTop - paddingBottom) {
            return Math.abs(
                (measuredHeight - paddingTop - paddingBottom).toFloat() * 2 - (transY + nowHeight).toFloat()
            )
        } else {
            return (transY + nowHeight)
        }
    }

    /*开始频谱动画*/
    fun statAnim(): ObjectAnimator? {

        // Cancels any running animator so two never drive the offset at once.
        mTranslationY?.cancel()
        // The range is taken from the measured height at call time. Called before layout, both
        // ends are 0 and the bars stay still.
        mTranslationY =
            ObjectAnimator.ofFloat(
                this,
                "transY",
                0f,
                2 * (measuredHeight - paddingTop - paddingBottom).toFloat()
            )
        mTranslationY?.addUpdateListener { setTransY(it.animatedValue as Float) }
        mTranslationY?.duration = 2000
        mTranslationY?.repeatMode = ObjectAnimator.RESTART
        mTranslationY?.repeatCount = ObjectAnimator.INFINITE
        mTranslationY?.interpolator = LinearInterpolator()
        mTranslationY?.start()
        isPlaying = true
        // The animator is returned so the caller can manage it directly.
        return mTranslationY
    }

    /*停止频谱动画*/
    fun stopAnim() {
        // Cancelling leaves transY at its last value, so the bars freeze where they were.
        mTranslationY?.cancel()
        isPlaying = false
    }
}
