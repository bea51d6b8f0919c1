/*
 * Binds the activity's three @BindView fields and routes taps on btn_answer to onclick through a
 * debouncing listener. unbind nulls those fields and detaches the listener.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class QADetailsSecondActivity_ViewBinding<T extends QADetailsSecondActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the answer button so unbind can remove its click listener.
   */
  private View view2131821460;

  @UiThread
  public QADetailsSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_answer, "field 'btnAnswer' and method 'onclick'");
    target.btnAnswer = Utils.castView(view, R.id.btn_answer, "field 'btnAnswer'", Button.class);
    view2131821460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.btnAnswer = null;
    target.swiperefreshlayout = null;

    view2131821460.setOnClickListener(null);
    view2131821460 = null;

    this.target = null;
  }
}
