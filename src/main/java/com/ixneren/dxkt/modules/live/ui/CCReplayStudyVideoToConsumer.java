/*
 * Forwards each emitted JsonObject to the static CCLivePlayBackActivity.onStudyVideoToRecorded. No
 * activity is bound, so one shared instance serves every subscriber.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class CCReplayStudyVideoToConsumer implements Consumer {
    /**
     * Created once at class load; create never builds another.
     */
    private static final CCReplayStudyVideoToConsumer instance = new CCReplayStudyVideoToConsumer();

    private CCReplayStudyVideoToConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.onStudyVideoToRecorded((JsonObject) value);
    }
}
