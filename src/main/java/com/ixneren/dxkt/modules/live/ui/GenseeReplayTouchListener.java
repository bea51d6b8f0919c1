/*
 * Routes touches on a view, with the bound activity, to LivePlayBackActivity.handleVideoTouch.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.view.MotionEvent;
import android.view.View;

final class GenseeReplayTouchListener implements View.OnTouchListener {
  private final LivePlayBackActivity activity;

  private GenseeReplayTouchListener(
      LivePlayBackActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(
      LivePlayBackActivity activity) {
    return new GenseeReplayTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Returning true consumes the event, so the view's own onTouchEvent is skipped; false lets the
    // view handle it.
    return LivePlayBackActivity.handleVideoTouch(this.activity, view, motionEvent);
  }
}
