package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;

import io.reactivex.functions.Consumer;

final class LivePlayBackActivity$$Lambda$6 implements Consumer {
  private final LivePlayBackActivity activity;
  /**
   * The int is fixed when the consumer is created and goes to every call, whatever the emission.
   */
  private final int capturedValue;

  private LivePlayBackActivity$$Lambda$6(LivePlayBackActivity livePlayBackActivity, int value) {
    this.activity = livePlayBackActivity;
    this.capturedValue = value;
  }

  public static Consumer lambdaFactory$(LivePlayBackActivity livePlayBackActivity, int value) {
    return new LivePlayBackActivity$$Lambda$6(livePlayBackActivity, value);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // Each emitted LiveSectionBean is handled together with that fixed int.
    LivePlayBackActivity._lambda$getSectionData$5(this.activity, this.capturedValue, (LiveSectionBean) obj);
  }
}
