/*
 * Wraps one LivePlayBackActivity as a Runnable; each run calls the static showVideoStarted handler
 * on that activity, so the same instance can be posted more than once.
 */
package com.ixneren.dxkt.modules.live.ui;

/**
 * Runnable that calls the activity's video-start handler whenever it runs.
 */
final class GenseeReplayVideoStartRunnable implements Runnable {
  private final LivePlayBackActivity activity;

  private GenseeReplayVideoStartRunnable(LivePlayBackActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(LivePlayBackActivity activity) {
    return new GenseeReplayVideoStartRunnable(activity);
  }

  @Override
  public void run() {
    LivePlayBackActivity.showVideoStarted(this.activity);
  }
}
