/*
 * Fills the fragment's RecyclerView field from its inflated view when built, and nulls that field
 * again on unbind. Unbind may run only once; after it the binding holds no reference to the
 * fragment.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds only the order list; this fragment has no click bindings to clear.
 */
public class MyOrderFragment_ViewBinding<T extends MyOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;

    this.target = null;
  }
}
