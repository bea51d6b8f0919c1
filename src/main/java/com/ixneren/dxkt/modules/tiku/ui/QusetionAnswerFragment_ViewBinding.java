/*
 * Connects QusetionAnswerFragment to its inflated layout. The constructor finds the two WebViews
 * and the scroll view in the source view and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;

public class QusetionAnswerFragment_ViewBinding<T extends QusetionAnswerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QusetionAnswerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of another type, so a layout missing
    // one of these ids fails at bind time.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.analysisWebview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.analysis_webview, "field 'analysisWebview'", WebView.class);
    target.scrollAnalysis = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.scroll_analysis, "field 'scrollAnalysis'", NestedScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.analysisWebview = null;
    target.scrollAnalysis = null;

    this.target = null;
  }
}
