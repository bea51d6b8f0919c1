/*
 * Binds ExitLiveDialog in ButterKnife's generated form. It finds the RecyclerView and the confirm
 * and cancel views in source and routes both clicks through debouncing listeners into
 * target.onclick. The two views are kept so unbind() can detach their listeners.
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

public class ExitLiveDialog_ViewBinding<T extends ExitLiveDialog> implements Unbinder {
  protected T target;

  private View view2131821844;

  private View view2131821413;

  @UiThread
  public ExitLiveDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_confirm, "method 'onclick'");
    view2131821844 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // quick double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // This id resolves through the imported R of bokecc.livesdk, while the other two use the app's
    // R class by full name.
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
    // target is cleared at the end of the first unbind(), so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Removing the listeners stops the views from holding references back to the dialog after
    // unbinding.
    view2131821844.setOnClickListener(null);
    view2131821844 = null;
    view2131821413.setOnClickListener(null);
    view2131821413 = null;

    this.target = null;
  }
}
