/*
 * Binds each tag string of a course comment to the tv_tag text view of its row, showing a null tag
 * as empty text.
 */
package com.ixneren.dxkt.modules.coursedetail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtarix.ixneren.R

/**
 * 课程评价里的标签：每个标签一个小圆角文字块
 */
class CommentTagAdapter(layoutResId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_tag, item ?: "")
    }
}
