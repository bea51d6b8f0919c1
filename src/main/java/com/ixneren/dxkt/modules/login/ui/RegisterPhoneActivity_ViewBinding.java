/*
 * Wires RegisterPhoneActivity's annotated fields and click handler to views found under a source
 * view, and undoes this in unbind. The constructor looks up each view by id and assigns etPhone,
 * btnNext, tvTitle and llProtocol. It gives btn_next, iv_close, ll_back and tv_user_protocol a
 * DebouncingOnClickListener that forwards to target.onclick. Those four clickable views are kept
 * in fields so unbind can detach their listeners.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class RegisterPhoneActivity_ViewBinding<T extends RegisterPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; there is one such field per clickable view.
   */
  private View view2131821497;

  private View view2131820880;

  private View view2131821496;

  private View view2131821499;

  @UiThread
  public RegisterPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // btn_next is both a field and a click target, so it is fetched as a plain View, then cast,
    // then kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onclick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131821497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onclick'");
    view2131820880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onclick'");
    view2131821496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onclick'");
    view2131821499 = view;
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.llProtocol = null;

    // Detaching the listeners drops the anonymous classes' hold on target.
    view2131821497.setOnClickListener(null);
    view2131821497 = null;
    view2131820880.setOnClickListener(null);
    view2131820880 = null;
    view2131821496.setOnClickListener(null);
    view2131821496 = null;
    view2131821499.setOnClickListener(null);
    view2131821499 = null;

    this.target = null;
  }
}
