/*
 * Connects RegisterPwdActivity's view fields to views found in a given root and routes btn_sure
 * taps to its onclick, following Butter Knife's @BindView and @OnClick conventions. The
 * constructor fails if any required view is absent and keeps the button so unbind can detach its
 * listener. unbind nulls the activity's view fields, and a second call throws
 * IllegalStateException.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class RegisterPwdActivity_ViewBinding<T extends RegisterPwdActivity> implements Unbinder {
  protected T target;

  private View btnSureView;

  @UiThread
  public RegisterPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tilPwd = Utils.findRequiredViewAsType(source, R.id.til_pwd, "field 'tilPwd'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onclick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeated taps before forwarding to
    // onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPwd = null;
    target.tilPwd = null;
    target.btnSure = null;
    target.tvTitle = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;

    this.target = null;
  }
}
