/*
 * Binds a HomeFragment to its inflated layout through ButterKnife. The constructor fills the
 * fragment's view fields, which include text views, several BaseRecycleview lists, a swipe-refresh
 * container, a ConvenientBanner, a PercentLemon, a RollingViewFlipper and layout containers. It
 * sends clicks on eleven views to the fragment's single onclick method. Three of those clickable
 * views are also stored in fragment fields, while the other eight are looked up only to receive a
 * listener. unbind reverses both steps and can run only once, since a second call throws.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixneren.dxkt.component.view.BaseRecycleview;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

/**
 * T may be HomeFragment or a subclass; the binder writes the fragment's fields directly, so they
 * cannot be private.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Kept until unbind, which nulls it last and treats a null value as proof that unbinding already
   * happened.
   */
  protected T target;

  /**
   * These eleven views are kept only so unbind can detach their listeners; display-only fields get
   * no listener and need no copy here.
   */
  private View view2131822499;

  private View view2131821176;

  private View view2131822552;

  private View view2131821532;

  private View view2131822268;

  private View view2131822269;

  private View view2131822270;

  private View view2131822271;

  private View view2131822274;

  private View view2131822279;

  private View view2131822272;

  /**
   * All lookups run before the constructor returns, so a layout missing any of these ids fails the
   * whole binding with an exception that names the field or method given in the quoted
   * description.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, which is enough for views
    // that only fill a field and get no listener.
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.rvRecentLive = Utils.findRequiredViewAsType(source, R.id.rv_recent_live, "field 'rvRecentLive'", BaseRecycleview.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.percentlemonProgress = Utils.findRequiredViewAsType(source, R.id.percentlemon_progress, "field 'percentlemonProgress'", PercentLemon.class);
    target.tvLatelyStudyTitle = Utils.findRequiredViewAsType(source, R.id.tv_lately_study_title, "field 'tvLatelyStudyTitle'", TextView.class);
    target.tvLatelyStudyDesc = Utils.findRequiredViewAsType(source, R.id.tv_lately_study_desc, "field 'tvLatelyStudyDesc'", TextView.class);
    // Views that both fill a field and get a listener are found untyped first and then cast, so
    // the same instance can be stored, kept for unbind and wired.
    view = Utils.findRequiredView(source, R.id.ll_lately_study, "field 'llLatelyStudy' and method 'onclick'");
    target.llLatelyStudy = Utils.castView(view, R.id.ll_lately_study, "field 'llLatelyStudy'", LinearLayout.class);
    view2131822499 = view;
    // Every one of the eleven listeners forwards the tapped view to onclick, so the fragment tells
    // them apart by id; the debouncing base ignores a tap that comes before the reset posted by
    // the previous debounced tap has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llRecentLive = Utils.findRequiredViewAsType(source, R.id.ll_recent_live, "field 'llRecentLive'", LinearLayout.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvQuestionPaperCount = Utils.findRequiredViewAsType(source, R.id.tv_question_paper_count, "field 'tvQuestionPaperCount'", TextView.class);
    target.tvQuestionCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_question_course_time, "field 'tvQuestionCourseTime'", TextView.class);
    target.tvQuestionExaminationPlace = Utils.findRequiredViewAsType(source, R.id.tv_question_examination_place, "field 'tvQuestionExaminationPlace'", TextView.class);
    target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", BaseRecycleview.class);
    target.llFreeCourse = Utils.findRequiredViewAsType(source, R.id.ll_free_course, "field 'llFreeCourse'", LinearLayout.class);
    target.classifyRecycleview = Utils.findRequiredViewAsType(source, R.id.classify_recycleview, "field 'classifyRecycleview'", BaseRecycleview.class);
    target.rvEarlyInterview = Utils.findRequiredViewAsType(source, R.id.rv_early_interview, "field 'rvEarlyInterview'", BaseRecycleview.class);
    target.llNomakeQuestion = Utils.findRequiredViewAsType(source, R.id.ll_nomake_question, "field 'llNomakeQuestion'", LinearLayout.class);
    target.llMakeQuestion = Utils.findRequiredViewAsType(source, R.id.ll_make_question, "field 'llMakeQuestion'", LinearLayout.class);
    target.llIconTool = Utils.findRequiredViewAsType(source, R.id.ll_icon_tool, "field 'llIconTool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onclick'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view2131821176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvMakeQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_make_question_count, "field 'tvMakeQuestionCount'", TextView.class);
    target.tvQuestionCorrectRate = Utils.findRequiredViewAsType(source, R.id.tv_question_correct_rate, "field 'tvQuestionCorrectRate'", TextView.class);
    target.tvMakeQuestionTime = Utils.findRequiredViewAsType(source, R.id.tv_make_question_time, "field 'tvMakeQuestionTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_question, "field 'btnQuestion' and method 'onclick'");
    target.btnQuestion = Utils.castView(view, R.id.btn_question, "field 'btnQuestion'", Button.class);
    view2131822552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // RollingViewFlipper has no import, so Java resolves it from this file's own package.
    target.rollingViewFlipper = Utils.findRequiredViewAsType(source, R.id.rolling_view_flipper, "field 'rollingViewFlipper'", RollingViewFlipper.class);
    target.rlMystudyMore = Utils.findRequiredViewAsType(source, R.id.rl_mystudy_more, "field 'rlMystudyMore'", RelativeLayout.class);
    target.rvAccountExam = Utils.findRequiredViewAsType(source, R.id.rv_account_exam, "field 'rvAccountExam'", BaseRecycleview.class);
    target.llAccountExam = Utils.findRequiredViewAsType(source, R.id.ll_account_exam, "field 'llAccountExam'", LinearLayout.class);
    // From here on the description names only the method: these views fill no fragment field, and
    // the binder reaches them afterwards only through the private fields.
    view = Utils.findRequiredView(source, R.id.tv_country_planning, "method 'onclick'");
    view2131821532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_live, "method 'onclick'");
    view2131822268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_written_examination, "method 'onclick'");
    view2131822269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interview_counselling, "method 'onclick'");
    view2131822270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_official_textbook, "method 'onclick'");
    view2131822271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_more, "method 'onclick'");
    view2131822274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // No cast is done for these method-only lookups, so the element under this id may be of any
    // View class.
    view = Utils.findRequiredView(source, R.id.continue_study, "method 'onclick'");
    view2131822279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_exam, "method 'onclick'");
    view2131822272 = view;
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
    // Fails at once on a repeated call; without this check the second pass would dereference the
    // view fields that the first pass set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old view tree, so code that uses
    // them after unbind sees null rather than stale views.
    target.tvCountdown = null;
    target.rvRecentLive = null;
    target.swipeRefreshLayout = null;
    target.convenientBanner = null;
    target.ivCover = null;
    target.percentlemonProgress = null;
    target.tvLatelyStudyTitle = null;
    target.tvLatelyStudyDesc = null;
    target.llLatelyStudy = null;
    target.llRecentLive = null;
    target.tvQuestionCount = null;
    target.tvQuestionPaperCount = null;
    target.tvQuestionCourseTime = null;
    target.tvQuestionExaminationPlace = null;
    target.rvFreeCourse = null;
    target.llFreeCourse = null;
    target.classifyRecycleview = null;
    target.rvEarlyInterview = null;
    target.llNomakeQuestion = null;
    target.llMakeQuestion = null;
    target.llIconTool = null;
    target.ivMenu = null;
    target.tvMakeQuestionCount = null;
    target.tvQuestionCorrectRate = null;
    target.tvMakeQuestionTime = null;
    target.btnQuestion = null;
    target.rollingViewFlipper = null;
    target.rlMystudyMore = null;
    target.rvAccountExam = null;
    target.llAccountExam = null;

    // Each listener captured target, so detaching it stops any surviving view from calling onclick
    // or keeping the fragment reachable after this point.
    view2131822499.setOnClickListener(null);
    view2131822499 = null;
    view2131821176.setOnClickListener(null);
    view2131821176 = null;
    view2131822552.setOnClickListener(null);
    view2131822552 = null;
    view2131821532.setOnClickListener(null);
    view2131821532 = null;
    view2131822268.setOnClickListener(null);
    view2131822268 = null;
    view2131822269.setOnClickListener(null);
    view2131822269 = null;
    view2131822270.setOnClickListener(null);
    view2131822270 = null;
    view2131822271.setOnClickListener(null);
    view2131822271 = null;
    view2131822274.setOnClickListener(null);
    view2131822274 = null;
    view2131822279.setOnClickListener(null);
    view2131822279 = null;
    view2131822272.setOnClickListener(null);
    view2131822272 = null;

    // Set last so the guard above detects every later call.
    this.target = null;
  }
}
