/*
 * Wires the dialog's back view to target.onclick through a debouncing listener when constructed,
 * and detaches it on unbind. Unbind may run only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class UrgeAnswerDialog_ViewBinding<T extends UrgeAnswerDialog> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public UrgeAnswerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    clickView = Utils.findRequiredView(source, R.id.public_popwindow_back, "method 'onclick'");
    // The debouncing listener drops repeated rapid clicks before forwarding the one it keeps to
    // target.onclick.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // The anonymous listener captures target, so clearing it drops the view's reference to the
    // dialog.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
