package com.ixneren.dxkt.modules.live.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class LivePlayBackActivity$$Lambda$2 implements Consumer {
  /**
   * It captures nothing, so one shared instance serves every caller.
   */
  private final static LivePlayBackActivity$$Lambda$2 instance = new LivePlayBackActivity$$Lambda$2();

  private LivePlayBackActivity$$Lambda$2() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The danmu submit result is handled without any activity reference.
    LivePlayBackActivity._lambda$submitDanmu$1((JsonObject) obj);
  }
}
