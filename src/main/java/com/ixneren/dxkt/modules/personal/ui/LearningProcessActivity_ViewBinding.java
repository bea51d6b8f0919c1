/*
 * Wires LearningProcessActivity's views to the layout and sends taps on both toolbar icons to the
 * same onViewClicked handler, which tells them apart by the view passed in. unbind() undoes every
 * field assignment and removes both listeners, after which this binding cannot be used again.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the toolbar, its back and share icons (both to onViewClicked) and the records list with
 * its refresh layout; unbind() clears them and the two click listeners.
 */
public class LearningProcessActivity_ViewBinding<T extends LearningProcessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can still reach the view and remove its listener after target.imgBack has
   * been nulled.
   */
  private View viewImgBack;

  private View viewImgShare;

  @UiThread
  public LearningProcessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if img_back is missing from the layout, so dropping it from the
    // layout fails at bind time and not on the first tap.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops taps that arrive before the previous tap's frame has passed,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.imgShare = null;
    target.toolbar = null;
    target.recycleview = null;
    target.swiperefreshlayout = null;

    // Listeners are removed through the saved views because the target fields were nulled just
    // above.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;

    this.target = null;
  }
}
