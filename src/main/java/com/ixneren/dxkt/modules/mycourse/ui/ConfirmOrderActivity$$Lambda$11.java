package com.ixneren.dxkt.modules.mycourse.ui;

import io.reactivex.functions.Consumer;

final /* synthetic */ class ConfirmOrderActivity$$Lambda$11 implements Consumer {
  private static final ConfirmOrderActivity$$Lambda$11 instance = new ConfirmOrderActivity$$Lambda$11();

  private ConfirmOrderActivity$$Lambda$11() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity._lambda$getCmbcStage$10((Throwable) obj);
  }
}
