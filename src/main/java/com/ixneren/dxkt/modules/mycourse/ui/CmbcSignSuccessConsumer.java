/*
 * RxJava success callback for the instalment-sign request. It keeps its screen and casts each item
 * to CmbcSignBean for openCmbcPayPage; an item of another type fails that cast.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CmbcSignBean;

import io.reactivex.functions.Consumer;

final class CmbcSignSuccessConsumer implements Consumer {
  private final ConfirmOrderActivity activity;

  private CmbcSignSuccessConsumer(ConfirmOrderActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(ConfirmOrderActivity activity) {
    return new CmbcSignSuccessConsumer(activity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity.openCmbcPayPage(this.activity, (CmbcSignBean) obj);
  }
}
