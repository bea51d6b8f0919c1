package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

/**
 * Captures both the activity and an int when created, so the value seen by the handler is fixed at
 * subscription time, not read later.
 */
final class CCLivePlayBackActivity$$Lambda$3 implements Consumer {
    private final CCLivePlayBackActivity arg$1;
    private final int arg$2;

    private CCLivePlayBackActivity$$Lambda$3(CCLivePlayBackActivity activity, int i) {
        this.arg$1 = activity;
        this.arg$2 = i;
    }

    public static Consumer lambdaFactory$(CCLivePlayBackActivity activity, int i) {
        return new CCLivePlayBackActivity$$Lambda$3(activity, i);
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$checkoutPermission$2(this.arg$1, this.arg$2, (Boolean) obj);
    }
}
