/*
 * Binds course search results into list rows. Each JsonObject is parsed with Gson into
 * SearchCourseResultBean. The row gets a keyword-highlighted title, tag, study count, start-time
 * text, a price with an optional group-buy or limited-time countdown, and a nested horizontal list
 * of at most four teachers. Countdowns are CountDownTimers kept both in mTimerList and in the
 * discount label's tag under R.id.tv_discounts. convert cancels the tag's timer before rebinding a
 * recycled row, and onDetachedFromRecyclerView cancels them all.
 */
package com.ixneren.dxkt.modules.search.adapter

import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.search.bean.SearchCourseResultBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

class SearchCourseResultAdapter : BaseQuickAdapter<JsonObject, BaseViewHolder> {

    /**
     * Used as the context for each nested teachers list's layout manager.
     */
    val activity: BaseActivity
    /**
     * Holds the countdowns started during binding; a row's timer is cancelled and removed when
     * the row is bound again.
     */
    private val mTimerList = mutableListOf<CountDownTimer>()

    constructor(activity: BaseActivity, layoutResId: Int, data: MutableList<JsonObject>?) : super(layoutResId, data) {
        this.activity = activity
    }

    private val mGson = Gson()
    var mKeyword = ""
    override fun convert(helper: BaseViewHolder, item: JsonObject?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        val tvTime = helper.getView<TextView>(R.id.tv_start_time)
        val tvDiscounts = helper.getView<TextView>(R.id.tv_discounts)
        val rvTeachers = helper.getView<RecyclerView>(R.id.rv_teachers)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvRmbLabel = helper.getView<TextView>(R.id.tv_rmb_label)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        (tvDiscounts.getTag(R.id.tv_discounts) as? CountDownTimer)?.let {
            it.cancel()
            mTimerList.remove(it)
        }
        // The tag is cleared even for a null item, so the row holds no timer until
        // setPriceDiscounts stores a new one.
        tvDiscounts.setTag(R.id.tv_discounts, null)
        if (item != null) {
            val bean = mGson.fromJson(item, SearchCourseResultBean::class.java)
            // Both labels start hidden; setPriceDiscounts shows them again only for the pricing
            // cases that need them.
            tvDiscounts.visibility = View.GONE
            tvRmbLabel.visibility = View.GONE
            tvTitle.text = setHighlightTitle(bean.title, mKeyword)
            tvClassifyLabel.text = bean.show_tag_name
            tvStudyCount.text = StringUtils.formatStudyCount(bean.sold_count_with_virtual.toInt())
            // A non-empty duration other than "0" is shown as is; otherwise broadcast_time is
            // formatted as the start time, and a null duration leaves the text empty.
            val time = if (bean.duration != null) {
                if (bean.duration != "0" && bean.duration.isNotEmpty()) {
                    bean.duration
                } else {
                    "${MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", bean.broadcast_time.toLong())}开课"
                }
            } else {
                ""
            }
            tvTime.text = time
            setPriceDiscounts(bean, tvRmbLabel, tvDiscounts, tvPrice)
            //教师
            val tempList = mutableListOf<SearchCourseResultBean.Teacher>()
            if (bean.teachers != null) {
                // Caps the nested list at four: six teachers show indices 0 to 3.
                if (bean.teachers.size > 4) {
                    for (i in 0..3) {
                        tempList.add(bean.teachers[i])
                    }
                } else {
                    tempList.addAll(bean.teachers)
                }
            } else {
                // With no teachers, one placeholder entry with a local default avatar and 待定 keeps
                // the list from being empty.
                tempList.add(SearchCourseResultBean.Teacher("", "", "",
                        Integer.valueOf(R.mipmap.item_home_course_teacher_null_headimg), "", "待定", ""))
            }
            // A fresh adapter and layout manager are attached on every bind, replacing those from
            // the row's previous item.
            val mTeachersAdapter = SearchItemCourseTeacherAdapter(R.layout.item_home_course_teacher_layout, tempList)
            rvTeachers.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            rvTeachers.adapter = mTeachersAdapter
        }
    }

    private fun setPriceDiscounts(item: SearchCourseResultBean, tvRmbLabel: TextView, tvDiscounts: TextView, tvPrice: TextView) {
        // Group buying takes precedence over the limited-time discount; its start_time and
        // end_time are epoch seconds and must strictly enclose the current time.
        if (item.group_data != null && item.group_data.start_time.toLong() < System.currentTimeMillis() / 1000 && item.group_data.end_time.toLong() > System.currentTimeMillis() / 1000) {//团购
            tvRmbLabel.visibility = View.VISIBLE
            tvDiscounts.visibility = View.VISIBLE
            tvDiscounts.setTextColor(UIUtils.getColor(R.color.color_white_fonts))
            tvDiscounts.setBackgroundResource(R.drawable.item_home_discounts_bg_red)
            tvPrice.text = item.group_data.price
            //计算时间差
            val millisecond = item.group_data.end_time.toLong() * 1000 - System.currentTimeMillis()
            // The timer is kept in the label's tag so that binding the recycled row again cancels
            // it before a new one writes to the same tvDiscounts.
            val mCountDownTimer = object : CountDownTimer(millisecond, 1000) {
                // Hides the label once the countdown runs out while the row is still showing.
                override fun onFinish() {
                    tvDiscounts.visibility = View.GONE
                    cancel()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Whole days remaining, truncated: 90,000,000 ms gives day 1 and "团购仅剩1天".
                    // Thirty days or more shows the generic label, and under a day the remaining
                    // seconds are formatted instead.
                    val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                    val countDownDescribe = if (day >= 30) {
                        "限时团购"
                    } else if (day >= 1) {
                        "团购仅剩${day.toInt()}天"
                    } else {
                        val second = millisUntilFinished / 1000
                        "团购仅剩${MyTimeUtils.secondToDataHour(second)}"
                    }
                    tvDiscounts.text = countDownDescribe
                }
            }
            // The timer is started, tracked for detach cleanup, and stored in the tag for the next
            // rebind of this row.
            mCountDownTimer.start()
            mTimerList.add(mCountDownTimer)
            tvDiscounts.setTag(R.id.tv_discounts, mCountDownTimer)
        } else//不参与团购
            if (item.is_tlimit != null && item.is_tlimit == "1" && item.starttime.toLong() < System.currentTimeMillis() / 1000 && item.endtime.toLong() > System.currentTimeMillis() / 1000) {
                //判断是否在限制时间内
                tvDiscounts.visibility = View.VISIBLE
                // Dark text on a yellow background distinguishes the limited-time discount from
                // the red group-buy badge.
                tvDiscounts.setTextColor(UIUtils.getColor(R.color.color_33))
                tvDiscounts.setBackgroundResource(R.drawable.item_home_discounts_bg_yellow)
                //计算时间差
                val millisecond = item.endtime.toLong() * 1000 - System.currentTimeMillis()
                // Same countdown scheme as the group buy, worded as a discount.
                val mCountDownTimer = object : CountDownTimer(millisecond, 1000) {
                    override fun onFinish() {
                        tvDiscounts.visibility = View.GONE
                        cancel()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                        val countDownDescribe = if (day >= 30) {
                            "限时优惠"
                        } else if (day >= 1) {
                            "优惠仅剩${day.toInt()}天"
                        } else {
                            val second = millisUntilFinished / 1000
                            "优惠仅剩${MyTimeUtils.secondToDataHour(second)}"
                        }
                        tvDiscounts.text = countDownDescribe
                    }
                }
                mCountDownTimer.start()
                mTimerList.add(mCountDownTimer)
                tvDiscounts.setTag(R.id.tv_discounts, mCountDownTimer)
                // Inside the discount window t_price is shown; "0" reads as free without the
                // currency label.
                tvPrice.text = if (item.t_price != null) {
                    if (item.t_price == "0") {
                        "免费"
                    } else {
                        tvRmbLabel.visibility = View.VISIBLE
                        item.t_price
                    }
                } else {
                    ""
                }
            } else {//无限时
                // Outside any discount v_price is preferred; when it is "0" t_price is used, and
                // only both being "0" shows free.
                tvPrice.text = if (item.v_price != null) {
                    if (item.v_price == "0") {
                        if (item.t_price == "0") {
                            "免费"
                        } else {
                            tvRmbLabel.visibility = View.VISIBLE
                            item.t_price
                        }
                    } else {
                        tvRmbLabel.visibility = View.VISIBLE
                        item.v_price
                    }
                } else {
                    ""
                }
            }
    }

    /**
     * 高亮搜索关键字
     */
    private fun setHighlightTitle(title: String, keyword: String): SpannableString {
        val spannableString = SpannableString(title)
        if (title.contains(keyword, true)) {
            var startIndex = 0
            //循环设置关键字高亮
            while (true) {
                // The search restarts one character past each match start, so overlapping
                // occurrences are all coloured.
                startIndex = title.indexOf(keyword, startIndex, true)
                if (startIndex == -1) {
                    break
                }
                spannableString.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.theme)), startIndex,
                        startIndex + keyword.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                startIndex++
            }
        }
        return spannableString
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels every timer started by this adapter when it leaves the RecyclerView; the list
        // keeps its entries.
        for (timer in mTimerList) {
            timer?.cancel()
        }
    }
}
