/*
 * Success callback for the instalment-rate request. It keeps the screen it was made for and hands
 * each CmbcStageBean to showCmbcStages, which stores the rates and redraws the monthly amounts.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CmbcStageBean;

import io.reactivex.functions.Consumer;

final class CmbcStageSuccessConsumer implements Consumer {
  private final ConfirmOrderActivity activity;

  private CmbcStageSuccessConsumer(ConfirmOrderActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(ConfirmOrderActivity activity) {
    return new CmbcStageSuccessConsumer(activity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity.showCmbcStages(this.activity, (CmbcStageBean) obj);
  }
}
