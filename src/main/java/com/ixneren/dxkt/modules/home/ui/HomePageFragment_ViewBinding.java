/*
 * Connects HomePageFragment's view fields and its single onclick handler to the views of an
 * inflated layout using Butter Knife, and undoes that wiring on unbind. The constructor looks up
 * each view by id in source and stores it on the target. For clickable views it installs a
 * debouncing listener that forwards to target.onclick, and keeps the same View in a private field
 * so unbind can detach the listener later. The binding must be constructed once with the
 * fragment's root view, and unbind may be called at most once, since a second call throws.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * T lets the same binding serve HomePageFragment subclasses; target becomes null after unbind,
 * which is how a repeated unbind is detected.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these holds a view that received a click listener, because unbind must clear listeners
   * even on views the fragment keeps no field for, such as the more-live view.
   */
  private View countDownClickView;
  private View morePackageClickView;
  private View moreArticleClickView;
  private View studycenterMoreClickView;
  private View studycenterClickView;
  private View scanClickView;
  private View moreLiveClickView;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted description names
    // the field and method in that error message; one lookup feeds both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onclick'");
    target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    countDownClickView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first has been
    // handled, so a quick double tap calls onclick once; every clickable view routes to the same
    // onclick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_package, "field 'tvMorePackage' and method 'onclick'");
    target.tvMorePackage = Utils.castView(view, R.id.tv_more_package, "field 'tvMorePackage'", TextView.class);
    morePackageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_article_list, "field 'tvMoreArticle' and method 'onclick'");
    target.tvMoreArticle = Utils.castView(view, R.id.tv_more_article_list, "field 'tvMoreArticle'", TextView.class);
    moreArticleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_studycenter_more, "field 'tvStudycenterMore' and method 'onclick'");
    target.tvStudycenterMore = Utils.castView(view, R.id.tv_studycenter_more, "field 'tvStudycenterMore'", TextView.class);
    studycenterMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_studycenter, "field 'tvStudycenter' and method 'onclick'");
    target.tvStudycenter = Utils.castView(view, R.id.bt_studycenter, "field 'tvStudycenter'", TextView.class);
    studycenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toolbar_scan, "field 'imageviewScan' and method 'onclick'");
    target.imageviewScan = Utils.castView(view, R.id.ib_toolbar_scan, "field 'imageviewScan'", ImageView.class);
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onclick(p0);
      }
    });
    // These three layouts are looked up and cast in one step because they get no click listener
    // and need no saved reference.
    target.studyCenter = Utils.findRequiredViewAsType(source, R.id.study_center, "field 'studyCenter'", LinearLayout.class);
    target.llRecentLive = Utils.findRequiredViewAsType(source, R.id.ll_recent_live, "field 'llRecentLive'", LinearLayout.class);
    target.rlArticleList = Utils.findRequiredViewAsType(source, R.id.rl_article_list, "field 'rlArticleList'", RelativeLayout.class);
    // Click-only binding: the view is never stored on the fragment, only in moreLiveClickView so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_more_live, "method 'onclick'");
    moreLiveClickView = view;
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
    // Reading into a local first lets the null check reject a second unbind before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields means code that reads them after unbind sees null rather
    // than views of a detached layout.
    target.tvCountDown = null;
    target.tvMorePackage = null;
    target.tvMoreArticle = null;
    target.tvStudycenterMore = null;
    target.tvStudycenter = null;
    target.imageviewScan = null;
    target.studyCenter = null;
    target.llRecentLive = null;
    target.rlArticleList = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // anonymous listeners that capture the target fragment.
    countDownClickView.setOnClickListener(null);
    countDownClickView = null;
    morePackageClickView.setOnClickListener(null);
    morePackageClickView = null;
    moreArticleClickView.setOnClickListener(null);
    moreArticleClickView = null;
    studycenterMoreClickView.setOnClickListener(null);
    studycenterMoreClickView = null;
    studycenterClickView.setOnClickListener(null);
    studycenterClickView = null;
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    moreLiveClickView.setOnClickListener(null);
    moreLiveClickView = null;

    this.target = null;
  }
}
