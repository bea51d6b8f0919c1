/*
 * Error callback for the instalment-rate request. It needs no screen, so create returns one shared
 * instance, which only logs the Throwable through logCmbcStageError.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import io.reactivex.functions.Consumer;

final class CmbcStageErrorConsumer implements Consumer {
  private static final CmbcStageErrorConsumer instance = new CmbcStageErrorConsumer();

  private CmbcStageErrorConsumer() {
  }

  public static Consumer create() {
    return instance;
  }

  @Override
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity.logCmbcStageError((Throwable) obj);
  }
}
