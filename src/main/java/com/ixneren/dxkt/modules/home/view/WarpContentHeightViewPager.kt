/*
 * ViewPager whose height is the tallest child's measured height, not the height the parent offers.
 */
package com.ixneren.dxkt.modules.home.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * 高度取子View中最大测量高度的ViewPager
 */
class WarpContentHeightViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    /**
     * Each child is remeasured with the pager's width spec and a height spec built from its own
     * layout height. The tallest child sets the height, the width stays as measured, and with no
     * children the height is 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                widthMeasureSpec,
                ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, child.layoutParams.height)
            )
            val h = child.measuredHeight
            if (h > height)
                height = h
        }
        setMeasuredDimension(measuredWidth, height)
    }
}
