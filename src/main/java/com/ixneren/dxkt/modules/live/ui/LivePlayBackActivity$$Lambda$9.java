package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for the watch-record commit, passing the Throwable and the activity.
 */
final class LivePlayBackActivity$$Lambda$9 implements Consumer {
  private final LivePlayBackActivity activity;

  private LivePlayBackActivity$$Lambda$9(LivePlayBackActivity livePlayBackActivity) {
    this.activity = livePlayBackActivity;
  }

  public static Consumer lambdaFactory$(LivePlayBackActivity livePlayBackActivity) {
    return new LivePlayBackActivity$$Lambda$9(livePlayBackActivity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    LivePlayBackActivity._lambda$commitWatchRecords$8(this.activity, (Throwable) obj);
  }
}
