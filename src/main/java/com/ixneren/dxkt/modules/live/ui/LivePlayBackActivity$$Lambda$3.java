package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;

import io.reactivex.functions.Consumer;

/**
 * RxBus subscriber that passes each collect event, cast to VideoCollectEvent, to the activity.
 */
final class LivePlayBackActivity$$Lambda$3 implements Consumer {
  private final LivePlayBackActivity activity;

  private LivePlayBackActivity$$Lambda$3(LivePlayBackActivity livePlayBackActivity) {
    this.activity = livePlayBackActivity;
  }

  public static Consumer lambdaFactory$(LivePlayBackActivity livePlayBackActivity) {
    return new LivePlayBackActivity$$Lambda$3(livePlayBackActivity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    LivePlayBackActivity._lambda$initRxBus$2(this.activity, (VideoCollectEvent) obj);
  }
}
