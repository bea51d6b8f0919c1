/*
 * Binds a list of drawable resource ids to rows, showing each id as the image in the row's
 * iv_emoji_choice view; a null item leaves that row's image as it was.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

class DanmuEmojiChoiceAdapter(layoutResId: Int, data: List<Int>?) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Int?) {
        val iv_emoji_choice = helper.getView<ImageView>(R.id.iv_emoji_choice)
        if (item != null) {
            iv_emoji_choice.setImageResource(item)
        }
    }


}
