package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Consumer that holds the activity and forwards the JsonObject reply of intoSpecialExercise to the
 * activity's handler.
 */
final class DoProblemsActivity$$Lambda$6 implements Consumer {
    private final DoProblemsActivity arg$1;

    private DoProblemsActivity$$Lambda$6(DoProblemsActivity doProblemsActivity) {
        this.arg$1 = doProblemsActivity;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity) {
        return new DoProblemsActivity$$Lambda$6(doProblemsActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity._lambda$intoSpecialExercise$5(this.arg$1, (JsonObject) obj);
    }
}
