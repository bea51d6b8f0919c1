package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer for the head-image request; it passes the captured id along with the Throwable.
 */
final class LiveBeingActivity$$Lambda$4 implements Consumer {
    private final LiveBeingActivity activity;
    private final long id;

    private LiveBeingActivity$$Lambda$4(LiveBeingActivity liveBeingActivity, long id) {
        this.activity = liveBeingActivity;
        // The id is captured at creation, so the handler gets the id the request was made for.
        this.id = id;
    }

    public static Consumer lambdaFactory$(LiveBeingActivity liveBeingActivity, long id) {
        return new LiveBeingActivity$$Lambda$4(liveBeingActivity, id);
    }

    @Override
    public void accept(Object value) throws Exception {
        LiveBeingActivity._lambda$getUserHeadImg$3(this.activity, this.id, (Throwable) value);
    }
}
