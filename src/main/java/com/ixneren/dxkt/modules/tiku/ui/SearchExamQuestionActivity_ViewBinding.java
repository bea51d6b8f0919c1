/*
 * Connects SearchExamQuestionActivity's view fields to views found under a given root view, and
 * sends clicks on the cancel and photo views to the activity's onclick. The constructor requires
 * each view to be present and of the expected type and fails otherwise. unbind reverses the work:
 * it sets every field to null and removes both click listeners. It can succeed only once.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bokecc.livesdk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.FlowLayout;

public class SearchExamQuestionActivity_ViewBinding<T extends SearchExamQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the cancel view's listener.
   */
  private View view2131821413;

  /**
   * Kept so unbind can remove the photo view's listener.
   */
  private View view2131821528;

  @UiThread
  public SearchExamQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onclick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131821413 = view;
    // A debouncing listener, so two taps arriving together reach onclick once, for example to
    // avoid starting TakePhotoActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.etSearchCenter = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.et_search_center, "field 'etSearchCenter'", EditText.class);
    target.tagflowlayout = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tagflowlayout, "field 'tagflowlayout'", FlowLayout.class);
    target.searchHistoryView = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.search_history, "field 'searchHistoryView'", FlowLayout.class);
    target.tvSearchResult = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
    target.tvresultLine = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_result_line, "field 'tvresultLine'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onclick'");
    target.tvTakePhoto = Utils.castView(view, com.valtarix.ixneren.R.id.tv_take_photo, "field 'tvTakePhoto'", ImageView.class);
    view2131821528 = view;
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
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.etSearchCenter = null;
    target.tagflowlayout = null;
    target.searchHistoryView = null;
    target.tvSearchResult = null;
    target.tvresultLine = null;
    target.webView = null;
    target.tvTakePhoto = null;

    view2131821413.setOnClickListener(null);
    view2131821413 = null;
    view2131821528.setOnClickListener(null);
    view2131821528 = null;

    this.target = null;
  }
}
