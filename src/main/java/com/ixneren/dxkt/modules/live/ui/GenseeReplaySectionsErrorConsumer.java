/*
 * Passes each Throwable received, with the activity bound at creation, to
 * LivePlayBackActivity.hideNextOnSectionsError.
 */
package com.ixneren.dxkt.modules.live.ui;

import io.reactivex.functions.Consumer;

final class GenseeReplaySectionsErrorConsumer implements Consumer {
  private final LivePlayBackActivity activity;

  private GenseeReplaySectionsErrorConsumer(LivePlayBackActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(LivePlayBackActivity activity) {
    return new GenseeReplaySectionsErrorConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    // The cast is the only check, since the raw Consumer accepts any Object.
    LivePlayBackActivity.hideNextOnSectionsError(this.activity, (Throwable) value);
  }
}
