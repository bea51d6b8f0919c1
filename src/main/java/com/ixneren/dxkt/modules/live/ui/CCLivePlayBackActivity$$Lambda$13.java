package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

/**
 * Error consumer: any Throwable from the watch-record request is passed with the captured activity
 * to its static handler.
 */
final class CCLivePlayBackActivity$$Lambda$13 implements Consumer {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$13(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static Consumer lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$13(activity);
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$commitWatchRecords$12(this.arg$1, (Throwable) obj);
    }
}
