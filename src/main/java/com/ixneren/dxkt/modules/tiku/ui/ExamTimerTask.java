/*
 * Timer task for the answering screen that stores the seconds elapsed since startTime and, for
 * types 1 and 2, formats that time and shows it.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.utils.ThreadUtils;

import java.util.TimerTask;

class ExamTimerTask extends TimerTask {
    final DoProblemsActivity activity;

    ExamTimerTask(DoProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.durationTime = (System.currentTimeMillis() - this.activity.startTime) / 1000;
        if (this.activity.type == 2 || this.activity.type == 1) {
            this.activity.examTime = MyTimeUtils.secondsToMinute((System.currentTimeMillis() - this.activity.startTime) / 1000);
            // setTime runs on the UI thread through ExamTimeRunnable, because a TimerTask runs on
            // its timer's own thread.
            ThreadUtils.INSTANCE.runOnUiThread(ExamTimeRunnable.create(this));
        }
    }

    static void showExamTime(ExamTimerTask task) {
        task.activity.setTime(task.activity.examTime);
    }
}
