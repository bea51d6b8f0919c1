package com.ixneren.dxkt.modules.vipwritten.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Assigns and clears the one view field that VipPlanPaperListFragment binds through ButterKnife.
 */
public class VipPlanPaperListFragment_ViewBinding<T extends VipPlanPaperListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VipPlanPaperListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view has a different type.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is treated as an error instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;

    // Dropping the target reference lets the fragment be collected after its view is destroyed.
    this.target = null;
  }
}
