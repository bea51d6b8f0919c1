/*
 * Countdown shown before a live session, which drives the activity's countdown bar. On each tick
 * the remaining time is formatted into the countdown text and the bar is made visible. When the
 * timer ends, the bar is hidden. Timing comes from the millisInFuture and countDownInterval values
 * passed to CountDownTimer.
 */
package com.ixneren.dxkt.modules.xbk.ui

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.valtarix.ixneren.R

/**
 * <pre>
 * desc   :计时器
</pre> *
 */
class NoLiveCountDownTimer : CountDownTimer{

    private var text:String ?= null
    private var activity: XbkLiveActivity?= null
    private var isFinish:Boolean = false

    constructor(text :String,millisInFuture: Long, countDownInterval: Long,activity: XbkLiveActivity,isFinish:Boolean) : super(millisInFuture, countDownInterval) {
        this.text = text
        this.activity = activity
        this.isFinish = isFinish
    }


    override fun onFinish() {
        activity!!.findViewById<LinearLayout>(R.id.ll_live_countdown).visibility = View.GONE
    }

    override fun onTick(millisUntilFinished: Long) {
        val tv = activity!!.findViewById<TextView>(R.id.tv_countdown)
        // Milliseconds are turned into whole seconds by integer division before formatting; for
        // example, 90500 ms remaining becomes 90 seconds.
        tv.text = MyTimeUtils.secondToDataHour(millisUntilFinished/1000).toString()
        activity!!.findViewById<LinearLayout>(R.id.ll_live_countdown).visibility = View.VISIBLE
    }
}
