/*
 * Looks up the enter-live-broadcast TextView in a root view, stores it in the activity's
 * tvEnterLiveBroadcast field and routes its taps to onViewClicked(). unbind() reverses both steps
 * and may run only once per binding.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class CourseInterviewCourseDetailActivity_ViewBinding<T extends CourseInterviewCourseDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener from the same view it was set on.
   */
  private View view2131823430;

  @UiThread
  public CourseInterviewCourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_enter_live_broadcast, "field 'tvEnterLiveBroadcast' and method 'onViewClicked'");
    target.tvEnterLiveBroadcast = Utils.castView(view, R.id.tv_enter_live_broadcast, "field 'tvEnterLiveBroadcast'", TextView.class);
    view2131823430 = view;
    // The debouncing listener collapses rapid repeated taps, so one burst does not run
    // onViewClicked() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEnterLiveBroadcast = null;

    view2131823430.setOnClickListener(null);
    view2131823430 = null;

    this.target = null;
  }
}
