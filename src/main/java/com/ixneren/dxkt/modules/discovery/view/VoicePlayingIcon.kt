/*
 * Draws an animated audio-level icon of four bars, each mirrored above and below the view's
 * vertical centre. A worker thread (MyRunnable) rewrites the bar heights in the shared pointers
 * list every 100 ms. It then posts to myHandler, which invalidates so onDraw repaints on the
 * handler's thread. Access to the list is synchronized between the worker and onLayout, and
 * onLayout also sets the baseline and spacing that drawing depends on. Detaching interrupts and
 * drops the thread, and reattaching while isPlaying is set starts a new one.
 */
package com.ixneren.dxkt.modules.discovery.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View

import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

import java.util.ArrayList
import java.util.Random

/**
 * 语音正在播放
 */
class VoicePlayingIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val pointerNum = 4//音柱的数量
    private var basePointY: Float = 0f//基线的Y
    private var basePointX: Float = 0f//基线的X
    private var paint: Paint? = null
    private var pointers: MutableList<Pointer>? = null
    /**
     * This value is replaced in onLayout so the bars spread evenly across the padded width.
     */
    private var pointerPadding = UIUtils.dip2px(3).toFloat()//音柱之间的间隔
    private val pointerWidth: Float = UIUtils.dip2px(2).toFloat()//音柱的宽度
    private val radius: Float = UIUtils.dip2px(1).toFloat()//圆角矩形的圆角半径
    private val pointerColor = UIUtils.getColor(R.color.theme)
    private val pointerSpeed = 100//音柱震动的速度

    var isPlaying = false
    private var myThread: Thread? = null

    init {
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.color = pointerColor
        pointers = ArrayList<Pointer>()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each bar extends its height both above and below this baseline, so a drawn bar is twice
        // its stored height.
        basePointY = (height / 2).toFloat()
        val random = Random()

        synchronized(pointers!!) {
            if (null != pointers && null != pointers) {
                pointers!!.clear()
            }

            // Starting heights are random steps of 0.1 to 1.0 times the distance from the baseline
            // to the top padding; with basePointY 20 and paddingTop 4, the steps are 1.6 up to 16.
            for (i in 0..pointerNum-1) {
                pointers?.add(Pointer(((random.nextInt(10) + 1) * 0.1 * (basePointY -
                        paddingTop)).toFloat()))
            }
        }


        // Example: width 30, no padding, and four bars of 2px give (30 - 8) / 3 ≈ 7.33px between
        // bars.
        pointerPadding = ((width - paddingLeft - paddingRight) - pointerWidth *
                pointerNum) / (pointerNum - 1)

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The x position is reset on each draw because the loop below advances it past every bar.
        basePointX = (0 + paddingLeft).toFloat()

        pointers?.let {
            for (i in it.indices) {
                val mSmallBottomRoundRectPath = Path()
                // The upper half has only its top corners rounded; the radii array lists x,y pairs
                // for top-left, top-right, bottom-right and bottom-left.
                mSmallBottomRoundRectPath.addRoundRect(RectF(basePointX, basePointY -
                        it[i].height,
                        basePointX + pointerWidth, basePointY),
                        floatArrayOf(radius, radius, radius,
                                radius, 0f, 0f, 0f, 0f),
                        Path.Direction.CW)
                canvas?.drawPath(mSmallBottomRoundRectPath, paint)
                //绘制短柱的矩形
                val mSmallTopRoundRectPath = Path()
                // The lower half mirrors the upper half and rounds only its bottom corners.
                mSmallTopRoundRectPath.addRoundRect(RectF(basePointX, basePointY,
                        basePointX + pointerWidth, basePointY + it[i]
                        .height),
                        floatArrayOf(0f, 0f, 0f, 0f, radius, radius,
                                radius, radius),
                        Path.Direction.CW)
                canvas?.drawPath(mSmallTopRoundRectPath, paint)
                basePointX += pointerWidth + pointerPadding
            }
        }
    }

    inner class Pointer(var height: Float)


    /**
     * 开始播动画
     */
    fun start() {
        if (!isPlaying) {
            // Only one worker thread runs at a time; stop only pauses it, and a later start
            // reuses it.
            if (myThread == null) {
                myThread = Thread(MyRunnable())
                myThread?.start()
            }
            isPlaying = true
        }
    }

    /**
     *停止播放动画
     */
    fun stop() {
        // A single invalidate draws the last computed heights; the worker keeps looping but no
        // longer advances the phase or asks for redraws.
        isPlaying = false
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isPlaying && myThread == null) {
            myThread = Thread(MyRunnable())
            myThread?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // The interrupt wakes the worker from sleep so that run returns; clearing the field lets
        // start or onAttachedToWindow create a fresh thread.
        myThread?.interrupt()
        myThread = null
        super.onDetachedFromWindow()
    }

    inner class MyRunnable : Runnable {
        override fun run() {
            pointers?.let { _pointers ->
                var i = 0f
                while (i < Integer.MAX_VALUE) {
                    synchronized(_pointers) {
                        for (j in 0 until _pointers.size) {
                            // Each bar's phase is offset by j radians, and |sin| keeps heights
                            // between 0 and basePointY; at i = 0, bar 1 gets sin(1) ≈ 0.84 of
                            // basePointY.
                            val f = Math.abs(Math.sin((i + j).toDouble())).toFloat()
                            _pointers[j].height = f * basePointY
                        }
                    }
                    // An interrupt during sleep is the only way this loop exits before i reaches
                    // the loop bound.
                    try {
                        Thread.sleep(pointerSpeed.toLong())
                    } catch (e: InterruptedException) {
                        return
                    }
                    // While paused, the heights are recomputed at the same phase but no redraw is
                    // requested.
                    if (isPlaying) {
                        myHandler.sendEmptyMessage(0)
                        i += 0.1f
                    }
                }
            }
        }
    }

    /**
     * The Handler binds to the looper of the thread that creates the view, so invalidate runs
     * there and not on the worker.
     */
    private val myHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            invalidate()
        }
    }
}
