/*
 * Connects a SubmitAnswerDialog's count labels, title and cancel and confirm buttons to their
 * views. Both buttons get debouncing listeners that call the dialog's onclick, which tells them
 * apart by id. The cancel view is looked up with an id from the bokecc.livesdk R class, while the
 * others use the app's own R class. unbind must be called once; it clears the fields and listeners
 * and then drops the target.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class SubmitAnswerDialog_ViewBinding<T extends SubmitAnswerDialog> implements Unbinder {
  protected T target;

  /**
   * These fields keep the button views so their listeners can be removed after the target's fields
   * are nulled.
   */
  private View tvCancelView;

  private View tvSureView;

  @UiThread
  public SubmitAnswerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'tvQuestionNumber'", TextView.class);
    target.tvAlreadyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_already_answer, "field 'tvAlreadyAnswer'", TextView.class);
    View view;
    // If the cancel id is missing from the inflated layout, binding throws here and the views
    // after it are never set.
    view = Utils.findRequiredView(source, bokecc.livesdk.R.id.tv_cancel, "field 'tvCancel' and method 'onclick'");
    target.tvCancel = Utils.castView(view, bokecc.livesdk.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onclick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionNumber = null;
    target.tvAlreadyAnswer = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvTitle = null;

    // Removing the listeners keeps a tap after unbind from reaching the dialog's onclick.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    this.target = null;
  }
}
