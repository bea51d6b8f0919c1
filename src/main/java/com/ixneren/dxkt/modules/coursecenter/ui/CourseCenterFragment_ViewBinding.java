/*
 * Binds the course center fragment's views from a given root view. The constructor looks up each
 * required view by id and assigns it to the target's fields. It attaches debounced click listeners
 * to the scan button, the search text and the title layout, and all three call the same
 * target.onclick. That method receives the clicked view, which is how it tells them apart. unbind
 * nulls every field, detaches all three listeners and drops the target; calling it twice throws
 * IllegalStateException. Because findRequiredView throws on a missing id, every listed id must
 * exist in the fragment's layout.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.FilterTabFlayout;
import com.valtarix.ixneren.R;

public class CourseCenterFragment_ViewBinding<T extends CourseCenterFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are held here so unbind can remove their listeners independently of
   * the target's fields.
   */
  private View imgScanView;

  private View tvSearchView;

  private View llTitleView;

  @UiThread
  public CourseCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Three filter tabs are bound here, against four in the activity's binding; the majors_tab id
    // is shared with it.
    target.categoryTab = Utils.findRequiredViewAsType(source, R.id.category_tab, "field 'categoryTab'", FilterTabFlayout.class);
    target.majorsTab = Utils.findRequiredViewAsType(source, R.id.majors_tab, "field 'majorsTab'", FilterTabFlayout.class);
    target.categoryChildrenTab = Utils.findRequiredViewAsType(source, R.id.category_children_tab, "field 'categoryChildrenTab'", FilterTabFlayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    // The scan button is bound both as an ImageView field and as a click source, so a layout type
    // other than ImageView fails in castView.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_scan, "field 'imgScan' and method 'onclick'");
    target.imgScan = Utils.castView(view, R.id.ib_toolbar_scan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Search text gets the same listener pattern, reusing the local view variable after the scan
    // button is stored.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onclick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Third clickable view; its listener routes through the same onclick as scan and search.
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onclick'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryTab = null;
    target.majorsTab = null;
    target.categoryChildrenTab = null;
    target.recycleview = null;
    target.swiperefreshlayout = null;
    target.imgScan = null;
    target.tvSearch = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.toolbar = null;
    target.llTop = null;

    // Each stored view has its listener removed before the reference is dropped, so no listener
    // keeps the fragment alive.
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llTitleView.setOnClickListener(null);
    llTitleView = null;

    this.target = null;
  }
}
