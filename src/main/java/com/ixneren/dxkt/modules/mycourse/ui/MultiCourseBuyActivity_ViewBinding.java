/*
 * Connects a MultiCourseBuyActivity to its inflated layout. The constructor finds six views by id
 * and assigns them to the activity's fields. Three of them (back, select-all, next) get a
 * debounced click listener that forwards to the activity's onViewClicked. unbind() reverses this
 * and may be called only once, because a second call finds target null and throws.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class MultiCourseBuyActivity_ViewBinding<T extends MultiCourseBuyActivity> implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept in these fields so unbind() can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131820880;

  private View view2131821385;

  private View view2131821358;

  @UiThread
  public MultiCourseBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is not in source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    view2131820880 = view;
    // All three clickable views share onViewClicked, which tells them apart by view id; the
    // debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is only assigned and gets no listener.
    target.epListview = Utils.findRequiredViewAsType(source, R.id.ep_listview, "field 'epListview'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    view2131821385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131821358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.epListview = null;
    target.llSelectAll = null;
    target.tvPrice = null;
    target.tvNext = null;
    target.ivSelectAll = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through the anonymous listeners.
    view2131820880.setOnClickListener(null);
    view2131820880 = null;
    view2131821385.setOnClickListener(null);
    view2131821385 = null;
    view2131821358.setOnClickListener(null);
    view2131821358 = null;

    this.target = null;
  }
}
