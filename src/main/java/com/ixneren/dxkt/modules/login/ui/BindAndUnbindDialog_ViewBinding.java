/*
 * Routes clicks on the dialog's four views (cancel, unbind, replace and the root) to
 * target.onclick through debouncing listeners. The dialog keeps no view fields, so binding only
 * stores the clicked views here so their listeners can be removed later. unbind detaches those
 * listeners and clears the target, and a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bokecc.livesdk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindAndUnbindDialog_ViewBinding<T extends com.ixneren.dxkt.modules.login.ui.BindAndUnbindDialog> implements Unbinder {
  protected T target;

  private View view2131821194;

  private View view2131821638;

  private View view2131821637;

  private View view2131821413;

  @UiThread
  public BindAndUnbindDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_cancel is looked up through the R class imported here, while the other ids use
    // com.valtarix.ixneren.R; the two must resolve to the same view in the dialog layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onclick'");
    // Kept only so that unbind can detach the listener; findRequiredView has already thrown if the
    // id was missing from source.
    view2131821194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_unbind, "method 'onclick'");
    view2131821638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_replace, "method 'onclick'");
    view2131821637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The root view shares onclick with the buttons, and its case in the dialog's switch only
    // dismisses, so a tap outside the buttons closes the dialog.
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.rl_rootview, "method 'onclick'");
    view2131821413 = view;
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
    // target is read only for this guard, because the dialog has no bound fields to clear.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131821194.setOnClickListener(null);
    view2131821194 = null;
    view2131821638.setOnClickListener(null);
    view2131821638 = null;
    view2131821637.setOnClickListener(null);
    view2131821637 = null;
    view2131821413.setOnClickListener(null);
    view2131821413 = null;

    this.target = null;
  }
}
