/*
 * Wires the fragment's RecyclerView and empty-view FrameLayout from the inflated layout when
 * constructed, and nulls both fields on unbind. unbind clears target, so a second call throws
 * IllegalStateException.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class LiveCatalogFragment_ViewBinding<T extends LiveCatalogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveCatalogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or has a different
    // view type.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.flEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'flEmptyView'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.flEmptyView = null;

    this.target = null;
  }
}
