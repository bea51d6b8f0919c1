/*
 * Routes failures of a watch-record request to LivePlayBackActivity.showWatchRecordsError, pairing
 * each Throwable with the activity fixed at create time; a value that is not a Throwable fails the
 * cast with ClassCastException.
 */
package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for the watch-record commit, passing the Throwable and the activity.
 */
final class GenseeReplayWatchRecordsErrorConsumer implements Consumer {
  private final LivePlayBackActivity activity;

  private GenseeReplayWatchRecordsErrorConsumer(LivePlayBackActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(LivePlayBackActivity activity) {
    return new GenseeReplayWatchRecordsErrorConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    LivePlayBackActivity.showWatchRecordsError(this.activity, (Throwable) value);
  }
}
