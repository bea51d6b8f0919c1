/*
 * Wires four views of the dialog's inflated layout (cancel, take, pick and the root container) so
 * that a click on any of them calls the dialog's single onclick(View), which tells them apart by
 * view id. The constructor looks each view up in source and attaches a debouncing listener. It
 * keeps each view in a field so that unbind() can detach the listeners later. unbind() may run
 * only once, because it clears target and then treats a null target as already unbound.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bokecc.livesdk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectPictureDialog_ViewBinding<T extends SelectPictureDialog> implements Unbinder {
  /**
   * Holds the dialog until unbind(); a null value here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the listener; the dialog gets no field for these views.
   */
  private View tvCancelView;

  private View tvTakeView;

  private View tvPickView;

  private View rlRootviewView;

  @UiThread
  public SelectPictureDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_cancel is looked up through bokecc.livesdk.R while the other three use
    // com.valtarix.ixneren.R; each id has to exist in the inflated layout or findRequiredView
    // throws.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onclick'");
    tvCancelView = view;
    // Ignores further clicks until a queued re-enable has run on the main thread, so a fast double
    // tap on one view calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_take, "method 'onclick'");
    tvTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_pick, "method 'onclick'");
    tvPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Binding the root container as well makes taps outside the buttons reach onclick.
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.rl_rootview, "method 'onclick'");
    rlRootviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local once, so the check and the later reset act on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvTakeView.setOnClickListener(null);
    tvTakeView = null;
    tvPickView.setOnClickListener(null);
    tvPickView = null;
    rlRootviewView.setOnClickListener(null);
    rlRootviewView = null;

    this.target = null;
  }
}
