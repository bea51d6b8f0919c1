/*
 * Binds the dialog's five view fields to views found by id under the source view, and nulls them
 * again in unbind().
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class EditNoteDialog_ViewBinding<T extends EditNoteDialog> implements Unbinder {
  protected T target;

  @UiThread
  public EditNoteDialog_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has another type, and the failure
    // names the field in its message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.ivScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'ivScreenshot'", ImageView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvSaveNote = Utils.findRequiredViewAsType(source, R.id.tv_save_note, "field 'tvSaveNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivClose = null;
    target.etNote = null;
    target.ivScreenshot = null;
    target.tvVideoTime = null;
    target.tvSaveNote = null;

    this.target = null;
  }
}
