/*
 * An RxJava Consumer bound to one CCLivePlayBackActivity; accept casts each value to
 * VideoBulletChatListBean and passes it, with the activity, to onHistoryDanmu.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean;

import io.reactivex.functions.Consumer;

final class CCReplayHistoryDanmuConsumer implements Consumer {
    /**
     * The activity stays referenced for as long as a subscription keeps this consumer.
     */
    private final CCLivePlayBackActivity activity;

    private CCReplayHistoryDanmuConsumer(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(CCLivePlayBackActivity activity) {
        return new CCReplayHistoryDanmuConsumer(activity);
    }

    public void accept(Object value) throws Exception {
        CCLivePlayBackActivity.onHistoryDanmu(this.activity, (VideoBulletChatListBean) value);
    }
}
