package com.ixneren.dxkt.modules.tiku.ui;

/**
 * Runnable that posts the elapsed-time update from the timer thread back to the UI.
 */
final class DoProblemsActivity$7$$Lambda$1 implements Runnable {
    private final DoProblemsActivity$7 arg$1;

    private DoProblemsActivity$7$$Lambda$1(DoProblemsActivity$7 doProblemsActivity$7) {
        this.arg$1 = doProblemsActivity$7;
    }

    public static Runnable lambdaFactory$(DoProblemsActivity$7 doProblemsActivity$7) {
        return new DoProblemsActivity$7$$Lambda$1(doProblemsActivity$7);
    }

    @Override
    public void run() {
        DoProblemsActivity$7._lambda$run$0(this.arg$1);
    }
}
