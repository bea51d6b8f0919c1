/*
 * Shows each integer item as a drawable resource on the row's emoji image view.
 */
package com.ixneren.dxkt.modules.xbk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

class EmojiChoiceAdapter(layoutResId: Int, data: MutableList<Int>?) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Int?) {
        val view = helper.getView<ImageView>(R.id.iv_emoji_choose)
        // A null item leaves the recycled view's previous image in place.
        if (item != null) view.setImageResource(item)
    }

}
