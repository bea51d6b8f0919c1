/*
 * Shows each college's name as a single text row in a list.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.personal.domain.CollegeListBean
import com.valtarix.ixneren.R

class CollegeListAdapter(layoutResId: Int, data: MutableList<CollegeListBean.DataBean.ItemCollegeBean>?,private val context:Context):
        BaseQuickAdapter<CollegeListBean.DataBean.ItemCollegeBean, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: CollegeListBean.DataBean.ItemCollegeBean) {
        // Only the name field is bound.
        helper.setText(R.id.tv_item,item.name)
    }
}
