/*
 * Wires ContinueToWatchLoginActivity's views. The constructor looks up each of the five views by
 * id, assigns the matching field, keeps the view in a private field and attaches a debouncing
 * click listener that forwards to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it can succeed only once per binding.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class ContinueToWatchLoginActivity_ViewBinding<T extends ContinueToWatchLoginActivity> implements Unbinder {
  protected T target;

  private View view2131821049;

  private View view2131821044;

  private View view2131821050;

  private View view2131821051;

  private View view2131821052;

  @UiThread
  public ContinueToWatchLoginActivity_ViewBinding(final T target, View source) {
    // target is kept so unbind can clear its fields; unbind sets it to null.
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a renamed
    // view fails at bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131821049 = view;
    // DebouncingOnClickListener ignores further clicks on bound views until its posted reset runs
    // on the main thread, so a quick double tap on the login button calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onViewClicked'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    view2131821044 = view;
    // The phone and password fields also forward clicks, but their cases in onViewClicked do
    // nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onViewClicked'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view2131821050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131821051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view2131821052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.etPhone = null;
    target.etPwd = null;
    target.tvForgetPwd = null;
    target.llLogin = null;

    // Listeners are removed because each anonymous listener references the activity through
    // target.
    view2131821049.setOnClickListener(null);
    view2131821049 = null;
    view2131821044.setOnClickListener(null);
    view2131821044 = null;
    view2131821050.setOnClickListener(null);
    view2131821050 = null;
    view2131821051.setOnClickListener(null);
    view2131821051 = null;
    view2131821052.setOnClickListener(null);
    view2131821052 = null;

    this.target = null;
  }
}
