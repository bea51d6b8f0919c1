/*
 * Binds the activity's view fields and routes the submit button's clicks to onclick(). The button
 * is looked up once for both the field and the listener. The view is kept so that unbind() can
 * clear its listener along with the fields. Any required view that is missing or of the wrong type
 * makes binding fail.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jph.takephoto.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so that unbind can detach its click listener.
   */
  private View view2131821229;

  @UiThread
  public EvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    target.tilEvaluate = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.til_evaluate, "field 'tilEvaluate'", TextInputLayout.class);
    // One lookup serves both the btnSubmit field and the onclick handler, as the message names
    // both.
    view2131821229 = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.btn_submit, "field 'btnSubmit' and method 'onclick'");
    target.btnSubmit = Utils.castView(view2131821229, com.valtarix.ixneren.R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The debouncing listener passes only the first of several rapid taps on to onclick, which
    // limits duplicate evaluation requests.
    view2131821229.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_describe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.toolbar = null;
    target.ratingbar = null;
    target.etEvaluate = null;
    target.tilEvaluate = null;
    target.btnSubmit = null;
    target.llInput = null;
    target.llSuccess = null;
    target.tvDescribe = null;

    // The listener is removed before the reference is dropped, so the button stops calling into
    // the unbound activity.
    view2131821229.setOnClickListener(null);
    view2131821229 = null;

    this.target = null;
  }
}
