package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean;

import io.reactivex.functions.Consumer;

/**
 * Forwards each VideoBulletChatListBean result with the captured activity; the instance lives as
 * long as the subscription holding it.
 */
final class CCLivePlayBackActivity$$Lambda$5 implements Consumer {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$5(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static Consumer lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$5(activity);
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$getHistoryDanmuData$4(this.arg$1, (VideoBulletChatListBean) obj);
    }
}
