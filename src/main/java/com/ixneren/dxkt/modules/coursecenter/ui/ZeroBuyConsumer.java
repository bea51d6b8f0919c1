/*
 * Turns a CourseVideoCourseDetailActivity into a raw RxJava Consumer. create() stores the
 * activity, and each accept() casts the value to OrderCreateBean and forwards both to the static
 * postZeroBuyOrder.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;

import io.reactivex.functions.Consumer;

final class ZeroBuyConsumer implements Consumer {
  private final CourseVideoCourseDetailActivity activity;

  private ZeroBuyConsumer(CourseVideoCourseDetailActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(CourseVideoCourseDetailActivity activity) {
    return new ZeroBuyConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    CourseVideoCourseDetailActivity.postZeroBuyOrder(this.activity, (OrderCreateBean) value);
  }
}
