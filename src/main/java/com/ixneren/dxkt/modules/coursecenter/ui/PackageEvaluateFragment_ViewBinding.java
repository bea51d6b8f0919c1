/*
 * Looks up the review list's SwipeRefreshLayout in the inflated view and assigns it to the
 * fragment's field. On unbind it nulls both the field and the held fragment; unbind may run only
 * once.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the package review fragment's refresh layout and clears it on unbind.
 */
public class PackageEvaluateFragment_ViewBinding<T extends PackageEvaluateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PackageEvaluateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field in the message, when the id is missing or the view is not a
    // SwipeRefreshLayout.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swiperefreshlayout = null;

    this.target = null;
  }
}
