/*
 * Connects ExerciseActivity's llGoToTiku and webview fields to views in a source layout and clears
 * them again. The constructor finds each view by id with a required, type-checked lookup, so a
 * missing or mistyped view fails at bind time. unbind nulls both fields and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.ExtendedWebView;
import com.valtarix.ixneren.R;

public class ExerciseActivity_ViewBinding<T extends ExerciseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExerciseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llGoToTiku = Utils.findRequiredViewAsType(source, R.id.ll_go_to_tiku, "field 'llGoToTiku'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.webview, "field 'webview'", ExtendedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llGoToTiku = null;
    target.webview = null;

    this.target = null;
  }
}
