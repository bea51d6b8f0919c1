/*
 * Wires UnBindActivity's views. The constructor finds the prompt, avatar, nickname and unbind
 * button in source, taking the nickname id from the live module's R class, and sends button clicks
 * to onclick through a listener that drops rapid repeats. unbind clears the fields and the
 * listener, and throws if the bindings were already cleared.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UnBindActivity_ViewBinding<T extends UnBindActivity> implements Unbinder {
  protected T target;

  private View view2131821591;

  @UiThread
  public UnBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onclick'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    // Held so that unbind can detach the listener from this same view.
    view2131821591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTishi = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.btnUnbind = null;

    // The listener is removed before the reference is dropped, so a late click cannot call onclick
    // on a cleared target.
    view2131821591.setOnClickListener(null);
    view2131821591 = null;

    this.target = null;
  }
}
