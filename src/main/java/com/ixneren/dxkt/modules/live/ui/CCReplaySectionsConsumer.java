/*
 * Passes each emitted LiveSectionBean, with the activity bound at creation, to
 * CCLivePlayBackActivity.onSections.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;

import io.reactivex.functions.Consumer;

final class CCReplaySectionsConsumer implements Consumer {
    private final CCLivePlayBackActivity activity;

    private CCReplaySectionsConsumer(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Every call returns a new consumer, so each subscription carries its own activity.
     */
    public static Consumer create(CCLivePlayBackActivity activity) {
        return new CCReplaySectionsConsumer(activity);
    }

    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.onSections(this.activity, (LiveSectionBean) value);
    }
}
