/*
 * Starts the exam countdown once the user confirms the start-answer dialog; nothing happens when
 * the activity has no countdown timer.
 */
package com.ixneren.dxkt.modules.tiku.ui;

class StartAnswerSureListener implements StartAnswerDialog.OnSureListener {
    final DoProblemsActivity activity;

    StartAnswerSureListener(DoProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sure() {
        if (this.activity.downTimer != null) {
            this.activity.downTimer.start();
        }
    }
}
