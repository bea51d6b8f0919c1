package com.ixneren.dxkt.modules.mycourse.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CmbcStageBean;

import io.reactivex.functions.Consumer;

final /* synthetic */ class ConfirmOrderActivity$$Lambda$12 implements Consumer {
  private final ConfirmOrderActivity arg$1;

  private ConfirmOrderActivity$$Lambda$12(ConfirmOrderActivity confirmOrderActivity) {
    this.arg$1 = confirmOrderActivity;
  }

  public static Consumer lambdaFactory$(ConfirmOrderActivity confirmOrderActivity) {
    return new ConfirmOrderActivity$$Lambda$12(confirmOrderActivity);
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity._lambda$getCmbcStage$11(this.arg$1, (CmbcStageBean) obj);
  }
}
