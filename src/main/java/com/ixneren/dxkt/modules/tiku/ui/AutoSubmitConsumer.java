/*
 * Passes the reply of the automatic submission on to ExamCountDownTimer.showAutoSubmitReport,
 * holding the timer so that the handler can reach the timer's activity.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer that hands the auto-submit reply back to the countdown timer's handler.
 */
final class AutoSubmitConsumer implements Consumer {
    private final ExamCountDownTimer timer;

    private AutoSubmitConsumer(ExamCountDownTimer timer) {
        this.timer = timer;
    }

    public static Consumer create(ExamCountDownTimer timer) {
        return new AutoSubmitConsumer(timer);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The reply must be a SubmitRecordBackBean, otherwise the cast throws.
        ExamCountDownTimer.showAutoSubmitReport(this.timer, (SubmitRecordBackBean) obj);
    }
}
