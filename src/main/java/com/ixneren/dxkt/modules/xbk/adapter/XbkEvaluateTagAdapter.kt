/*
 * Shows course evaluation tags as toggleable chips and tracks which ones are selected by adapter
 * position in a SparseBooleanArray. setDatas must run first, because it creates that array. Until
 * then, convert paints every tag in the checked style, and setItemChecked only refreshes the list.
 * Each toggle redraws all rows, and callers read the choices through getBooleanArray.
 */
package com.ixneren.dxkt.modules.xbk.adapter

import android.support.v4.content.ContextCompat
import android.util.SparseBooleanArray
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

/**
 * 课程评价标签Adapter
 */
class XbkEvaluateTagAdapter(layoutResId: Int, data: MutableList<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    private var mBooleanArray: SparseBooleanArray? = null
    fun setDatas(items: MutableList<String>) {
        mBooleanArray = SparseBooleanArray(items.size)
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_tag_name, item)
        // Positions that were never set read as false from SparseBooleanArray, so they get the
        // unchecked style.
        if (mBooleanArray != null && !mBooleanArray!!.get(helper.adapterPosition)) {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.line_color_969696_corner14)
            helper.setTextColor(R.id.tv_tag_name, ContextCompat.getColor(mContext, R.color.color_33))
        } else {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.shape_rectangle_color_fab820_corner14)
            helper.setTextColor(R.id.tv_tag_name, ContextCompat.getColor(mContext, bokecc.livesdk.R.color.white))
        }
    }

    /**
     * 设置选中和取消选中
     */
    fun setItemChecked(position: Int) {
        // A missing or false entry becomes true, and a true entry becomes false.
        if (mBooleanArray != null && mBooleanArray!!.get(position)) {
            mBooleanArray?.put(position, false)
        } else {
            mBooleanArray?.put(position, true)
        }
        notifyDataSetChanged()
    }

    /**
     * 获取选中状态
     */
    fun getBooleanArray(): SparseBooleanArray? {
        return mBooleanArray
    }

    /**
     * This does not call notifyDataSetChanged, so rows keep their old styling until they are bound
     * again.
     */
    fun clearBooleanArray() {
        mBooleanArray?.clear()
    }

}
