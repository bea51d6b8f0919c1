/*
 * Binds each free-course row: title, tag, study count, a start time or duration, a price and a
 * nested list of teachers. The price depends on whether a time-limited offer is running. For a
 * running offer, setPriceDiscounts first cancels the row's previous timer, then starts a
 * CountDownTimer and keeps it both in the discount TextView's tag and in mTimerList.
 * onDetachedFromRecyclerView cancels all timers still in that list.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.coursecategory.bean.FreeCourseListBean
import com.valtarix.ixneren.R

class FreeCourseListAdapter(layoutResId: Int, data:MutableList<FreeCourseListBean.Data.Data_2>?) :
    BaseQuickAdapter<FreeCourseListBean.Data.Data_2, BaseViewHolder>(layoutResId, data) {
    /**
     * Timers of bound rows; each is removed when its row is rebound, and all are cleared on
     * detach.
     */
    private val mTimerList = mutableListOf<CountDownTimer>()
    override fun convert(helper: BaseViewHolder, item: FreeCourseListBean.Data.Data_2?) {
        var mTvTitle = helper.getView<TextView>(R.id.tv_title)
        var mTvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        var mTvTime = helper.getView<TextView>(R.id.tv_start_time)
        var mTvDiscounts = helper.getView<TextView>(R.id.tv_discounts)
        var mRvTeachers = helper.getView<RecyclerView>(R.id.rv_teachers)
        var mTvPrice = helper.getView<TextView>(R.id.tv_price)
        var mTvRmbLabel = helper.getView<TextView>(R.id.tv_rmb_label)
        var mTvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        item?.run {
            // Every row gets 12dp left and right and 10dp on top; only the last row adds 10dp at
            // the bottom.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,  //进行布局
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (helper.layoutPosition == data.size - 1) {
                //最后一个加上底部边距
                params.setMargins(
                    UIUtils.dip2px(12),
                    UIUtils.dip2px(10),
                    UIUtils.dip2px(12),
                    UIUtils.dip2px(10)
                )
            } else {
                params.setMargins(UIUtils.dip2px(12), UIUtils.dip2px(10), UIUtils.dip2px(12), 0)
            }
            helper.itemView.layoutParams = params
            // Both views are hidden on each bind because rows are recycled; setPriceDiscounts
            // shows them again when its branch needs them.
            mTvDiscounts.visibility = View.GONE
            mTvRmbLabel.visibility = View.GONE

            mTvTitle.text = title
            mTvClassifyLabel.text = show_tag_name
            mTvStudyCount.text = StringUtils.formatStudyCount(sold_count_with_virtual)
            // A null duration gives empty text. A duration of 0 shows broadcast_time formatted as
            // MM月dd日 HH:mm plus 开课. Any other value is shown as its number.
            mTvTime.text = duration?.run {
                if (duration == 0) "${MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm",broadcast_time.toLong())}开课" else duration.toString()
            }?: ""
            //设置视频价格和优惠
            setPriceDiscounts(this, mTvRmbLabel, mTvDiscounts, mTvPrice)
            //设置老师列表adapter
            var list = mutableListOf<FreeCourseListBean.Data.Data_2.Teacher>()
            teachers?.run {
                // More than four teachers are cut to the first four, so six teachers show four.
                if (teachers.size > 4) {
                    for (i in 0..3) {
                        list.add(teachers[i])
                    }
                } else {
                    list.addAll(teachers)
                }
            } ?: run{
                // With no teacher list, one placeholder Teacher using a local head image resource
                // and the text 待定 is shown.
                list?.add(FreeCourseListBean.Data.Data_2.Teacher("", "","", R.mipmap.item_home_course_teacher_null_headimg,"","待定",""))
            }
            val adapter = ItemFreeListCourseTeacherAdapter(R.layout.item_home_course_teacher_layout, list)
            mRvTeachers.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            mRvTeachers.adapter = adapter

        }
    }
    /**
     * An offer runs only when is_tlimit is 1 and the current time in seconds lies strictly between
     * starttime and endtime. That choice sets the price text, the RMB label and the countdown.
     */
    private fun setPriceDiscounts(
        item: FreeCourseListBean.Data.Data_2,
        mTvRmbLabel: TextView,
        mTvDiscounts: TextView,
        mTvPrice: TextView
    ) {
        // A recycled row's previous countdown is stopped before the row is bound again.
        (mTvDiscounts.getTag(R.id.tv_discounts) as? CountDownTimer)?.let {
            it.cancel()
            mTimerList.remove(it)
        }
        mTvDiscounts.setTag(R.id.tv_discounts, null)
        //检查是否在限时特惠期间
        if (item.is_tlimit != null && item.is_tlimit == 1 && item.starttime.toLong() < System.currentTimeMillis() / 1000 && item.endtime.toLong() > System.currentTimeMillis() / 1000) {
            //限时特惠
            mTvDiscounts.visibility = View.VISIBLE
            mTvDiscounts.setTextColor(UIUtils.getColor(R.color.color_33))
            mTvDiscounts.setBackgroundResource(R.drawable.item_home_discounts_bg_yellow)
            //距离限时特惠结束的毫秒数
            val endTime = item.endtime.toLong() * 1000 - System.currentTimeMillis()
            // A new timer starts on every bind; the row's previous timer was cancelled above, so
            // only this one writes to the TextView.
            val timer = object : CountDownTimer(endTime, 1000) {
                // Days left come from integer division by 86400000 ms. 30 or more days shows 限时优惠,
                // and 1 to 29 days shows the count, so 216000000 ms gives 2. Under a day, the
                // remaining seconds go through secondToDataHour.
                override fun onTick(millisUntilFinished: Long) {
                    var day = millisUntilFinished/86400000
                    mTvDiscounts.text = when{
                        day >= 30 -> "限时优惠"
                        day >= 1 -> "优惠仅剩${day.toInt()}天"
                        else ->"优惠仅剩${MyTimeUtils.secondToDataHour((millisUntilFinished/1000))}"
                    }
                }

                // The discount label is hidden once the offer ends.
                override fun onFinish() {
                    mTvDiscounts.visibility = View.GONE
                    cancel()
                }
            }.start()
            mTimerList.add(timer)
            // The tag lets the next bind of this row cancel exactly this timer.
            mTvDiscounts.setTag(R.id.tv_discounts, timer)
            //开活动了就显示活动后的价格
            item.t_price?.let {
                // A t_price of 0 shows 免费 without the RMB label. Any other value is shown with the
                // label, and a null t_price leaves the price empty.
                mTvPrice.text = if (it == 0) "免费"
                else {
                    mTvRmbLabel.visibility = View.VISIBLE
                    "${item.t_price.toString()}"
                }
            } ?: run {
                mTvPrice.text = ""
            }

        } else {
            //没开活动就显示活动前的价格
            mTvPrice.text = item.v_price?.let {
                // A null v_price gives empty text, and v_price and t_price both 0 give 免费.
                // Otherwise the label is shown with v_price, or with t_price when v_price is 0.
                if (it == 0 && item.t_price?.let { if (it == 0) true else false } == true)
                    "免费"
                else {
                    mTvRmbLabel.visibility = View.VISIBLE

                    "${if (it == 0) item.t_price.toString() else item.v_price.toString()}"
                }
            } ?: ""
        }
    }

    /**
     * Stops all countdowns so none keeps ticking after the list is gone, then clears the list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        //销毁倒计时事件
        for (countDownTimer in mTimerList) {
            if (countDownTimer!=null) countDownTimer.cancel()
        }
        mTimerList.clear()
    }
}
