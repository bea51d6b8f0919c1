/*
 * Connects a LiveVoteDialog to its inflated layout. The constructor finds six required views by id
 * and stores them in the target's fields. It also finds the close view, and clicks on that view
 * and on the submit button both go to the target's single onclick method through debouncing
 * listeners. unbind reverses all of this and can succeed only once, because it clears the target
 * and a second call throws.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class LiveVoteDialog_ViewBinding<T extends LiveVoteDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the submit button's click listener.
   */
  private View view2131821229;

  /**
   * Holds the close view, which has no field on the target, so this is the only reference unbind
   * can use to clear its listener.
   */
  private View view2131821075;

  @UiThread
  public LiveVoteDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up untyped first so that the same view can be cast into the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onclick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131821229 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
    target.rlCountTime = Utils.findRequiredViewAsType(source, R.id.rl_count_time, "field 'rlCountTime'", RelativeLayout.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    // tv_close has no field on the target, only the shared onclick handler, which must tell
    // the two views apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onclick'");
    view2131821075 = view;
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
    // A second unbind fails here instead of writing to fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.tvCountTime = null;
    target.rlCountTime = null;
    target.cardview = null;

    // Removing the listeners drops the anonymous classes, which hold the target, from views that
    // may outlive the dialog.
    view2131821229.setOnClickListener(null);
    view2131821229 = null;
    view2131821075.setOnClickListener(null);
    view2131821075 = null;

    this.target = null;
  }
}
