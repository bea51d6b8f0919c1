/*
 * Binds the views of an order-confirmation layout to fields on a ConfirmOrderActivity and attaches
 * click listeners to six of them. All six listeners send clicks to the activity's single
 * onViewClicked method. The constructor looks up each view under source by id, checks its class
 * and stores it on the target. For each clickable view, it also keeps a private reference so
 * unbind can remove the listener later. The calls must go in this order: construct once with an
 * inflated source, then call unbind at most once, because a second call throws.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * The bound T extends ConfirmOrderActivity, so the same binding works for subclasses of the
 * activity. Implementing Unbinder lets the activity release every binding through one unbind call.
 */
public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null. That null is what the guard at
   * the start of unbind tests, so it is the only record of whether the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * This field and the five below it each hold one clickable view: the discount-coupon row, the
   * submit text, the 6- and 12-period containers, the add-address row and the address-info row.
   * Keeping them here lets unbind reach them after the target's own fields have been nulled.
   */
  private View view2131820994;

  private View view2131820974;

  private View view2131821014;

  private View view2131821017;

  private View view2131820987;

  private View view2131820988;

  /**
   * Must run on the main thread with source already inflated. Every id listed below has to exist
   * under source, or the lookup throws. The quoted description becomes part of that exception's
   * message, so the failure names the missing field.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target field, saved in its private
    // field, then given a listener.
    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScores = Utils.findRequiredViewAsType(source, R.id.tv_scores, "field 'tvScores'", TextView.class);
    target.tvCountBuy = Utils.findRequiredViewAsType(source, R.id.tv_count_buy, "field 'tvCountBuy'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'", TextView.class);
    // The description names both the field and the method, because this view backs both the
    // rlDiscountCoupon field and the onViewClicked binding.
    view = Utils.findRequiredView(source, R.id.rl_discount_coupon, "field 'rlDiscountCoupon' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout. A view with the right id but the
    // wrong class fails here with the field named, not later at a use site.
    target.rlDiscountCoupon = Utils.castView(view, R.id.rl_discount_coupon, "field 'rlDiscountCoupon'", RelativeLayout.class);
    view2131820994 = view;
    // After a click is accepted, the debouncing listener ignores further clicks until a re-enable
    // step posted to the main thread has run. A fast double tap therefore reaches doClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target. The activity receives the clicked view itself,
        // so it must tell the six sources apart by that view's id.
        target.onViewClicked(v);
      }
    });
    target.tvPriceCalculation = Utils.findRequiredViewAsType(source, R.id.tv_price_calculation, "field 'tvPriceCalculation'", TextView.class);
    target.tvDeduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'tvDeduction'", TextView.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
    target.tvTotalPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_total_price1, "field 'tvTotalPrice1'", TextView.class);
    // The submit control uses the same handler as the coupon row. Submission logic therefore lives
    // in onViewClicked, selected by this view's id.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131820974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The payment radio buttons and their group get no listener here. Any reaction to the checked
    // choice has to be wired by the activity itself.
    target.rbtnZhifubaoPay = Utils.findRequiredViewAsType(source, R.id.rbtn_zhifubao_Pay, "field 'rbtnZhifubaoPay'", RadioButton.class);
    target.rbtnWechatPay = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat_Pay, "field 'rbtnWechatPay'", RadioButton.class);
    target.rbtnCmbcPay = Utils.findRequiredViewAsType(source, R.id.rbtn_cmbc_Pay, "field 'rbtnCmbcPay'", RadioButton.class);
    target.rbtnYinlianPay = Utils.findRequiredViewAsType(source, R.id.rbtn_yinlian_Pay, "field 'rbtnYinlianPay'", RadioButton.class);
    target.rbtnAndroidPay = Utils.findRequiredViewAsType(source, R.id.rbtn_android_Pay, "field 'rbtnAndroidPay'", RadioButton.class);
    target.RadioGroupPay = Utils.findRequiredViewAsType(source, R.id.RadioGroup_pay, "field 'RadioGroupPay'", RadioGroup.class);
    target.flAlipayText = Utils.findRequiredViewAsType(source, R.id.fl_alipay_text, "field 'flAlipayText'", FrameLayout.class);
    target.flWxpayText = Utils.findRequiredViewAsType(source, R.id.fl_wxpay_text, "field 'flWxpayText'", FrameLayout.class);
    target.llCmbcTitle = Utils.findRequiredViewAsType(source, R.id.ll_cmbc_title, "field 'llCmbcTitle'", LinearLayout.class);
    target.flUnionpay = Utils.findRequiredViewAsType(source, R.id.fl_unionpay, "field 'flUnionpay'", FrameLayout.class);
    target.flAndroidpay = Utils.findRequiredViewAsType(source, R.id.fl_androidpay, "field 'flAndroidpay'", FrameLayout.class);
    target.tvAndroidPayName = Utils.findRequiredViewAsType(source, R.id.tv_android_pay_name, "field 'tvAndroidPayName'", TextView.class);
    target.flAlipayUnionIcon = Utils.findRequiredViewAsType(source, R.id.fl_alipay_unionpay_icon, "field 'flAlipayUnionIcon'", FrameLayout.class);
    target.flWeixinUnionIcon = Utils.findRequiredViewAsType(source, R.id.fl_weixin_unionpay_icon, "field 'flWeixinUnionIcon'", FrameLayout.class);
    target.rlYunshanfuUnionIcon = Utils.findRequiredViewAsType(source, R.id.rl_yunshanfu_unionpay_icon, "field 'rlYunshanfuUnionIcon'", RelativeLayout.class);
    target.rlAndroidpayUnionIcon = Utils.findRequiredViewAsType(source, R.id.rl_androidpay_union_icon, "field 'rlAndroidpayUnionIcon'", RelativeLayout.class);
    target.flAndroidpayIcon = Utils.findRequiredViewAsType(source, R.id.fl_androidpay_icon, "field 'flAndroidpayIcon'", FrameLayout.class);
    // The declared class is DisableChildRelativeLayout, resolved from this package because no
    // import names it. The type check fails if the layout uses a plain RelativeLayout for this id.
    target.rlPayMethod = Utils.findRequiredViewAsType(source, R.id.rl_pay_method, "field 'rlPayMethod'", DisableChildRelativeLayout.class);
    target.ivAndroidpayIcon = Utils.findRequiredViewAsType(source, R.id.iv_androidpay_icon, "field 'ivAndroidpayIcon'", ImageView.class);
    target.rlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rl_goods_info, "field 'rlGoodsInfo'", RelativeLayout.class);
    target.rvManyGoods = Utils.findRequiredViewAsType(source, R.id.rv_many_goods, "field 'rvManyGoods'", RecyclerView.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    // These four text views show per-period and rate values for the 6- and 12-period options. Only
    // their enclosing containers, bound further down, react to clicks.
    target.tvEachPay6 = Utils.findRequiredViewAsType(source, R.id.tv_eachpay_6, "field 'tvEachPay6'", TextView.class);
    target.tvRateFee6 = Utils.findRequiredViewAsType(source, R.id.tv_ratefee_6, "field 'tvRateFee6'", TextView.class);
    target.tvEachPay12 = Utils.findRequiredViewAsType(source, R.id.tv_eachpay_12, "field 'tvEachPay12'", TextView.class);
    target.tvRateFee12 = Utils.findRequiredViewAsType(source, R.id.tv_ratefee_12, "field 'tvRateFee12'", TextView.class);
    target.tvCmbcActivity = Utils.findRequiredViewAsType(source, R.id.tv_cmbc_activity, "field 'tvCmbcActivity'", TextView.class);
    // Both period containers feed the shared handler, so choosing 6 or 12 periods is decided by
    // the clicked view's id inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_cmbcfq_6, "field 'llCmbcfq6' and method 'onViewClicked'");
    target.llCmbcfq6 = Utils.castView(view, R.id.ll_cmbcfq_6, "field 'llCmbcfq6'", LinearLayout.class);
    view2131821014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cmbcfq_12, "field 'llCmbcfq12' and method 'onViewClicked'");
    target.llCmbcfq12 = Utils.castView(view, R.id.ll_cmbcfq_12, "field 'llCmbcfq12'", LinearLayout.class);
    view2131821017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCmbcLayout = Utils.findRequiredViewAsType(source, R.id.ll_cmbc_layout, "field 'llCmbcLayout'", LinearLayout.class);
    target.rlCmbcPayRightIcon = Utils.findRequiredViewAsType(source, R.id.rl_cmbc_pay_right_icon, "field 'rlCmbcPayRightIcon'", RelativeLayout.class);
    target.flCmbcPayFlagIcon = Utils.findRequiredViewAsType(source, R.id.fl_cmbc_pay_flag_icon, "field 'flCmbcPayFlagIcon'", FrameLayout.class);
    target.flAlipayIcon = Utils.findRequiredViewAsType(source, R.id.fl_alipay_icon, "field 'flAlipayIcon'", FrameLayout.class);
    target.flWxpayIcon = Utils.findRequiredViewAsType(source, R.id.fl_wxpay_icon, "field 'flWxpayIcon'", FrameLayout.class);
    target.flUnionIcon = Utils.findRequiredViewAsType(source, R.id.fl_union_icon, "field 'flUnionIcon'", FrameLayout.class);
    target.llUnionTextView = Utils.findRequiredViewAsType(source, R.id.ll_union_textView, "field 'llUnionTextView'", LinearLayout.class);
    target.llUnionRightIcon = Utils.findRequiredViewAsType(source, R.id.ll_union_right_icon, "field 'llUnionRightIcon'", LinearLayout.class);
    // The add-address row and the filled address row are both clickable, and their clicks go
    // through the same handler as the other four.
    view = Utils.findRequiredView(source, R.id.rl_add_address, "field 'rlAddAddress' and method 'onViewClicked'");
    target.rlAddAddress = Utils.castView(view, R.id.rl_add_address, "field 'rlAddAddress'", RelativeLayout.class);
    view2131820987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_info, "field 'rlAddressInfo' and method 'onViewClicked'");
    target.rlAddressInfo = Utils.castView(view, R.id.rl_address_info, "field 'rlAddressInfo'", RelativeLayout.class);
    view2131820988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every remaining view, including the note EditText, is bound as a plain field with no
    // listener. Reading the note's text is left to the activity.
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlWholeAddress = Utils.findRequiredViewAsType(source, R.id.rl_whole_address, "field 'rlWholeAddress'", RelativeLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvYunshanfuUnionpayDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_yunshanfu_unionpay_discounts, "field 'tvYunshanfuUnionpayDiscounts'", TextView.class);
    target.tvAndroidPayUnionpayDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_android_pay_unionpay_discounts, "field 'tvAndroidPayUnionpayDiscounts'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the null check and the field clearing working on one reference while
    // this.target is still set.
    T target = this.target;
    // The check comes first, so a repeated call stops here before it reaches the private view
    // fields. Those fields are already null by then, and calling setOnClickListener on them would
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the target's references to the view tree. Any later use of these
    // fields in the activity sees null.
    target.ivLogo = null;
    target.tvName = null;
    target.tvScores = null;
    target.tvCountBuy = null;
    target.tvUnitPrice = null;
    target.tvAmount = null;
    target.lvList = null;
    target.tvDiscountCoupon = null;
    target.rlDiscountCoupon = null;
    target.tvPriceCalculation = null;
    target.tvDeduction = null;
    target.tvPayable = null;
    target.tvTotalPrice1 = null;
    target.tvSubmit = null;
    target.rbtnZhifubaoPay = null;
    target.rbtnWechatPay = null;
    target.rbtnCmbcPay = null;
    target.rbtnYinlianPay = null;
    target.rbtnAndroidPay = null;
    target.RadioGroupPay = null;
    target.flAlipayText = null;
    target.flWxpayText = null;
    target.llCmbcTitle = null;
    target.flUnionpay = null;
    target.flAndroidpay = null;
    target.tvAndroidPayName = null;
    target.flAlipayUnionIcon = null;
    target.flWeixinUnionIcon = null;
    target.rlYunshanfuUnionIcon = null;
    target.rlAndroidpayUnionIcon = null;
    target.flAndroidpayIcon = null;
    target.rlPayMethod = null;
    target.ivAndroidpayIcon = null;
    target.rlGoodsInfo = null;
    target.rvManyGoods = null;
    target.llNote = null;
    target.tvEachPay6 = null;
    target.tvRateFee6 = null;
    target.tvEachPay12 = null;
    target.tvRateFee12 = null;
    target.tvCmbcActivity = null;
    target.llCmbcfq6 = null;
    target.llCmbcfq12 = null;
    target.llCmbcLayout = null;
    target.rlCmbcPayRightIcon = null;
    target.flCmbcPayFlagIcon = null;
    target.flAlipayIcon = null;
    target.flWxpayIcon = null;
    target.flUnionIcon = null;
    target.llUnionTextView = null;
    target.llUnionRightIcon = null;
    target.rlAddAddress = null;
    target.rlAddressInfo = null;
    target.tvConsignee = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlWholeAddress = null;
    target.etNote = null;
    target.llCoupon = null;
    target.tvYunshanfuUnionpayDiscounts = null;
    target.tvAndroidPayUnionpayDiscounts = null;
    target.tvOldPrice = null;

    // Removing each listener matters because every listener captures target. Without this step a
    // view still alive elsewhere would keep the activity reachable.
    view2131820994.setOnClickListener(null);
    view2131820994 = null;
    view2131820974.setOnClickListener(null);
    view2131820974 = null;
    view2131821014.setOnClickListener(null);
    view2131821014 = null;
    view2131821017.setOnClickListener(null);
    view2131821017 = null;
    view2131820987.setOnClickListener(null);
    view2131820987 = null;
    view2131820988.setOnClickListener(null);
    view2131820988 = null;

    // Cleared last, so a further unbind call hits the guard and throws IllegalStateException.
    this.target = null;
  }
}
