/*
 * Wraps a CourseVideoCourseDetailActivity as a raw RxJava Consumer whose accept() passes each
 * OrderCreateBean, with the activity, to the static handleFreeCourseOrder.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;

import io.reactivex.functions.Consumer;

final class FreeCourseSuccessConsumer implements Consumer {
  private final CourseVideoCourseDetailActivity activity;

  private FreeCourseSuccessConsumer(CourseVideoCourseDetailActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(CourseVideoCourseDetailActivity activity) {
    return new FreeCourseSuccessConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A value that is not an OrderCreateBean throws ClassCastException here, because the raw
    // Consumer type lets any stream subscribe.
    CourseVideoCourseDetailActivity.handleFreeCourseOrder(this.activity, (OrderCreateBean) value);
  }
}
