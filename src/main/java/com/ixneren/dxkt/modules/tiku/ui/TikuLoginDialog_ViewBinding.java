/*
 * Connects a TikuLoginDialog to its layout. The constructor finds the cancel and confirm buttons
 * in source, stores them in the dialog's fields, and sends their debounced clicks to the dialog's
 * onclick. unbind clears those fields and listeners and may run only once.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bokecc.livesdk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TikuLoginDialog_ViewBinding<T extends TikuLoginDialog> implements Unbinder {
  protected T target;
  private View view2131821413;
  private View view2131821844;

  @UiThread
  public TikuLoginDialog_ViewBinding(final T target1, View source) {
    this.target = target1;

    View view;
    // Both buttons are required: if either is missing from the layout, binding fails with a
    // message naming tvCancel or tvSure.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onclick'");
    target1.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131821413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target1.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131821844, "field 'tvSure' and method 'onclick'");
    target1.tvSure = Utils.castView(view, 2131821844, "field 'tvSure'", TextView.class);
    view2131821844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target1.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice throws, so the owner must drop this binding after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvCancel = null;
    target.tvSure = null;
    view2131821413.setOnClickListener(null);
    view2131821413 = null;
    view2131821844.setOnClickListener(null);
    view2131821844 = null;
    this.target = null;
  }
}
