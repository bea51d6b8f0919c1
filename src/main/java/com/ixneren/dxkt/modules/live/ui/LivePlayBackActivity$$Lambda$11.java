package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer that hands each bullet-chat list result, cast to VideoBulletChatListBean, to the
 * activity's history handler.
 */
final class LivePlayBackActivity$$Lambda$11 implements Consumer {
  private final LivePlayBackActivity activity;

  private LivePlayBackActivity$$Lambda$11(LivePlayBackActivity livePlayBackActivity) {
    this.activity = livePlayBackActivity;
  }

  public static Consumer lambdaFactory$(LivePlayBackActivity livePlayBackActivity) {
    return new LivePlayBackActivity$$Lambda$11(livePlayBackActivity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    LivePlayBackActivity._lambda$getHistoryDanmuData$10(this.activity, (VideoBulletChatListBean) obj);
  }
}
