package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Consumer for cancelCollection that captures the activity and a string fixed when the
 * subscription is made, and passes both with the JsonObject reply.
 */
final class DoProblemsActivity$$Lambda$4 implements Consumer {
    private final DoProblemsActivity arg$1;
    private final String arg$2;

    private DoProblemsActivity$$Lambda$4(DoProblemsActivity doProblemsActivity, String str) {
        this.arg$1 = doProblemsActivity;
        this.arg$2 = str;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity, String str) {
        return new DoProblemsActivity$$Lambda$4(doProblemsActivity, str);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured string is passed unchanged ahead of the reply.
        DoProblemsActivity._lambda$cancelCollection$3(this.arg$1, this.arg$2, (JsonObject) obj);
    }
}
