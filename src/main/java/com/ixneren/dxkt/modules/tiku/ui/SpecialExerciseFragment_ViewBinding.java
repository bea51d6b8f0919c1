/*
 * Binds the three views SpecialExerciseFragment marks with @BindView by looking up their ids in
 * the inflated layout; a missing view or one of the wrong type fails with a message naming the
 * field. unbind sets those fields back to null and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valtarix.ixneren.R;

public class SpecialExerciseFragment_ViewBinding<T extends SpecialExerciseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialExerciseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.category_tablayout = Utils.findRequiredViewAsType(source, R.id.category_tablayout, "field 'category_tablayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.swipeRefreshLayout = null;
    target.category_tablayout = null;

    this.target = null;
  }
}
