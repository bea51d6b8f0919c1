/*
 * Runnable that ExamTimerTask hands to the UI thread; running it shows the task's current examTime
 * through the activity's setTime.
 */
package com.ixneren.dxkt.modules.tiku.ui;

final class ExamTimeRunnable implements Runnable {
    private final ExamTimerTask task;

    private ExamTimeRunnable(ExamTimerTask task) {
        this.task = task;
    }

    public static Runnable create(ExamTimerTask task) {
        return new ExamTimeRunnable(task);
    }

    @Override
    public void run() {
        ExamTimerTask.showExamTime(this.task);
    }
}
