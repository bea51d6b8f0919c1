package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;

import io.reactivex.functions.Consumer;

/**
 * Bound to one activity; every VideoCollectEvent received from the bus is forwarded together with
 * that activity to the static handler.
 */
final class CCLivePlayBackActivity$$Lambda$12 implements Consumer {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$12(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static Consumer lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$12(activity);
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$initRxBus$11(this.arg$1, (VideoCollectEvent) obj);
    }
}
