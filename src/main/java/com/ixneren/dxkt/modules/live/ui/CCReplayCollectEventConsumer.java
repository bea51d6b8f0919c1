/*
 * An RxJava Consumer bound to one CCLivePlayBackActivity; accept casts each value to
 * VideoCollectEvent and hands it, with the activity, to onCollectEvent.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;

import io.reactivex.functions.Consumer;

final class CCReplayCollectEventConsumer implements Consumer {
    private final CCLivePlayBackActivity activity;

    private CCReplayCollectEventConsumer(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(CCLivePlayBackActivity activity) {
        return new CCReplayCollectEventConsumer(activity);
    }

    /**
     * A value of any other type fails the cast before the activity is reached.
     */
    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.onCollectEvent(this.activity, (VideoCollectEvent) value);
    }
}
