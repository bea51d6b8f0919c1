/*
 * Binds a PDFActivity to its two views: the constructor looks up the PDF viewer and progress view
 * by id in source and stores them in target, and unbind clears both and then the target.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

public class PDFActivity_ViewBinding<T extends PDFActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PDFActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id fails here with an exception that
    // quotes the field description.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.percentlemon_progress, "field 'progressView'", PercentLemon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pdfView = null;
    target.progressView = null;

    this.target = null;
  }
}
