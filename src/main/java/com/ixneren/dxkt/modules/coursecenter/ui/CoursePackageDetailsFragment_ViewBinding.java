/*
 * Binds a CoursePackageDetailsFragment's RecyclerView and empty-state FrameLayout from a root view
 * and clears both in unbind(), which throws if run twice. No listeners are set, so no view is kept
 * besides the target's fields.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class CoursePackageDetailsFragment_ViewBinding<T extends CoursePackageDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CoursePackageDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException if the id is missing or the view has the wrong
    // type.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.flEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'flEmptyView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.flEmptyView = null;

    this.target = null;
  }
}
