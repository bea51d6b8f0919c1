/*
 * Left-hand list of first-level categories with single selection: the checked row shows the marker
 * view, a white background and theme-colored text, the others hide the marker and use grey colors.
 * Marks live in mBooleanArray keyed by adapter position, so setDatas must run before any row is
 * bound or setItemChecked is called, or the !! throws.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.SparseBooleanArray
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryFirstCategoryBean
import com.valtarix.ixneren.R

class CourseAllCategoryLeftAdapter(layoutResId: Int, data: List<CourseAllCategoryFirstCategoryBean>?, private val context: Context)
    : BaseQuickAdapter<CourseAllCategoryFirstCategoryBean, BaseViewHolder>(layoutResId, data) {
    private var mBooleanArray: SparseBooleanArray? = null
    private var mLastCheckedPosition = -1

    fun setDatas(items: List<CourseAllCategoryFirstCategoryBean>) {
        // Replaces the selection map, clearing every mark; items only sizes it and the adapter's
        // data is not changed.
        mBooleanArray = SparseBooleanArray(items.size)
    }

    override fun convert(helper: BaseViewHolder, item: CourseAllCategoryFirstCategoryBean) {
        helper.setText(R.id.tv_category_name, item.name)
        // Positions never put read as false, so every row starts unselected.
        if (mBooleanArray!!.get(helper.adapterPosition)) {
            helper.setVisible(R.id.view, true)
            helper.setBackgroundRes(R.id.rl_root_view, R.color.white)
            helper.setTextColor(R.id.tv_category_name, ContextCompat.getColor(context, R.color.theme))
        } else {
            helper.setGone(R.id.view, false)
            helper.setBackgroundRes(R.id.rl_root_view, R.color.color_F2F5F7)
            helper.setTextColor(R.id.tv_category_name, ContextCompat.getColor(context, R.color.color_66))
        }
    }

    /**
     * Single selection: the new position is marked, the previous one cleared. Checking the same
     * position again keeps it marked.
     */
    fun setItemChecked(position: Int) {
        mBooleanArray!!.put(position, true)
        // Skipped on the first call, when no row has been checked yet.
        if (mLastCheckedPosition > -1 && mLastCheckedPosition != position) {
            mBooleanArray!!.put(mLastCheckedPosition, false)
            notifyItemChanged(mLastCheckedPosition)
        }
        notifyDataSetChanged()
        mLastCheckedPosition = position
    }
}
