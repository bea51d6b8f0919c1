/*
 * Binds each label string to the row's tv_school_label text through BaseQuickAdapter, showing an
 * empty string for a null item.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

/**
 * 为你定制-院校卡片上的院校性质标签(如985、211)
 */
class ItemSchoolLabelAdapter(layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_school_label, item ?: "")
    }
}
