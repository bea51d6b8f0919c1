/*
 * Connects a TikuFeedBackDialog to its layout. The constructor finds the cancel and confirm
 * buttons, the text box and the reason list inside source, stores them in the dialog's fields, and
 * routes both buttons' clicks to the dialog's onclick. unbind reverses this once, clearing the
 * fields and listeners.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bokecc.livesdk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TikuFeedBackDialog_ViewBinding<T extends TikuFeedBackDialog> implements Unbinder {
  protected T target;
  /**
   * Kept so unbind can detach the click listeners from the two buttons.
   */
  private View view2131821413;
  private View view2131821844;

  @UiThread
  public TikuFeedBackDialog_ViewBinding(final T target1, View source) {
    this.target = target1;

    View view;
    // If the layout lacks this view, findRequiredView fails with a message naming the field and
    // method, so a broken layout shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onclick'");
    target1.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131821413 = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target1.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_sure, "field 'tvSure' and method 'onclick'");
    target1.tvSure = Utils.castView(view, com.valtarix.ixneren.R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131821844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target1.onclick(p0);
      }
    });
    target1.etEvaluate = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    target1.rvReason = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rv_reason, "field 'rvReason'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvCancel = null;
    target.tvSure = null;
    target.etEvaluate = null;
    target.rvReason = null;
    view2131821413.setOnClickListener(null);
    view2131821413 = null;
    view2131821844.setOnClickListener(null);
    view2131821844 = null;
    this.target = null;
  }
}
