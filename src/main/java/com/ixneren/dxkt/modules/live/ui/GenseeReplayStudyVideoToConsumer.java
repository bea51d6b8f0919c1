/*
 * Forwards each emitted JsonObject to the static LivePlayBackActivity.onStudyVideoToRecorded. No
 * activity is bound, so one instance made at class load serves every caller of create.
 */
package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class GenseeReplayStudyVideoToConsumer implements Consumer {
  private final static GenseeReplayStudyVideoToConsumer instance = new GenseeReplayStudyVideoToConsumer();

  private GenseeReplayStudyVideoToConsumer() {
  }

  public static Consumer create() {
    return instance;
  }

  @Override
  public void accept(Object value) throws Exception {
    LivePlayBackActivity.onStudyVideoToRecorded((JsonObject) value);
  }
}
