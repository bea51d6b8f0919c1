/*
 * Binds each SubCategory of the project page to a list row by writing only its name into the row's
 * text view.
 */
package com.ixneren.dxkt.modules.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.home.ui.HomeProjectPageFragment.SubCategory
import com.valtarix.ixneren.R

class ProjectItemClassAdapter(layoutResId: Int, data: MutableList<SubCategory>?) : BaseQuickAdapter<SubCategory, BaseViewHolder>(layoutResId, data) {

    /**
     * Item is declared non-null, so a null entry in the data list throws when the row is bound.
     */
    override fun convert(helper: BaseViewHolder, item: SubCategory) {
        helper.setText(R.id.tv_project_item_class, item.name)
    }

}
