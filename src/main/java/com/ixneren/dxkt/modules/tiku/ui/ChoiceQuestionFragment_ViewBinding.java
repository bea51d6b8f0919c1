/*
 * Connects ChoiceQuestionFragment's fields to the views of its layout, looking each one up by id
 * and casting it to the field's type. The constructor binds eleven fields and wires btnSingle's
 * clicks to the fragment's onclick. unbind nulls all eleven, detaches that one listener and clears
 * the target, so a second call throws IllegalStateException.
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

/**
 * Binds the fragment's views; only btnSingle gets a click handler. The webview id comes from the
 * com.bokecc.livemodule R class and the rest from com.valtarix.ixneren, so both R classes must
 * contain these ids.
 */
public class ChoiceQuestionFragment_ViewBinding<T extends ChoiceQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove btnSingle's listener.
   */
  private View view2131822163;

  @UiThread
  public ChoiceQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llSubjectInfo = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_subject_info, "field 'llSubjectInfo'", LinearLayout.class);
    target.rlRootview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rl_rootview, "field 'rlRootview'", RelativeLayout.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
    // btnSingle is looked up once as a plain View for the listener and then cast for the field, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.btn_single, "field 'btnSingle' and method 'onclick'");
    target.btnSingle = Utils.castView(view, com.valtarix.ixneren.R.id.btn_single, "field 'btnSingle'", Button.class);
    view2131822163 = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeats, before they reach
    // the fragment's onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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

    view2131822163.setOnClickListener(null);
    view2131822163 = null;

    this.target = null;
  }
}
