/*
 * Connects four rows of MyTikuFragment's layout to its onClick method, matching the ids listed in
 * that method's @OnClick annotation. It holds each row so that unbind can remove the listeners and
 * release the fragment. unbind can run only once; a second call throws because target is already
 * null.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class MyTikuFragment_ViewBinding<T extends MyTikuFragment> implements Unbinder {
  protected T target;

  private View view2131823034;

  private View view2131823035;

  private View view2131823036;

  private View view2131823033;

  @UiThread
  public MyTikuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if rl_my_error is missing from source. All four rows must exist in my_tiku_fragment
    // for binding to succeed.
    view = Utils.findRequiredView(source, R.id.rl_my_error, "method 'onClick'");
    view2131823034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same handler. The fragment's switch on view.getId() chooses the
        // action, and its default case ignores any other id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collection, "method 'onClick'");
    view2131823035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onClick'");
    view2131823036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_examination, "method 'onClick'");
    view2131823033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the anonymous listener, which holds target, so the rows no
    // longer keep the fragment reachable.
    view2131823034.setOnClickListener(null);
    view2131823034 = null;
    view2131823035.setOnClickListener(null);
    view2131823035 = null;
    view2131823036.setOnClickListener(null);
    view2131823036 = null;
    view2131823033.setOnClickListener(null);
    view2131823033 = null;

    this.target = null;
  }
}
