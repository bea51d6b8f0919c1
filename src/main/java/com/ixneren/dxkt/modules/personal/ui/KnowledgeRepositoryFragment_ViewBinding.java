/*
 * Assigns KnowledgeRepositoryFragment's RecyclerView and SwipeRefreshLayout from the inflated
 * view. Binding throws if either id is missing or has the wrong view type. unbind nulls both
 * fields and the target; a second call throws.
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

public class KnowledgeRepositoryFragment_ViewBinding<T extends KnowledgeRepositoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeRepositoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, so any callback touching them after unbind
    // would fail.
    target.recycleview = null;
    target.swiperefreshlayout = null;

    this.target = null;
  }
}
