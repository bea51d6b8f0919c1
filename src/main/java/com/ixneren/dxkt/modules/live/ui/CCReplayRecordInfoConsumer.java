/*
 * Passes each emitted CCLiveRecordBean, with the activity bound at creation, to
 * CCLivePlayBackActivity.onRecordInfo.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.CCLiveRecordBean;

import io.reactivex.functions.Consumer;

final class CCReplayRecordInfoConsumer implements Consumer {
    private final CCLivePlayBackActivity activity;

    private CCReplayRecordInfoConsumer(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(CCLivePlayBackActivity activity) {
        return new CCReplayRecordInfoConsumer(activity);
    }

    public void accept(Object value) throws Exception {
        // Any other emitted type fails here with ClassCastException, before the activity method
        // runs.
        CCLivePlayBackActivity.onRecordInfo(this.activity, (CCLiveRecordBean) value);
    }
}
