/*
 * Connects a MyQAFragment to its layout. The constructor finds the RecyclerView and
 * SwipeRefreshLayout by id in source and stores them in the fragment's fields, and unbind clears
 * those fields again.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class MyQAFragment_ViewBinding<T extends MyQAFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyQAFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding may be cleared once; after target is set to null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.swiperefreshlayout = null;

    this.target = null;
  }
}
