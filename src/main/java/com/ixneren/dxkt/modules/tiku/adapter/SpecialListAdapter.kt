/*
 * Renders a three-level expandable tree of exercise points, with item types 0, 1 and 2 each mapped
 * to its own layout. Each row shows a title, an answered/total count, a progress bar and a correct
 * rate, and its icon follows its expanded state. A click either starts an exercise through
 * OnDoClickListener or, for parent rows, hands off to OnExpandClickListener; the expansion itself
 * is left to that listener. Starting an exercise moves the single "doing" mark to that item
 * through addDoingMark. Level-2 and level-3 rows also work out whether they close their group, so
 * they can take a 10dp gap below.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.tiku.domain.SpecialExerciseExpandableItem
import com.valtarix.ixneren.R

class SpecialListAdapter(data: MutableList<SpecialExerciseExpandableItem>?) : BaseMultiItemQuickAdapter<SpecialExerciseExpandableItem, BaseViewHolder>(data) {
    private var onExpandClickListener: OnExpandClickListener? = null
    private var onDoClickListener: OnDoClickListener? = null
    /**
     * Holds the item that currently carries the doing mark; preDoingItem keeps the one it replaced
     * so that item's flag can be cleared.
     */
    private var curDoingItem:SpecialExerciseExpandableItem?=null
    private var preDoingItem:SpecialExerciseExpandableItem?=null

    init {
        addItemType(0, R.layout.item_special_exercise_list_first_layout)
        addItemType(1, R.layout.item_special_exercise_list_second_layout)
        addItemType(2, R.layout.item_special_exercise_list_third_layout)
    }

    override fun convert(helper: BaseViewHolder, item: SpecialExerciseExpandableItem?) {
        val ivDo = helper?.getView<ImageView>(R.id.iv_do)
        val ivIcon = helper?.getView<ImageView>(R.id.iv_icon)
        val pbProgress = helper?.getView<ProgressBar>(R.id.pb_progress)
        val llTitleIcon = helper?.getView<LinearLayout>(R.id.ll_title_icon)
        item?.also {
            helper.setText(R.id.tv_title, item.data.point)
            // Shows the count as done over total, for example 3/10.
            helper.setText(R.id.tv_question_count, "${item.data.record_count}/${item.data.question_count}")
            // A negative correct_rate means no rate, so the label is cleared.
            if (item.data.correct_rate!! >= 0){
            helper.setText(R.id.tv_correct_rate, "正确率:${item.data.correct_rate}%")
            }else{
                helper.setText(R.id.tv_correct_rate, "")
            }
            // An isDoing of 1 shows the marker. Any other value removes the marker from the layout
            // entirely.
            if (item.data.isDoing==1){
                helper?.setVisible(R.id.iv_doing,true)
            }else{
                helper?.setGone(R.id.iv_doing,false)
            }
            // Listeners are reattached on every bind so that they capture this row's item, not the
            // item a recycled holder showed before.
            helper?.itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    if (helper.itemViewType == 2 || item.data.child == 0) {//叶子结点整个item都能跳转
                        if (onDoClickListener != null) {
                            // adapterPosition is read when the click happens, so it reflects any
                            // expand or collapse since the bind.
                            onDoClickListener?.onClick(clickedView!!, helper, item, helper.adapterPosition)
                        }
                        addDoingMark(item)
                    } else if (item.data.child == 1) {//父亲结点点击展开
                        if (onExpandClickListener != null) {
                            onExpandClickListener?.onClick(clickedView!!, helper, item)
                        }
                    }
                }
            })
            ivDo?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (onDoClickListener != null) {
                        onDoClickListener?.onClick(v!!, helper, item, helper.adapterPosition)
                    }
                    addDoingMark(item)
                }
            })
            // Max is set before progress, so the progress is clamped against this row's total
            // rather than a bound left from earlier. A null count throws here.
            pbProgress?.max = item.data.question_count!!
            pbProgress?.progress = item.data.record_count!!
            when (helper.itemViewType) {
                0 -> {
                    ivIcon?.setImageResource(if (item!!.isExpanded) R.mipmap.special_list_first_on else
                        R.mipmap.special_list_first_off)
                }
                1 -> {
                    if (item.data.child == 1 && !item.isExpanded) {
                        ivIcon?.setImageResource(R.mipmap.special_list_second_off)
                    } else {
                        ivIcon?.setImageResource(R.mipmap.special_list_second_on)
                    }
                    // Padding and margin are reset first because a recycled view may carry values
                    // from another position. The early return below, when no parent is found,
                    // leaves them in this reset state.
                    llTitleIcon?.setPadding(0, 0, 0, 0)
                    setBottomMargin(helper.itemView, false)
                    if (getParentPosition(item) < 0) return
                    // Only the first child directly below its parent gets 20dp of top padding.
                    if (helper.layoutPosition == getParentPosition(item) + 1)
                        llTitleIcon?.setPadding(0, UIUtils.dip2px(20), 0, 0)
                    var levelTwoSubItems = item.father?.subItems as List<SpecialExerciseExpandableItem>?
                    var levelTwoSubItemsSize = if (levelTwoSubItems != null) levelTwoSubItems.size else null
                    // Counts the level-3 rows shown under expanded siblings that come before this
                    // item, because those rows push the group's last row further down.
                    var containLevel3Items = 0
                    if (levelTwoSubItems != null){
                        var stem = levelTwoSubItems.indexOf(item)
                        for (i in 0..(stem - 1)){
                            if (levelTwoSubItems.get(i).isExpanded && levelTwoSubItems.get(i) != null && levelTwoSubItems.get(i).subItems != null){
                                containLevel3Items += levelTwoSubItems.get(i).subItems.size
                            }
                        }
                    }
                    // Example: a parent at position 4 has 3 children, and the first child is
                    // expanded with 2 sub-items. The third child then sits at 4+3+2 = 9. It gets
                    // the gap only if it is not expanded itself, since expanded children would
                    // follow it.
                    if (levelTwoSubItemsSize != null && getParentPosition(item) >= 0 && helper.layoutPosition == getParentPosition(item) + levelTwoSubItemsSize+containLevel3Items&&!item.isExpanded)
                        setBottomMargin(helper.itemView, true)
                }
                2 -> {
                    setBottomMargin(helper.itemView, false)
                    // A level-3 row gets the gap only when it is the last child of its parent and
                    // that parent is the last item of its own level. For example, the fourth child
                    // under a parent at position 10 sits at 14.
                    val levelThreeSubItems = item.father?.subItems as List<SpecialExerciseExpandableItem>?
                    val levelThreeSubItemsSize = levelThreeSubItems?.size
                    val levelTwoSubItems = item.father?.father?.subItems as List<SpecialExerciseExpandableItem>?
                    if (levelThreeSubItemsSize != null && levelTwoSubItems != null && getParentPosition(item)>=0
                            && helper.layoutPosition == getParentPosition(item)+levelThreeSubItemsSize
                            &&levelTwoSubItems.indexOf(item.father)+1 == levelTwoSubItems.size) {
                        setBottomMargin(helper.itemView, true)
                    }
                }
            }
        }
    }
    /**
     * Replaces the view's layout params with new ones of full width and wrapped height. Only the
     * bottom margin varies, being either 10dp or 0.
     */
    private fun setBottomMargin(view: View, isBottomMargin: Boolean) {
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (isBottomMargin) {
            layoutParams.setMargins(0, 0, 0, UIUtils.dip2px(10))
        } else {
            layoutParams.setMargins(0, 0, 0, 0)
        }
        view.layoutParams = layoutParams
    }

    interface OnExpandClickListener {
        fun onClick(clickedView: View, helper: BaseViewHolder, item: SpecialExerciseExpandableItem)
    }

    interface OnDoClickListener {
        fun onClick(clickedView: View, helper: BaseViewHolder, item: SpecialExerciseExpandableItem, curPosition: Int)
    }

    fun setOnExpandClickListener(onExpandClickListener: OnExpandClickListener) {
        this.onExpandClickListener = onExpandClickListener
    }

    fun setOnDoClickListener(onDoClickListener: OnDoClickListener) {
        this.onDoClickListener = onDoClickListener
    }

    /**
     * Sets the flag on the item, then clears it on the previously marked item when that is a
     * different object. The whole list is then refreshed so both rows redraw. Clicking the same
     * item again leaves it marked.
     */
    private fun addDoingMark(item:SpecialExerciseExpandableItem?){
        if (item == null){
            return
        }
        item.data.isDoing = 1
        if (curDoingItem != null){
            preDoingItem = curDoingItem
        }
        curDoingItem = item
        if (preDoingItem != curDoingItem && preDoingItem != null){
            preDoingItem?.data?.isDoing = 0
        }
        notifyDataSetChanged()
    }

}
