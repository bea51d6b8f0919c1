/*
 * Binds course rows for a home list: title, tag, start time, study count, a live-state badge and a
 * horizontal list of up to four teachers. convert picks one of three states from the purchase flag
 * and the broadcast window, and setLiveState turns that state into a badge background and one
 * visible indicator, with isFree choosing the booking label. The attach and detach hooks start and
 * stop the spectrum animation. The attach hook reads the ll_living visibility that setLiveState
 * left on the holder, so a row has to be bound before that check means anything.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.bean.HomeCourseBean
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.valtarix.ixneren.R

/**
 * The activity is used only as the Context for the teacher list's layout manager; layoutResId and
 * data go straight to BaseQuickAdapter.
 */
class ItemLiveLessAdapter(val activity: BaseActivity, layoutResId: Int, data: List<HomeCourseBean>?) : BaseQuickAdapter<HomeCourseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeCourseBean?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        val tvTime = helper.getView<TextView>(R.id.tv_start_time)
        val rvTeachers = helper.getView<RecyclerView>(R.id.rv_teachers)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        val rlLiveState = helper.getView<RelativeLayout>(R.id.rl_live_state)
        val llLivering = helper.getView<LinearLayout>(R.id.ll_living)
        val tvApplied = helper.getView<TextView>(R.id.tv_applied)
        val tvOrder = helper.getView<TextView>(R.id.tv_order)
        val lsv = helper.getView<LiveSpectrumView>(R.id.lsv)
        item?.let {
            tvTitle.text = it.title
            tvClassifyLabel.text = it.show_tag_name
            // broadcast_time is a seconds value, since the same field is compared below with
            // currentTimeMillis() / 1000.
            tvTime.text = MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", it.broadcast_time.toLong()) + "开课"
            tvStudyCount.text = StringUtils.formatStudyCount(it.sold_count_with_virtual.toInt())
            // 设置直播状态
            val liveState: Int
            // Only the exact string "0" counts as not bought; any other value takes the bought
            // branch.
            if (it.is_buy == "0") {
                liveState = ORDER // 预约 报名预约 免费预约
            } else {
                // 已报名
                val currentTimeMillis = System.currentTimeMillis() / 1000
                // Both bounds are strict. With broadcast 1000 and end 4600, a current second of
                // 1000 or 4600 gives APPLIED, and 1001 through 4599 give LIVING.
                if (currentTimeMillis > it.broadcast_time.toLong() && System.currentTimeMillis() / 1000 < it.broadcast_endtime.toLong()) {
                    liveState = LIVING // 播出中
                } else {
                    liveState = APPLIED // 已报名
                }
            }
            // The state code is resolved once here, and setLiveState applies every visual change
            // for it.
            setLiveState(liveState, it, rlLiveState, llLivering, tvApplied, tvOrder, lsv)
            val teachers = it.teachers
            // 设置教师
            val teacherList = ArrayList<HomeCourseBean.Teacher>()
            if (teachers != null) {
                val length = teachers?.size ?: 0
                // Caps the list at four. Six teachers show the first four, and three teachers are
                // all added.
                if (length > 4) {
                    for (i in 0 until 4) {
                        val teacher = teachers!![i]
                        teacherList.add(teacher)
                    }
                } else {
                    teacherList.addAll(teachers)
                }
            } else {
                // With no teacher list, the row still shows one placeholder entry with the
                // null-headimg mipmap and the label 待定.
                teacherList.add(HomeCourseBean.Teacher("", "", "", R.mipmap.item_home_course_teacher_null_headimg, "", "待定", ""))
            }
            // A new adapter and layout manager are built on every bind, so a recycled row always
            // replaces its previous teacher list.
            val teacherAdapter = ItemCourseTeacherAdapter(R.layout.item_home_course_teacher_layout, teacherList)
            rvTeachers.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            rvTeachers.adapter = teacherAdapter
        }

    }

    /**
     * Each branch sets the background and shows exactly one of the three indicators while hiding
     * the other two, so a recycled holder cannot keep another row's indicator. Only LIVING starts
     * the animation, and it is posted to the view's queue instead of running during binding.
     */
    private fun setLiveState(liveState: Int, item: HomeCourseBean, rlLiveState: RelativeLayout, llLivering: LinearLayout, tvApplied: TextView, tvOrder: TextView, lsv: LiveSpectrumView) {
        when (liveState) {
            LIVING -> {
                rlLiveState.background = UIUtils.getDrawable(R.drawable.item_home_live_state_bg_living)
                llLivering.visibility = View.VISIBLE
                tvApplied.visibility = View.GONE
                tvOrder.visibility = View.GONE
                lsv.post { lsv.statAnim() }
            }
            APPLIED -> {
                rlLiveState.background = UIUtils.getDrawable(R.drawable.item_home_live_state_bg_applied)
                llLivering.visibility = View.GONE
                tvApplied.visibility = View.VISIBLE
                tvOrder.visibility = View.GONE
            }
            ORDER -> {
                rlLiveState.background = UIUtils.getDrawable(R.drawable.item_home_live_state_bg_order)
                llLivering.visibility = View.GONE
                tvApplied.visibility = View.GONE
                tvOrder.visibility = View.VISIBLE
                // The label depends only on isFree; the ORDER state itself does not tell free and
                // paid courses apart.
                var orderStr = if (isFree(item)) {
                    "免费预约"
                } else {
                    "报名预约"
                }
                tvOrder.text = orderStr
            }
        }
    }

    /**
     * Checks run in priority order, each with strict bounds in seconds. Inside an active group-buy
     * window the result is group price == "0". Otherwise, inside an active limited-time window
     * with is_tlimit "1", it is t_price == "0". Otherwise both v_price and t_price must be "0".
     * Example: group data present but expired, is_tlimit "1" and now inside its window with
     * t_price "0" gives true even when v_price is nonzero.
     */
    private fun isFree(item: HomeCourseBean): Boolean {
        // 判断是否有团购
        val group_data = item.group_data
        if (group_data != null) {
            if (group_data.start_time.toLong() < System.currentTimeMillis() / 1000 && group_data.end_time.toLong() > System.currentTimeMillis() / 1000) {
                return group_data.price == "0"
            }
        }
        // 判断是否有限时免费
        if (item.is_tlimit != null && item.is_tlimit == "1") {
            if (item.starttime.toLong() < System.currentTimeMillis() / 1000 && item.endtime.toLong() > System.currentTimeMillis() / 1000) {
                return item.t_price == "0"
            }
        }
        // 判断是否有VIP免费
        return item.v_price == "0" && item.t_price == "0"
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Restarts the spectrum animation when a live row comes back on screen.
        val lsv = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (lsv != null && holder.getView<LinearLayout>(R.id.ll_living)?.visibility == View.VISIBLE) {
            lsv.post { lsv.statAnim() }
        }
    }

    /**
     * The animation is stopped on every detach, including rows that never started it.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.getView<LiveSpectrumView>(R.id.lsv).stopAnim()
    }

    /**
     * These codes exist only to pass the chosen state from convert to setLiveState.
     */
    companion object {

        const val LIVING = 0 // 播出中
        const val APPLIED = 1 // 已预约
        const val ORDER = 2 // 未预约
    }
}
