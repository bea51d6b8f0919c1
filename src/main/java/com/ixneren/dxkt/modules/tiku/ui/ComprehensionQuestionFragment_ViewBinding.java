/*
 * Connects the comprehension fragment's annotated header, passage, pager, counter and scroll view
 * fields to views in its inflated layout, and clears them again on unbind. The constructor looks
 * each id up under the given root view and casts it to the field's declared type, so a missing or
 * wrongly typed view fails at bind time rather than on first use.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.ViewPagerForScrollView;
import com.valtarix.ixneren.R;

public class ComprehensionQuestionFragment_ViewBinding<T extends ComprehensionQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ComprehensionQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The header container is bound even when its text views are later left empty, so the fragment
    // can hide the whole block.
    target.llSubjectInfo = Utils.findRequiredViewAsType(source, R.id.ll_subject_info, "field 'llSubjectInfo'", LinearLayout.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScrollView.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    // The scroll view is kept so the fragment can reset its position and draw it into a share
    // bitmap.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set to null, so the fragment holds no references to its released views.
    target.tvTitle = null;
    target.tvType = null;
    target.tvDescription = null;
    target.llSubjectInfo = null;
    target.tvSubject = null;
    target.viewpager = null;
    target.tvQuestionType = null;
    target.tvQuestionCount = null;
    target.scrollView = null;

    this.target = null;
  }
}
