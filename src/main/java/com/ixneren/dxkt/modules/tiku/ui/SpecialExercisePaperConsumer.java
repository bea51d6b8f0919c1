/*
 * RxJava success callback for fetching a special-exercise paper: it keeps the activity and passes
 * the server's JSON reply to DoProblemsActivity.openSpecialExercisePaper.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class SpecialExercisePaperConsumer implements Consumer {
    private final DoProblemsActivity activity;

    private SpecialExercisePaperConsumer(DoProblemsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(DoProblemsActivity activity) {
        return new SpecialExercisePaperConsumer(activity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.openSpecialExercisePaper(this.activity, (JsonObject) obj);
    }
}
