package com.ixneren.dxkt.modules.search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

/**
 * Keyword tags of the search screen (hot words and the user's history), one word per tag; the
 * screen's click listener reads the tapped word back with getItem.
 */
class SearchHistoryAdapter(layoutResId: Int, data: MutableList<String>?)
    : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_search_tab, item ?: "")
    }
}
