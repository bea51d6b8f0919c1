/*
 * Finds the fragment's WebView and ProgressBar in the inflated layout and assigns them to its
 * fields, then clears them again on unbind.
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

public class QuestionSingleChoiceFragment_ViewBinding<T extends QuestionSingleChoiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionSingleChoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The WebView id comes from the imported live-module R and the progress bar id from the app's
    // R.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.bufferProgressBar = null;
  }
}
