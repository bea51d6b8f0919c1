/*
 * Looks up IntoLiveDialog's card and image views in a source view by id and assigns them to the
 * dialog's fields; Butter Knife's required lookup throws if either view is missing or has another
 * type. unbind nulls both fields and drops the target.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the dialog's card and the image that plays the entering animation; unbind clears both.
 */
public class IntoLiveDialog_ViewBinding<T extends IntoLiveDialog> implements Unbinder {
  protected T target;

  @UiThread
  public IntoLiveDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardview = null;
    target.imageview = null;

    this.target = null;
  }
}
