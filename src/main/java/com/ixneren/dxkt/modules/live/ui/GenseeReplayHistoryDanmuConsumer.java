/*
 * Passes each emitted VideoBulletChatListBean, with the activity bound at creation, to
 * LivePlayBackActivity.addHistoryDanmu.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean;

import io.reactivex.functions.Consumer;

final class GenseeReplayHistoryDanmuConsumer implements Consumer {
  private final LivePlayBackActivity activity;

  private GenseeReplayHistoryDanmuConsumer(LivePlayBackActivity activity) {
    this.activity = activity;
  }

  /**
   * Every call builds a new consumer; the only state it keeps is this activity reference.
   */
  public static Consumer create(LivePlayBackActivity activity) {
    return new GenseeReplayHistoryDanmuConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    LivePlayBackActivity.addHistoryDanmu(this.activity, (VideoBulletChatListBean) value);
  }
}
