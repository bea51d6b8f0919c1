/*
 * Connects a SectionPlayerActivity to its content views and clears those links again. The
 * constructor looks up each id under the source view and assigns typed views to the activity's
 * fields. Every clickable view is routed to the activity's single onclick method through a
 * debounced listener. Views that get a listener are also kept in private fields so unbind can
 * detach them. unbind nulls the activity fields, removes the listeners, and can run only once per
 * binder.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.CountDownView;
import com.valtarix.ixneren.R;

/**
 * Typed on SectionPlayerActivity or a subclass so fields and onclick are reached on the concrete
 * target.
 */
public class SectionPlayerActivity_ViewBinding<T extends SectionPlayerActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold only the views that received a click listener, because unbind must detach
   * them. Several of them, such as tv_share and btn_download, have no field on the activity.
   */
  private View tvTogetherView;

  private View tvCollectionView;

  private View llExerciseView;

  private View llNextView;

  private View tvShareView;

  private View imgRebroadcastView;

  private View llAssessView;

  private View clickViewA;

  private View btnDownloadView;

  /**
   * Must run on the UI thread once the activity's layout is in place under source. A missing id or
   * a wrong view type throws IllegalStateException.
   */
  @UiThread
  public SectionPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // The view pager id comes from a different module's R class, so this lookup depends on that
    // module's layout id being present in source.
    target.viewpager = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_together, "field 'tvTogether' and method 'onclick'");
    target.tvTogether = Utils.castView(view, R.id.tv_together, "field 'tvTogether'", TextView.class);
    tvTogetherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onclick'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.playFinishRL = Utils.findRequiredViewAsType(source, R.id.playFinishRL, "field 'playFinishRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise, "field 'llExercise' and method 'onclick'");
    target.llExercise = Utils.castView(view, R.id.ll_exercise, "field 'llExercise'", LinearLayout.class);
    llExerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onclick'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The countdown view is found under the play_next id.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'countDownView'", CountDownView.class);
    target.freePlayerLayout = Utils.findRequiredViewAsType(source, R.id.free_player_layout, "field 'freePlayerLayout'", RelativeLayout.class);
    target.tvCurrentVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_video_title, "field 'tvCurrentVideoTitle'", TextView.class);
    target.tvExpansionContents = Utils.findRequiredViewAsType(source, R.id.tv_expansion_contents, "field 'tvExpansionContents'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    // From here on, the views are bound only for clicks. They all call onclick, which must tell
    // them apart by the passed view.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onclick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rebroadcast, "method 'onclick'");
    imgRebroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_assess, "method 'onclick'");
    llAssessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_root_constraint_home has no activity field and is kept as clickViewA only for unbind.
    view = Utils.findRequiredView(source, R.id.ll_root_constraint_home, "method 'onclick'");
    clickViewA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onclick'");
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called again after a clear. It nulls the activity's view
   * fields before detaching listeners, and subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;
    target.tvTogether = null;
    target.tvCollection = null;
    target.playFinishRL = null;
    target.llExercise = null;
    target.llNext = null;
    target.countDownView = null;
    target.freePlayerLayout = null;
    target.tvCurrentVideoTitle = null;
    target.tvExpansionContents = null;
    target.expandableListView = null;

    // Removing each listener drops its captured reference to the activity. The stored view is then
    // released.
    tvTogetherView.setOnClickListener(null);
    tvTogetherView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    llExerciseView.setOnClickListener(null);
    llExerciseView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    imgRebroadcastView.setOnClickListener(null);
    imgRebroadcastView = null;
    llAssessView.setOnClickListener(null);
    llAssessView = null;
    clickViewA.setOnClickListener(null);
    clickViewA = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;

    // Set last so the check at the top fails only after a full clear.
    this.target = null;
  }
}
