/*
 * Fills the fragment's recycleview and swiperefreshlayout fields from the inflated layout by their
 * ids; findRequiredViewAsType fails if a view is missing or has another type. unbind sets both
 * fields and the stored target to null.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class MyCollectionsFragment_ViewBinding<T extends MyCollectionsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.swiperefreshlayout = null;

    this.target = null;
  }
}
