package com.ixneren.dxkt.modules.tiku.ui;

class DoProblemsActivity$2 implements StartAnswerDialog.OnSureListener {
    final DoProblemsActivity this$0;

    DoProblemsActivity$2(DoProblemsActivity doProblemsActivity) {
        this.this$0 = doProblemsActivity;
    }

    /**
     * Starts the countdown only once the user confirms the start dialog, and skips silently when
     * no timer exists.
     */
    @Override
    public void sure() {
        if (this.this$0.downTimer != null) {
            this.this$0.downTimer.start();
        }
    }
}
