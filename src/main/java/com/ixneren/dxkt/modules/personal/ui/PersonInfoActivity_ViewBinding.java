/*
 * Connects a PersonInfoActivity to its layout. Text views and rows are found by id in source and
 * stored in the activity's fields. Four rows get click listeners that all forward to
 * target.onclick, which has to tell them apart by the view passed in. unbind nulls the fields,
 * detaches the listeners and drops the target.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable row is also kept here, so unbind can remove its listener even for rows the
   * activity holds no field for.
   */
  private View rlMajorView;

  private View rlUniversityView;

  private View rlBindView;

  private View rlLearnProjectView;

  @UiThread
  public PersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_university, "field 'tvUniversity'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // findRequiredView throws if the id is absent from source, so the layout must contain every id
    // looked up here.
    view = Utils.findRequiredView(source, R.id.rl_major, "field 'rlMajor' and method 'onclick'");
    target.rlMajor = Utils.castView(view, R.id.rl_major, "field 'rlMajor'", RelativeLayout.class);
    rlMajorView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_university, "field 'rlUniversity' and method 'onclick'");
    target.rlUniversity = Utils.castView(view, R.id.rl_university, "field 'rlUniversity'", RelativeLayout.class);
    rlUniversityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvLearnProject = Utils.findRequiredViewAsType(source, R.id.tv_learn_project, "field 'tvLearnProject'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    // rl_bind and rl_learn_project only get a listener; the activity is given no field for either.
    view = Utils.findRequiredView(source, R.id.rl_bind, "method 'onclick'");
    rlBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn_project, "method 'onclick'");
    rlLearnProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMajor = null;
    target.tvUniversity = null;
    target.tvNickname = null;
    target.rlMajor = null;
    target.rlUniversity = null;
    target.tvLearnProject = null;
    target.viewLine = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    rlMajorView.setOnClickListener(null);
    rlMajorView = null;
    rlUniversityView.setOnClickListener(null);
    rlUniversityView = null;
    rlBindView.setOnClickListener(null);
    rlBindView = null;
    rlLearnProjectView.setOnClickListener(null);
    rlLearnProjectView = null;

    this.target = null;
  }
}
