/*
 * Fills the area between a symmetric concave curve and the bottom edge of the view. On each draw
 * the path is rebuilt from the current width and height. It starts at the top-left origin and dips
 * in a quadratic curve to the bottom centre. It rises back to the top-right corner, then closes
 * along the bottom edge.
 */
package com.ixneren.dxkt.modules.personal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class VipCurveView : View {
    private val paint = Paint()
    private val mPath = Path()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attributeSet, defStyle, defStyleRes)

    init {
        paint.apply {
            color = UIUtils.getColor(R.color.color_F8F9FA)
            style = Paint.Style.FILL
            strokeWidth = 0.1f
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        with(mPath) {
            reset()
            // Without a moveTo the path starts at (0,0); the control point lies √3·height along
            // the bottom edge, e.g. (69.3, 40) for a 400x40 view.
            quadTo((Math.tan(Math.PI / 3) * height).toFloat(), height.toFloat(), (width / 2).toFloat(), height.toFloat())
            // The offsets are relative to (width/2, height), so the control point is at (width −
            // √3·height, height), e.g. (330.7, 40), and the curve ends at (width, 0).
            mPath.rQuadTo((width / 2 - Math.tan(Math.PI / 3) * height).toFloat(), 0f, (width / 2).toFloat(), -height.toFloat())
            // These lines close the shape along the bottom edge, so only the two regions below the
            // curve on either side of the centre are filled.
            lineTo(width.toFloat(), height.toFloat())
            lineTo(0f, height.toFloat())
            close()
        }
        canvas?.drawPath(mPath, paint)
    }
}
