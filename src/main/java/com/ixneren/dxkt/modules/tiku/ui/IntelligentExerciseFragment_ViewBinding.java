/*
 * Wires six clickable layout rows in the fragment's view tree to the fragment's single onClick
 * handler. It also keeps a reference to each row so that the listeners can be removed later. The
 * constructor must run on the UI thread with a fully inflated source view. unbind then detaches
 * every listener and clears the target, and it can succeed only once.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class IntelligentExerciseFragment_ViewBinding<T extends IntelligentExerciseFragment> implements Unbinder {
  protected T target;

  /**
   * Each viewNNN field holds a row found in the constructor. It is kept only so that unbind can
   * clear that row's listener.
   */
  private View view2131822540;

  private View view2131822542;

  private View view2131822541;

  private View view2131822543;

  private View view2131822544;

  private View view2131822545;

  @UiThread
  public IntelligentExerciseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of the six
    // rows fails here rather than at click time. The quoted string names the bound method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_math, "method 'onClick'");
    view2131822540 = view;
    // The debouncing wrapper ignores further clicks until the main thread re-enables it after the
    // current click, so a rapid double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows share this handler, so the fragment has to tell them apart by p0.getId().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_english, "method 'onClick'");
    view2131822542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logic, "method 'onClick'");
    view2131822541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_writing, "method 'onClick'");
    view2131822543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_junior_account, "method 'onClick'");
    view2131822544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_economic_law, "method 'onClick'");
    view2131822545 = view;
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
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener breaks the path from the view to the anonymous listener, which
    // captures target. Without it, a view that outlives the fragment would keep the fragment
    // reachable.
    view2131822540.setOnClickListener(null);
    view2131822540 = null;
    view2131822542.setOnClickListener(null);
    view2131822542 = null;
    view2131822541.setOnClickListener(null);
    view2131822541 = null;
    view2131822543.setOnClickListener(null);
    view2131822543 = null;
    view2131822544.setOnClickListener(null);
    view2131822544 = null;
    view2131822545.setOnClickListener(null);
    view2131822545 = null;

    // Nulling target last is what the check at the top of unbind relies on to detect a binding
    // that is already cleared.
    this.target = null;
  }
}
