/*
 * Click listener that forwards every click it receives to the given image view's own click
 * handling.
 */
package com.ixneren.dxkt.modules.home.ui

import android.view.View
import android.widget.ImageView

internal class FastMenuClickListener(private val ivFastMenu: ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
            ivFastMenu.performClick()
    }
}
