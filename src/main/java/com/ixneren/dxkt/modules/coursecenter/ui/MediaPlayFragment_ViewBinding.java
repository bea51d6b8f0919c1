/*
 * Connects a MediaPlayFragment to the views in its layout: the constructor looks up each view by
 * id in source, stores it in a field of target, and gives five clickable views a click listener
 * that calls back into target. References to those five views are kept so that unbind can detach
 * their listeners later. Call unbind exactly once, after the constructor; it clears every field it
 * set and then the target, and a second call throws.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.CountDownView;
import com.valtarix.ixneren.R;

/**
 * The type bound lets the same binder serve MediaPlayFragment or any subclass, which inherits the
 * same fields and handler methods.
 */
public class MediaPlayFragment_ViewBinding<T extends MediaPlayFragment> implements Unbinder {
  protected T target;

  /**
   * The view2131821164 field and the four like it hold the views that got a listener, because
   * unbind must reach them again after the target's own fields are cleared; the names are used as
   * they stand.
   */
  private View view2131821164;

  private View view2131821157;

  private View view2131821156;

  private View view2131821146;

  private View view2131820586;

  @UiThread
  public MediaPlayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    // The description names both the field and the handler method, so a failure message points at
    // both uses of this view.
    view = Utils.findRequiredView(source, R.id.btn_back_to_parent1, "field 'btnBackToParent1' and method 'backToParentTapped'");
    target.btnBackToParent1 = Utils.castView(view, R.id.btn_back_to_parent1, "field 'btnBackToParent1'", ImageView.class);
    view2131821164 = view;
    // The ButterKnife debouncing listener swallows rapid repeat clicks, so a double tap on the
    // back button calls backToParentTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentTapped(p0);
      }
    });
    // Four views (speed, exercise, replay, assess) share onNewclick, so that method must tell them
    // apart by the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_speed_play, "field 'tvSpeedPlay' and method 'onNewclick'");
    target.tvSpeedPlay = Utils.castView(view, R.id.tv_speed_play, "field 'tvSpeedPlay'", TextView.class);
    view2131821157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    // countDownView and llNext are only looked up and get no listener, so no extra reference is
    // kept for them.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.play_complete, "field 'countDownView'", CountDownView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise, "field 'llExercise' and method 'onNewclick'");
    target.llExercise = Utils.castView(view, R.id.ll_exercise, "field 'llExercise'", LinearLayout.class);
    view2131821156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_rebroadcast, "field 'imgRebroadcast' and method 'onNewclick'");
    target.imgRebroadcast = Utils.castView(view, R.id.img_rebroadcast, "field 'imgRebroadcast'", ImageView.class);
    view2131821146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_assess, "field 'llAssess' and method 'onNewclick'");
    target.llAssess = Utils.castView(view, R.id.ll_assess, "field 'llAssess'", LinearLayout.class);
    view2131820586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local and checking it first makes a second unbind fail fast with a
    // clear message instead of a null pointer error partway through.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVideoDuration = null;
    target.tvVideoTitle = null;
    target.btnBackToParent1 = null;
    target.tvSpeedPlay = null;
    target.countDownView = null;
    target.llExercise = null;
    target.llNext = null;
    target.imgRebroadcast = null;
    target.llAssess = null;

    // The anonymous listeners capture target, so removing them breaks the path from the views back
    // to the fragment before the references are dropped.
    view2131821164.setOnClickListener(null);
    view2131821164 = null;
    view2131821157.setOnClickListener(null);
    view2131821157 = null;
    view2131821156.setOnClickListener(null);
    view2131821156 = null;
    view2131821146.setOnClickListener(null);
    view2131821146 = null;
    view2131820586.setOnClickListener(null);
    view2131820586 = null;

    // Nulling target last marks this binder as spent; the null check above depends on it.
    this.target = null;
  }
}
