package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;

import io.reactivex.functions.Consumer;

/**
 * Captures the activity so the static handler can update it; each call to the factory builds a new
 * instance bound to that activity.
 */
final class CCLivePlayBackActivity$$Lambda$10 implements Consumer {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$10(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static Consumer lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$10(activity);
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$getSectionData$9(this.arg$1, (LiveSectionBean) obj);
    }
}
