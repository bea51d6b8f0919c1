/*
 * Countdown timer that writes a remaining-day count into the fragment's tv_countdown view on each
 * tick and clears that text when it finishes.
 */
package com.ixneren.dxkt.modules.home.ui

import android.os.CountDownTimer
import android.widget.TextView
import com.valtarix.ixneren.R

class PostgraduateCountdownTimer(
        private val fragment: HomeProjectPageFragment,
        private val endTime: Long,
        millisInFuture: Long,
        countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        val tvCountDown = fragment.view!!.findViewById<TextView>(R.id.tv_countdown)
        tvCountDown.text = ""
    }

    override fun onTick(millisUntilFinished: Long) {
        val tvCountDown = fragment.view!!.findViewById<TextView>(R.id.tv_countdown)
        // For example, 90,000,000 ms gives daily 1 and a remainder of 3,600,000; because the
        // remainder is above zero, the text shows 2 days.
        val daily = millisUntilFinished / (1000 * 60 * 60 * 24)
        val hours = millisUntilFinished % (1000 * 60 * 60 * 24)
        // a partial day left counts as a whole day
        tvCountDown.text = "考研倒计时${if (hours > 0) daily + 1 else daily}天"
    }
}
