package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Holds no state, so one shared instance is reused for every subscription; it only forwards each
 * JsonObject result to the activity's static handler.
 */
final class CCLivePlayBackActivity$$Lambda$1 implements Consumer {
    private static final CCLivePlayBackActivity$$Lambda$1 instance = new CCLivePlayBackActivity$$Lambda$1();

    private CCLivePlayBackActivity$$Lambda$1() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$submitDanmu$0((JsonObject) obj);
    }
}
