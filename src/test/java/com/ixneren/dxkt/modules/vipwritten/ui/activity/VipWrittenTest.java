package com.ixneren.dxkt.modules.vipwritten.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.tiku.ui.DoProblemsActivity;
import com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipWrittenAddExamCollegeDialog;
import com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipWrittenContinueLearnDialog;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * J148 (today's plan, continue yesterday's), J149 (target major and college), J150 (entrance test), J151 (stage calendar, path
 * pictures, report, rating the head teacher), J152 (head-teacher info). The plan's stage 1 of the
 * stand-in started three days before today, so today is its day 4.
 */
@RunWith(RobolectricTestRunner.class)
public class VipWrittenTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
        // the once-a-day dialogs of the plan have not been shown today (the preferences outlive a test)
        SharedPreferenceUtil.getInstance().setVipContinueLearnShowTime("");
        // Both marks are reset because the continue-learning and college tests need their dialog
        // to show on openPlan.
        SharedPreferenceUtil.getInstance().setVipCollegeShowTime("");
    }

    private static String text(Activity activity, int id) {
        // A wrong id or a view that isn't a TextView fails here with an exception rather than an
        // assertion message.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The plan screen as the study centre's VIP header opens it for a student with a stage plan. */
    private static VipWrittenOneDayPlanActivity openPlan() throws Exception {
        // No date extra is set, so the screen shows today, which is day 4 of stage 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenOneDayPlanActivity.class)
                .putExtra("stage_plan", "1");
        VipWrittenOneDayPlanActivity plan = Robolectric.buildActivity(VipWrittenOneDayPlanActivity.class, intent).setup().get();
        // Settling before returning lets callers find the loaded plan and any dialog fragments it
        // opened.
        StandIn.settle();
        return plan;
    }

    /** The plan screen of openPlan, recreated by the system (e.g. on rotation). */
    private static VipWrittenOneDayPlanActivity recreatedPlan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenOneDayPlanActivity.class)
                .putExtra("stage_plan", "1");
        // The controller is kept so the activity can be recreated; get() after recreate() returns
        // the new instance, not the first one.
        org.robolectric.android.controller.ActivityController<VipWrittenOneDayPlanActivity> controller =
                Robolectric.buildActivity(VipWrittenOneDayPlanActivity.class, intent).setup();
        StandIn.settle();
        // Recreation saves and restores state, so the dialog fragments shown by the first instance
        // come back through the fragment manager.
        controller.recreate();
        StandIn.settle();
        return controller.get();
    }

    /** The "continue learning" dialog the plan screen shows. */
    private static VipWrittenContinueLearnDialog continueLearnDialog(VipWrittenOneDayPlanActivity plan) {
        VipWrittenContinueLearnDialog dialog = null;
        // Scans every fragment and keeps the last match; assertNotNull fails the test if the
        // dialog was never shown.
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipWrittenContinueLearnDialog) {
                dialog = (VipWrittenContinueLearnDialog) f;
            }
        }
        assertNotNull(dialog);
        return dialog;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so on the 1st of March, day(-1) is the last
        // day of February.
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Formats as yyyy-MM-dd in the default time zone; the tests compare this form with the
        // date extra and the date view.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The stand-in's plan of a day, asked as the plan screen asks for it. */
    private static JsonObject planOf(String day) throws Exception {
        // Mirrors the plan screen's form: the day, stage "1", a fixed "hash" value and the current
        // time in milliseconds.
        FormBody form = new FormBody.Builder().add("day", day).add("stage", "1")
                .add("hash", "x").add("time", String.valueOf(System.currentTimeMillis())).build();
        // The token is read from the stored user, so planOf works only after a sign-in.
        Request request = new Request.Builder().url(StandIn.server().baseUrl() + "v1/vip_student/plan_stage_day")
                .header("token", SharedPreferenceUtil.getInstance().getUser().getToken()).post(form).build();
        // try-with-resources closes the response once the body is read; callers read data.is_task
        // and data.apply_exam from the result.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** The foot of the calendar list (teacher, rating, report, path pictures). */
    private static View footer(Activity calendar) {
        RecyclerView days = calendar.findViewById(R.id.vip_written_recycle_plan_calendar);
        // The foot is reached through the BaseQuickAdapter's footer layout, since it lives there
        // and not in the activity's own layout.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) days.getAdapter()).getFooterLayout();
    }

    /** J148: today's plan with its tabs; reading the homework is kept; yesterday's plan opens from the dialog. */
    @Test
    public void todaysPlanAndYesterdaysFromDialog() throws Exception {
        VipWrittenOneDayPlanActivity plan = openPlan();
        // With no date given this is today's plan, so the day count is 4.
        assertEquals("4", text(plan, R.id.tv_day_count));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ll_entrance_test).getVisibility());
        ViewPager pager = plan.findViewById(R.id.viewpager);
        // The plan has three tabs; page 2 is selected next, and its homework description must
        // contain the checked text.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        StandIn.settle();
        assertTrue(text(plan, R.id.tv_homework_desc).contains("前缀"));

        // reading the homework is kept by the stand-in
        assertEquals(1, planOf(day(0)).getAsJsonObject("data").get("is_task").getAsInt());

        // The dialog shows because setUp cleared its once-a-day mark; tv_learn_pre asks for the
        // previous day's plan.
        continueLearnDialog(plan).getDialog().findViewById(R.id.tv_learn_pre).performClick();
        Intent yesterday = shadowOf(plan).getNextStartedActivity();
        // The new intent carries yesterday's date as "date", and the plan screen finishes so Back
        // does not return to today.
        assertEquals(day(-1), yesterday.getStringExtra("date"));
        assertTrue(plan.isFinishing());

        // Replaying that intent gives day 3, and the date view shows day(-1) in the same
        // yyyy-MM-dd form.
        VipWrittenOneDayPlanActivity previous = Robolectric.buildActivity(VipWrittenOneDayPlanActivity.class, yesterday).setup().get();
        StandIn.settle();
        assertEquals("3", text(previous, R.id.tv_day_count));
        assertEquals(day(-1), text(previous, R.id.tv_date));
    }

    /** J148: the plan screen is recreated (rotation) with the dialog open; yesterday's plan opens from the new screen. */
    @Test
    public void yesterdaysPlanFromDialogAfterRecreate() throws Exception {
        VipWrittenOneDayPlanActivity plan = recreatedPlan();
        // The dialog restored after recreation must act on the new activity; if the click still
        // went to the destroyed one, no intent would be recorded on plan.
        continueLearnDialog(plan).getDialog().findViewById(R.id.tv_learn_pre).performClick();
        assertEquals(day(-1), shadowOf(plan).getNextStartedActivity().getStringExtra("date"));
        assertTrue(plan.isFinishing());
    }

    /** J148: a day outside every stage shows the empty plan. */
    @Test
    public void dayOutsideTheStageHasNoPlan() throws Exception {
        // Ten days back is before stage 1 began (three days before today), so no stage covers the
        // date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenOneDayPlanActivity.class)
                .putExtra("stage_plan", "1").putExtra("date", day(-10));
        VipWrittenOneDayPlanActivity plan = Robolectric.buildActivity(VipWrittenOneDayPlanActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.fl_empty_view).getVisibility());
        assertEquals("今日暂无学习计划, 去放松一下吧~", text(plan, R.id.tv_empty_view));
    }

    /** Clicks item i of the list in the popup window shown last. */
    private static void pickInLatestPopup(int i) throws Exception {
        // The latest popup is the one opened by the last click on fl_major or fl_college.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        // The popup's list is never laid out under Robolectric, so it is measured and laid out by
        // hand in a 1000 by 3000 area; without this, findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Settles so that any request started by the pick is answered before the next step.
        StandIn.settle();
    }

    /** The target college dialog that the plan opens. */
    private static VipWrittenAddExamCollegeDialog collegeDialog(VipWrittenOneDayPlanActivity plan) {
        VipWrittenAddExamCollegeDialog dialog = null;
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipWrittenAddExamCollegeDialog) {
                dialog = (VipWrittenAddExamCollegeDialog) f;
            }
        }
        assertNotNull(dialog);
        return dialog;
    }

    /** J149: the target major and college picked in the plan's dialog are kept by the stand-in. */
    @Test
    public void targetCollegeIsKept() throws Exception {
        VipWrittenAddExamCollegeDialog dialog = collegeDialog(openPlan());
        View root = dialog.getDialog().getWindow().getDecorView();
        // Submitting with nothing chosen is refused with a toast.
        root.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择报考专业", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.fl_major).performClick();
        pickInLatestPopup(2);
        assertEquals("MPAcc", ((TextView) root.findViewById(R.id.tv_major)).getText().toString());
        root.findViewById(R.id.fl_college).performClick();
        pickInLatestPopup(0);
        assertEquals("上海财经大学", ((TextView) root.findViewById(R.id.tv_college)).getText().toString());
        // apply_exam is read from the server before and after submit, so the choice is confirmed
        // as kept there and not only on screen.
        assertEquals(0, planOf(day(0)).getAsJsonObject("data").get("apply_exam").getAsInt());
        root.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();

        assertEquals(1, planOf(day(0)).getAsJsonObject("data").get("apply_exam").getAsInt());
        // Dismissal may still be in progress at this point, so any of three states of a dismissed
        // DialogFragment passes.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    /** J148: a student without VIP coaching gets no plan. */
    @Test
    public void noPlanForOtherStudents() throws Exception {
        // This account has no VIP coaching.
        StandIn.signIn("13800000002", "abc123");
        VipWrittenOneDayPlanActivity plan = openPlan();
        assertEquals("您还不是VIP学员", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, plan.findViewById(R.id.ll_entrance_test).getVisibility());
        // Zero children in the pager means no tab pages were created.
        assertEquals(0, ((ViewPager) plan.findViewById(R.id.viewpager)).getChildCount());
    }

    /** J150: the entrance-test banner opens the test papers; a paper opens in the paper screen. */
    @Test
    public void entranceTestListsPapers() throws Exception {
        VipWrittenOneDayPlanActivity plan = openPlan();
        plan.findViewById(R.id.tv_entrance_test).performClick();
        Intent intent = shadowOf(plan).getNextStartedActivity();
        // The papers travel as one comma-separated list of ids.
        assertEquals("801,802", intent.getStringExtra("paper_id"));
        VipWrittenEntranceTestActivity test = Robolectric.buildActivity(VipWrittenEntranceTestActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = test.findViewById(R.id.rv_paper_list);
        // head, two papers, foot
        assertEquals(4, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Position 1 is the first paper, and its title carries the "1." numbering.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertEquals("1.管综数学入学测试", ((TextView) first.itemView.findViewById(R.id.tv_paper_name)).getText().toString());
        first.itemView.performClick();
        Intent paper = shadowOf(test).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), paper.getComponent().getClassName());
        // The first id of the comma list goes to DoProblemsActivity as "id".
        assertEquals("801", paper.getStringExtra("id"));
    }

    /** J151: the stage calendar, its path pictures and report, and rating the head teacher once. */
    @Test
    public void stageCalendarAndTeacherRating() throws Exception {
        VipWrittenOneDayPlanActivity plan = openPlan();
        plan.findViewById(R.id.tv_my_vip).performClick();
        // This intent is kept and replayed at the end to reopen the calendar after the rating.
        Intent intent = shadowOf(plan).getNextStartedActivity();
        VipWrittenStagePlanCalendarActivity calendar = Robolectric.buildActivity(VipWrittenStagePlanCalendarActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("4", text(calendar, R.id.tv_day_count));
        RecyclerView days = calendar.findViewById(R.id.vip_written_recycle_plan_calendar);
        // Only a lower bound is checked, so the exact count of header, day and footer items
        // doesn't matter.
        assertTrue(days.getAdapter().getItemCount() > 30);
        View foot = footer(calendar);
        assertEquals("王老师", ((TextView) foot.findViewById(R.id.tv_teacher_name)).getText().toString());
        // Before any rating, the footer offers to rate.
        assertEquals("我要评价", ((TextView) foot.findViewById(R.id.tv_go_evaluate)).getText().toString());

        foot.findViewById(R.id.tv_path_pic).performClick();
        StandIn.settle();
        // Path pictures open their own activity, and the report opens in VipWebViewActivity.
        assertEquals(VipWrittenStudyPathPicActivity.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        foot.findViewById(R.id.tv_study_report).performClick();
        StandIn.settle();
        Intent report = shadowOf(calendar).getNextStartedActivity();
        assertEquals(VipWebViewActivity.class.getName(), report.getComponent().getClassName());

        foot.findViewById(R.id.tv_go_evaluate).performClick();
        Intent rate = shadowOf(calendar).getNextStartedActivity();
        VipWrittenTeacherEvaluateActivity evaluate = Robolectric.buildActivity(VipWrittenTeacherEvaluateActivity.class, rate).setup().get();
        evaluate.findViewById(R.id.tv_status).performClick();
        // Submitting without stars is refused before any request is sent.
        assertEquals("请给班主任评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.rb_ratingbar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("讲解耐心，督学及时");
        evaluate.findViewById(R.id.tv_status).performClick();
        StandIn.settle();
        // A successful submit of 4 stars with text closes the rating screen.
        assertTrue(evaluate.isFinishing());

        // Reopening with the same intent loads the calendar again, so the rated label and the
        // "content" extra reflect what the server kept.
        VipWrittenStagePlanCalendarActivity again = Robolectric.buildActivity(VipWrittenStagePlanCalendarActivity.class, intent).setup().get();
        StandIn.settle();
        View againFoot = footer(again);
        assertEquals("已评价", ((TextView) againFoot.findViewById(R.id.tv_go_evaluate)).getText().toString());
        againFoot.findViewById(R.id.tv_go_evaluate).performClick();
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals("讲解耐心，督学及时", detail.getStringExtra("content"));

        // stage 2 has no report yet
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(
                R.id.vip_written_recycle_plan_calendar)).getAdapter()).getHeaderLayout().findViewById(R.id.tv_stage_two).performClick();
        StandIn.settle();
        againFoot.findViewById(R.id.tv_study_report).performClick();
        StandIn.settle();
        // Stage 2's report has not been generated yet, so the click gives a toast instead of
        // opening a screen.
        assertEquals("学习报告班主任还未生成", ShadowToast.getTextOfLatestToast());
    }

    /** J152: the head teacher's name and phone as the study centre hands them on. */
    @Test
    public void teacherInfoShowsTeacher() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenTeacherInfoActivity.class)
                .putExtra("teacher_header", "").putExtra("teacher_name", "王老师").putExtra("teacher_phone", "13900001111");
        VipWrittenTeacherInfoActivity info = Robolectric.buildActivity(VipWrittenTeacherInfoActivity.class, intent).setup().get();
        // Name and phone are joined with four spaces.
        assertEquals("王老师    13900001111", text(info, R.id.tv_teacher_info));
        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
        // The no-teacher screen needs no extras; its back button only has to finish it.
        VipWrittenNoTeacherActivity none = Robolectric.buildActivity(VipWrittenNoTeacherActivity.class).setup().get();
        none.findViewById(R.id.iv_back).performClick();
        assertTrue(none.isFinishing());
    }

    /** What the study centre's VIP header opens for the VIP student signed in with the phone. */
    private static Intent vipHeaderOpens(String phone) throws Exception {
        StandIn.signIn(phone, "123456");
        // A plain FragmentActivity hosts the study-centre fragment, so only that fragment's
        // behaviour is tested.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.ixneren.dxkt.modules.mycourse.ui.HomeStudyCenterFragment centre = new com.ixneren.dxkt.modules.mycourse.ui.HomeStudyCenterFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null once the
        // requests settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        StandIn.settle(); // the VIP token, the service check, the allotment
        // A second settle lets requests started by the first round's answers finish as well,
        // before the header is clicked.
        StandIn.settle();
        centre.getView().findViewById(R.id.fl_vip_header).performClick();
        // The fragment starts the activity through its host, so the intent is recorded on the
        // host.
        return shadowOf(host).getNextStartedActivity();
    }

    /** J152: a student with a head teacher but no papers or plan yet sees the teacher; one without a teacher is told none is assigned. */
    @Test
    public void vipHeaderOpensTeacherOrNoTeacherPage() throws Exception {
        // This account has a head teacher but no papers or plan yet.
        Intent teacher = vipHeaderOpens("13800000003");
        assertEquals(VipWrittenTeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        VipWrittenTeacherInfoActivity info = Robolectric.buildActivity(VipWrittenTeacherInfoActivity.class, teacher).setup().get();
        assertEquals("李老师    13900002222", text(info, R.id.tv_teacher_info));

        // This account has no teacher assigned, so the header leads to the no-teacher screen.
        assertEquals(VipWrittenNoTeacherActivity.class.getName(), vipHeaderOpens("13800000004").getComponent().getClassName());
    }

    /** J149: a college picked for one major is not kept when another major without colleges is picked. */
    @Test
    public void collegeIsClearedWithAnotherMajor() throws Exception {
        VipWrittenAddExamCollegeDialog dialog = collegeDialog(openPlan());
        View root = dialog.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.fl_major).performClick();
        pickInLatestPopup(2);
        root.findViewById(R.id.fl_college).performClick();
        pickInLatestPopup(0);
        assertEquals("上海财经大学", ((TextView) root.findViewById(R.id.tv_college)).getText().toString());

        root.findViewById(R.id.fl_major).performClick();
        // Position 4 is MTA, a major with no colleges, so the college picked earlier must be
        // cleared.
        pickInLatestPopup(4);
        assertEquals("MTA", ((TextView) root.findViewById(R.id.tv_major)).getText().toString());
        assertEquals("", ((TextView) root.findViewById(R.id.tv_college)).getText().toString());
        root.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        // With the college cleared, submit is refused, and apply_exam stays 0 on the server.
        assertEquals("请选择目标院校", ShadowToast.getTextOfLatestToast());
        assertEquals(0, planOf(day(0)).getAsJsonObject("data").get("apply_exam").getAsInt());
    }

    /** J150: a student without VIP coaching who opens the test papers is told so and the screen closes. */
    @Test
    public void entranceTestForOtherStudentsCloses() throws Exception {
        // The non-VIP account opens the paper list directly with the usual paper ids.
        StandIn.signIn("13800000002", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenEntranceTestActivity.class)
                .putExtra("paper_id", "801,802");
        VipWrittenEntranceTestActivity test = Robolectric.buildActivity(VipWrittenEntranceTestActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("您还不是VIP学员", ShadowToast.getTextOfLatestToast());
        // The refusal both shows a toast and finishes the screen.
        assertTrue(test.isFinishing());
    }

    /** J148: the papers of the day are numbered once, also after the plan screen is recreated. */
    @Test
    public void paperTitlesNumberedOnceAfterRecreate() throws Exception {
        VipWrittenOneDayPlanActivity plan = recreatedPlan();
        ((ViewPager) plan.findViewById(R.id.viewpager)).setCurrentItem(1);
        StandIn.settle();
        RecyclerView papers = null;
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            // Only a list fragment that has a view counts, and the last such fragment found is
            // used.
            if (f instanceof com.ixneren.dxkt.modules.vipwritten.ui.fragment.VipPlanPaperListFragment && f.getView() != null) {
                papers = f.getView().findViewById(R.id.recycleview);
            }
        }
        assertNotNull(papers);
        papers.measure(0, 0);
        papers.layout(0, 0, 1000, 3000);
        // The title must read "1." exactly once; numbering again after recreation would give
        // "1.1." instead.
        assertEquals("1.逻辑第一周练习", ((TextView) papers.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_paper_name)).getText().toString());
    }

    // ---- Issue 70 (reviewer D): failed and late requests of the plan, the calendar and the rating ----

    /** The stand-in's answer to a VIP request of the stage, as the screens ask for it. */
    private static String vipAnswer(String path, String stage) throws Exception {
        // Same form as planOf but without a day; the raw body is returned so a route can answer
        // with it later.
        FormBody form = new FormBody.Builder().add("stage", stage)
                .add("hash", "x").add("time", String.valueOf(System.currentTimeMillis())).build();
        Request request = new Request.Builder().url(StandIn.server().baseUrl() + path)
                .header("token", SharedPreferenceUtil.getInstance().getUser().getToken()).post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** J148: the plan and the allotment fail to load (server error); the screen stays open without a crash. */
    @Test
    public void planLoadFailsWithoutCrash() throws Exception {
        // Both the plan and the allotment requests throw on the server.
        StandIn.server().route("v1/vip_student/plan_stage_day", req -> { throw new IllegalStateException("server down"); });
        StandIn.server().route("v1/vip_student/allot_info", req -> { throw new IllegalStateException("server down"); });
        VipWrittenOneDayPlanActivity plan = openPlan();
        org.junit.Assert.assertFalse(plan.isFinishing());
        // The screen stays open, and the entrance-test banner stays hidden because no plan
        // arrived.
        assertEquals(View.GONE, plan.findViewById(R.id.ll_entrance_test).getVisibility());
    }

    /** J148: the student leaves the plan before it arrives; the late plan opens no dialog on the closed screen. */
    @Test
    public void planArrivingAfterLeavingIsDropped() throws Exception {
        // Today's real answer is fetched before rerouting, so the delayed route can return it.
        String today = planOf(day(0)).toString();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        StandIn.server().route("v1/vip_student/plan_stage_day", req -> {
            // Holds the answer until the latch opens, or for at most 5 seconds.
            answer.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return today;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenOneDayPlanActivity.class)
                .putExtra("stage_plan", "1");
        org.robolectric.android.controller.ActivityController<VipWrittenOneDayPlanActivity> controller =
                Robolectric.buildActivity(VipWrittenOneDayPlanActivity.class, intent).setup();
        StandIn.settle();
        // The screen is destroyed while its plan request is still waiting.
        controller.pause().stop().destroy();
        answer.countDown();
        StandIn.settle();
        // An empty day count shows that the late answer was not applied to the destroyed screen.
        assertEquals("", text(controller.get(), R.id.tv_day_count));
    }

    /** J151: the calendar and teacher requests, then report and path pictures, fail; a message shows, no crash. */
    @Test
    public void calendarRequestsFailWithMessage() throws Exception {
        // All four calendar-related endpoints throw: two on opening and two on the footer clicks.
        for (String path : new String[]{"stage_plan_month", "written_teacher_evaluate", "study_stage_report", "study_stage_pathpic"}) {
            StandIn.server().route("v1/vip_student/" + path, req -> { throw new IllegalStateException("server down"); });
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenStagePlanCalendarActivity.class)
                .putExtra("stage_plan", "1").putExtra("the_day", 4);
        VipWrittenStagePlanCalendarActivity calendar = Robolectric.buildActivity(VipWrittenStagePlanCalendarActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast, so the next check sees only the toast raised by the footer
        // click.
        ShadowToast.reset();
        footer(calendar).findViewById(R.id.tv_study_report).performClick();
        StandIn.settle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        footer(calendar).findViewById(R.id.tv_path_pic).performClick();
        StandIn.settle();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so failed report and picture requests open no screen.
        org.junit.Assert.assertNull(shadowOf(calendar).getNextStartedActivity());
    }

    /** J151: stage 2 is tapped, then stage 1 again before stage 2's calendar arrives; stage 1 stays shown. */
    @Test
    public void lateStageCalendarDoesNotReplaceTappedStage() throws Exception {
        // Both stages' answers are captured through the normal route before it is replaced.
        String one = vipAnswer("v1/vip_student/stage_plan_month", "1");
        String two = vipAnswer("v1/vip_student/stage_plan_month", "2");
        java.util.concurrent.CountDownLatch answerTwo = new java.util.concurrent.CountDownLatch(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWrittenStagePlanCalendarActivity.class)
                .putExtra("stage_plan", "1").putExtra("the_day", 4);
        VipWrittenStagePlanCalendarActivity calendar = Robolectric.buildActivity(VipWrittenStagePlanCalendarActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView days = calendar.findViewById(R.id.vip_written_recycle_plan_calendar);
        int stageOneItems = days.getAdapter().getItemCount();
        // Rerouting after the first load leaves stage 1's initial load untouched; only stage 2's
        // answer waits on the latch.
        StandIn.server().route("v1/vip_student/stage_plan_month", req -> {
            if ("2".equals(req.param("stage"))) {
                answerTwo.await(5, java.util.concurrent.TimeUnit.SECONDS);
                return two;
            }
            return one;
        });
        View head = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) days.getAdapter()).getHeaderLayout();
        // Stage 2 is tapped, then stage 1, so stage 1's answer arrives first and stage 2's arrives
        // late.
        head.findViewById(R.id.tv_stage_two).performClick();
        head.findViewById(R.id.tv_stage_one).performClick();
        StandIn.settle();
        // Stage 2's answer is released only after stage 1 is shown, so it arrives last.
        answerTwo.countDown();
        StandIn.settle();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.ll_day_count).getVisibility());
        assertEquals(View.GONE, calendar.findViewById(R.id.tv_stage_status).getVisibility());
        // Day count shown, stage status hidden, and the same item count as the first load together
        // show that stage 1 is still displayed.
        assertEquals(stageOneItems, days.getAdapter().getItemCount());
    }

    /** J151: a rating dragged back to zero is refused; a failed submit can be sent again. */
    @Test
    public void teacherRatingZeroRefusedAndFailedSubmitRetried() throws Exception {
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        StandIn.server().route("v1/vip_student/add_teacher_evaluate", req -> {
            // The first submit fails and any later one succeeds; the counter also shows whether a
            // request was sent at all.
            if (sent.incrementAndGet() == 1) {
                throw new IllegalStateException("server down");
            }
            return "{\"status\":true,\"message\":\"\",\"data\":null}";
        });
        Intent rate = new Intent(RuntimeEnvironment.getApplication(), VipWrittenTeacherEvaluateActivity.class)
                .putExtra("stage_plan", "1").putExtra("star", "0").putExtra("content", "").putExtra("evaluated", false);
        VipWrittenTeacherEvaluateActivity evaluate = Robolectric.buildActivity(VipWrittenTeacherEvaluateActivity.class, rate).setup().get();
        RatingBar bar = evaluate.findViewById(R.id.rb_ratingbar);
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("讲解耐心");
        bar.setRating(4);
        // Dragging the rating to 4 and back to 0 must leave a rating the screen refuses.
        bar.setRating(0);
        evaluate.findViewById(R.id.tv_status).performClick();
        assertEquals("请给班主任评分", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        // Zero requests confirms that the refusal happens before anything is sent.
        assertEquals(0, sent.get());

        bar.setRating(4);
        evaluate.findViewById(R.id.tv_status).performClick();
        StandIn.settle();
        // After the failed submit the screen stays open, so the same button can send again.
        org.junit.Assert.assertFalse(evaluate.isFinishing());
        evaluate.findViewById(R.id.tv_status).performClick();
        StandIn.settle();
        // Two requests: the failed one and the retry that succeeded and closed the screen.
        assertEquals(2, sent.get());
        assertTrue(evaluate.isFinishing());
    }
}
