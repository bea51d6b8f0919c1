/*
 * Binds AnswerQuestionsFragment's question and analysis web views, header texts, input buttons,
 * answer area, list and mark icon from its layout. Clicks on both the text-input and the
 * image-input button go to the same onclick method. The constructor assigns each field once, and
 * unbind nulls every one and detaches both click listeners, after which the binding cannot be used
 * again.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;

public class AnswerQuestionsFragment_ViewBinding<T extends AnswerQuestionsFragment> implements Unbinder {
  protected T target;

  private View tvTextInputClickView;

  private View tvImageInputClickView;

  @UiThread
  public AnswerQuestionsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This id resolves through the imported com.bokecc.livemodule R class, while every other id
    // here uses the fully qualified com.valtarix.ixneren.R; findRequiredViewAsType throws if the
    // id is not found under source.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.analysisWebview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.analysis_webview, "field 'analysisWebview'", WebView.class);
    target.scrollAnalysis = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.scroll_analysis, "field 'scrollAnalysis'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llSubjectInfo = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_subject_info, "field 'llSubjectInfo'", LinearLayout.class);
    // Both input buttons call the same onclick with the clicked view; each view is kept in a field
    // so unbind can later detach its listener.
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_text_input, "field 'tvTextInput' and method 'onclick'");
    target.tvTextInput = Utils.castView(view, com.valtarix.ixneren.R.id.tv_text_input, "field 'tvTextInput'", TextView.class);
    tvTextInputClickView = view;
    // The debounce flag is shared by all such listeners, so taps on the text and image inputs in
    // quick succession trigger only the first until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_image_input, "field 'tvImageInput' and method 'onclick'");
    target.tvImageInput = Utils.castView(view, com.valtarix.ixneren.R.id.tv_image_input, "field 'tvImageInput'", TextView.class);
    tvImageInputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.etQuestion = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.et_question, "field 'etQuestion'", EditText.class);
    target.rlAnswer = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rl_answer, "field 'rlAnswer'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAffiliationTitle = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_affiliation_title, "field 'tvAffiliationTitle'", TextView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.analysisWebview = null;
    target.scrollAnalysis = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvDescription = null;
    target.llSubjectInfo = null;
    target.tvTextInput = null;
    target.tvImageInput = null;
    target.etQuestion = null;
    target.rlAnswer = null;
    target.recyclerView = null;
    target.tvAffiliationTitle = null;
    target.ivMark = null;
    target.tvOrder = null;

    // Detaching the listeners removes the views' references to the binding and its target, so a
    // view that outlives the fragment does not keep the fragment reachable.
    tvTextInputClickView.setOnClickListener(null);
    tvTextInputClickView = null;
    tvImageInputClickView.setOnClickListener(null);
    tvImageInputClickView = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
