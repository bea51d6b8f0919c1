/*
 * Binds the swipe refresh layout and the ask-question icon of a CourseSectionQAFragment view to
 * the fragment's fields and forwards taps on the icon to the fragment's onclick. The tapped view
 * is kept so that unbind can remove its listener. unbind clears the fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class CourseSectionQAFragment_ViewBinding<T extends CourseSectionQAFragment> implements Unbinder {
  protected T target;

  private View view2131822223;

  @UiThread
  public CourseSectionQAFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_put_question, "field 'ivPutQuestion' and method 'onclick'");
    target.ivPutQuestion = Utils.castView(view, R.id.iv_put_question, "field 'ivPutQuestion'", ImageView.class);
    view2131822223 = view;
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
    // A cleared target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swiperefreshlayout = null;
    target.ivPutQuestion = null;

    // Removing the listener drops the reference it holds to the fragment.
    view2131822223.setOnClickListener(null);
    view2131822223 = null;

    this.target = null;
  }
}
