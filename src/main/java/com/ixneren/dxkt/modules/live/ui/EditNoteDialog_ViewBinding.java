/*
 * Binds EditNoteDialog in ButterKnife's generated form. The constructor looks up each of the five
 * views by id in source and writes it into the dialog's package-visible fields, failing if a view
 * is missing or has the wrong type. unbind() then clears those fields.
 */
package com.ixneren.dxkt.modules.live.ui;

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

    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type.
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
    // target is cleared at the end of the first unbind(), so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.etNote = null;
    target.ivScreenshot = null;
    target.tvVideoTime = null;
    target.tvSaveNote = null;

    this.target = null;
  }
}
