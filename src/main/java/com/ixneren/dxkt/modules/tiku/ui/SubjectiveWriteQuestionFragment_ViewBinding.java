/*
 * Binds the question title, the analysis web view, the answer text box and the list of a
 * SubjectiveWriteQuestionFragment, and attaches debouncing click listeners to the text-input and
 * image-input buttons. Both listeners forward the tapped view to the target's onclick, so that
 * method decides what each tap does. unbind clears the fields, detaches the listeners and can run
 * only once.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds a SubjectiveWriteQuestionFragment; all ids come from com.valtarix.ixneren.R and each
 * must exist in the source view or binding throws.
 */
public class SubjectiveWriteQuestionFragment_ViewBinding<T extends SubjectiveWriteQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here because the target's fields are cleared before the listeners
   * are removed.
   */
  private View tvTextInputView;

  private View tvImageInputView;

  @UiThread
  public SubjectiveWriteQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.analysisWebview = Utils.findRequiredViewAsType(source, R.id.analysis_webview, "field 'analysisWebview'", WebView.class);
    View view;
    // A missing text-input view throws with a message that names both the field and the onclick
    // method that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_text_input, "field 'tvTextInput' and method 'onclick'");
    target.tvTextInput = Utils.castView(view, R.id.tv_text_input, "field 'tvTextInput'", TextView.class);
    tvTextInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The image-input button shares the target's onclick with the text-input button.
    view = Utils.findRequiredView(source, R.id.tv_image_input, "field 'tvImageInput' and method 'onclick'");
    target.tvImageInput = Utils.castView(view, R.id.tv_image_input, "field 'tvImageInput'", TextView.class);
    tvImageInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching here with a null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTitle = null;
    target.analysisWebview = null;
    target.tvTextInput = null;
    target.tvImageInput = null;
    target.etQuestion = null;
    target.recyclerView = null;

    // Detaching the listeners stops a late tap from calling onclick on a fragment whose views are
    // gone.
    tvTextInputView.setOnClickListener(null);
    tvTextInputView = null;
    tvImageInputView.setOnClickListener(null);
    tvImageInputView = null;

    this.target = null;
  }
}
