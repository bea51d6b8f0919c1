/*
 * Binds each course service entry's title and content strings into the two text views of its row.
 */
package com.ixneren.dxkt.modules.coursedetail.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.coursecenter.domain.CourseServiceInfoBean
import com.valtarix.ixneren.R

/**
 * 课程服务信息
 */
class CourseServiceInfoAdapter(layoutResId: Int, data: List<CourseServiceInfoBean>?) : BaseQuickAdapter<CourseServiceInfoBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: CourseServiceInfoBean?) {
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        val tv_content = helper.getView<TextView>(R.id.tv_content)
        // A null item returns before any text is set, so the row keeps the text it showed before.
        if (item == null) return
        tv_content.text = item.content

        tv_title.text = item.title
    }
}
