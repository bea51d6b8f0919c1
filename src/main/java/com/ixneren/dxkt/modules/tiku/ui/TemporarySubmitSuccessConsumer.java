/*
 * RxJava success callback for a temporary submit of the answers: it keeps the activity and passes
 * the server's JSON reply to DoProblemsActivity.endTemporarySubmit.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class TemporarySubmitSuccessConsumer implements Consumer {
    private final DoProblemsActivity activity;

    private TemporarySubmitSuccessConsumer(DoProblemsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(DoProblemsActivity activity) {
        return new TemporarySubmitSuccessConsumer(activity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.endTemporarySubmit(this.activity, (JsonObject) obj);
    }
}
