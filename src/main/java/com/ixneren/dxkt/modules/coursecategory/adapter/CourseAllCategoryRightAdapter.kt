package com.ixneren.dxkt.modules.coursecategory.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.SparseBooleanArray
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryRightAdapterRootBean
import com.valtarix.ixneren.R

class CourseAllCategoryRightAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<CourseAllCategoryRightAdapterRootBean>, private val context: Context) :
        BaseSectionQuickAdapter<CourseAllCategoryRightAdapterRootBean, BaseViewHolder>(layoutResId, sectionHeadResId, data) {
    /**
     * Null until setDatas runs; every bind and check goes through !!.
     */
    private var mBooleanArray: SparseBooleanArray? = null
    private var mLastCheckedPosition = -1

    fun setDatas(items: MutableList<CourseAllCategoryRightAdapterRootBean>) {
        // Sized by the number of entries, headers included; only the selection map is replaced.
        mBooleanArray = SparseBooleanArray(items.size)

    }

    override fun convertHead(helper: BaseViewHolder, item: CourseAllCategoryRightAdapterRootBean) {
        helper.setText(2131820897, item.header)
        helper.addOnClickListener(R.id.more)
    }

    override fun convert(helper: BaseViewHolder, item: CourseAllCategoryRightAdapterRootBean) {
        // Non-header rows must carry a CourseAllCategoryThirdCategoryBean in t, or reading
        // thirdName throws.
        helper.setText(R.id.tv_item, item.t.thirdName)

        // the section header occupies the first position
        if (mBooleanArray!!.get(helper.layoutPosition - 1)) {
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
     * position is in the shifted index used by convert, yet notifyItemChanged receives it
     * unshifted; the notifyDataSetChanged that follows redraws every row regardless. Re-checking
     * the current position keeps it marked.
     */
    fun setItemChecked(position: Int) {
        mBooleanArray!!.put(position, true)
        if (mLastCheckedPosition > -1 && mLastCheckedPosition != position) {
            mBooleanArray!!.put(mLastCheckedPosition, false)
            notifyItemChanged(mLastCheckedPosition)
        }
        notifyDataSetChanged()
        mLastCheckedPosition = position
    }
}
