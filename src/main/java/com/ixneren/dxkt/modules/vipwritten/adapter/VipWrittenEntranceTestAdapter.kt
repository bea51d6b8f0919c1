/*
 * Binds each row to a layout by its item type and fills the paper rows from the item's data.
 * convert returns early for any row whose data is not a VipWrittenItemEntranceTestBean.DataBean,
 * null data included, and leaves that row as its layout is.
 */
package com.ixneren.dxkt.modules.vipwritten.adapter

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.TimeUitl
import com.ixneren.dxkt.modules.tiku.ui.DoProblemsActivity
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenEntranceTestMultipleItem
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenItemEntranceTestBean
import com.valtarix.ixneren.R

/**
 * Entrance-test paper list: type 0 the heading, 1 a paper not taken yet, 2 a paper with a record
 * (score when submitted, otherwise questions done so far), 3 the closing note. Tapping a paper
 * opens it in DoProblemsActivity.
 */
class VipWrittenEntranceTestAdapter(data: MutableList<VipWrittenEntranceTestMultipleItem<*>>, private val context: Context) :
        BaseMultiItemQuickAdapter<VipWrittenEntranceTestMultipleItem<*>, BaseViewHolder>(data) {

    /**
     * Types 1 and 2 share one paper layout, so both branches of convert set every view in it.
     * Otherwise a recycled view would keep the other type's texts and visibility.
     */
    init {
        addItemType(TYPE_HEAD, R.layout.vip_written_recycle_item_entrance_test_head)
        addItemType(TYPE_NOT_DONE, R.layout.vip_written_recycle_item_entrance_test_paper)
        addItemType(TYPE_DONE, R.layout.vip_written_recycle_item_entrance_test_paper)
        addItemType(TYPE_FOOT, R.layout.vip_written_recycle_item_entrance_test_foot)
    }

    override fun convert(helper: BaseViewHolder, item: VipWrittenEntranceTestMultipleItem<*>) {
        val paper = item.data as? VipWrittenItemEntranceTestBean.DataBean ?: return
        helper.setText(R.id.tv_paper_name, paper.paper)
        if (item.itemType == TYPE_DONE) {
            // use_time is turned into a number, passed through TimeUitl.secondsToHms, and
            // formatted into the answer-time string.
            helper.setText(R.id.tv_answer_time, context.getString(R.string.vip_written_test_answer_use_time, TimeUitl.secondsToHms(paper.use_time.toLong())))
            helper.setGone(R.id.tv_answer_time, true)
            // submit_state 1 shows the score and the check mark, and the button gets the
            // look-again text. Any other value shows the number of questions done and the continue
            // text.
            if (paper.submit_state == 1) {
                helper.setText(R.id.tv_answer_count, context.getString(R.string.vip_written_paper_score, paper.score))
                helper.setGone(R.id.iv_check_mark, true)
                helper.setText(R.id.tv_start_test, R.string.vip_written_test_look_again)
            } else {
                helper.setText(R.id.tv_answer_count, context.getString(R.string.vip_written_done_question_count, paper.done_question_count))
                helper.setGone(R.id.iv_check_mark, false)
                helper.setText(R.id.tv_start_test, R.string.vip_written_test_continue)
            }
            helper.setGone(R.id.tv_answer_count, true)
        } else {
            // Rows not yet done hide every record view and reset the button text, undoing whatever
            // a recycled done row had set.
            helper.setGone(R.id.tv_answer_time, false)
            helper.setGone(R.id.tv_answer_count, false)
            helper.setGone(R.id.iv_check_mark, false)
            helper.setText(R.id.tv_start_test, R.string.vip_written_test_start)
        }
        // Every paper row opens DoProblemsActivity with the paper's paper_id as "id" and type 0,
        // whether or not the paper was done before.
        helper.itemView.setOnClickListener {
            val intent = Intent(context, DoProblemsActivity::class.java)
            intent.putExtra("id", paper.paper_id)
            intent.putExtra("type", 0)
            context.startActivity(intent)
        }
    }

    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_NOT_DONE = 1
        const val TYPE_DONE = 2
        const val TYPE_FOOT = 3
    }
}
