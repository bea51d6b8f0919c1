/*
 * Binds the six view fields of QuestionClozeReadFragment from the inflated layout by id when
 * constructed. unbind later nulls those fields and drops the target, so the fragment's views can
 * be released.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.ViewPagerForScrollView;
import com.valtarix.ixneren.R;

public class QuestionClozeReadFragment_ViewBinding<T extends QuestionClozeReadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionClozeReadFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with this id is missing or has a different type; the
    // string names the field in that error.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlDrag = Utils.findRequiredViewAsType(source, R.id.rl_drag, "field 'rlDrag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this check and throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSubject = null;
    target.tvQuestionType = null;
    target.tvQuestionCount = null;
    target.viewpager = null;
    target.scrollView = null;
    target.rlDrag = null;

    this.target = null;
  }
}
