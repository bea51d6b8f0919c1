/*
 * Passes each emitted JsonObject, with the activity bound at creation, to
 * LivePlayBackActivity.checkWatchRecordsResult.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class GenseeReplayWatchRecordsConsumer implements Consumer {
  private final LivePlayBackActivity activity;

  private GenseeReplayWatchRecordsConsumer(LivePlayBackActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call makes a new consumer, so each one keeps the activity it was made for.
   */
  public static Consumer create(LivePlayBackActivity activity) {
    return new GenseeReplayWatchRecordsConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    LivePlayBackActivity.checkWatchRecordsResult(this.activity, (JsonObject) value);
  }
}
