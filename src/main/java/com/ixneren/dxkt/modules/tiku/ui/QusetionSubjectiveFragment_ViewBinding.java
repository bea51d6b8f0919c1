/*
 * Connects QusetionSubjectiveFragment to its inflated layout. The constructor looks up the
 * question WebView, the analysis WebView and the scroll view in the source view and assigns them
 * to the fragment, and unbind sets those fields back to null.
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

public class QusetionSubjectiveFragment_ViewBinding<T extends QusetionSubjectiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QusetionSubjectiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or if the view is not of the
    // given class.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.analysisWebview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.analysis_webview, "field 'analysisWebview'", WebView.class);
    target.scrollAnalysis = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.scroll_analysis, "field 'scrollAnalysis'", NestedScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.analysisWebview = null;
    target.scrollAnalysis = null;

    this.target = null;
  }
}
