/*
 * Fills HomeStudyCenterFragment's view fields from a source layout and wires three views to the
 * fragment's onclickListener, and unbind undoes both. The constructor uses required lookups, so a
 * missing id or a wrong view type fails during binding. The two course layout views are stored in
 * fields and also made clickable, while tv_start_study is only made clickable. unbind nulls every
 * field, detaches the three listeners and drops the target, after which another unbind throws
 * IllegalStateException.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class HomeStudyCenterFragment_ViewBinding<T extends HomeStudyCenterFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners; the
   * fragment's own fields would not cover tv_start_study, which has no field.
   */
  private View view2131822334;

  private View view2131822337;

  private View view2131822332;

  @UiThread
  public HomeStudyCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCourseSort = Utils.findRequiredViewAsType(source, R.id.tv_course_sort, "field 'tvCourseSort'", TextView.class);
    // Using findRequiredView and then castView, rather than one typed lookup, keeps the plain View
    // for the listener while the field still gets its LinearLayout type.
    view = Utils.findRequiredView(source, R.id.rl_course_sort, "field 'rlCourseSortRl' and method 'onclickListener'");
    target.rlCourseSortRl = Utils.castView(view, R.id.rl_course_sort, "field 'rlCourseSortRl'", LinearLayout.class);
    view2131822334 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap calls onclickListener only once; the clicked view is passed through to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclickListener(clicked);
      }
    });
    target.tvCoursefilter = Utils.findRequiredViewAsType(source, R.id.tv_course_filter, "field 'tvCoursefilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_course_filter, "field 'rlCoursefilterRl' and method 'onclickListener'");
    target.rlCoursefilterRl = Utils.castView(view, R.id.rl_course_filter, "field 'rlCoursefilterRl'", LinearLayout.class);
    view2131822337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclickListener(clicked);
      }
    });
    target.rlCoursePopuwindow = Utils.findRequiredViewAsType(source, R.id.rl_popuwindow, "field 'rlCoursePopuwindow'", RelativeLayout.class);
    target.courseSortArrow = Utils.findRequiredViewAsType(source, R.id.img_sort_arrow, "field 'courseSortArrow'", ImageView.class);
    target.coursefilterArrow = Utils.findRequiredViewAsType(source, R.id.img_filter_arrow, "field 'coursefilterArrow'", ImageView.class);
    target.llCourseSortFilter = Utils.findRequiredViewAsType(source, R.id.ll_course_sortandfilter, "field 'llCourseSortFilter'", RelativeLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.recycleviewDefault = Utils.findRequiredViewAsType(source, R.id.recycleview_default, "field 'recycleviewDefault'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // tv_start_study has no field in the fragment, so this lookup exists only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_start_study, "method 'onclickListener'");
    view2131822332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclickListener(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseSort = null;
    target.rlCourseSortRl = null;
    target.tvCoursefilter = null;
    target.rlCoursefilterRl = null;
    target.rlCoursePopuwindow = null;
    target.courseSortArrow = null;
    target.coursefilterArrow = null;
    target.llCourseSortFilter = null;
    target.recycleview = null;
    target.recycleviewDefault = null;
    target.swipeRefreshLayout = null;

    // Clearing each listener removes the view's reference to the listener and, through it, to the
    // fragment.
    view2131822334.setOnClickListener(null);
    view2131822334 = null;
    view2131822337.setOnClickListener(null);
    view2131822337 = null;
    view2131822332.setOnClickListener(null);
    view2131822332 = null;

    this.target = null;
  }
}
