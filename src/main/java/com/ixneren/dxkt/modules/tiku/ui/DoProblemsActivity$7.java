package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.utils.ThreadUtils;

import java.util.TimerTask;

/**
 * Elapsed-time ticker that runs on a Timer thread, so views may be touched only through
 * runOnUiThread.
 */
class DoProblemsActivity$7 extends TimerTask {
    final DoProblemsActivity this$0;

    DoProblemsActivity$7(DoProblemsActivity doProblemsActivity) {
        this.this$0 = doProblemsActivity;
    }

    @Override
    public void run() {
        // Whole seconds since startTime, for example 125300 ms gives 125.
        this.this$0.durationTime = (System.currentTimeMillis() - this.this$0.startTime) / 1000;
        // Only types 1 and 2 show a running clock; other types record durationTime but post no UI
        // update.
        if (this.this$0.type == 2 || this.this$0.type == 1) {
            this.this$0.examTime = MyTimeUtils.secondsToMinute((System.currentTimeMillis() - this.this$0.startTime) / 1000);
            ThreadUtils.INSTANCE.runOnUiThread(DoProblemsActivity$7$$Lambda$1.lambdaFactory$(this));
        }
    }

    static void _lambda$run$0(DoProblemsActivity$7 task) {
        // Reads examTime when the Runnable runs, which may be a later value than the one computed
        // before posting.
        task.this$0.setTime(task.this$0.examTime);
    }
}
