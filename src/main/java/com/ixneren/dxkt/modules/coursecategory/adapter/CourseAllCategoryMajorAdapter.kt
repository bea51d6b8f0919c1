/*
 * Majors list with single selection: the checked row shows the marker view, a tinted background
 * and theme-colored text, the others hide the marker and use grey colors. Marks live in
 * mBooleanArray, which only setDatas creates, so convert and setItemChecked throw on the !! until
 * it has been called.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.SparseBooleanArray
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean
import com.valtarix.ixneren.R

class CourseAllCategoryMajorAdapter(layoutResId: Int, data: List<CourseAllCategoryBean.MajorsBean>?, private val context: Context) :
        BaseQuickAdapter<CourseAllCategoryBean.MajorsBean, BaseViewHolder>(layoutResId, data) {

    private var mBooleanArray: SparseBooleanArray? = null
    private var mLastCheckedPosition = -1

    fun setDatas(items: List<CourseAllCategoryBean.MajorsBean>) {
        // A new array drops all earlier marks; the shown data stays as it is.
        mBooleanArray = SparseBooleanArray(items.size)

    }

    override fun convert(helper: BaseViewHolder, item: CourseAllCategoryBean.MajorsBean) {
        helper.setText(R.id.tv_item, item.name)

        // Looks up by layoutPosition, so setItemChecked must be given that same index.
        if (mBooleanArray!!.get(helper.layoutPosition)) {
            helper.setVisible(R.id.view, true)
            helper.setBackgroundRes(R.id.cv_root_view, R.color.color_1A1CB877)
            helper.setTextColor(R.id.tv_item, ContextCompat.getColor(context, R.color.theme))
        } else {
            helper.setGone(R.id.view, false)
            helper.setBackgroundRes(R.id.cv_root_view, R.color.color_F2F5F7)
            helper.setTextColor(R.id.tv_item, ContextCompat.getColor(context, R.color.color_33))
        }
    }

    /**
     * Single selection: the new position is marked, the previous one cleared. Re-checking the
     * current position keeps it marked.
     */
    fun setItemChecked(position: Int) {
        mBooleanArray!!.put(position, true)
        if (mLastCheckedPosition > -1 && mLastCheckedPosition != position) {
            mBooleanArray!!.put(mLastCheckedPosition, false)
            notifyItemChanged(mLastCheckedPosition)
        }
        // Redraws all rows, so the new mark appears even though only the old row got an item-level
        // notify.
        notifyDataSetChanged()
        mLastCheckedPosition = position
    }
}
