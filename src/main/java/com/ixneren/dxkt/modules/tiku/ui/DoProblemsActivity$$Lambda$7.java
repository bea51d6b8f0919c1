package com.ixneren.dxkt.modules.tiku.ui;

import io.reactivex.functions.Consumer;

/**
 * Consumer for the error path of temporarySubmit; it holds the activity so the handler can act on
 * it.
 */
final class DoProblemsActivity$$Lambda$7 implements Consumer {
    private final DoProblemsActivity arg$1;

    private DoProblemsActivity$$Lambda$7(DoProblemsActivity doProblemsActivity) {
        this.arg$1 = doProblemsActivity;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity) {
        return new DoProblemsActivity$$Lambda$7(doProblemsActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity._lambda$temporarySubmit$6(this.arg$1, (Throwable) obj);
    }
}
