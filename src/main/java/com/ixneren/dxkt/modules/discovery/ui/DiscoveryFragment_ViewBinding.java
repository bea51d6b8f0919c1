/*
 * Connects the views of the Discover layout to DiscoveryFragment. Eight views go into the
 * fragment's fields, and nine clickable rows are routed to onclick, onViewClick or onclickExam.
 * Each clickable view is kept in a private field so that unbind() can remove its listener.
 * unbind() also nulls the fragment's view fields, so the fragment holds no views after it is
 * destroyed. unbind() works only once, since target becomes null and a second call throws.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * One field per clickable view, each kept only so unbind() can detach its listener.
   */
  private View zhishikuView;

  private View weishijuanView;

  private View dancixianView;

  private View entranceExamView;

  private View questionsBankView;

  private View welfareExaminationView;

  private View welfareCourseView;

  /**
   * schoolAssess and bbs have no matching field in the fragment; they are bound only as click
   * targets.
   */
  private View schoolAssessView;

  private View bbsView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_zhishiku, "field 'rlZhishiku' and method 'onclick'");
    target.rlZhishiku = Utils.castView(view, R.id.rl_zhishiku, "field 'rlZhishiku'", RelativeLayout.class);
    zhishikuView = view;
    // Calls from a debouncing listener are dropped until the main thread has run a queued
    // re-enable, so a fast double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weishijuan, "field 'rlWeishijuan' and method 'onclick'");
    target.rlWeishijuan = Utils.castView(view, R.id.rl_weishijuan, "field 'rlWeishijuan'", RelativeLayout.class);
    weishijuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dancixian, "field 'rlDancixian' and method 'onclick'");
    target.rlDancixian = Utils.castView(view, R.id.rl_dancixian, "field 'rlDancixian'", RelativeLayout.class);
    dancixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The entrance exam row has its own handler, onclickExam.
    view = Utils.findRequiredView(source, R.id.rl_entrance_exam, "field 'rlEntranceExam' and method 'onclickExam'");
    target.rlEntranceExam = Utils.castView(view, R.id.rl_entrance_exam, "field 'rlEntranceExam'", RelativeLayout.class);
    entranceExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickExam(p0);
      }
    });
    // The question bank and both welfare rows share onViewClick, which picks the case by view id.
    view = Utils.findRequiredView(source, R.id.rl_questions_bank, "field 'rlQuestionsBank' and method 'onViewClick'");
    target.rlQuestionsBank = Utils.castView(view, R.id.rl_questions_bank, "field 'rlQuestionsBank'", RelativeLayout.class);
    questionsBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_welfare_examination, "field 'rlWelfareExamination' and method 'onViewClick'");
    target.rlWelfareExamination = Utils.castView(view, R.id.rl_welfare_examination, "field 'rlWelfareExamination'", RelativeLayout.class);
    welfareExaminationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_welfare_course, "field 'rlWelfareCourse' and method 'onViewClick'");
    target.rlWelfareCourse = Utils.castView(view, R.id.rl_welfare_course, "field 'rlWelfareCourse'", RelativeLayout.class);
    welfareCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only a field is bound here, with no listener; initExamTime later writes the exam date into
    // it.
    target.tvEntranceExam = Utils.findRequiredViewAsType(source, R.id.tv_entrance_exam, "field 'tvEntranceExam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_school_assess, "method 'onclick'");
    schoolAssessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The bbs row goes to onclick like the other web rows, but the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rl_bbs, "method 'onclick'");
    bbsView = view;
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
    // Copying into a local first means the fragment fields below are cleared through one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // itself stays alive.
    target.rlZhishiku = null;
    target.rlWeishijuan = null;
    target.rlDancixian = null;
    target.rlEntranceExam = null;
    target.rlQuestionsBank = null;
    target.rlWelfareExamination = null;
    target.rlWelfareCourse = null;
    target.tvEntranceExam = null;

    // Each stored view loses its listener, so the listener no longer refers to the fragment
    // through target.
    zhishikuView.setOnClickListener(null);
    zhishikuView = null;
    weishijuanView.setOnClickListener(null);
    weishijuanView = null;
    dancixianView.setOnClickListener(null);
    dancixianView = null;
    entranceExamView.setOnClickListener(null);
    entranceExamView = null;
    questionsBankView.setOnClickListener(null);
    questionsBankView = null;
    welfareExaminationView.setOnClickListener(null);
    welfareExaminationView = null;
    welfareCourseView.setOnClickListener(null);
    welfareCourseView = null;
    schoolAssessView.setOnClickListener(null);
    schoolAssessView = null;
    bbsView.setOnClickListener(null);
    bbsView = null;

    // Cleared last, so a second call fails the null check above.
    this.target = null;
  }
}
