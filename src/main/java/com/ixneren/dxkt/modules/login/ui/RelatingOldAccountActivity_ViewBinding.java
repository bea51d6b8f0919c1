/*
 * Wires RelatingOldAccountActivity's views. The constructor looks up the two text fields and the
 * confirm button in source, failing if any is missing or of the wrong type, and routes button
 * clicks to onViewClicked through a listener that drops rapid repeat clicks. unbind reverses this
 * and throws if it is called a second time.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class RelatingOldAccountActivity_ViewBinding<T extends RelatingOldAccountActivity> implements Unbinder {
  protected T target;

  private View view2131821506;

  @UiThread
  public RelatingOldAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    view2131821506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.tvConfirm = null;

    // Detaching the listener stops clicks from reaching the activity after its fields have been
    // nulled.
    view2131821506.setOnClickListener(null);
    view2131821506 = null;

    this.target = null;
  }
}
