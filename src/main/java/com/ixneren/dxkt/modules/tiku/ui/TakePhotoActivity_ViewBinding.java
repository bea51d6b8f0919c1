/*
 * Connects a TakePhotoActivity to its layout. The constructor looks up seven views by id and
 * stores them in the activity's fields. It then finds five more views and sends each one's clicks
 * to the activity's single onclick method, which must tell them apart by view id. unbind reverses
 * all of this by clearing the fields, detaching the listeners and dropping the target, and it may
 * run only once after construction.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.FocusView;
import com.ixneren.dxkt.component.view.crop.CropImageView;
import com.valtarix.ixneren.R;

public class TakePhotoActivity_ViewBinding<T extends TakePhotoActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can still reach the click views and remove their listeners: these five
   * fields hold the views with ids tv_back_top, swichlight, crop_rotate, crop_origin and
   * iv_choose, in that order.
   */
  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  @UiThread
  public TakePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at once if source has no view with that id or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    target.mFocusView = Utils.findRequiredViewAsType(source, R.id.foucsview, "field 'mFocusView'", FocusView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.takePhotoLayout = Utils.findRequiredViewAsType(source, R.id.take_photo_layout, "field 'takePhotoLayout'", RelativeLayout.class);
    target.cropperLayout = Utils.findRequiredViewAsType(source, R.id.cropper_layout, "field 'cropperLayout'", LinearLayout.class);
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.CropImageView, "field 'mCropImageView'", CropImageView.class);
    clickView1 = Utils.findRequiredView(source, R.id.tv_back_top, "method 'onclick'");
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap reaches onclick once.
    clickView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    clickView2 = Utils.findRequiredView(source, R.id.swichlight, "method 'onclick'");
    clickView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    clickView3 = Utils.findRequiredView(source, R.id.crop_rotate, "method 'onclick'");
    clickView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    clickView4 = Utils.findRequiredView(source, R.id.crop_origin, "method 'onclick'");
    clickView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    clickView5 = Utils.findRequiredView(source, R.id.iv_choose, "method 'onclick'");
    clickView5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the null check reject a second call before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceview = null;
    target.mFocusView = null;
    target.rlRoot = null;
    target.tvHint = null;
    target.takePhotoLayout = null;
    target.cropperLayout = null;
    target.mCropImageView = null;

    // Listeners are removed before the references are dropped, so these views stop forwarding
    // clicks to the activity.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;

    // Cleared last, so any later unbind call throws instead of working on released fields.
    this.target = null;
  }
}
