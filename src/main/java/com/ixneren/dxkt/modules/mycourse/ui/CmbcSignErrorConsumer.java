/*
 * RxJava error callback for the instalment-sign request. It holds the screen it was made for and
 * passes the Throwable to showCmbcSignError, which closes the progress dialog and shows a toast.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import io.reactivex.functions.Consumer;

final class CmbcSignErrorConsumer implements Consumer {
  private final ConfirmOrderActivity activity;

  private CmbcSignErrorConsumer(ConfirmOrderActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(ConfirmOrderActivity activity) {
    return new CmbcSignErrorConsumer(activity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    ConfirmOrderActivity.showCmbcSignError(this.activity, (Throwable) obj);
  }
}
