/*
 * Binds a course card with its title, tag, formatted study count, a start-time line, a price and a
 * horizontal row of teachers. The start line prefers duration and falls back to a formatted
 * broadcast time. setPriceDiscounts picks the price by precedence: an active group deal first,
 * then an active time-limited price, then v_price and t_price. extraZeros formats each price. The
 * teacher row is capped at four entries, and a placeholder is used when teachers is null.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryItemCourseBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryItemCourseBean.Teacher
import com.valtarix.ixneren.R

import java.math.BigDecimal

class CourseOneCategoryItemCourseAdapter(val activity: BaseActivity,layoutResId: Int, data: MutableList<CourseOneCategoryItemCourseBean>?) : BaseQuickAdapter<CourseOneCategoryItemCourseBean, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: CourseOneCategoryItemCourseBean?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_course_category_title)
        val tvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        val tvStartTime = helper.getView<TextView>(R.id.tv_start_time)
        val rvTeach = helper.getView<RecyclerView>(R.id.rv_teachers)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tv_price_view = helper.getView<TextView>(R.id.tv_rmb_label)
        val tv_study_count = helper.getView<TextView>(R.id.tv_study_count)
        if (item == null) {
            return
        }
        // The currency label starts hidden on each bind, and only setPriceDiscounts turns it back
        // on, so reused rows don't keep it.
        tv_price_view.visibility = View.GONE
        tvTitle.text = item.title
        tvClassifyLabel.text = item.show_tag_name
        tv_study_count.text = StringUtils.formatStudyCount(item.sold_count_with_virtual.toInt())
        var startTimeText = ""
        // A non-empty duration other than "0" wins. Otherwise a broadcast_time other than "0" is
        // formatted and suffixed with "开课". When neither applies, the text becomes empty.
        if (item.duration != null && item.duration != "0" && item.duration.length > 0) {
            startTimeText = item.duration
        } else {
            if (!TextUtils.isEmpty(item.broadcast_time) && item.broadcast_time != "0") {
                val s =
                    MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", item.broadcast_time.toLong())
                startTimeText = s + "开课"
            }
        }
        tvStartTime.text = startTimeText
        //set price and discount
        setPriceDiscounts(item,tv_price_view,tvPrice)

        // Only the first four teachers are shown; for example, six teachers give indices 0 to 3. A
        // null list yields one placeholder with the default head image resource and the name "待定".
        val teachers = ArrayList<CourseOneCategoryItemCourseBean.Teacher>()
        if (item.teachers != null) {
            if (item.teachers.size > 4) {
                var i = 0
                while (i < 4) {
                    teachers.add(item.teachers.get(i))
                    i++
                }
            } else {
                teachers.addAll(item.teachers)
            }
        } else {
            teachers.add(
                Teacher(
                    "",
                    "",
                    "",
                        R.mipmap.item_home_course_teacher_null_headimg,
                    "",
                    "待定",
                    ""
                )
            )
        }
        val teacherAdapter = CourseOneCategoryItemTeacherAdapter(
            R.layout.item_home_course_teacher_layout,
            teachers
        )
        rvTeach.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rvTeach.adapter = teacherAdapter


    }

    /**
     * Deal windows are checked against System.currentTimeMillis()/1000, so start and end times are
     * compared as epoch seconds, and both bounds are exclusive.
     */
    private fun setPriceDiscounts(item: CourseOneCategoryItemCourseBean,tv_price_view:TextView,dueView:TextView){
        var price = ""
        // In the group-deal branch the label is shown even when the price turns out empty or "免费",
        // unlike the other branches.
        if (null != item.group_data && item.group_data.start_time.toLong() < System.currentTimeMillis() / 1000 && item.group_data.end_time.toLong() > System.currentTimeMillis() / 1000) {
            tv_price_view.visibility = View.VISIBLE
            price = if (TextUtils.isEmpty(item.group_data.price)) {
                ""
            } else if (item.group_data.price != "0" && item.group_data.price != "0.00") {
                extraZeros(item.group_data.price)
            } else {
                "免费"
            }
        } else if (null != item.is_tlimit && item.is_tlimit == "1" && item.starttime
                .toLong() < System.currentTimeMillis() / 1000 && item.endtime
                .toLong() > System.currentTimeMillis() / 1000
        ) {

            // This branch needs is_tlimit equal to "1" and a current time strictly between
            // starttime and endtime. A t_price of "0" or "0.00" shows "免费" without the label.
            if (TextUtils.isEmpty(item.t_price)) {
                price = ""
            } else if (item.t_price == "0" || item.t_price == "0.00") {
                price = "免费"
            } else {
                tv_price_view.visibility = View.VISIBLE
                price = extraZeros(item.t_price)
            }
        } else {
            // Without an active deal, a nonzero v_price wins. A zero v_price falls back to a
            // nonzero t_price: v_price "0" and t_price "19.90" show "19.9". An empty v_price with
            // an empty t_price gives empty text, while a zero v_price with an empty t_price gives
            // "免费".
            if (TextUtils.isEmpty(item.v_price)) {
                if (TextUtils.isEmpty(item.t_price)) {
                    price = ""
                } else if (item.t_price == "0" || item.t_price == "0.00") {
                    price = "免费"
                } else {
                    tv_price_view.visibility = View.VISIBLE
                    price = extraZeros(item.t_price)
                }
            } else if (item.v_price == "0" || item.v_price == "0.00") {
                if (TextUtils.isEmpty(item.t_price)) {
                    price = "免费"
                } else if (item.t_price == "0" || item.t_price == "0.00") {
                    price = "免费"
                } else {
                    tv_price_view.visibility = View.VISIBLE
                    price = extraZeros(item.t_price)
                }
            } else {
                tv_price_view.visibility = View.VISIBLE
                price = extraZeros(item.v_price)

            }
        }
        dueView.text =price
    }


    /**
     * The string must parse as a BigDecimal; every caller passes only non-empty values. Trailing
     * zeros are stripped, and toPlainString avoids exponent form, so "19.90" becomes "19.9" and
     * "20.00" becomes "20" instead of "2E+1".
     */
    private fun extraZeros(price: String?): String {
        val bigDecimal = BigDecimal(price)
        //除去无意义的0
        return bigDecimal.stripTrailingZeros().toPlainString()
    }
}
