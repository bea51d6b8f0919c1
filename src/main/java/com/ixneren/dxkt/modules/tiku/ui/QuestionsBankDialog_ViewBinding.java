/*
 * Connects a QuestionsBankDialog's annotated fields to views found under a given source view, and
 * sends clicks on five of them to the dialog's onclick method. The constructor looks up each
 * required view and casts it to the field's type. It keeps a reference to every clickable view so
 * its listener can be removed later. unbind nulls the fields and listeners and can succeed only
 * once.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class QuestionsBankDialog_ViewBinding<T extends QuestionsBankDialog> implements Unbinder {
  /**
   * Cleared by unbind, and a null value is how a second unbind call is detected.
   */
  protected T target;

  /**
   * This and the other click-view fields exist only so unbind can detach their listeners.
   */
  private View wechatClickView;

  private View wechatMomentsClickView;

  private View weiboClickView;

  private View qqClickView;

  private View rootClickView;

  @UiThread
  public QuestionsBankDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.imgChart = Utils.findRequiredViewAsType(source, R.id.img_chart, "field 'imgChart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onclick'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    wechatClickView = view;
    // Each listener forwards the clicked view, and onclick switches on its id to choose the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_moments, "field 'llWechatMoments' and method 'onclick'");
    target.llWechatMoments = Utils.castView(view, R.id.ll_wechat_moments, "field 'llWechatMoments'", LinearLayout.class);
    wechatMomentsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo, "field 'llWeibo' and method 'onclick'");
    target.llWeibo = Utils.castView(view, R.id.ll_weibo, "field 'llWeibo'", LinearLayout.class);
    weiboClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // llShare gets no listener, so no click-view reference is kept for it.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onclick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onclick'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgChart = null;
    target.llWechat = null;
    target.llWechatMoments = null;
    target.llWeibo = null;
    target.llShare = null;
    target.llQq = null;
    target.rlRoot = null;

    // Removing the listeners drops their references to the dialog held by views that may outlive
    // it.
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    wechatMomentsClickView.setOnClickListener(null);
    wechatMomentsClickView = null;
    weiboClickView.setOnClickListener(null);
    weiboClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;

    // Marks the bindings cleared for the check at the top of unbind.
    this.target = null;
  }
}
