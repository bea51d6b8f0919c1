/*
 * Butter Knife view binding for CourseHandoutsFragment. The constructor finds each annotated view
 * by id in the inflated layout and assigns it to the matching fragment field. unbind clears those
 * fields and then the target, so a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

public class CourseHandoutsFragment_ViewBinding<T extends CourseHandoutsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseHandoutsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.wvHandouts = Utils.findRequiredViewAsType(source, R.id.wv_handouts, "field 'wvHandouts'", WebView.class);
    target.rvPlayPageFile = Utils.findRequiredViewAsType(source, R.id.rv_play_page_file, "field 'rvPlayPageFile'", RecyclerView.class);
    target.llPlayPageFile = Utils.findRequiredViewAsType(source, R.id.ll_play_page_file, "field 'llPlayPageFile'", LinearLayout.class);
    target.rvPdf = Utils.findRequiredViewAsType(source, R.id.rv_pdf, "field 'rvPdf'", RelativeLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.percentlemon_progress, "field 'progressView'", PercentLemon.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be collected while the fragment object itself lives on.
    target.llEmpty = null;
    target.wvHandouts = null;
    target.rvPlayPageFile = null;
    target.llPlayPageFile = null;
    target.rvPdf = null;
    target.pdfView = null;
    target.progressView = null;

    this.target = null;
  }
}
