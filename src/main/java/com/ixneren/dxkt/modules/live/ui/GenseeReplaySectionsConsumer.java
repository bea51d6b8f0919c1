package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;

import io.reactivex.functions.Consumer;

final class GenseeReplaySectionsConsumer implements Consumer {
  private final LivePlayBackActivity activity;
  /**
   * The action (SECTION_LOCATE or SECTION_PLAY_NEXT) is fixed when the consumer is created and goes
   * to every call, whatever the emission.
   */
  private final int action;

  private GenseeReplaySectionsConsumer(LivePlayBackActivity activity, int action) {
    this.activity = activity;
    this.action = action;
  }

  public static Consumer create(LivePlayBackActivity activity, int action) {
    return new GenseeReplaySectionsConsumer(activity, action);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Each emitted LiveSectionBean is handled together with that fixed action.
    LivePlayBackActivity.applySections(this.activity, this.action, (LiveSectionBean) value);
  }
}
