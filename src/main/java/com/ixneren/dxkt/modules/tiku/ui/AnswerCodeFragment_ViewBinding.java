/*
 * Binds AnswerCodeFragment's grid, submit button and title views from the inflated layout and
 * routes submit clicks to onclick; unbind undoes every assignment.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class AnswerCodeFragment_ViewBinding<T extends AnswerCodeFragment> implements Unbinder {
  protected T target;

  private View tvSubmitClickView;

  @UiThread
  public AnswerCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleviewResult = Utils.findRequiredViewAsType(source, R.id.recycleview_result, "field 'recycleviewResult'", RecyclerView.class);
    // findRequiredView throws when the id is absent from the layout, so the layout must contain
    // all three ids.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onclick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them after
    // this one, which limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tvPaperTitle = Utils.findRequiredViewAsType(source, R.id.tv_paper_title, "field 'tvPaperTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleviewResult = null;
    target.tvSubmit = null;
    target.tvPaperTitle = null;

    // Removing the listener drops the view's reference to this binding and its target.
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;

    this.target = null;
  }
}
