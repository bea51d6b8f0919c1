/*
 * Finds the recycler view by id in the inflated layout when constructed, failing if it is missing
 * or of another type, and clears the fragment's field again on unbind.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the fragment's annotated view field to its view in the inflated layout and clears it on
 * unbind.
 */
public class NewCourseDetailFragment_ViewBinding<T extends NewCourseDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewCourseDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;

    // Dropping the target reference is what makes a repeated unbind throw.
    this.target = null;
  }
}
