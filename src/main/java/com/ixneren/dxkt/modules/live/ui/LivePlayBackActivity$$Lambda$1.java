package com.ixneren.dxkt.modules.live.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that passes every event to the activity's static handler together with the
 * captured activity.
 */
final class LivePlayBackActivity$$Lambda$1 implements View.OnTouchListener {
  private final LivePlayBackActivity activity;

  private LivePlayBackActivity$$Lambda$1(
      LivePlayBackActivity livePlayBackActivity) {
    this.activity = livePlayBackActivity;
  }

  public static View.OnTouchListener lambdaFactory$(
      LivePlayBackActivity livePlayBackActivity) {
    return new LivePlayBackActivity$$Lambda$1(livePlayBackActivity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // The handler's return value decides whether the touch is consumed.
    return LivePlayBackActivity._lambda$onCreate$0(this.activity, view, motionEvent);
  }
}
