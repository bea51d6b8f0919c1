/*
 * Binds each of the user's paper categories to a row showing its title and a count.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.tiku.domain.MyPapersAdapterBean
import com.valtarix.ixneren.R

/**
 * descprition:是 我的试卷适配器
 */
class MyPaperListAdapter(var context: Context, layoutResId: Int, data: MutableList<MyPapersAdapterBean>?) : BaseQuickAdapter<MyPapersAdapterBean, BaseViewHolder>(layoutResId, data) {
    /**
     * count is turned into a string before setText, because an Int argument would be taken as a
     * string resource id.
     */
    override fun convert(helper: BaseViewHolder, item: MyPapersAdapterBean) {
        helper.setText(R.id.tv_count, item.count.toString())
        helper.setText(R.id.tv_category_title, item.title)
        helper.setText(R.id.tv_count,item.count.toString())
    }

}
