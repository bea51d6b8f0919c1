/*
 * Connects TargetProjectActivity's layout to its fields and routes clicks, in ButterKnife's
 * view-binding form. The constructor looks up each required view in source, casts it, and writes
 * it into the activity's package-visible fields. For the ten clickable views it also installs a
 * listener that forwards to onViewClicked. It keeps those clickable views so that unbind can later
 * detach their listeners. unbind then nulls every field the constructor set and drops the target,
 * after which the binding cannot be used again.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class TargetProjectActivity_ViewBinding<T extends TargetProjectActivity> implements Unbinder {
  /**
   * Activity being bound. It stays non-null until unbind, and null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * One field per clicked view is kept only so unbind can remove the listeners, because each
   * listener captures target.
   */
  private View skipClickView;
  private View mbaClickView;
  private View embaClickView;
  private View mpaccClickView;
  private View mpaClickView;
  private View mlisClickView;
  private View mtaClickView;
  private View maudClickView;
  private View jingjiliankaoClickView;
  private View nextClickView;

  /**
   * Runs on the UI thread. findRequiredView and findRequiredViewAsType throw if an id is missing
   * from source, and the description string, which names the field and the click method, goes into
   * that error message.
   */
  @UiThread
  public TargetProjectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView followed by castView rather than findRequiredViewAsType, because the
    // uncast View is also needed to attach the listener and to be stored in skipClickView.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    skipClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run.
    // A fast double tap therefore reaches onViewClicked once, instead of toggling a row twice or
    // launching the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Label and check-mark views are only bound, with no listener, because clicks are taken on the
    // enclosing ll row.
    target.tvMBA = Utils.findRequiredViewAsType(source, R.id.tv_MBA, "field 'tvMBA'", TextView.class);
    target.ivMBA = Utils.findRequiredViewAsType(source, R.id.iv_MBA, "field 'ivMBA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MBA, "field 'llMBA' and method 'onViewClicked'");
    target.llMBA = Utils.castView(view, R.id.ll_MBA, "field 'llMBA'", LinearLayout.class);
    mbaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEMBA = Utils.findRequiredViewAsType(source, R.id.tv_EMBA, "field 'tvEMBA'", TextView.class);
    target.ivEMBA = Utils.findRequiredViewAsType(source, R.id.iv_EMBA, "field 'ivEMBA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_EMBA, "field 'llEMBA' and method 'onViewClicked'");
    target.llEMBA = Utils.castView(view, R.id.ll_EMBA, "field 'llEMBA'", LinearLayout.class);
    embaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMPAcc = Utils.findRequiredViewAsType(source, R.id.tv_MPAcc, "field 'tvMPAcc'", TextView.class);
    target.ivMPAcc = Utils.findRequiredViewAsType(source, R.id.iv_MPAcc, "field 'ivMPAcc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MPAcc, "field 'llMPAcc' and method 'onViewClicked'");
    target.llMPAcc = Utils.castView(view, R.id.ll_MPAcc, "field 'llMPAcc'", LinearLayout.class);
    mpaccClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMPA = Utils.findRequiredViewAsType(source, R.id.tv_MPA, "field 'tvMPA'", TextView.class);
    target.ivMPA = Utils.findRequiredViewAsType(source, R.id.iv_MPA, "field 'ivMPA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MPA, "field 'llMPA' and method 'onViewClicked'");
    target.llMPA = Utils.castView(view, R.id.ll_MPA, "field 'llMPA'", LinearLayout.class);
    mpaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMLIS = Utils.findRequiredViewAsType(source, R.id.tv_MLIS, "field 'tvMLIS'", TextView.class);
    target.ivMLIS = Utils.findRequiredViewAsType(source, R.id.iv_MLIS, "field 'ivMLIS'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MLIS, "field 'llMLIS' and method 'onViewClicked'");
    target.llMLIS = Utils.castView(view, R.id.ll_MLIS, "field 'llMLIS'", LinearLayout.class);
    mlisClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMTA = Utils.findRequiredViewAsType(source, R.id.tv_MTA, "field 'tvMTA'", TextView.class);
    target.ivMTA = Utils.findRequiredViewAsType(source, R.id.iv_MTA, "field 'ivMTA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MTA, "field 'llMTA' and method 'onViewClicked'");
    target.llMTA = Utils.castView(view, R.id.ll_MTA, "field 'llMTA'", LinearLayout.class);
    mtaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMAud = Utils.findRequiredViewAsType(source, R.id.tv_MAud, "field 'tvMAud'", TextView.class);
    target.ivMAud = Utils.findRequiredViewAsType(source, R.id.iv_MAud, "field 'ivMAud'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MAud, "field 'llMAud' and method 'onViewClicked'");
    target.llMAud = Utils.castView(view, R.id.ll_MAud, "field 'llMAud'", LinearLayout.class);
    maudClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJingjiliankao = Utils.findRequiredViewAsType(source, R.id.tv_jingjiliankao, "field 'tvJingjiliankao'", TextView.class);
    target.ivJingjiliankao = Utils.findRequiredViewAsType(source, R.id.iv_jingjiliankao, "field 'ivJingjiliankao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingjiliankao, "field 'llJingjiliankao' and method 'onViewClicked'");
    target.llJingjiliankao = Utils.castView(view, R.id.ll_jingjiliankao, "field 'llJingjiliankao'", LinearLayout.class);
    jingjiliankaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next row follows the same pattern, and its click is routed to the ll_next case that
    // checks countNumber.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bound references. It must be called at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T t = this.target;
    // A second call finds target already null from the previous unbind and fails here instead of
    // clearing the fields again.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds its views, so any later onViewClicked
    // or getText call on this activity would throw NullPointerException.
    t.tvSkip = null;
    t.tvMBA = null;
    t.ivMBA = null;
    t.llMBA = null;
    t.tvEMBA = null;
    t.ivEMBA = null;
    t.llEMBA = null;
    t.tvMPAcc = null;
    t.ivMPAcc = null;
    t.llMPAcc = null;
    t.tvMPA = null;
    t.ivMPA = null;
    t.llMPA = null;
    t.tvMLIS = null;
    t.ivMLIS = null;
    t.llMLIS = null;
    t.tvMTA = null;
    t.ivMTA = null;
    t.llMTA = null;
    t.tvMAud = null;
    t.ivMAud = null;
    t.llMAud = null;
    t.tvJingjiliankao = null;
    t.ivJingjiliankao = null;
    t.llJingjiliankao = null;
    t.llNext = null;

    // Each listener is cleared before the stored view is dropped, so the views stop referencing
    // listeners that capture the activity.
    skipClickView.setOnClickListener(null);
    skipClickView = null;
    mbaClickView.setOnClickListener(null);
    mbaClickView = null;
    embaClickView.setOnClickListener(null);
    embaClickView = null;
    mpaccClickView.setOnClickListener(null);
    mpaccClickView = null;
    mpaClickView.setOnClickListener(null);
    mpaClickView = null;
    mlisClickView.setOnClickListener(null);
    mlisClickView = null;
    mtaClickView.setOnClickListener(null);
    mtaClickView = null;
    maudClickView.setOnClickListener(null);
    maudClickView = null;
    jingjiliankaoClickView.setOnClickListener(null);
    jingjiliankaoClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;

    // Cleared last, so that the guard at the start of unbind detects a repeated call.
    this.target = null;
  }
}
