/*
 * Connects the error-book screen's views to its activity: the constructor looks up each view by id
 * under a root view, fills the activity's fields and sends clicks on four views to the activity's
 * single onclick method. unbind reverses this. It clears the fields, detaches the four listeners
 * and drops the target, so it can run only once after the constructor.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.valtarix.ixneren.R;

public class ErrorBookActivity_ViewBinding<T extends ErrorBookActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind call detects that and
   * throws.
   */
  protected T target;

  /**
   * Holds a clicked view so unbind can remove its listener later; for the delete and second-click
   * views these fields are the only references kept.
   */
  private View view2131820912;

  private View view2131821175;

  private View view2131821223;

  private View view2131821176;

  @UiThread
  public ErrorBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131820912 = view;
    // The debouncing listener drops rapid repeat clicks. All four listeners forward to the same
    // onclick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", TikuViewPager.class);
    target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'tvErrorCount'", TextView.class);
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
    // This view and the second-click view get only a click listener and no activity field.
    view = Utils.findRequiredView(source, R.id.iv_del_error, "method 'onclick'");
    view2131821223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_click, "method 'onclick'");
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
    // A second unbind on the same binding fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.viewpager = null;
    target.tvErrorCount = null;
    target.ivCollect = null;
    target.toolbar = null;
    target.menuBg = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // classes after unbinding.
    view2131820912.setOnClickListener(null);
    view2131820912 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;
    view2131821223.setOnClickListener(null);
    view2131821223 = null;
    view2131821176.setOnClickListener(null);
    view2131821176 = null;

    this.target = null;
  }
}
