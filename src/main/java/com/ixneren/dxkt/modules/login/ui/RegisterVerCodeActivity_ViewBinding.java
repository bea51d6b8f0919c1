/*
 * Binds RegisterVerCodeActivity's views and clicks: the constructor looks up each required view in
 * source, casts it into the target's fields, and routes clicks on tv_next, tv_again, iv_close and
 * tv_login to target.onclick through DebouncingOnClickListener. The four clickable views are kept
 * in the numbered view fields so that unbind can detach their listeners and drop every reference.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.VerificationCodeView;
import com.valtarix.ixneren.R;

public class RegisterVerCodeActivity_ViewBinding<T extends RegisterVerCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clickable view, assigned in the constructor, so unbind can
   * clear its listener later.
   */
  private View view2131820920;

  private View view2131820880;

  private View view2131821496;

  private View view2131821358;

  @UiThread
  public RegisterVerCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.codeview = Utils.findRequiredViewAsType(source, R.id.codeview, "field 'codeview'", VerificationCodeView.class);
    // tv_next is both a field and a click target, so it is fetched once as a plain View, cast for
    // the field and kept for its listener; a missing view throws with the given description.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131821358 = view;
    // Debouncing drops rapid repeated taps, so onclick is not run twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvTimecount = Utils.findRequiredViewAsType(source, R.id.tv_timecount, "field 'tvTimecount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onclick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    view2131820920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onclick'");
    view2131820880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onclick'");
    view2131821496 = view;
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
    // target is nulled at the end, so a second unbind throws; the fields and listeners are cleared
    // so the binding no longer references the activity or its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.codeview = null;
    target.tvNext = null;
    target.tvTimecount = null;
    target.tvAgain = null;

    view2131821358.setOnClickListener(null);
    view2131821358 = null;
    view2131820920.setOnClickListener(null);
    view2131820920 = null;
    view2131820880.setOnClickListener(null);
    view2131820880 = null;
    view2131821496.setOnClickListener(null);
    view2131821496 = null;

    this.target = null;
  }
}
