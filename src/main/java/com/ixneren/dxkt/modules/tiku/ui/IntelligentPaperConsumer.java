/*
 * RxJava success callback for fetching an intelligent paper: it keeps the activity and passes the
 * server's JSON reply to DoProblemsActivity.openIntelligentPaper.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class IntelligentPaperConsumer implements Consumer {
    private final DoProblemsActivity activity;

    private IntelligentPaperConsumer(DoProblemsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(DoProblemsActivity activity) {
        return new IntelligentPaperConsumer(activity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.openIntelligentPaper(this.activity, (JsonObject) obj);
    }
}
