package com.ixneren.dxkt.modules.mycourse.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CmbcSignBean;

import io.reactivex.functions.Consumer;

final /* synthetic */ class ConfirmOrderActivity$$Lambda$10 implements Consumer {
  private final ConfirmOrderActivity arg$1;

  private ConfirmOrderActivity$$Lambda$10(ConfirmOrderActivity confirmOrderActivity) {
    this.arg$1 = confirmOrderActivity;
  }

  public static Consumer lambdaFactory$(ConfirmOrderActivity confirmOrderActivity) {
    return new ConfirmOrderActivity$$Lambda$10(confirmOrderActivity);
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity._lambda$getCmbcSign$9(this.arg$1, (CmbcSignBean) obj);
  }
}
