/*
 * Forwards a click to the third icon view through performClick, so that icon's own click handling
 * runs.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.view.View
import android.widget.ImageView

/**
 * 模拟点击
 */
internal class IconFourThirdClickListener(private val ivIcon3: ImageView) : View.OnClickListener {

    override fun onClick(v: View) {
        ivIcon3.performClick()
    }
}
