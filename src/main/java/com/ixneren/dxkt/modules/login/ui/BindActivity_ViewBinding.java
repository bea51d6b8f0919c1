/*
 * Connects a BindActivity to its layout. The three status labels are stored in target, and the
 * three platform rows are stored too and each gets a debouncing click listener that forwards to
 * target.onclick. unbind, to be called once, nulls those six fields, detaches the listeners
 * through the private view fields and drops the target; calling it again throws
 * IllegalStateException.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class BindActivity_ViewBinding<T extends com.ixneren.dxkt.modules.login.ui.BindActivity> implements Unbinder {
  protected T target;

  private View view2131820929;

  private View view2131820921;

  private View view2131820925;

  @UiThread
  public BindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIsbindWechat = Utils.findRequiredViewAsType(source, R.id.tv_isbind_wechat, "field 'tvIsbindWechat'", TextView.class);
    // A missing id makes the lookup throw, with the field or method named in the message, so
    // BindActivity never sees a null row or label.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onclick'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    view2131820929 = view;
    // Forwarding the view lets onclick tell the rows apart by id. Debouncing keeps a quick double
    // tap from calling onclick twice before the first call has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvIsbindQq = Utils.findRequiredViewAsType(source, R.id.tv_isbind_qq, "field 'tvIsbindQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onclick'");
    target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    view2131820921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvIsbindSina = Utils.findRequiredViewAsType(source, R.id.tv_isbind_sina, "field 'tvIsbindSina'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sinaweobo, "field 'rlSinaweobo' and method 'onclick'");
    target.rlSinaweobo = Utils.castView(view, R.id.rl_sinaweobo, "field 'rlSinaweobo'", RelativeLayout.class);
    view2131820925 = view;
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
    // target is set to null at the end of the first call, so this check catches a second one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIsbindWechat = null;
    target.rlWechat = null;
    target.tvIsbindQq = null;
    target.rlQq = null;
    target.tvIsbindSina = null;
    target.rlSinaweobo = null;

    // Removing the listeners stops the rows from calling onclick on an activity whose bindings
    // have been cleared.
    view2131820929.setOnClickListener(null);
    view2131820929 = null;
    view2131820921.setOnClickListener(null);
    view2131820921 = null;
    view2131820925.setOnClickListener(null);
    view2131820925 = null;

    this.target = null;
  }
}
