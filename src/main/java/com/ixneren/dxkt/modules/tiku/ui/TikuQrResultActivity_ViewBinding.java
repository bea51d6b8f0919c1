/*
 * Connects TikuQrResultActivity's annotated view fields and its onclick handler to views found in
 * a given root view, and undoes this on unbind. The constructor stores the target, assigns each
 * field and attaches click listeners to three views. It keeps those three views so unbind can
 * detach their listeners and then null the target's fields.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class TikuQrResultActivity_ViewBinding<T extends TikuQrResultActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of the three view fields holds a clickable view kept only so unbind can remove its
   * listener; this one holds R.id.back.
   */
  private View view2131820912;

  private View view2131821175;

  private View view2131821176;

  @UiThread
  public TikuQrResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131820912 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.flQuestion = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'flQuestion'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onclick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131821175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuBg = Utils.findRequiredView(source, R.id.menu_bg, "field 'menuBg'");
    // ivMenu gets a click binding only, with no field on the target.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'onclick'");
    view2131821176 = view;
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
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.flQuestion = null;
    target.ivCollect = null;
    target.toolbar = null;
    target.menuBg = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    view2131820912.setOnClickListener(null);
    view2131820912 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;
    view2131821176.setOnClickListener(null);
    view2131821176 = null;

    this.target = null;
  }
}
