/*
 * Connects AppSetActivity's annotated fields and its onclick method to views inside a source view.
 * The constructor looks up each required view by id, stores it in the target's field, and gives
 * four rows a DebouncingOnClickListener that forwards clicks to target.onclick. unbind reverses
 * this by nulling the fields and listeners. It can run only once, because a second call finds
 * target null and throws.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * The four clickable views are kept here so unbind can detach their listeners; the activity does
 * not need fields for them.
 */
public class AppSetActivity_ViewBinding<T extends AppSetActivity> implements Unbinder {
  protected T target;

  private View rlEvaluateView;

  private View feedbackItemView;

  private View rlAboutUsView;

  private View rlUserPrivacyView;

  @UiThread
  public AppSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail at binding time if the id is absent from
    // the layout. The quoted description names the field or method in that error.
    target.playRadio01 = Utils.findRequiredViewAsType(source, R.id.play_radio01, "field 'playRadio01'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_evaluate, "field 'rlEvaluate' and method 'onclick'");
    target.rlEvaluate = Utils.castView(view, R.id.rl_evaluate, "field 'rlEvaluate'", RelativeLayout.class);
    rlEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_item, "field 'feedbackItem' and method 'onclick'");
    target.feedbackItem = Utils.castView(view, R.id.feedback_item, "field 'feedbackItem'", RelativeLayout.class);
    feedbackItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onclick'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
    // The privacy row has no field on the activity, so only its listener is attached and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_user_privacy, "method 'onclick'");
    rlUserPrivacyView = view;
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
    // A cleared target marks the bindings as already released, so a repeated unbind throws instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playRadio01 = null;
    target.rlEvaluate = null;
    target.feedbackItem = null;
    target.rlAboutUs = null;
    target.tvVersionName = null;

    // Removing each listener stops the views from keeping the listener, which refers to the
    // activity, once the bindings are released.
    rlEvaluateView.setOnClickListener(null);
    rlEvaluateView = null;
    feedbackItemView.setOnClickListener(null);
    feedbackItemView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlUserPrivacyView.setOnClickListener(null);
    rlUserPrivacyView = null;

    this.target = null;
  }
}
