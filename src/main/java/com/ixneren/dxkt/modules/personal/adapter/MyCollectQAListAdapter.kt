/*
 * Binds one collected question per row, showing its title, answer and collect counts, the first
 * answer's author and text when at least one answer exists, and the creation date as yyyy-MM-dd.
 */
package com.ixneren.dxkt.modules.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.personal.domain.MyCollectQAListBean
import com.valtarix.ixneren.R

class MyCollectQAListAdapter(layoutResId: Int, data: List<MyCollectQAListBean.DataList.DataItem>?) : BaseQuickAdapter<MyCollectQAListBean.DataList.DataItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyCollectQAListBean.DataList.DataItem) {
        helper.setText(R.id.tv_ask_title, item.wenda.title)
        helper.setText(R.id.tv_ask_num, "${item.wenda.answer_count} 回答")
        helper.setText(R.id.tv_collect_num, "${item.wenda.collect_count} 收藏")
        // With zero answers the answer line is set gone so it takes no space.
        if (item.wenda.answer_count > 0) {
            helper.setVisible(R.id.tv_answer, true)
            helper.setText(R.id.tv_answer, "${item.wenda.answer_info?.answer_name}：${item.wenda.answer_info?.content}")
        } else {
            helper.setGone(R.id.tv_answer, false)
        }
        helper.setText(R.id.tv_qa_time, MyTimeUtils.TimeStamp2date("yyyy-MM-dd", item.wenda.ctime))
    }
}
