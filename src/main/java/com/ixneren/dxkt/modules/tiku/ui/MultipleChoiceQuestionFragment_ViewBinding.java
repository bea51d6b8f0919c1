/*
 * Looks up eleven views in the fragment's inflated layout, stores each in a field of the fragment,
 * and routes clicks on the single button to the fragment's onclick method. The ids come from two
 * resource classes: webview and tv_title from the imported module R, and the rest from the fully
 * qualified application R. Both sets must resolve to views inside source. unbind nulls every field
 * the constructor set, removes the button listener and clears target, and it throws if called a
 * second time.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;

public class MultipleChoiceQuestionFragment_ViewBinding<T extends MultipleChoiceQuestionFragment> implements Unbinder {
  protected T target;

  private View view2131822163;

  @UiThread
  public MultipleChoiceQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks that it is an instance of the given class.
    // It throws, quoting the field name, if the id is missing or the view has a different type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llSubjectInfo = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_subject_info, "field 'llSubjectInfo'", LinearLayout.class);
    target.rlRootview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rl_rootview, "field 'rlRootview'", RelativeLayout.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
    // The button is fetched as a plain View so that the same object can be cast into btnSingle and
    // also kept in view2131822163 for later listener removal.
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.btn_single, "field 'btnSingle' and method 'onclick'");
    target.btnSingle = Utils.castView(view, com.valtarix.ixneren.R.id.btn_single, "field 'btnSingle'", Button.class);
    view2131822163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the button itself, since this listener is attached only to btn_single.
        target.onclick(p0);
      }
    });
    target.tvAffiliationTitle = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_affiliation_title, "field 'tvAffiliationTitle'", TextView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, the fragment must not use them. Any access would raise a
    // NullPointerException.
    target.webview = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvDescription = null;
    target.llSubjectInfo = null;
    target.rlRootview = null;
    target.bufferProgressBar = null;
    target.btnSingle = null;
    target.tvAffiliationTitle = null;
    target.ivMark = null;
    target.tvOrder = null;

    // The listener captures target, so it is removed here to release the fragment from the button.
    view2131822163.setOnClickListener(null);
    view2131822163 = null;

    this.target = null;
  }
}
