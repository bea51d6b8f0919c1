/*
 * Paints two filled corner pieces along the bottom edge in a fixed colour, each bounded by a
 * quadratic curve whose reach equals the view's height. Every constructor sets up the same fill
 * paint, and onDraw rebuilds the path from the current size on each pass.
 */
package com.ixneren.dxkt.modules.scan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class RoundCornerView : View {
    constructor(context: Context) : super(context) {
        paint.color = UIUtils.getColor(R.color.color_222222)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0.1f
        paint.isAntiAlias = true
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        paint.color = UIUtils.getColor(R.color.color_222222)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0.1f
        paint.isAntiAlias = true
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        paint.color = UIUtils.getColor(R.color.color_222222)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0.1f
        paint.isAntiAlias = true
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        paint.color = UIUtils.getColor(R.color.color_222222)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0.1f
        paint.isAntiAlias = true
    }

    /**
     * Kotlin runs this initializer before any secondary constructor body, so the constructors can
     * configure it.
     */
    private val paint = Paint()
    private val mPath = Path()
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mPath.reset()
        // Starting at the origin, curve to (height, height) with the bottom-left corner as the
        // control point; for a 300x40 view this ends at (40, 40), and the straight run then
        // reaches (260, 40).
        mPath.quadTo(0f, height.toFloat(), height.toFloat(), height.toFloat())
        mPath.lineTo(width.toFloat() - height, height.toFloat())
        mPath.quadTo(width.toFloat(), height.toFloat(), width.toFloat(), 0f)
        // Returning along the right and bottom edges retraces the straight bottom run in reverse,
        // so only the two wedges outside the curves enclose area.
        mPath.lineTo(width.toFloat(), height.toFloat())
        mPath.lineTo(0f, height.toFloat())
        mPath.lineTo(0f, 0f)
        mPath.close()
        canvas?.drawPath(mPath, paint)
    }
}
