/*
 * Lists third-level categories by thirdName, with single-choice highlighting. setCheckItemPosition
 * stores an index and redraws everything, and convert marks only the row whose adapter position
 * equals that index.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryThirdCategoryBean
import com.valtarix.ixneren.R

class CourseOneCategoryDropDownMiddleAdapter(
    layoutResId: Int,
    data: MutableList<CourseAllCategoryThirdCategoryBean>?,
    private val context: Context
) : BaseQuickAdapter<CourseAllCategoryThirdCategoryBean, BaseViewHolder>(layoutResId, data){

    /**
     * A value of -1 matches no row, so the list starts with nothing selected.
     */
    private var checkItemPosition = -1

    fun setCheckItemPosition(position: Int){
        this.checkItemPosition = position
        notifyDataSetChanged()
    }

    /**
     * Every bind sets both the color and the icon state, so a recycled holder never keeps a stale
     * highlight.
     */
    override fun convert(helper: BaseViewHolder, item: CourseAllCategoryThirdCategoryBean) {
        helper.setText(R.id.tv_category,item.thirdName)
        if (checkItemPosition == helper.adapterPosition){
            helper.setTextColor(R.id.tv_category,context.resources.getColor(R.color.color_1CB877))
            helper.setVisible(R.id.iv_checked,true)
        }else {
            helper.setTextColor(R.id.tv_category,context.resources.getColor(R.color.color_66))
            helper.setGone(R.id.iv_checked,false)
        }
    }

}
