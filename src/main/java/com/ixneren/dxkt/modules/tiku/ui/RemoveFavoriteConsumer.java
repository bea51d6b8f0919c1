/*
 * RxJava success callback for removing a question from favorites: it holds the activity and the
 * question id and hands the server's JSON reply to DoProblemsActivity.markFavoriteRemoved.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class RemoveFavoriteConsumer implements Consumer {
    private final DoProblemsActivity activity;
    private final String questionID;

    private RemoveFavoriteConsumer(DoProblemsActivity activity, String questionID) {
        this.activity = activity;
        this.questionID = questionID;
    }

    public static Consumer create(DoProblemsActivity activity, String questionID) {
        return new RemoveFavoriteConsumer(activity, questionID);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast expects a JsonObject item; any other type throws, and RxJava then sends the
        // failure to the subscription's error path.
        DoProblemsActivity.markFavoriteRemoved(this.activity, this.questionID, (JsonObject) obj);
    }
}
