/*
 * Binds the course center activity's views from a given root view. The constructor looks up each
 * required view by resource id and stores it in the target's fields. It also attaches a debounced
 * click listener to the title layout, which forwards to target.onclick. unbind undoes this: it
 * nulls every bound field, removes the listener and drops the target, and a second call throws
 * IllegalStateException. The constructor must run after the layout is inflated, since
 * findRequiredView throws when an id is absent.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.FilterTabFlayout;
import com.valtarix.ixneren.R;

public class CourseCenterActivity_ViewBinding<T extends CourseCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been nulled.
   */
  private View llTitleView;

  @UiThread
  public CourseCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a temporary for views that need both a field cast and a listener.
    View view;
    target.firstCategoryTab = Utils.findRequiredViewAsType(source, R.id.tab_first_category, "field 'firstCategoryTab'", FilterTabFlayout.class);
    target.majorsTab = Utils.findRequiredViewAsType(source, R.id.majors_tab, "field 'majorsTab'", FilterTabFlayout.class);
    target.secondCategoryTab = Utils.findRequiredViewAsType(source, R.id.tab_second_category, "field 'secondCategoryTab'", FilterTabFlayout.class);
    target.thirdCategoryTab = Utils.findRequiredViewAsType(source, R.id.tab_third_category, "field 'thirdCategoryTab'", FilterTabFlayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string goes only into the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onclick'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    llTitleView = view;
    // DebouncingOnClickListener ignores further clicks until the current one's frame has been
    // posted, so a quick double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstCategoryTab = null;
    target.majorsTab = null;
    target.secondCategoryTab = null;
    target.thirdCategoryTab = null;
    target.recycleview = null;
    target.swiperefreshlayout = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.toolbar = null;
    target.llTop = null;

    // Removing the listener drops the anonymous class's reference to the target, so the view no
    // longer keeps the activity reachable.
    llTitleView.setOnClickListener(null);
    llTitleView = null;

    this.target = null;
  }
}
