/*
 * Holds no state, so create returns one shared instance; accept casts each value to JsonObject and
 * passes it to the static onDanmuSent, with no activity.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class CCReplayDanmuSentConsumer implements Consumer {
    private static final CCReplayDanmuSentConsumer instance = new CCReplayDanmuSentConsumer();

    private CCReplayDanmuSentConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.onDanmuSent((JsonObject) value);
    }
}
