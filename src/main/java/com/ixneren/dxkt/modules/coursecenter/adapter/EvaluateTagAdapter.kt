/*
 * Shows tag strings as toggleable chips whose checked state is kept by adapter position in a
 * SparseBooleanArray. setDatas must run before any row is bound or toggled, because convert and
 * setItemChecked dereference the array with !!. setItemChecked flips one position and redraws
 * every row, and booleanArray exposes the states to callers.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.SparseBooleanArray
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

class EvaluateTagAdapter(layoutResId: Int, data: MutableList<String>?, private val context: Context) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    /**
     * Positions absent from the array read as false, so every tag starts unchecked.
     */
    private var mBooleanArray: SparseBooleanArray? = null

    val booleanArray: SparseBooleanArray?
        get() = mBooleanArray

    /**
     * Replaces all states with a fresh empty array; items.size sets only its initial capacity.
     */
    fun setDatas(items: List<String>) {
        mBooleanArray = SparseBooleanArray(items.size)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tag_name,item)
        val backGroundDrawableResId: Int
        val textColor: Int
        // Example: after one setItemChecked(2), row 2 gets the filled background and white text; a
        // second call returns it to the outlined style.
        if (!mBooleanArray!!.get(helper.adapterPosition)){
            backGroundDrawableResId = R.drawable.line_color_969696_corner14;
            textColor = R.color.color_33;
        }
        else {
            backGroundDrawableResId = R.drawable.shape_rectangle_color_fab820_corner14;
            textColor = R.color.white;
        }
        helper.setBackgroundRes(R.id.tv_tag_name,backGroundDrawableResId);
        helper.setTextColor(R.id.tv_tag_name, ContextCompat.getColor(context,textColor));
    }

    fun setItemChecked(position: Int) {
        mBooleanArray!!.put(position, !mBooleanArray!!.get(position))
        notifyDataSetChanged()
    }

    /**
     * The safe call makes this do nothing before setDatas; it does not redraw rows.
     */
    fun clearBooleanArray(){
        mBooleanArray?.clear()
    }

}
