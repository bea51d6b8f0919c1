package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Consumer that holds the activity and forwards the JsonObject reply of getIntellegentPaper to the
 * activity's handler.
 */
final class DoProblemsActivity$$Lambda$5 implements Consumer {
    private final DoProblemsActivity arg$1;

    private DoProblemsActivity$$Lambda$5(DoProblemsActivity doProblemsActivity) {
        this.arg$1 = doProblemsActivity;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity) {
        return new DoProblemsActivity$$Lambda$5(doProblemsActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity._lambda$getIntellegentPaper$4(this.arg$1, (JsonObject) obj);
    }
}
