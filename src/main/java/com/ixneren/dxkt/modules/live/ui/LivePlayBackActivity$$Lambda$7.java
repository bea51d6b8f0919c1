package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class LivePlayBackActivity$$Lambda$7 implements Consumer {
  /**
   * Stateless, so a single shared instance is returned.
   */
  private final static LivePlayBackActivity$$Lambda$7 instance = new LivePlayBackActivity$$Lambda$7();

  private LivePlayBackActivity$$Lambda$7() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The user watch-record result needs no activity reference.
    LivePlayBackActivity._lambda$commitUserWatchRecords$6((JsonObject) obj);
  }
}
