/*
 * ButterKnife-style binding for one list. The one-argument constructor uses the activity's decor
 * view as the search root. The two-argument constructor finds R.id.recycleview there and assigns
 * it to target.recycleview, failing if the view is missing or has another type. unbind nulls the
 * field and then the target, so calling it twice throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the paper list of ExaminationPaperActivity by id and clears it again on unbind.
 */
public class ExaminationPaperActivity_ViewBinding<T extends ExaminationPaperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExaminationPaperActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationPaperActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;

    this.target = null;
  }
}
