/*
 * Counts down to a single live session, writing the time left into a text view on each tick and
 * hiding the countdown row when time runs out.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.home.bean.HomeCourseBean

internal class MoreLiveCountDownTimer(
        private val llLiveCountDown: LinearLayout,
        private val tvRecentTime: TextView,
        private val liveData: HomeCourseBean,
        millisInFuture: Long,
        countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Integer division drops the sub-second part, so 59999 ms left is shown as 59 seconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        //显示距最近直播的剩余时间
        tvRecentTime.text =  MyTimeUtils.secondToDataDay(millisUntilFinished / 1000).toString()
    }

    /**
     * Hiding the container removes the whole countdown row from the layout when the countdown
     * reaches zero.
     */
    override fun onFinish() {
        llLiveCountDown.visibility = View.GONE
        this.cancel()
    }

}
