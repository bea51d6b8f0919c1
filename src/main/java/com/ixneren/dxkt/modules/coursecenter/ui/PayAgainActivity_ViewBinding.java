/*
 * Binds the views of a PayAgainActivity layout onto the activity's fields and sends clicks on the
 * submit button to its onclick method. The constructor looks up each required view in source and
 * casts it to the field's type. It keeps the submit view so that unbind can later remove that
 * view's listener and clear every field. unbind works once per binding: after that, target is null
 * and a second call throws.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jph.takephoto.R;

public class PayAgainActivity_ViewBinding<T extends PayAgainActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.tvSubmit because unbind clears the target's field before it detaches
   * this view's click listener.
   */
  private View tvSubmitView;

  @UiThread
  public PayAgainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPayImageview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_pay_imageview, "field 'llPayImageview'", LinearLayout.class);
    target.rbtnZhifubaoPay = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rbtn_zhifubao_Pay, "field 'rbtnZhifubaoPay'", RadioButton.class);
    target.rbtnWechatPay = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rbtn_wechat_Pay, "field 'rbtnWechatPay'", RadioButton.class);
    target.rbtnYinlianPay = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rbtn_yinlian_Pay, "field 'rbtnYinlianPay'", RadioButton.class);
    target.RadioGroupPay = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.RadioGroup_pay, "field 'RadioGroupPay'", RadioGroup.class);
    target.tvTotalPrice1 = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_total_price1, "field 'tvTotalPrice1'", TextView.class);
    // Looked up without a type first, so one view serves both the tvSubmit field and the click
    // listener. If the id is missing, findRequiredView throws with a message that names both uses.
    View view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_submit, "field 'tvSubmit' and method 'onclick'");
    target.tvSubmit = Utils.castView(view, com.valtarix.ixneren.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks, so a fast double tap on submit
    // reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that is already cleared, so a repeated unbind fails here
    // before it touches any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.llPayImageview = null;
    target.rbtnZhifubaoPay = null;
    target.rbtnWechatPay = null;
    target.rbtnYinlianPay = null;
    target.RadioGroupPay = null;
    target.tvTotalPrice1 = null;
    target.tvSubmit = null;

    // Removing the listener drops the anonymous class's reference to target, so the submit view no
    // longer holds the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    this.target = null;
  }
}
