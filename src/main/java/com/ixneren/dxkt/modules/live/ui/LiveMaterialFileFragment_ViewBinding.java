/*
 * Binds the fragment's views and click handlers in the ButterKnife style. The constructor looks up
 * each required view in source, assigns it to the target's field, and attaches debounced listeners
 * to two views that forward to onclick. unbind reverses this by clearing the fields and listeners,
 * and can run only once.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

public class LiveMaterialFileFragment_ViewBinding<T extends LiveMaterialFileFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener again.
   */
  private View llMaterialFileView;

  private View tvClosePdfView;

  @UiThread
  public LiveMaterialFileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change surfaces at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.rlPdfView = Utils.findRequiredViewAsType(source, R.id.rl_pdf_view, "field 'rlPdfView'", RelativeLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.percentlemon_progress, "field 'progressView'", PercentLemon.class);
    View view;
    // This view is both a field and a click target, so it is looked up once, cast, and then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.ll_material_file, "field 'llMaterialFile' and method 'onclick'");
    target.llMaterialFile = Utils.castView(view, R.id.ll_material_file, "field 'llMaterialFile'", LinearLayout.class);
    llMaterialFileView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so onclick does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_pdf, "field 'tvClosePdf' and method 'onclick'");
    target.tvClosePdf = Utils.castView(view, R.id.tv_close_pdf, "field 'tvClosePdf'", TextView.class);
    tvClosePdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tvPageNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llEmptyView = null;
    target.rlPdfView = null;
    target.pdfView = null;
    target.progressView = null;
    target.llMaterialFile = null;
    target.tvClosePdf = null;
    target.tvPageNum = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    llMaterialFileView.setOnClickListener(null);
    llMaterialFileView = null;
    tvClosePdfView.setOnClickListener(null);
    tvClosePdfView = null;

    this.target = null;
  }
}
