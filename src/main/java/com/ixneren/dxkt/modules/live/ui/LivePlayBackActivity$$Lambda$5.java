package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for section loading; it receives the Throwable along with the activity.
 */
final class LivePlayBackActivity$$Lambda$5 implements Consumer {
  private final LivePlayBackActivity activity;

  private LivePlayBackActivity$$Lambda$5(LivePlayBackActivity livePlayBackActivity) {
    this.activity = livePlayBackActivity;
  }

  public static Consumer lambdaFactory$(LivePlayBackActivity livePlayBackActivity) {
    return new LivePlayBackActivity$$Lambda$5(livePlayBackActivity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    LivePlayBackActivity._lambda$getSectionData$4(this.activity, (Throwable) obj);
  }
}
