/*
 * Connects the three bound fields of VipPlanHomeworkFragment to views in the inflated layout and
 * releases them again. The constructor looks up each view by id and requires it to exist with the
 * given type. unbind sets the fields to null and drops the target, so a second call throws.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class VipPlanHomeworkFragment_ViewBinding<T extends VipPlanHomeworkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VipPlanHomeworkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHomeworkDesc = Utils.findRequiredViewAsType(source, R.id.tv_homework_desc, "field 'tvHomeworkDesc'", TextView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvEmptyView'", TextView.class);
    target.ivEmptyView = Utils.findRequiredViewAsType(source, R.id.iv_empty_view, "field 'ivEmptyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeworkDesc = null;
    target.tvEmptyView = null;
    target.ivEmptyView = null;

    this.target = null;
  }
}
