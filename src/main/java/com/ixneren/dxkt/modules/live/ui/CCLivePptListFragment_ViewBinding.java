/*
 * Looks up the required RecyclerView in the source view and assigns it to the fragment's
 * recycleview field. unbind later clears that field and the stored target, so unbinding a second
 * time throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the page list of CCLivePptListFragment; it is required, so a missing id throws during
 * binding.
 */
public class CCLivePptListFragment_ViewBinding<T extends CCLivePptListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CCLivePptListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, which is why a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;

    this.target = null;
  }
}
