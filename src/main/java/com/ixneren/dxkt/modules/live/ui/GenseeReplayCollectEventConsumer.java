/*
 * Adapts an RxJava Consumer to LivePlayBackActivity's static collect handler: each value it
 * receives is cast to VideoCollectEvent and handed over together with the activity captured when
 * create was called.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;

import io.reactivex.functions.Consumer;

/**
 * RxBus subscriber that passes each collect event, cast to VideoCollectEvent, to the activity.
 */
final class GenseeReplayCollectEventConsumer implements Consumer {
  private final LivePlayBackActivity activity;

  private GenseeReplayCollectEventConsumer(LivePlayBackActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(LivePlayBackActivity activity) {
    return new GenseeReplayCollectEventConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    LivePlayBackActivity.applyCollectEvent(this.activity, (VideoCollectEvent) value);
  }
}
