/*
 * Passes each Throwable received, with the activity bound at creation, to
 * CCLivePlayBackActivity.onWatchRecordsError.
 */
package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

final class CCReplayWatchRecordsErrorConsumer implements Consumer {
    private final CCLivePlayBackActivity activity;

    private CCReplayWatchRecordsErrorConsumer(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(CCLivePlayBackActivity activity) {
        return new CCReplayWatchRecordsErrorConsumer(activity);
    }

    /**
     * The raw Consumer types the value as Object, so this cast to Throwable is the only type
     * check.
     */
    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.onWatchRecordsError(this.activity, (Throwable) value);
    }
}
