/*
 * Attaches a TestReportFragment to its inflated view. The constructor fills eleven view fields by
 * id. For the again, check-analysis and mistake-analysis views it also sends their clicks to the
 * fragment's onclick, which tells them apart by id. unbind clears every field, detaches the three
 * listeners and drops the target, and a second call throws.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class TestReportFragment_ViewBinding<T extends TestReportFragment> implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * These three fields keep the click views apart from the target's fields, so unbind can still
   * reach them to remove their listeners.
   */
  private View tvAgainClickView;

  private View tvCheckAnalysisClickView;

  private View tvMistakeAnalysisClickView;

  @UiThread
  public TestReportFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each view that is both a field and a click source.
    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvBeatNum = Utils.findRequiredViewAsType(source, R.id.tv_beat_num, "field 'tvBeatNum'", TextView.class);
    // The view is found once as a plain View and then cast for the field, so the stored view and
    // the one given the listener are the same instance. The cast fails if that view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onclick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainClickView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_analysis, "field 'tvCheckAnalysis' and method 'onclick'");
    target.tvCheckAnalysis = Utils.castView(view, R.id.tv_check_analysis, "field 'tvCheckAnalysis'", TextView.class);
    tvCheckAnalysisClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mistake_analysis, "field 'tvMistakeAnalysis' and method 'onclick'");
    target.tvMistakeAnalysis = Utils.castView(view, R.id.tv_mistake_analysis, "field 'tvMistakeAnalysis'", TextView.class);
    tvMistakeAnalysisClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These views get no listener, and each lookup fails if the id is missing or the class does
    // not match.
    target.tvPaperTitle = Utils.findRequiredViewAsType(source, R.id.tv_paper_title, "field 'tvPaperTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvFirstLine = Utils.findRequiredViewAsType(source, R.id.tv_first_line, "field 'tvFirstLine'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the null check reject a repeated call before anything is
    // cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.tvUseTime = null;
    target.tvAccuracy = null;
    target.tvBeatNum = null;
    target.tvAgain = null;
    target.tvCheckAnalysis = null;
    target.tvMistakeAnalysis = null;
    target.tvPaperTitle = null;
    target.tvScore = null;
    target.tvFirstLine = null;
    target.llBottom = null;

    // Listeners are removed before the references are dropped, so these views stop forwarding
    // clicks to the fragment.
    tvAgainClickView.setOnClickListener(null);
    tvAgainClickView = null;
    tvCheckAnalysisClickView.setOnClickListener(null);
    tvCheckAnalysisClickView = null;
    tvMistakeAnalysisClickView.setOnClickListener(null);
    tvMistakeAnalysisClickView = null;

    // Cleared last, so a later unbind call throws instead of touching released fields.
    this.target = null;
  }
}
