/*
 * Connects PaymentStatusActivity's annotated fields and its onClick method to views found under a
 * source view, and later clears them. The constructor looks up each required view by id, casts it
 * and assigns it to the target field. It also gives btn_study, btn_sure and btn_cancel debouncing
 * click listeners that each call target.onClick. unbind undoes this: it nulls the eight fields,
 * removes the three listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

// Generated code from Butter Knife. Do not modify!
public class PaymentStatusActivity_ViewBinding<T extends PaymentStatusActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the btn_cancel view so unbind can remove its listener.
   */
  private View view2131821444;

  /**
   * Holds the btn_sure view so unbind can remove its listener.
   */
  private View view2131821443;

  /**
   * Holds the btn_study view, both a bound field and a click source.
   */
  private View view2131821445;

  @UiThread
  public PaymentStatusActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.llPayState = Utils.findRequiredViewAsType(source, R.id.ll_pay_state, "field 'llPayState'", LinearLayout.class);
    target.ivPayState = Utils.findRequiredViewAsType(source, R.id.iv_pay_state, "field 'ivPayState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Uses the livemodule R id, matching the @BindView on tvCourseName.
    target.tvCourseName = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    // Looked up once, then used both as the btnStudy field and as a click source; the description
    // names both for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_study, "field 'btnStudy' and method 'onClick'");
    target.btnStudy = Utils.castView(view, R.id.btn_study, "field 'btnStudy'", Button.class);
    view2131821445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPayFail = Utils.findRequiredViewAsType(source, R.id.ll_pay_fail, "field 'llPayFail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view2131821443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131821444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPayState = null;
    target.ivPayState = null;
    target.tvState = null;
    target.tvPrice = null;
    target.tvCourseName = null;
    target.tvOrderId = null;
    target.btnStudy = null;
    target.llPayFail = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131821444.setOnClickListener(null);
    view2131821444 = null;
    view2131821443.setOnClickListener(null);
    view2131821443 = null;
    view2131821445.setOnClickListener(null);
    view2131821445 = null;

    this.target = null;
  }
}
