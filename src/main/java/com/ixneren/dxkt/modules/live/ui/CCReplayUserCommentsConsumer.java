/*
 * Forwards each emitted CourseCommentsBean to the static
 * CCLivePlayBackActivity.rememberUserComment. It holds no fields, so it is shared through one
 * instance.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;

import io.reactivex.functions.Consumer;

final class CCReplayUserCommentsConsumer implements Consumer {
    private static final CCReplayUserCommentsConsumer instance = new CCReplayUserCommentsConsumer();

    private CCReplayUserCommentsConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    /**
     * Any other emitted type throws ClassCastException here, before the activity method runs.
     */
    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.rememberUserComment((CourseCommentsBean) value);
    }
}
