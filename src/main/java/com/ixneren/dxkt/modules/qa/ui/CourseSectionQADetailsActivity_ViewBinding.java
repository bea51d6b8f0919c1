/*
 * Wires the views of a CourseSectionQADetailsActivity layout into the activity's fields and sends
 * taps on the answer button and the back, share and collect icons to the activity's single onclick
 * method. The constructor looks up each required view in the source view and casts it. It keeps
 * the four clickable views in private fields so that unbind can later detach their listeners.
 * unbind may run only once after construction: it clears the activity's view fields, removes each
 * click listener and drops the target, and a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class CourseSectionQADetailsActivity_ViewBinding<T extends CourseSectionQADetailsActivity> implements Unbinder {
  protected T target;

  private View view2131820880;

  private View view2131820894;

  private View view2131821460;

  private View view2131821175;

  @UiThread
  public CourseSectionQADetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // The lookup message names both the field and the method, so a missing btn_answer view reports
    // which binding needed it. The view is kept in its own field only because unbind must remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_answer, "field 'btnAnswer' and method 'onclick'");
    target.btnAnswer = Utils.castView(view, R.id.btn_answer, "field 'btnAnswer'", Button.class);
    view2131821460 = view;
    // DebouncingOnClickListener calls doClick for each tap. All four listeners forward to the same
    // onclick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onclick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131820880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onclick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131820894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onclick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131821175 = view;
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
    // A null target means unbind has already run, so a repeat call fails at once instead of
    // writing to the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.btnAnswer = null;
    target.swiperefreshlayout = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivCollect = null;

    // Each anonymous listener captured the target, so removing the listeners stops the views from
    // keeping the activity reachable.
    view2131821460.setOnClickListener(null);
    view2131821460 = null;
    view2131820880.setOnClickListener(null);
    view2131820880 = null;
    view2131820894.setOnClickListener(null);
    view2131820894 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;

    this.target = null;
  }
}
