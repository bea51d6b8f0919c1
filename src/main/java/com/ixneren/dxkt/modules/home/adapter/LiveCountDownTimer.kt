/*
 * Counts down to the nearest live session, writing the time left into a text view on each tick and
 * hiding the countdown row when time runs out.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixneren.dxkt.common.utils.MyTimeUtils

internal class LiveCountDownTimer(
        private val llLiveCountDown: LinearLayout,
        private val tvRecentTime: TextView,
        private val liveList: List<*>,
        millisInFuture: Long,
        countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Milliseconds are cut to whole seconds before formatting, so 90500 ms left becomes 90
     * seconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        //显示距最近直播的剩余时间
        tvRecentTime.text = MyTimeUtils.secondToDataDay(millisUntilFinished / 1000).toString()
    }

    /**
     * Hiding the container removes the whole countdown row from the layout once the time reaches
     * zero.
     */
    override fun onFinish() {
        llLiveCountDown.visibility = View.GONE
        this.cancel()
    }

}
