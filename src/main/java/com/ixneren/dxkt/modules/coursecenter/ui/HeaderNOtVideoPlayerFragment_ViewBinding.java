package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * Binds the header's cover image to the view in the inflated layout and clears it on unbind.
 */
public class HeaderNOtVideoPlayerFragment_ViewBinding<T extends HeaderNOtVideoPlayerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderNOtVideoPlayerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;

    // Dropping the target lets the fragment be collected after its views are released.
    this.target = null;
  }
}
