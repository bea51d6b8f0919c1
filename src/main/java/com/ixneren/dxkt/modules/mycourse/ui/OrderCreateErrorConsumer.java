/*
 * Adapts an RxJava callback for order-creation errors: each value it receives is passed, with the
 * captured activity, to ConfirmOrderActivity.showOrderCreateError.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import io.reactivex.functions.Consumer;

final class OrderCreateErrorConsumer implements Consumer {
  private final ConfirmOrderActivity activity;

  private OrderCreateErrorConsumer(ConfirmOrderActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(ConfirmOrderActivity activity) {
    return new OrderCreateErrorConsumer(activity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The cast assumes only Throwables arrive here.
    ConfirmOrderActivity.showOrderCreateError(this.activity, (Throwable) obj);
  }
}
