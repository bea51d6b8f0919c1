package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so the single static instance is handed out every time; each JsonObject is passed
 * unchanged to the static handler.
 */
final class CCLivePlayBackActivity$$Lambda$11 implements Consumer {
    private static final CCLivePlayBackActivity$$Lambda$11 instance = new CCLivePlayBackActivity$$Lambda$11();

    private CCLivePlayBackActivity$$Lambda$11() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$commitUserWatchRecords$10((JsonObject) obj);
    }
}
