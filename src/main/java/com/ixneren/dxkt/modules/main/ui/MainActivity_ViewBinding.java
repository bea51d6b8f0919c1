/*
 * Looks up eight views in the main activity's layout and assigns them to its fields: the view
 * pager, the radio group and its three radio buttons, a frame layout, a relative layout and a
 * linear layout for tip dots. findRequiredViewAsType fails if an id is missing or if a view has an
 * unexpected type. No click listeners are attached, so unbind only clears the eight fields and the
 * target.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_activity_viewpager, "field 'viewPager'", ViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_main_activity, "field 'mRadioGroup'", RadioGroup.class);
    target.radioBtCourseCenter = Utils.findRequiredViewAsType(source, R.id.radioBt_courseCenter, "field 'radioBtCourseCenter'", RadioButton.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.llTipsDot = Utils.findRequiredViewAsType(source, R.id.ll_tips_dot, "field 'llTipsDot'", LinearLayout.class);
    target.rbStudyCenter = Utils.findRequiredViewAsType(source, R.id.radioBt_studycenter, "field 'rbStudyCenter'", RadioButton.class);
    target.radioMainPage = Utils.findRequiredViewAsType(source, R.id.radioBt_mainPage, "field 'radioMainPage'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.mRadioGroup = null;
    target.radioBtCourseCenter = null;
    target.framelayout = null;
    target.rlMain = null;
    target.llTipsDot = null;
    target.rbStudyCenter = null;
    target.radioMainPage = null;

    this.target = null;
  }
}
