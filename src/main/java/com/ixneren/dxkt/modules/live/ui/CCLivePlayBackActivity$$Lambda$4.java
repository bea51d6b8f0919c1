package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.CCLiveRecordBean;

import io.reactivex.functions.Consumer;

/**
 * Forwards each CCLiveRecordBean result to the activity's static handler, keeping a reference to
 * that activity until this consumer is dropped.
 */
final class CCLivePlayBackActivity$$Lambda$4 implements Consumer {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$4(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static Consumer lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$4(activity);
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$getCCRecordInfo$3(this.arg$1, (CCLiveRecordBean) obj);
    }
}
