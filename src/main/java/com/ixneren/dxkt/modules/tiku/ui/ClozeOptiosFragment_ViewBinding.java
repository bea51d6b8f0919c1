/*
 * Connects ClozeOptiosFragment's annotated view fields to its inflated layout. ButterKnife.bind in
 * the fragment's onCreateView creates this binder, whose constructor looks each view up by id and
 * assigns it with the required type. unbind clears the same fields and the target.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.FlowLayout;
import com.valtarix.ixneren.R;

public class ClozeOptiosFragment_ViewBinding<T extends ClozeOptiosFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClozeOptiosFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of another type throws, and the exception
    // names the field from the description string.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    target.tvOptionsTitle = Utils.findRequiredViewAsType(source, R.id.tv_options_title, "field 'tvOptionsTitle'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tagflowlayout, "field 'flowLayout'", FlowLayout.class);
    target.llPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'llPoints'", LinearLayout.class);
    target.tvAffiliationTitle = Utils.findRequiredViewAsType(source, R.id.tv_affiliation_title, "field 'tvAffiliationTitle'", TextView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  /**
   * Clears every bound view field so the fragment keeps no views after unbinding; a second call
   * throws because the target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.tvAnalysis = null;
    target.llAnalysis = null;
    target.tvOptionsTitle = null;
    target.tvSort = null;
    target.flowLayout = null;
    target.llPoints = null;
    target.tvAffiliationTitle = null;
    target.ivMark = null;
    target.tvOrder = null;
    target.llTip = null;
    target.tvRight = null;
    target.tvError = null;

    // Clearing the target here is what lets the null check above reject a repeated unbind.
    this.target = null;
  }
}
