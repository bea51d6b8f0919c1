/*
 * Connects IMWebViewActivity's WebView field to its view in the layout and releases it later. The
 * constructor fills the field from the source view, and unbind() nulls the field and drops the
 * stored target.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the chat WebView and clears it on unbind.
 */
public class IMWebViewActivity_ViewBinding<T extends IMWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IMWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wvImchat = Utils.findRequiredViewAsType(source, R.id.wv_imchat, "field 'wvImchat'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind() call nulls target, so any later call stops here with an exception instead
    // of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvImchat = null;

    this.target = null;
  }
}
