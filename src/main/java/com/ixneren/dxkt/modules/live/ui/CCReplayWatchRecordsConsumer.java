/*
 * Passes each emitted JsonObject, with the activity bound at creation, to
 * CCLivePlayBackActivity.onWatchRecordsCommitted.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class CCReplayWatchRecordsConsumer implements Consumer {
    private final CCLivePlayBackActivity activity;

    private CCReplayWatchRecordsConsumer(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(CCLivePlayBackActivity activity) {
        return new CCReplayWatchRecordsConsumer(activity);
    }

    public void accept(Object value) throws Exception {
        // The response is not inspected here; the activity method gets it whole.
        CCLivePlayBackActivity.onWatchRecordsCommitted(this.activity, (JsonObject) value);
    }
}
