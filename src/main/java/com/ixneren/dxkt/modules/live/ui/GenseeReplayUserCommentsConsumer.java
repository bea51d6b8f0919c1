/*
 * Forwards each emitted CourseCommentsBean to the static LivePlayBackActivity.rememberUserComment,
 * passing no activity.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;

import io.reactivex.functions.Consumer;

final class GenseeReplayUserCommentsConsumer implements Consumer {
  /**
   * Holds no state, so create always returns the same instance.
   */
  private final static GenseeReplayUserCommentsConsumer instance = new GenseeReplayUserCommentsConsumer();

  private GenseeReplayUserCommentsConsumer() {
  }

  public static Consumer create() {
    return instance;
  }

  @Override
  public void accept(Object value) throws Exception {
    // An emission of another type throws ClassCastException here instead of reaching the activity
    // method.
    LivePlayBackActivity.rememberUserComment((CourseCommentsBean) value);
  }
}
