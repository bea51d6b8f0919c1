package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer bound to one activity that forwards each LiveSectionBean to the section-data handler.
 */
final class LiveBeingActivity$$Lambda$2 implements Consumer {
    private final LiveBeingActivity activity;

    private LiveBeingActivity$$Lambda$2(LiveBeingActivity liveBeingActivity) {
        this.activity = liveBeingActivity;
    }

    /**
     * A new instance is made per call because each one holds a reference to its activity.
     */
    public static Consumer lambdaFactory$(LiveBeingActivity liveBeingActivity) {
        return new LiveBeingActivity$$Lambda$2(liveBeingActivity);
    }

    @Override
    public void accept(Object value) throws Exception {
        LiveBeingActivity._lambda$getSectionData$1(this.activity, (LiveSectionBean) value);
    }
}
