package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.UserHeaderBean;

import io.reactivex.functions.Consumer;

/**
 * Success Consumer for the head-image request that carries the captured id and text alongside the
 * result.
 */
final class LiveBeingActivity$$Lambda$5 implements Consumer {
    private final LiveBeingActivity activity;
    private final long id;
    private final String text;

    private LiveBeingActivity$$Lambda$5(LiveBeingActivity liveBeingActivity, long id, String text) {
        this.activity = liveBeingActivity;
        this.id = id;
        this.text = text;
    }

    public static Consumer lambdaFactory$(LiveBeingActivity liveBeingActivity, long id, String text) {
        return new LiveBeingActivity$$Lambda$5(liveBeingActivity, id, text);
    }

    @Override
    public void accept(Object value) throws Exception {
        // The id and text are fixed at creation and travel unchanged with the UserHeaderBean.
        LiveBeingActivity._lambda$getUserHeadImg$4(this.activity, this.id, this.text, (UserHeaderBean) value);
    }
}
