/*
 * Connects the update dialog's title text, cancel icon and confirm button to its fields by
 * resource id, and checks that each view has the expected type. Clicks on the cancel icon and the
 * confirm button go to the dialog's onclick method through debouncing listeners. The two clickable
 * views are kept in private fields so that unbind can detach their listeners.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class AppUpdateDialog_ViewBinding<T extends AppUpdateDialog> implements Unbinder {
  protected T target;

  private View view2131821900;

  private View view2131821899;

  @UiThread
  public AppUpdateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title has no click handler, so it is only looked up and cast, and it is not kept for
    // unbinding.
    target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, "field 'tvUpdateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_cancel, "field 'updateCancel' and method 'onclick'");
    target.updateCancel = Utils.castView(view, R.id.update_cancel, "field 'updateCancel'", ImageView.class);
    view2131821900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_sure, "field 'updateSure' and method 'onclick'");
    target.updateSure = Utils.castView(view, R.id.update_sure, "field 'updateSure'", Button.class);
    view2131821899 = view;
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
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUpdateTitle = null;
    target.updateCancel = null;
    target.updateSure = null;

    // Removes each listener before dropping the view reference, so the views no longer hold a
    // callback into the dialog.
    view2131821900.setOnClickListener(null);
    view2131821900 = null;
    view2131821899.setOnClickListener(null);
    view2131821899 = null;

    this.target = null;
  }
}
