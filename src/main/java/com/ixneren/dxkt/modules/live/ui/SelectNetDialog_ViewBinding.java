/*
 * Connects SelectNetDialog's views to its field and click handler, and undoes that on unbind. The
 * constructor looks up the list view into the dialog's field and routes clicks on the confirm and
 * cancel views to onclick. unbind clears the field, detaches both listeners and drops the target,
 * so it can run only once.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bokecc.livesdk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectNetDialog_ViewBinding<T extends SelectNetDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the confirm view.
   */
  private View view2131821844;

  /**
   * Kept so unbind can detach the listener from the cancel view.
   */
  private View view2131821413;

  @UiThread
  public SelectNetDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at bind time, naming the field in the message, if the layout lacks this id or the view
    // is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_sure, "method 'onclick'");
    view2131821844 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onclick'");
    view2131821413 = view;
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
    // A second call lands here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    view2131821844.setOnClickListener(null);
    view2131821844 = null;
    view2131821413.setOnClickListener(null);
    view2131821413 = null;

    this.target = null;
  }
}
