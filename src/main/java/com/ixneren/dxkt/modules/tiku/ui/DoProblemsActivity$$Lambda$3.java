package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Consumer for addCollection that captures the activity and a string fixed when the subscription
 * is made, and passes both with the JsonObject reply.
 */
final class DoProblemsActivity$$Lambda$3 implements Consumer {
    private final DoProblemsActivity arg$1;
    private final String arg$2;

    private DoProblemsActivity$$Lambda$3(DoProblemsActivity doProblemsActivity, String str) {
        this.arg$1 = doProblemsActivity;
        this.arg$2 = str;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity, String str) {
        return new DoProblemsActivity$$Lambda$3(doProblemsActivity, str);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured string is passed unchanged ahead of the reply.
        DoProblemsActivity._lambda$addCollection$2(this.arg$1, this.arg$2, (JsonObject) obj);
    }
}
