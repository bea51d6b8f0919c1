package com.ixneren.dxkt.modules.mycourse.ui;

import io.reactivex.functions.Consumer;

final /* synthetic */ class ConfirmOrderActivity$$Lambda$7 implements Consumer {
  private final ConfirmOrderActivity arg$1;

  private ConfirmOrderActivity$$Lambda$7(ConfirmOrderActivity confirmOrderActivity) {
    this.arg$1 = confirmOrderActivity;
  }

  public static Consumer lambdaFactory$(ConfirmOrderActivity confirmOrderActivity) {
    return new ConfirmOrderActivity$$Lambda$7(confirmOrderActivity);
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity._lambda$creatOrder$6(this.arg$1, (Throwable) obj);
  }
}
