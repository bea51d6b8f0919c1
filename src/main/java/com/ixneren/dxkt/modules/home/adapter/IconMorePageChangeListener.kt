/*
 * Switches two page indicator views as a two-page ViewPager settles on a page; only onPageSelected
 * reacts, and the scroll callbacks do nothing.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.support.v4.view.ViewPager
import android.view.View

internal class IconMorePageChangeListener(private val left: View, private val right: View) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {

    }

    /**
     * Page 0 shows left and hides right, and page 1 does the reverse; any other position leaves
     * both views as they were.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                left.visibility = View.VISIBLE
                right.visibility = View.GONE
            }
            1 -> {
                left.visibility = View.GONE
                right.visibility = View.VISIBLE
            }
        }
    }

    override fun onPageScrollStateChanged(i: Int) {

    }
}
