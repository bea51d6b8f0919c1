/*
 * Copies the fragment's two RecyclerViews out of the inflated view into its fields when
 * constructed, and sets them back to null in unbind. The target field also marks whether unbind
 * has already run.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class DownLoadingLiveFragment_ViewBinding<T extends DownLoadingLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownLoadingLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleviewLive = Utils.findRequiredViewAsType(source, R.id.recycleview_live, "field 'recycleviewLive'", RecyclerView.class);
    target.ccRecycleviewLive = Utils.findRequiredViewAsType(source, R.id.cc_recycleview_live, "field 'ccRecycleviewLive'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleviewLive = null;
    target.ccRecycleviewLive = null;

    // Clearing the target after the fields lets the next unbind call detect that the bindings are
    // gone.
    this.target = null;
  }
}
