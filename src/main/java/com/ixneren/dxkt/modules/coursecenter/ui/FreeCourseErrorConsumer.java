/*
 * Adapts a CourseVideoCourseDetailActivity into an RxJava error Consumer. create() captures the
 * activity, and accept() casts each value to Throwable and hands both to the static
 * showFreeCourseError.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import io.reactivex.functions.Consumer;

final class FreeCourseErrorConsumer implements Consumer {
  private final CourseVideoCourseDetailActivity activity;

  private FreeCourseErrorConsumer(CourseVideoCourseDetailActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(CourseVideoCourseDetailActivity activity) {
    return new FreeCourseErrorConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    CourseVideoCourseDetailActivity.showFreeCourseError(this.activity, (Throwable) value);
  }
}
