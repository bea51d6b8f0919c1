/*
 * Binds one course row per TeacherFreeCourseBean: the title, tag, formatted sold count, a
 * start-time line, a price, and a horizontal strip of at most four teachers. convert fills the
 * views and passes the price choice to setPriceDiscounts. That method takes the first price that
 * applies, in this order: an active group price, an active time-limited price, v_price, then
 * t_price. The currency label is hidden at the start of every bind and shown again only when a
 * nonzero price is written. This way a recycled row never keeps the label from an earlier course.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.modules.home.adapter.ItemCourseTeacherAdapter
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseBean
import com.valtarix.ixneren.R

class TeacherDetailTeachCourseAdapter(
    val activity: Context,
    layoutResId: Int,
    data: List<TeacherFreeCourseBean>?,
    val name: String?,
    val headImg: String?
) : BaseQuickAdapter<TeacherFreeCourseBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: TeacherFreeCourseBean?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        val tvStartTime = helper.getView<TextView>(R.id.tv_start_time)
        val rvTeachers = helper.getView<RecyclerView>(R.id.rv_teachers)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvRmbLabel = helper.getView<TextView>(R.id.tv_rmb_label)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        // A null item returns after the view lookups without changing any view.
        if (null == item) {
            return
        }
        tvRmbLabel.visibility = View.GONE
        tvTitle.text = item.title
        tvClassifyLabel.text = item.show_tag_name
        tvStudyCount.text = StringUtils.formatStudyCount(item.sold_count_with_virtual.toInt())
        // The start line uses duration when it is neither "0" nor empty. Otherwise it uses
        // broadcast_time, formatted as month/day hour:minute with 开课 appended. A null duration
        // leaves the line empty even when broadcast_time is set. A duration of "0" with a
        // broadcast_time falls through to the formatted date.
        var richStr = ""
        if (null != item.duration) {
            if (item.duration != "0" && item.duration.isNotEmpty()) {
                richStr = item.duration
            } else if (!TextUtils.isEmpty(item.broadcast_time)) {
                val timeStampToDate = MyTimeUtils.TimeStamp2date(
                    "MM月dd日 HH:mm",
                    item.broadcast_time.toLong()
                )
                richStr = "$timeStampToDate" + "开课"
            }
        }
        tvStartTime.text = richStr
        setPriceDiscounts(item, tvRmbLabel, tvPrice)
        if (null != item.teachers) {
            val teachers = ArrayList<com.ixneren.dxkt.modules.home.bean.HomeCourseBean.Teacher>()
            // Only the first four teachers are shown. With six teachers, indices 0 to 3 are
            // copied. With three, the whole list is copied.
            if (item.teachers.size > 4) {
                for (i in 0 until 4) {
                    teachers.add(item.teachers[i])
                }
            } else {
                teachers.addAll(item.teachers)
            }
            // A new adapter and layout manager are built on every bind; a null teachers list
            // clears the previous row's adapter.
            val teacherAdapter =
                ItemCourseTeacherAdapter(R.layout.item_home_course_teacher_layout, teachers)
            rvTeachers.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            rvTeachers.adapter = teacherAdapter
        } else {
            rvTeachers.adapter = null
        }
    }

    /**
     * Each active branch writes the price and returns, so a later source is never consulted. Time
     * windows compare Unix seconds with strict bounds on both ends. With group start 100, end 200
     * and a current time of 150, the group price is used. At exactly 100, control falls through to
     * the next branch.
     */
    private fun setPriceDiscounts(
        item: TeacherFreeCourseBean,
        tvRmbLabel: TextView,
        tvPrice: TextView
    ) {
        if (null != item.group_data) {
            if (item.group_data.start_time.toLong()
                < System.currentTimeMillis() / 1000
                && item.group_data.end_time.toLong() > System.currentTimeMillis() / 1000
            ) {
                //拼团
                tvRmbLabel.visibility = View.VISIBLE
                tvPrice.text = item.group_data.price
                return
            }
        }
        // When the time-limited window is active, this branch always returns. An empty t_price
        // therefore leaves a blank price, and v_price is not tried.
        if (null != item.is_tlimit && item.is_tlimit == "1") {
            if (item.starttime.toLong()
                < System.currentTimeMillis() / 1000
                && item.endtime.toLong() > System.currentTimeMillis() / 1000
            ) {
                //限时折扣
                if (!TextUtils.isEmpty(item.t_price)) {
                    // Only "0" and "0.00" are treated as free (免费). Any other string is shown as a
                    // price with the currency label.
                    if (item.t_price != "0" && item.t_price != "0.00") {
                        tvRmbLabel.visibility = View.VISIBLE
                        tvPrice.text = item.t_price
                    } else {
                        tvPrice.text = "免费"
                    }
                } else {
                    tvPrice.text = ""
                }
                return
            }
        }
        // Outside any active offer, v_price wins if it is non-empty; otherwise t_price is used.
        // When both are empty, the price text is cleared.
        if (!TextUtils.isEmpty(item.v_price)) {
            if (item.v_price != "0" && item.v_price != "0.00") {
                tvRmbLabel.visibility = View.VISIBLE
                tvPrice.text = item.v_price
            } else {
                tvPrice.text = "免费"
            }
        } else if (!TextUtils.isEmpty(item.t_price)) {
            if (item.t_price != "0" && item.t_price != "0.00") {
                tvRmbLabel.visibility = View.VISIBLE
                tvPrice.text = item.t_price
            } else {
                tvPrice.text = "免费"
            }
        } else {
            tvPrice.text = ""
        }
    }
}
