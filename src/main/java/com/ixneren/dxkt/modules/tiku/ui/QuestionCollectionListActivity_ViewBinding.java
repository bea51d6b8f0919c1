/*
 * ButterKnife view binding for the collection activity. The constructor looks up five views in the
 * source view, assigns them to the activity's fields, and routes clicks on back, iv_del and
 * toolbar_right to the activity's onclick through debouncing listeners. unbind reverses this by
 * clearing the fields and detaching the listeners, and it can be called only once.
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

public class QuestionCollectionListActivity_ViewBinding<T extends QuestionCollectionListActivity> implements Unbinder {
  protected T target;

  /**
   * Views with click listeners are kept here so that unbind can detach the listeners after the
   * activity's fields are cleared.
   */
  private View backClickView;

  private View ivDelClickView;

  private View menuClickView;

  @UiThread
  public QuestionCollectionListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // back is both a field and a click target, so a single lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", TikuViewPager.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    target.menuBg = Utils.findRequiredView(source, R.id.menu_bg, "field 'menuBg'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // iv_del and toolbar_right are click-only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onclick'");
    ivDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onclick'");
    menuClickView = view;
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
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.viewpager = null;
    target.tvCollectCount = null;
    target.menuBg = null;
    target.toolbar = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    ivDelClickView.setOnClickListener(null);
    ivDelClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;

    this.target = null;
  }
}
