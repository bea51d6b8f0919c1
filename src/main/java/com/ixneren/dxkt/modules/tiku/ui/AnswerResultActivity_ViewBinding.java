/*
 * Connects AnswerResultActivity's annotated fields to the views in a layout and routes clicks on
 * back, tv_again and tv_check_analysis to the activity's onclick. The constructor does all the
 * lookups and listener wiring at once. unbind undoes it by clearing the fields, detaching the
 * three listeners and dropping the target, after which a second unbind throws.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class AnswerResultActivity_ViewBinding<T extends AnswerResultActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131820912;

  private View view2131820920;

  private View view2131820919;

  @UiThread
  public AnswerResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // Each clickable view is looked up once as a plain View for its listener and then cast for the
    // field, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131820912 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the view on to
    // onclick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvBeatNum = Utils.findRequiredViewAsType(source, R.id.tv_beat_num, "field 'tvBeatNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onclick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    view2131820920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_analysis, "field 'tvCheckAnalysis' and method 'onclick'");
    target.tvCheckAnalysis = Utils.castView(view, R.id.tv_check_analysis, "field 'tvCheckAnalysis'", TextView.class);
    view2131820919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvPaperTitle = Utils.findRequiredViewAsType(source, R.id.tv_paper_title, "field 'tvPaperTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.back = null;
    target.tvUseTime = null;
    target.tvAccuracy = null;
    target.tvBeatNum = null;
    target.tvAgain = null;
    target.tvCheckAnalysis = null;
    target.tvPaperTitle = null;
    target.tvScore = null;

    view2131820912.setOnClickListener(null);
    view2131820912 = null;
    view2131820920.setOnClickListener(null);
    view2131820920 = null;
    view2131820919.setOnClickListener(null);
    view2131820919 = null;

    this.target = null;
  }
}
