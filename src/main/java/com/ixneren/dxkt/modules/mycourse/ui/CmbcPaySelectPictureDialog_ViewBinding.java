/*
 * Finds the dialog's cancel, take, pick and root views in the given source view and routes each
 * one's clicks to the dialog's onclick. Each view is kept in a field so that unbind can later
 * detach its listener and drop it. The instance supports one unbind; a second call throws.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bokecc.livesdk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CmbcPaySelectPictureDialog_ViewBinding<T extends CmbcPaySelectPictureDialog> implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared.
   */
  protected T target;

  private View view2131821413;

  private View view2131821831;

  private View view2131821830;

  private View view2131821148;

  @UiThread
  public CmbcPaySelectPictureDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description names the
    // method that needed the view in that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onclick'");
    view2131821413 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // dispatched, so a double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_take, "method 'onclick'");
    view2131821831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_pick, "method 'onclick'");
    view2131821830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.rl_rootview, "method 'onclick'");
    view2131821148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each listener removes the view's reference to the dialog before the field itself is
    // dropped.
    view2131821413.setOnClickListener(null);
    view2131821413 = null;
    view2131821831.setOnClickListener(null);
    view2131821831 = null;
    view2131821830.setOnClickListener(null);
    view2131821830 = null;
    view2131821148.setOnClickListener(null);
    view2131821148 = null;

    // Clearing the target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
