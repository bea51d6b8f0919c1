/*
 * Connects a SubjectiveQuestionFragment to its layout. The constructor finds the question and
 * analysis web views, the scroll view, the text fields, the answer container, the list and the
 * pager, and stores each one in the target. The text-input and image-input buttons get debouncing
 * click listeners that both call the target's onclick. Every lookup is required, so a missing or
 * mistyped view throws during construction and no later lookup runs. unbind reverses this: it
 * clears every field it set, detaches the two listeners and then drops the target.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;

public class SubjectiveQuestionFragment_ViewBinding<T extends SubjectiveQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View tvTextInputView;

  private View tvImageInputView;

  @UiThread
  public SubjectiveQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // webview and viewpager take their ids from com.bokecc.livemodule.R while the others use
    // com.valtarix.ixneren.R, so both resource sets must give ids present in the same inflated
    // layout.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not a WebView.
    target.analysisWebview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.analysis_webview, "field 'analysisWebview'", WebView.class);
    target.scrollAnalysis = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.scroll_analysis, "field 'scrollAnalysis'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llSubjectInfo = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_subject_info, "field 'llSubjectInfo'", LinearLayout.class);
    // One local is reused for both clickable views, because each needs a field cast and a listener
    // from the same lookup.
    View view;
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_text_input, "field 'tvTextInput' and method 'onclick'");
    target.tvTextInput = Utils.castView(view, com.valtarix.ixneren.R.id.tv_text_input, "field 'tvTextInput'", TextView.class);
    tvTextInputView = view;
    // The target's onclick receives the tapped view and must tell the two input buttons apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The image-input button is handled like the text-input button and goes to the same onclick.
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_image_input, "field 'tvImageInput' and method 'onclick'");
    target.tvImageInput = Utils.castView(view, com.valtarix.ixneren.R.id.tv_image_input, "field 'tvImageInput'", TextView.class);
    tvImageInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.etQuestion = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.et_question, "field 'etQuestion'", EditText.class);
    target.rlAnswer = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rl_answer, "field 'rlAnswer'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The pager must be the project's TikuViewPager subclass, or the cast fails and binding
    // throws.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", TikuViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, before any view is touched.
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
    target.viewpager = null;

    // Listeners are detached after the fields are nulled, which works only because the views are
    // still held in this binding's own fields.
    tvTextInputView.setOnClickListener(null);
    tvTextInputView = null;
    tvImageInputView.setOnClickListener(null);
    tvImageInputView = null;

    this.target = null;
  }
}
