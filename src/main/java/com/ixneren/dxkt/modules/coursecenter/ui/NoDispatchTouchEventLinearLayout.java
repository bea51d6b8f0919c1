/*
 * Takes every touch event for itself: onInterceptTouchEvent always returns true, so child views
 * never get touches and the layout's own onTouchEvent handles each gesture from its first down
 * event.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NoDispatchTouchEventLinearLayout extends LinearLayout {
  public NoDispatchTouchEventLinearLayout(Context context) {
    super(context);
  }

  public NoDispatchTouchEventLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoDispatchTouchEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NoDispatchTouchEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Returning true even for ACTION_DOWN means no child can ever start handling a gesture.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    return true;
  }
}
