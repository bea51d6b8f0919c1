package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;

import io.reactivex.functions.Consumer;

final class LivePlayBackActivity$$Lambda$4 implements Consumer {
  /**
   * Holds no state, so lambdaFactory$ always returns the same instance.
   */
  private final static LivePlayBackActivity$$Lambda$4 instance = new LivePlayBackActivity$$Lambda$4();

  private LivePlayBackActivity$$Lambda$4() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The comments result is handled statically, with no activity reference.
    LivePlayBackActivity._lambda$getUserCommments$3((CourseCommentsBean) obj);
  }
}
