/*
 * Lists majors by name, with at most one highlighted entry. setCheckItemPosition stores the index
 * and triggers a full redraw, and convert gives the matching row the accent color and the check
 * icon.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean
import com.valtarix.ixneren.R

class CourseOneCategoryDropDownRightAdapter(
    layoutResId: Int,
    data: MutableList<CourseAllCategoryBean.MajorsBean>?,
    private val context: Context
) : BaseQuickAdapter<CourseAllCategoryBean.MajorsBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Starts at -1, which no adapter position equals, so every row is drawn unselected.
     */
    private var checkItemPosition = -1

    fun setCheckItemPosition(position: Int) {
        this.checkItemPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CourseAllCategoryBean.MajorsBean) {
        helper.setText(R.id.tv_category, item.name)
        // Rows that don't match get the gray color and the icon change, which clears any highlight
        // left on a reused holder.
        if (checkItemPosition == helper.adapterPosition) {
            helper.setTextColor(R.id.tv_category, context.resources.getColor(R.color.color_1CB877))
            helper.setVisible(R.id.iv_checked, true)
        } else {
            helper.setTextColor(R.id.tv_category, context.resources.getColor(R.color.color_66))
            helper.setGone(R.id.iv_checked, false)
        }
    }

}
