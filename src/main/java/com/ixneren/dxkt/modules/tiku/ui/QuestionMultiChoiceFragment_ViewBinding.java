/*
 * Binds the fragment's WebView and ProgressBar fields by looking up required ids in the given root
 * view, and sets those fields back to null on unbind.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;

public class QuestionMultiChoiceFragment_ViewBinding<T extends QuestionMultiChoiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionMultiChoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind call throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.bufferProgressBar = null;

    this.target = null;
  }
}
