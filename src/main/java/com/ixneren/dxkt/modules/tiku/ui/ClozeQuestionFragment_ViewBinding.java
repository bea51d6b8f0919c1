/*
 * ButterKnife binding for ClozeQuestionFragment. The constructor finds each view by id in the
 * inflated layout and assigns it to the fragment's non-private fields, and unbind sets them back
 * to null. The fields must stay visible to this package for these assignments to compile.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.ViewPagerForScrollView;
import com.valtarix.ixneren.R;

/**
 * Holds the fragment until unbind and is set to null then, which marks the binding as cleared.
 */
public class ClozeQuestionFragment_ViewBinding<T extends ClozeQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClozeQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llSubjectInfo = Utils.findRequiredViewAsType(source, R.id.ll_subject_info, "field 'llSubjectInfo'", LinearLayout.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.rlShowPopup = Utils.findRequiredViewAsType(source, R.id.rl_show_popup, "field 'rlShowPopup'", RelativeLayout.class);
    target.rlPopupBg = Utils.findRequiredViewAsType(source, R.id.rl_popup_bg, "field 'rlPopupBg'", RelativeLayout.class);
    target.rlDrag = Utils.findRequiredViewAsType(source, R.id.rl_drag, "field 'rlDrag'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.scrollAnalysis = Utils.findRequiredViewAsType(source, R.id.scroll_analysis, "field 'scrollAnalysis'", NestedScrollView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScrollView.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the view fields are null; fragmentJump checks viewpager for null before using
    // the views.
    target.tvTitle = null;
    target.tvType = null;
    target.tvDescription = null;
    target.llSubjectInfo = null;
    target.tvSubject = null;
    target.rlShowPopup = null;
    target.rlPopupBg = null;
    target.rlDrag = null;
    target.scrollView = null;
    target.scrollAnalysis = null;
    target.viewpager = null;
    target.tvQuestionType = null;
    target.tvQuestionCount = null;

    this.target = null;
  }
}
