/*
 * Connects the dialog's views to the activity's fields and sends their clicks to onViewClicked.
 * The constructor finds each view in the source, casts it to the field type and stores it in the
 * target. Every view except tv_scores also gets a debounced click listener and a saved reference.
 * unbind reverses this: it nulls the target's fields, removes every listener and drops the target,
 * so it can succeed only once.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class AfterSchoolNotesActivity_ViewBinding<T extends AfterSchoolNotesActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses a null value here to detect a second
   * call.
   */
  protected T target;

  /**
   * These views carry click listeners and are kept only so that unbind can remove them.
   */
  private View closeViewRef;

  private View star1ViewRef;

  private View star2ViewRef;

  private View star3ViewRef;

  private View star4ViewRef;

  private View star5ViewRef;

  private View assess1ViewRef;

  private View assess2ViewRef;

  private View assess3ViewRef;

  private View assess4ViewRef;

  private View assess5ViewRef;

  private View assess6ViewRef;

  private View assess7ViewRef;

  private View gainViewRef;

  private View submitViewRef;

  /**
   * Must run on the UI thread; findRequiredView throws if an id is missing from the layout, and
   * the description string names the field and method in that error.
   */
  @UiThread
  public AfterSchoolNotesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each block follows the same order: find, cast, remember, then attach a listener that passes
    // the clicked view to onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeViewRef = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread has
    // handled the first, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Star views: the id of the clicked ImageView decides the score in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_star1, "field 'ivStar1' and method 'onViewClicked'");
    target.ivStar1 = Utils.castView(view, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    star1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star2, "field 'ivStar2' and method 'onViewClicked'");
    target.ivStar2 = Utils.castView(view, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    star2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star3, "field 'ivStar3' and method 'onViewClicked'");
    target.ivStar3 = Utils.castView(view, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    star3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star4, "field 'ivStar4' and method 'onViewClicked'");
    target.ivStar4 = Utils.castView(view, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    star4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star5, "field 'ivStar5' and method 'onViewClicked'");
    target.ivStar5 = Utils.castView(view, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    star5ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_scores is only looked up, never clicked, so it gets no listener or saved reference, and
    // unbind just nulls its field.
    target.tvScores = Utils.findRequiredViewAsType(source, R.id.tv_scores, "field 'tvScores'", TextView.class);
    // Tag views: a click toggles the tag through changeTextViewState.
    view = Utils.findRequiredView(source, R.id.tv_assess1, "field 'tvAssess1' and method 'onViewClicked'");
    target.tvAssess1 = Utils.castView(view, R.id.tv_assess1, "field 'tvAssess1'", TextView.class);
    assess1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the field names run ahead of the ids: tv_assess2 fills tvAssess3, and the id is
    // what onViewClicked switches on.
    view = Utils.findRequiredView(source, R.id.tv_assess2, "field 'tvAssess3' and method 'onViewClicked'");
    target.tvAssess3 = Utils.castView(view, R.id.tv_assess2, "field 'tvAssess3'", TextView.class);
    assess2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_assess3 fills tvAssess5 and is toggled on click.
    view = Utils.findRequiredView(source, R.id.tv_assess3, "field 'tvAssess5' and method 'onViewClicked'");
    target.tvAssess5 = Utils.castView(view, R.id.tv_assess3, "field 'tvAssess5'", TextView.class);
    assess3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_assess4 fills tvAssess6 and is toggled on click.
    view = Utils.findRequiredView(source, R.id.tv_assess4, "field 'tvAssess6' and method 'onViewClicked'");
    target.tvAssess6 = Utils.castView(view, R.id.tv_assess4, "field 'tvAssess6'", TextView.class);
    assess4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_assess5 fills tvAssess7 and is toggled on click.
    view = Utils.findRequiredView(source, R.id.tv_assess5, "field 'tvAssess7' and method 'onViewClicked'");
    target.tvAssess7 = Utils.castView(view, R.id.tv_assess5, "field 'tvAssess7'", TextView.class);
    assess5ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_assess6 fills tvAssess8 and is toggled on click.
    view = Utils.findRequiredView(source, R.id.tv_assess6, "field 'tvAssess8' and method 'onViewClicked'");
    target.tvAssess8 = Utils.castView(view, R.id.tv_assess6, "field 'tvAssess8'", TextView.class);
    assess6ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_assess7 fills tvAssess9, the last tag that submit scans by name.
    view = Utils.findRequiredView(source, R.id.tv_assess7, "field 'tvAssess9' and method 'onViewClicked'");
    target.tvAssess9 = Utils.castView(view, R.id.tv_assess7, "field 'tvAssess9'", TextView.class);
    assess7ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The note field also passes its clicks on, and that click installs its Done-key listener.
    view = Utils.findRequiredView(source, R.id.et_gain, "field 'etGain' and method 'onViewClicked'");
    target.etGain = Utils.castView(view, R.id.et_gain, "field 'etGain'", EditText.class);
    gainViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSubmit is declared as a TextView in the activity, so the cast checks against TextView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before the check, then throws IllegalStateException on a repeat
    // call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field on the activity so that it no longer holds the views.
    target.ivClose = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvScores = null;
    target.tvAssess1 = null;
    target.tvAssess3 = null;
    target.tvAssess5 = null;
    target.tvAssess6 = null;
    target.tvAssess7 = null;
    target.tvAssess8 = null;
    target.tvAssess9 = null;
    target.etGain = null;
    target.btnSubmit = null;

    // Removes each saved listener before dropping the reference, so later clicks no longer reach
    // the activity.
    closeViewRef.setOnClickListener(null);
    closeViewRef = null;
    star1ViewRef.setOnClickListener(null);
    star1ViewRef = null;
    star2ViewRef.setOnClickListener(null);
    star2ViewRef = null;
    star3ViewRef.setOnClickListener(null);
    star3ViewRef = null;
    star4ViewRef.setOnClickListener(null);
    star4ViewRef = null;
    star5ViewRef.setOnClickListener(null);
    star5ViewRef = null;
    assess1ViewRef.setOnClickListener(null);
    assess1ViewRef = null;
    assess2ViewRef.setOnClickListener(null);
    assess2ViewRef = null;
    assess3ViewRef.setOnClickListener(null);
    assess3ViewRef = null;
    assess4ViewRef.setOnClickListener(null);
    assess4ViewRef = null;
    assess5ViewRef.setOnClickListener(null);
    assess5ViewRef = null;
    assess6ViewRef.setOnClickListener(null);
    assess6ViewRef = null;
    assess7ViewRef.setOnClickListener(null);
    assess7ViewRef = null;
    gainViewRef.setOnClickListener(null);
    gainViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;

    // Cleared last; this is what makes a second unbind fail at the check above.
    this.target = null;
  }
}
