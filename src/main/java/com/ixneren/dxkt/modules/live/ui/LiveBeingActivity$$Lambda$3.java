package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;

import io.reactivex.functions.Consumer;

/**
 * Consumer bound to one activity that forwards each VideoCollectEvent from the bus to the
 * activity's handler.
 */
final class LiveBeingActivity$$Lambda$3 implements Consumer {
    private final LiveBeingActivity activity;

    private LiveBeingActivity$$Lambda$3(LiveBeingActivity liveBeingActivity) {
        this.activity = liveBeingActivity;
    }

    public static Consumer lambdaFactory$(LiveBeingActivity liveBeingActivity) {
        // Holds the activity strongly, so the subscription must be disposed to let the activity be
        // collected.
        return new LiveBeingActivity$$Lambda$3(liveBeingActivity);
    }

    @Override
    public void accept(Object value) throws Exception {
        LiveBeingActivity._lambda$initRxBus$2(this.activity, (VideoCollectEvent) value);
    }
}
