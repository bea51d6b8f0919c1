/*
 * Connects an AccountLoginFragment to the views of its layout. The constructor looks up each
 * required view in source and stores it in the matching field of target. Seven views also get a
 * debouncing click listener that forwards every click to target.onclick, and those views are kept
 * in private fields so the listeners can be detached later. unbind must run at most once after
 * construction: it nulls the target's view fields, removes each listener and drops the target, and
 * a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.ChildClickableRelativeLayout;
import com.valtarix.ixneren.R;

public class AccountLoginFragment_ViewBinding<T extends com.ixneren.dxkt.modules.login.ui.AccountLoginFragment> implements Unbinder {
  /**
   * Held until unbind; its null value is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these View fields keeps one view that was given a click listener, so that unbind can
   * remove that listener again.
   */
  private View view2131821036;

  private View view2131821038;

  private View view2131821037;

  private View view2131821496;

  private View view2131821040;

  private View view2131821041;

  private View view2131821043;

  @UiThread
  public AccountLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, putting
    // the quoted description in the message, so a layout without these views fails here instead of
    // leaving a null field behind.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The view is fetched once, then both cast into the field and given the listener, because this
    // view serves as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onclick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131821036 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled. doClick passes on the clicked view so that onclick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivLoginState = Utils.findRequiredViewAsType(source, R.id.iv_login_state, "field 'ivLoginState'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onclick'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view2131821038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlRootClick = Utils.findRequiredViewAsType(source, R.id.rl_root_click, "field 'rlRootClick'", ChildClickableRelativeLayout.class);
    target.etPhoneMsg = Utils.findRequiredViewAsType(source, R.id.et_phone_msg, "field 'etPhoneMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btNext' and method 'onclick'");
    target.btNext = Utils.castView(view, R.id.btn_next, "field 'btNext'", Button.class);
    view2131821037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onclick'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    view2131821040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.lyMsgLogin = Utils.findRequiredViewAsType(source, R.id.lyMsgLogin, "field 'lyMsgLogin'", LinearLayout.class);
    target.creAccountLogin = Utils.findRequiredViewAsType(source, R.id.creAccountLogin, "field 'creAccountLogin'", ChildClickableRelativeLayout.class);
    // These three views are only click sources, since the fragment has no field for them; only the
    // private field keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pwd_fast, "method 'onclick'");
    view2131821041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ver_fast, "method 'onclick'");
    view2131821043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ver_login, "method 'onclick'");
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
    // Guards against a second call, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etPwd = null;
    target.tvForgetPwd = null;
    target.ivLoginState = null;
    target.tvLogin = null;
    target.llLogin = null;
    target.rlRootClick = null;
    target.etPhoneMsg = null;
    target.btNext = null;
    target.tvPhoneLogin = null;
    target.lyMsgLogin = null;
    target.creAccountLogin = null;

    // Each anonymous listener captures target, so leaving one attached would let the view keep the
    // fragment reachable and still call onclick after unbinding.
    view2131821036.setOnClickListener(null);
    view2131821036 = null;
    view2131821038.setOnClickListener(null);
    view2131821038 = null;
    view2131821037.setOnClickListener(null);
    view2131821037 = null;
    view2131821040.setOnClickListener(null);
    view2131821040 = null;
    view2131821041.setOnClickListener(null);
    view2131821041 = null;
    view2131821043.setOnClickListener(null);
    view2131821043 = null;
    view2131821496.setOnClickListener(null);
    view2131821496 = null;

    this.target = null;
  }
}
