/*
 * Binds EntranceExamTimeActivity's webview and back fields to views found under a root view and
 * sends back-button clicks to the activity's onclick method; unbind clears the fields and the
 * click listener again. The constructor has to run before the activity touches those fields, and
 * unbind works only once.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;

public class EntranceExamTimeActivity_ViewBinding<T extends com.ixneren.dxkt.modules.discovery.ui.EntranceExamTimeActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public EntranceExamTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing under source, so a layout without these views
    // fails at bind time and not later.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, com.valtarix.ixneren.R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a double tap calls
    // onclick once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.back = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
