package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Consumer for the watch-record result; it keeps the activity so the handler can act on it.
 */
final class LivePlayBackActivity$$Lambda$10 implements Consumer {
  private final LivePlayBackActivity activity;

  private LivePlayBackActivity$$Lambda$10(LivePlayBackActivity livePlayBackActivity) {
    this.activity = livePlayBackActivity;
  }

  public static Consumer lambdaFactory$(LivePlayBackActivity livePlayBackActivity) {
    return new LivePlayBackActivity$$Lambda$10(livePlayBackActivity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The cast fails with ClassCastException if the stream emits anything other than a JsonObject.
    LivePlayBackActivity._lambda$commitWatchRecords$9(this.activity, (JsonObject) obj);
  }
}
