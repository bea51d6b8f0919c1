package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Success consumer for the same watch-record request as the error consumer; the JsonObject
 * response goes to the activity's static handler.
 */
final class CCLivePlayBackActivity$$Lambda$14 implements Consumer {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$14(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static Consumer lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$14(activity);
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$commitWatchRecords$13(this.arg$1, (JsonObject) obj);
    }
}
