package com.ixneren.dxkt.modules.tiku.ui;

import io.reactivex.functions.Consumer;

/**
 * Consumer for the error path of submitQuestionRecord; it holds the activity and forwards the
 * Throwable.
 */
final class DoProblemsActivity$$Lambda$9 implements Consumer {
    private final DoProblemsActivity arg$1;

    private DoProblemsActivity$$Lambda$9(DoProblemsActivity doProblemsActivity) {
        this.arg$1 = doProblemsActivity;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity) {
        return new DoProblemsActivity$$Lambda$9(doProblemsActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity._lambda$submitQuestionRecord$8(this.arg$1, (Throwable) obj);
    }
}
