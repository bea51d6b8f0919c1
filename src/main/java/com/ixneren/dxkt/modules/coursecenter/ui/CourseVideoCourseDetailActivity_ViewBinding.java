/*
 * Binds 15 views of a CourseVideoCourseDetailActivity from a root view and routes taps on the
 * consult TextView to onViewClicked(). The views include the collapsing toolbar, the coordinator
 * root and the buy and bought containers. The constructor must run on the UI thread once the
 * layout exists. Every lookup throws IllegalStateException on a missing id or wrong widget type.
 * unbind() clears all 15 fields and the listener, then nulls the target, so a second call throws.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class CourseVideoCourseDetailActivity_ViewBinding<T extends CourseVideoCourseDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the consult view so unbind() can remove the listener set on it.
   */
  private View view2131823418;

  @UiThread
  public CourseVideoCourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so one lookup serves both the tvConsult field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_consult, "field 'tvConsult' and method 'onViewClicked'");
    target.tvConsult = Utils.castView(view, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    view2131823418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, and this is the only listener this binding sets,
        // so only the consult view reaches it.
        target.onViewClicked();
      }
    });
    // ivBack and ivShare use the ids img_back and img_share, so these field names do not match
    // their layout ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'ivShare'", ImageView.class);
    target.ivShareToolbar = Utils.findRequiredViewAsType(source, R.id.iv_share_toolbar, "field 'ivShareToolbar'", ImageView.class);
    target.llBuyContainer = Utils.findRequiredViewAsType(source, R.id.ll_buy_container, "field 'llBuyContainer'", LinearLayout.class);
    target.flBoughtContainer = Utils.findRequiredViewAsType(source, R.id.fl_bought_container, "field 'flBoughtContainer'", FrameLayout.class);
    target.rlBoughtTitle = Utils.findRequiredViewAsType(source, R.id.rl_bought_title, "field 'rlBoughtTitle'", RelativeLayout.class);
    target.ivDownloadToolbar = Utils.findRequiredViewAsType(source, R.id.iv_download_toolbar, "field 'ivDownloadToolbar'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvBoughtTitle = Utils.findRequiredViewAsType(source, R.id.tv_bought_title, "field 'tvBoughtTitle'", TextView.class);
    target.ctbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'ctbLayout'", CollapsingToolbarLayout.class);
    // The view with id ll_quick_buy must be a RelativeLayout or a subclass, whatever its id
    // suggests, or the type check throws.
    target.llQuickBuy = Utils.findRequiredViewAsType(source, R.id.ll_quick_buy, "field 'llQuickBuy'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.cdlRoot = Utils.findRequiredViewAsType(source, R.id.cdl_root, "field 'cdlRoot'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvConsult = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivShareToolbar = null;
    target.llBuyContainer = null;
    target.flBoughtContainer = null;
    target.rlBoughtTitle = null;
    target.ivDownloadToolbar = null;
    target.ivDownload = null;
    target.toolBar = null;
    target.tvBoughtTitle = null;
    target.ctbLayout = null;
    target.llQuickBuy = null;
    target.rlRoot = null;
    target.cdlRoot = null;

    // Detaching the listener releases its captured target before the field itself is dropped.
    view2131823418.setOnClickListener(null);
    view2131823418 = null;

    this.target = null;
  }
}
