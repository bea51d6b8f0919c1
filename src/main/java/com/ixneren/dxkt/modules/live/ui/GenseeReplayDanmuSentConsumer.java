/*
 * Forwards each emitted JsonObject to the static LivePlayBackActivity.checkDanmuSent through one
 * shared, stateless instance.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class GenseeReplayDanmuSentConsumer implements Consumer {
  private final static GenseeReplayDanmuSentConsumer instance = new GenseeReplayDanmuSentConsumer();

  private GenseeReplayDanmuSentConsumer() {
  }

  /**
   * Returns the same instance on every call, since nothing is bound per caller.
   */
  public static Consumer create() {
    return instance;
  }

  @Override
  public void accept(Object value) throws Exception {
    LivePlayBackActivity.checkDanmuSent((JsonObject) value);
  }
}
