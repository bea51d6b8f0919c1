/*
 * Shows a list of strings in which at most one row is highlighted. setCheckItemPosition stores the
 * chosen index and redraws every row, and convert compares each holder's adapter position with it
 * to pick the color and the check icon.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

class CourseOneCategoryDropDownLeftAdapter(
    layoutResId: Int,
    data: MutableList<String>?,
    private val context: Context
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data){
    /**
     * The initial value of -1 matches no adapter position, so no row is marked until a position is
     * set.
     */
    private var checkItemPosition = -1

    fun setCheckItemPosition(position: Int){
        this.checkItemPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_category,item)
        if (checkItemPosition == helper.adapterPosition){
            helper.setTextColor(R.id.tv_category,context.resources.getColor(R.color.color_1CB877))
            helper.setVisible(R.id.iv_checked,true)
        }else {
            helper.setTextColor(R.id.tv_category,context.resources.getColor(R.color.color_66))
            helper.setGone(R.id.iv_checked,false)
        }
    }
}
