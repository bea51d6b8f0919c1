/*
 * Feeds each Boolean permission result to CCLivePlayBackActivity.onStoragePermission, along with
 * the activity and an int type that are both fixed when the consumer is created.
 */
package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

final class CCReplayStoragePermissionConsumer implements Consumer {
    private final CCLivePlayBackActivity activity;
    /**
     * Stays the same for every emission, so a separate consumer is needed for each type.
     */
    private final int type;

    private CCReplayStoragePermissionConsumer(CCLivePlayBackActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public static Consumer create(CCLivePlayBackActivity activity, int type) {
        return new CCReplayStoragePermissionConsumer(activity, type);
    }

    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.onStoragePermission(this.activity, this.type, (Boolean) value);
    }
}
