/*
 * Binds one exam-paper record per row, choosing what the row shows from its submission state. A
 * finished paper (submit_state 1) shows its plain title, plus a score when a result exists. Any
 * other state shows how many questions were answered and draws an "unfinished" image over the
 * title's three-character prefix. The time-used label appears only when use_time is non-empty.
 * Each view's visibility is set in both branches, so a recycled row never keeps a previous item's
 * state.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.component.view.ImageSpanCenter
import com.ixneren.dxkt.modules.tiku.domain.MyPapersInOneClassifyBean
import com.valtarix.ixneren.R

class MyPapersInOneClassifyAdapter(layoutResId: Int, data: MutableList<MyPapersInOneClassifyBean.PapersBean>?,private val context: Context)
    : BaseQuickAdapter<MyPapersInOneClassifyBean.PapersBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyPapersInOneClassifyBean.PapersBean) {
        val tvTitle = helper?.getView<TextView>(R.id.tv_title)
        val tvAnswerCount = helper?.getView<TextView>(R.id.tv_answer_count)
        val tvScore = helper?.getView<TextView>(R.id.tv_score)
        val tvAnswerTime = helper?.getView<TextView>(R.id.tv_answer_time)
        //处理答题用时
        var answerTime = ""
        // A null or empty use_time hides the label and also clears its text.
        if (!TextUtils.isEmpty(item?.use_time)){
            tvAnswerTime?.visibility = View.VISIBLE
            answerTime = "用时:  ${item?.use_time}"
        }else{
            tvAnswerTime?.visibility = View.GONE
        }
        tvAnswerTime?.text = answerTime
        //处理得分或已答数
        var titleText:CharSequence?=null
        if (item?.submit_state == 1){//已完成
            tvAnswerCount?.visibility = View.GONE
            if (item.examine_result != null){
                tvScore?.visibility = View.VISIBLE
                tvScore?.text = "分数:  ${item.examine_result!!.total_score}分"
            }else{
                tvScore?.visibility = View.GONE
            }
            titleText = item.paper?.paper
        }else{
            tvScore?.visibility = View.GONE
            tvAnswerCount?.visibility = View.VISIBLE
            // The answered count is total questions minus missed ones, so 20 questions with 5
            // missed shows 15. With no result the label is blank but stays visible.
            tvAnswerCount?.text = if (item?.examine_result !=null)
                "已答:  ${item?.examine_result!!.total_question_count - item.examine_result!!.total_miss_count}题"
            else ""
            val builder = SpannableString("未完成  ${item?.paper?.paper}")
            val drawableUnfinshed = context!!.resources.getDrawable(R.mipmap.tiku_myexam_unfinished)
            // The bounds must be set because a drawable with no bounds draws at zero size inside
            // the span.
            drawableUnfinshed.setBounds(0,0,context!!.resources.getDimension(R.dimen.base30dp).toInt()
                    ,context!!.resources.getDimension(R.dimen.base12dp).toInt())
            // The span covers indices 0 to 3, exactly the three-character prefix. The image
            // replaces those characters, and the paper title after the two spaces stays as text.
            builder.setSpan(ImageSpanCenter(drawableUnfinshed), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            titleText = builder
        }
        tvTitle?.text = titleText
    }

}
