/*
 * Connects a StartAnswerDialog to its inflated views. The constructor looks up each required view
 * by id and stores it in the target's fields. Taps on the start text and on the check row both go
 * to the target's single onclick, which tells them apart by the view passed in. Call unbind
 * exactly once afterwards: it clears the target's view fields, detaches both click listeners and
 * drops the target, so a second call throws.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class StartAnswerDialog_ViewBinding<T extends StartAnswerDialog> implements Unbinder {
  protected T target;

  /**
   * The view is kept here only so that unbind can detach the click listener it was given.
   */
  private View tvStartView;

  private View llCheckView;

  @UiThread
  public StartAnswerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'tvQuestionNumber'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    View view;
    // The view is fetched untyped so the same instance can be cast for the field and also receive
    // the listener; a missing id throws and names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onclick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debouncing listener drops rapid repeat taps that arrive while an earlier tap is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cbCheckBox'", CheckBox.class);
    // The check row has no field on the target and is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onclick'");
    llCheckView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionNumber = null;
    target.tvTotalScore = null;
    target.tvStart = null;
    target.tvTitle = null;
    target.cbCheckBox = null;

    tvStartView.setOnClickListener(null);
    tvStartView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;

    this.target = null;
  }
}
