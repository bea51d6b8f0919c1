/*
 * Wires FillInCollegeActivity's views. The constructor fills etCollege and btn from the source
 * view and routes button clicks to the activity's onclick. unbind reverses all of this and can
 * succeed only once.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.R;

public class FillInCollegeActivity_ViewBinding<T extends FillInCollegeActivity> implements Unbinder {
  protected T target;

  private View view2131821246;

  @UiThread
  public FillInCollegeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etCollege = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.et_college, "field 'etCollege'", EditText.class);
    View view;
    // findRequiredView throws if the id is absent, so a layout without this button fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.button, "field 'btn' and method 'onclick'");
    target.btn = Utils.castView(view, R.id.button, "field 'btn'", Button.class);
    view2131821246 = view;
    // The debouncing listener ignores clicks that arrive right after another, so rapid taps reach
    // onclick once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCollege = null;
    target.btn = null;

    // The button is kept in view2131821246 so its listener can be detached here, dropping the
    // view's reference back to the activity.
    view2131821246.setOnClickListener(null);
    view2131821246 = null;

    this.target = null;
  }
}
