/*
 * Connects the ad dialog's image and cancel views to its fields by resource id and sends clicks on
 * both to the dialog's onclick method. findRequiredView fails if the layout lacks either id, and
 * castView checks the view type. The two private View fields keep the clicked views so that unbind
 * can remove their listeners later.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class ActivityMainAdDialog_ViewBinding<T extends ActivityMainAdDialog> implements Unbinder {
  protected T target;

  private View view2131821364;

  private View view2131821363;

  @UiThread
  public ActivityMainAdDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_main_ad_dialog_cancel, "field 'activityMainAdDialogCancel' and method 'onclick'");
    target.activityMainAdDialogCancel = Utils.castView(view, R.id.activity_main_ad_dialog_cancel, "field 'activityMainAdDialogCancel'", RelativeLayout.class);
    view2131821364 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run onclick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_ad_dialog_image, "field 'activityMainAdDialogImage' and method 'onclick'");
    target.activityMainAdDialogImage = Utils.castView(view, R.id.activity_main_ad_dialog_image, "field 'activityMainAdDialogImage'", ImageView.class);
    view2131821363 = view;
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
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityMainAdDialogCancel = null;
    target.activityMainAdDialogImage = null;

    view2131821364.setOnClickListener(null);
    view2131821364 = null;
    view2131821363.setOnClickListener(null);
    view2131821363 = null;

    this.target = null;
  }
}
