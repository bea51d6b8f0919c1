package com.ixneren.dxkt.modules.live.ui;

/**
 * Runnable that calls the activity's video-start handler whenever it runs.
 */
final class LivePlayBackActivity$$Lambda$8 implements Runnable {
  private final LivePlayBackActivity activity;

  private LivePlayBackActivity$$Lambda$8(LivePlayBackActivity livePlayBackActivity) {
    this.activity = livePlayBackActivity;
  }

  public static Runnable lambdaFactory$(LivePlayBackActivity livePlayBackActivity) {
    return new LivePlayBackActivity$$Lambda$8(livePlayBackActivity);
  }

  @Override
  public void run() {
    LivePlayBackActivity._lambda$onVideoStart$7(this.activity);
  }
}
