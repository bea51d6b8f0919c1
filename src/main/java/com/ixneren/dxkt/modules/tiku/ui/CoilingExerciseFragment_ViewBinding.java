/*
 * Connects the fragment's annotated tab strip and pager fields to views in the inflated layout,
 * and disconnects them again when the view is torn down.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.valtarix.ixneren.R;

public class CoilingExerciseFragment_ViewBinding<T extends CoilingExerciseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CoilingExerciseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", TikuViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
