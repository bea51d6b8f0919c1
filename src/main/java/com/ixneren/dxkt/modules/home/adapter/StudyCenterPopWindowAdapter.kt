/*
 * Fills a popup list with plain strings and colors the row at selectedPos with the theme color and
 * every other row gray.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class StudyCenterPopWindowAdapter(layoutResId: Int, data: ArrayList<String>?, var selectedPos: Int, var context: Context) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_item, item)
        // Example: with selectedPos 1, the second row is theme-colored. Changing selectedPos
        // recolors rows only when they are rebound.
        helper.setTextColor(R.id.tv_item, UIUtils.getColor(if (helper.adapterPosition == selectedPos) R.color.theme else R.color.color_33))

    }
}
