/*
 * Connects a MyAlertDialogActivity to its layout. The constructor looks up sixteen views by id and
 * assigns them to the activity's fields. Fifteen of them, all but tvScores, get a debounced click
 * listener that forwards to onViewClicked, where the view id picks the action. Each clickable view
 * is also kept in a private field so unbind() can remove its listener. unbind() nulls the
 * activity's fields, clears the listeners and drops target, and a second call throws.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class MyAlertDialogActivity_ViewBinding<T extends MyAlertDialogActivity> implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, and its top check uses that to reject a repeated
   * call.
   */
  protected T target;

  /**
   * These fields keep the fifteen clickable views only so unbind() can remove their listeners
   * after the activity's fields are cleared.
   */
  private View view2131821049;

  private View view2131821088;

  private View view2131821089;

  private View view2131821090;

  private View view2131821091;

  private View view2131821092;

  private View view2131823022;

  private View view2131823023;

  private View view2131823024;

  private View view2131823025;

  private View view2131823026;

  private View view2131823027;

  private View view2131823028;

  private View view2131823029;

  private View view2131821229;

  @UiThread
  public MyAlertDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is not in source, and the description string names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131821049 = view;
    // The debouncing listener drops clicks that come in quick succession and passes the clicked
    // view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five stars are bound the same way and all route to the same method, which lights stars
    // according to the clicked id.
    view = Utils.findRequiredView(source, R.id.iv_star1, "field 'ivStar1' and method 'onViewClicked'");
    target.ivStar1 = Utils.castView(view, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    view2131821088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star2, "field 'ivStar2' and method 'onViewClicked'");
    target.ivStar2 = Utils.castView(view, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    view2131821089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star3, "field 'ivStar3' and method 'onViewClicked'");
    target.ivStar3 = Utils.castView(view, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    view2131821090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star4, "field 'ivStar4' and method 'onViewClicked'");
    target.ivStar4 = Utils.castView(view, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    view2131821091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star5, "field 'ivStar5' and method 'onViewClicked'");
    target.ivStar5 = Utils.castView(view, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    view2131821092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvScores only shows the score that getData() reads, so it gets no listener.
    target.tvScores = Utils.findRequiredViewAsType(source, R.id.tv_scores, "field 'tvScores'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_assess1, "field 'tvAssess1' and method 'onViewClicked'");
    target.tvAssess1 = Utils.castView(view, R.id.tv_assess1, "field 'tvAssess1'", TextView.class);
    view2131823022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ids and field names differ from here on: tv_assess2 goes to tvAssess3, tv_assess3 to
    // tvAssess5, and so on up to tv_assess7 as tvAssess9. The activity's switch uses the ids, so
    // clicks are routed by id, not by field name.
    view = Utils.findRequiredView(source, R.id.tv_assess2, "field 'tvAssess3' and method 'onViewClicked'");
    target.tvAssess3 = Utils.castView(view, R.id.tv_assess2, "field 'tvAssess3'", TextView.class);
    view2131823023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess3, "field 'tvAssess5' and method 'onViewClicked'");
    target.tvAssess5 = Utils.castView(view, R.id.tv_assess3, "field 'tvAssess5'", TextView.class);
    view2131823024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess4, "field 'tvAssess6' and method 'onViewClicked'");
    target.tvAssess6 = Utils.castView(view, R.id.tv_assess4, "field 'tvAssess6'", TextView.class);
    view2131823025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess5, "field 'tvAssess7' and method 'onViewClicked'");
    target.tvAssess7 = Utils.castView(view, R.id.tv_assess5, "field 'tvAssess7'", TextView.class);
    view2131823026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess6, "field 'tvAssess8' and method 'onViewClicked'");
    target.tvAssess8 = Utils.castView(view, R.id.tv_assess6, "field 'tvAssess8'", TextView.class);
    view2131823027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess7, "field 'tvAssess9' and method 'onViewClicked'");
    target.tvAssess9 = Utils.castView(view, R.id.tv_assess7, "field 'tvAssess9'", TextView.class);
    view2131823028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText also forwards its clicks, and that click is where the activity installs its
    // editor action listener.
    view = Utils.findRequiredView(source, R.id.et_gain, "field 'etGain' and method 'onViewClicked'");
    target.etGain = Utils.castView(view, R.id.et_gain, "field 'etGain'", EditText.class);
    view2131823029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSubmit is bound as a TextView; its click runs the activity's manual submit branch.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view2131821229 = view;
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
    // Rejects a second unbind, because the fields and listeners were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared first so it holds no view references after unbinding.
    target.ivClose = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvScores = null;
    target.tvAssess1 = null;
    target.tvAssess3 = null;
    target.tvAssess5 = null;
    target.tvAssess6 = null;
    target.tvAssess7 = null;
    target.tvAssess8 = null;
    target.tvAssess9 = null;
    target.etGain = null;
    target.btnSubmit = null;

    // Each stored view loses its listener, which ends the listener's reference to the activity,
    // and then the view reference itself is dropped.
    view2131821049.setOnClickListener(null);
    view2131821049 = null;
    view2131821088.setOnClickListener(null);
    view2131821088 = null;
    view2131821089.setOnClickListener(null);
    view2131821089 = null;
    view2131821090.setOnClickListener(null);
    view2131821090 = null;
    view2131821091.setOnClickListener(null);
    view2131821091 = null;
    view2131821092.setOnClickListener(null);
    view2131821092 = null;
    view2131823022.setOnClickListener(null);
    view2131823022 = null;
    view2131823023.setOnClickListener(null);
    view2131823023 = null;
    view2131823024.setOnClickListener(null);
    view2131823024 = null;
    view2131823025.setOnClickListener(null);
    view2131823025 = null;
    view2131823026.setOnClickListener(null);
    view2131823026 = null;
    view2131823027.setOnClickListener(null);
    view2131823027 = null;
    view2131823028.setOnClickListener(null);
    view2131823028 = null;
    view2131823029.setOnClickListener(null);
    view2131823029 = null;
    view2131821229.setOnClickListener(null);
    view2131821229 = null;

    // Cleared last, so the null check at the top of unbind() catches any later call.
    this.target = null;
  }
}
