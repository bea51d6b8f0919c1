/*
 * Binds exam paper entries, given as raw Gson JsonObjects, to list rows and turns each paper's
 * purchase and attempt status into an action button with matching text and background. convert
 * reads the title, question count and attempt count, then picks one of three states from is_buy
 * and the record's submit_state and hands the text and state to setPaperActionState. Clicks on the
 * button go to the listener registered through setOnPaperActionClickListener, together with the
 * row position and its JsonObject.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

/**
 * descprition:试卷列表适配器
 */
class ExamPaperAdapter(layoutResId: Int, data: MutableList<JsonObject>?) : BaseQuickAdapter<JsonObject, BaseViewHolder>(layoutResId, data) {

    /**
     * State codes passed to setPaperActionState; each one selects its own background drawable.
     */
    private val PAPER_ACTION_GREEN = 1
    private var PAPER_ACTION_RED = 0
    private val PAPER_ACTION_YELLOW = 2

    override fun convert(helper: BaseViewHolder, item: JsonObject?) {
        val tv_paper_action = helper.getView<TextView>(R.id.tv_paper_action)
        val ll_paper_price = helper.getView<LinearLayout>(R.id.ll_paper_price)
        item?.let {
            helper.setText(R.id.tv_paper_title, item.get("paper").asString)
            helper.setText(R.id.tv_topic_count, "共计" + item.get("child_question_count").asString + "题")
            helper.setText(R.id.tv_do_count, "${item.get("record_count").asInt}人已做")
            val is_buy = item.get("is_buy").asInt
            val state: Int
            val stateContent:String

            // Bought papers hide the price block with INVISIBLE, so it keeps its space in the row;
            // for example is_buy 1 with a null record gives the begin text in the green state.
            if (is_buy > 0) {//已购买
                ll_paper_price.visibility = View.INVISIBLE
                val record_item = item.get("record")
                // A JSON null record means the paper was never started.
                if (record_item.isJsonNull || item.getAsJsonObject("record") == null) {//没有做过
                    stateContent = UIUtils.getString(R.string.exam_paper_begin)
                    state = PAPER_ACTION_GREEN
                } else {//已经做过
                    val submit_state = item.getAsJsonObject("record").get("submit_state").asInt
                    // A submit_state of zero or below means an attempt was started but not handed
                    // in, so the user continues it in the yellow state; a positive value offers a
                    // redo in green.
                    if (submit_state <= 0) {//做了没交卷，继续答题
                        stateContent = UIUtils.getString(R.string.exam_paper_continue)
                        state = PAPER_ACTION_YELLOW
                    } else {//已做、重做
                        stateContent = UIUtils.getString(R.string.exam_paper_again)
                        state = PAPER_ACTION_GREEN
                    }
                }
            } else {
                // Unbought papers show the tprice string from the price object and the red buy
                // state.
                val price_item = item.getAsJsonObject("price")
                val tprice = price_item.get("tprice").asString
                helper.setText(R.id.tv_exam_paper_price, tprice)
                ll_paper_price.visibility = View.VISIBLE
                stateContent = UIUtils.getString(R.string.exam_paper_buy)
                state = PAPER_ACTION_RED
            }
            setPaperActionState(tv_paper_action, stateContent, state)
            // The listener and helper.layoutPosition are both read at click time, so a listener
            // set after binding still receives clicks and the position is the row's current one.
            tv_paper_action.setOnClickListener { v ->
                if (null != onPaperActionClickListener) {
                    onPaperActionClickListener?.onClick(v, helper.layoutPosition, item)
                }
            }
        }
    }

    /**
     * Sets the label first, then maps the state code to a drawable; an unknown code returns early
     * and leaves whatever background the recycled row already had.
     */
    private fun setPaperActionState(textView: TextView, content: String, Bgstate: Int) {
        textView.text = content
        var bgResId: Int = if (Bgstate == PAPER_ACTION_RED) {
            R.drawable.exam_paper_action_red_bg
        } else if (Bgstate == PAPER_ACTION_GREEN) {
            R.drawable.exam_paper_action_green_bg
        } else if (Bgstate == PAPER_ACTION_YELLOW) {
            R.drawable.exam_paper_action_yellow_bg
        } else {
            return
        }
        textView.background = UIUtils.getDrawable(bgResId)
    }

    interface OnPaperActionClickListener {
        fun onClick(view: View, position: Int, item: JsonObject)
    }

    private var onPaperActionClickListener: OnPaperActionClickListener? = null

    fun setOnPaperActionClickListener(onPaperActionClickListener: OnPaperActionClickListener) {
        this.onPaperActionClickListener = onPaperActionClickListener
    }

}
