/*
 * Connects CouponActivity's views to its fields and routes clicks on four of them to
 * onViewClicked. The constructor looks up each view in source by id, fails if a required view is
 * absent and casts it to the field's type. For clickable views it keeps a reference so that unbind
 * can remove the listener. unbind nulls every bound field, detaches each listener and clears
 * target, so a second call throws.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these four fields keeps a clicked view so unbind can detach its listener.
   */
  private View view2131820880;

  private View view2131821054;

  private View view2131821053;

  private View view2131821057;

  @UiThread
  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.btn_back, "field 'ivBack'", ImageView.class);
    view2131820880 = view;
    // DebouncingOnClickListener is a ButterKnife class that ignores clicks arriving too soon after
    // a previous one; every listener here calls the same onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_non_red, "field 'rlNonRed' and method 'onViewClicked'");
    target.rlNonRed = Utils.castView(view, R.id.rl_non_red, "field 'rlNonRed'", RelativeLayout.class);
    view2131821054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call.
    target.tvNumberRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_number_red_packet, "field 'tvNumberRedPacket'", TextView.class);
    target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", ListView.class);
    view = Utils.findRequiredView(source, R.id.coupon_rule, "field 'llCouponRule' and method 'onViewClicked'");
    target.llCouponRule = Utils.castView(view, R.id.coupon_rule, "field 'llCouponRule'", LinearLayout.class);
    view2131821053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNonRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_non_red_packet, "field 'ivNonRedPacket'", ImageView.class);
    target.etInputCouponid = Utils.findRequiredViewAsType(source, R.id.et_input_couponid, "field 'etInputCouponid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_use_coupon, "field 'tvUseCoupon' and method 'onViewClicked'");
    target.tvUseCoupon = Utils.castView(view, R.id.tv_use_coupon, "field 'tvUseCoupon'", TextView.class);
    view2131821057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlNonRed = null;
    target.tvNumberRedPacket = null;
    target.lvCoupon = null;
    target.llCouponRule = null;
    target.ivNonRedPacket = null;
    target.etInputCouponid = null;
    target.tvUseCoupon = null;

    // Listeners are removed so the views no longer call into the activity.
    view2131820880.setOnClickListener(null);
    view2131820880 = null;
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
    view2131821053.setOnClickListener(null);
    view2131821053 = null;
    view2131821057.setOnClickListener(null);
    view2131821057 = null;

    this.target = null;
  }
}
