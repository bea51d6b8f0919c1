/*
 * Looks up the comment input and the submit text view in an EditCommentDialog's content and
 * assigns them to the dialog's fields. unbind sets both fields to null and throws
 * IllegalStateException if the bindings were already cleared. No click listeners are attached
 * here, because the dialog sets its own in initView.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class EditCommentDialog_ViewBinding<T extends EditCommentDialog> implements Unbinder {
  protected T target;

  @UiThread
  public EditCommentDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etComment = null;
    target.tvSubmitComment = null;

    this.target = null;
  }
}
