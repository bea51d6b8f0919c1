/*
 * LinearLayout that intercepts every touch event for itself.
 */
package com.ixneren.dxkt.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptLinearLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Always true, so child views never receive touch events and this layout handles them all.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
