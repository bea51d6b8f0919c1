package com.ixneren.dxkt.modules.tiku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J101 (switch the exam project on the question-bank tab), J103 (special knowledge-point practice),
 * J114 (the legacy subject screen; nothing starts it, so it is opened with the intent its start() builds).
 */
@RunWith(RobolectricTestRunner.class)
public class TikuHomeTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
        SharedPreferenceUtil.getInstance().setNoShowStartAnswerTip(true);
    }

    static TikuHomeFragment tikuTab(MainActivity main) throws Exception {
        main.findViewById(R.id.radioBt_courseCenter).performClick();
        StandIn.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TikuHomeFragment) return (TikuHomeFragment) f;
        }
        throw new AssertionError("no question-bank tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The knowledge points of the English subject's special practice (the project's third subject). */
    private static RecyclerView englishPoints(TikuHomeFragment tab) throws Exception {
        ViewPager subjects = tab.getView().findViewById(R.id.vp_view_pager);
        subjects.setCurrentItem(2, false);
        StandIn.settle();
        TikuSubjectDetailFragment english = (TikuSubjectDetailFragment) ((android.support.v4.app.FragmentStatePagerAdapter) subjects.getAdapter()).getItem(2);
        StandIn.settle();
        NewSpecialExerciseFragment special = null;
        for (Fragment f : english.getChildFragmentManager().getFragments()) {
            if (f instanceof NewSpecialExerciseFragment) special = (NewSpecialExerciseFragment) f;
        }
        assertNotNull("special practice page", special);
        SpecialExerciseListFragment points = (SpecialExerciseListFragment) special.getSubjectFragments().get(0);
        return points.getView().findViewById(R.id.rv_special_list);
    }

    /** Taps the tab's title, picks grid entry position and hands the result back to the tab. */
    private static void switchProject(MainActivity main, TikuHomeFragment tab, int position) throws Exception {
        tab.getView().findViewById(R.id.tv_title).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TikuCategoryActivity.class.getName(), started.getComponent().getClassName());
        TikuCategoryActivity grid = Robolectric.buildActivity(TikuCategoryActivity.class, started).setup().get();
        StandIn.settle();
        row(grid.findViewById(R.id.rv_recycler_view), position).itemView.performClick();
        StandIn.settle();
        assertEquals(136, shadowOf(grid).getResultCode());
        shadowOf(main).receiveResult(started, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        StandIn.settle();
    }

    /** J101: the grid's pick becomes the tab's project with its subjects, and the user's profession. */
    @Test
    public void pickedProjectShowsItsSubjectsAndIsSaved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TikuHomeFragment tab = tikuTab(main);
        assertEquals("基金从业", text(tab.getView(), R.id.tv_title));

        switchProject(main, tab, 0);
        assertEquals("考研公共课", text(tab.getView(), R.id.tv_title));
        ViewPager subjects = tab.getView().findViewById(R.id.vp_view_pager);
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("英语一", subjects.getAdapter().getPageTitle(1).toString());
        assertEquals("其他考研", StandIn.server().store().user(1001).profession);
    }

    /**
     * J103: a leaf of the subject's knowledge-point tree opens a practice of its questions; back on
     * the list after handing it in, the point shows how many were done and the share right.
     */
    @Test
    public void knowledgePointPracticeCountsWhatWasDone() throws Exception {
        SharedPreferenceUtil.getInstance().putString("profession", StandIn.server().store().user(1001).profession);   // as the login screen keeps it
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TikuHomeFragment tab = tikuTab(main);
        main.goToTiku("1");   // the "tiku" jump to the second project (考研公共课)
        StandIn.settle();
        assertEquals("考研公共课", text(tab.getView(), R.id.tv_title));
        RecyclerView list = englishPoints(tab);
        assertEquals("阅读理解", text(row(list, 0).itemView, R.id.tv_title));
        assertEquals("0/3", text(row(list, 0).itemView, R.id.tv_question_count));

        row(list, 0).itemView.performClick();   // opens the branch
        StandIn.settle();
        assertEquals("细节理解题", text(row(list, 1).itemView, R.id.tv_title));
        row(list, 1).itemView.performClick();   // a leaf: practice
        StandIn.settle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DoProblemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        controller.pause().stop();
        DoProblemsActivity practice = Robolectric.buildActivity(DoProblemsActivity.class, next).setup().get();
        StandIn.settle();
        assertEquals("2 questions and the answer sheet", 3, TikuPracticeTest.pager(practice).getAdapter().getCount());
        TikuPracticeTest.choose(practice, 0, "1");   // right
        TikuPracticeTest.choose(practice, 1, "0");   // wrong
        TikuPracticeTest.submit(practice);

        controller.restart().resume();
        StandIn.settle();
        assertEquals("2/2", text(row(list, 1).itemView, R.id.tv_question_count));
        assertEquals("正确率:50%", text(row(list, 1).itemView, R.id.tv_correct_rate));
        assertEquals("2/3", text(row(list, 0).itemView, R.id.tv_question_count));
    }

    /**
     * J101/J105: the project picked from the title (which changes the user's profession) stays
     * after a practice of it is handed in, and coming back does not crash.
     */
    @Test
    public void pickedProjectStaysAfterPractice() throws Exception {
        SharedPreferenceUtil.getInstance().putString("profession", StandIn.server().store().user(1001).profession);   // as the login screen keeps it
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TikuHomeFragment tab = tikuTab(main);
        controller.pause().stop();   // the project grid covers the tab
        switchProject(main, tab, 0);
        controller.restart().resume();
        StandIn.settle();
        assertEquals("考研公共课", text(tab.getView(), R.id.tv_title));

        RecyclerView list = englishPoints(tab);
        row(list, 0).itemView.performClick();   // opens the branch
        StandIn.settle();
        row(list, 1).itemView.performClick();   // a leaf: practice
        StandIn.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        controller.pause().stop();
        DoProblemsActivity practice = Robolectric.buildActivity(DoProblemsActivity.class, next).setup().get();
        StandIn.settle();
        TikuPracticeTest.choose(practice, 0, "1");
        TikuPracticeTest.choose(practice, 1, "0");
        TikuPracticeTest.submit(practice);

        controller.restart().resume();
        StandIn.settle();
        assertEquals("考研公共课", text(tab.getView(), R.id.tv_title));
        assertEquals("2/2", text(row(list, 1).itemView, R.id.tv_question_count));
    }

    /** J101: with the project list unreachable, the tab and the project grid stay up. */
    @Test
    public void projectsThatCannotLoadLeaveTabAndGridUp() throws Exception {
        StandIn.server().route("v1/paper/get_subjects", req -> { throw new IllegalStateException("down"); });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TikuHomeFragment tab = tikuTab(main);
        tab.getView().findViewById(R.id.tv_title).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        TikuCategoryActivity grid = Robolectric.buildActivity(TikuCategoryActivity.class, started).setup().get();
        StandIn.settle();
        StandIn.assertNoCrash();
        org.junit.Assert.assertFalse(grid.isFinishing());
    }

    /** J103: with the subjects' pages unreachable, the project's tabs stay up. */
    @Test
    public void subjectPagesThatCannotLoadLeaveTabsUp() throws Exception {
        StandIn.server().route("v1/paper/get_paper_list", req -> { throw new IllegalStateException("down"); });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TikuHomeFragment tab = tikuTab(main);
        StandIn.assertNoCrash();
        assertEquals("基金从业", text(tab.getView(), R.id.tv_title));
    }

    /** J103: expanding a knowledge point while offline keeps the list as it was. */
    @Test
    public void knowledgePointExpandedOfflineKeepsList() throws Exception {
        SharedPreferenceUtil.getInstance().putString("profession", StandIn.server().store().user(1001).profession);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TikuHomeFragment tab = tikuTab(main);
        main.goToTiku("1");
        StandIn.settle();
        RecyclerView list = englishPoints(tab);
        StandIn.server().route("port/service/get_knowledge_point", req -> { throw new IllegalStateException("down"); });
        row(list, 0).itemView.performClick();   // would open the branch
        StandIn.settle();
        StandIn.assertNoCrash();
        assertEquals("阅读理解", text(row(list, 0).itemView, R.id.tv_title));
        assertEquals("0/3", text(row(list, 0).itemView, R.id.tv_question_count));
    }

    /** J103: coming back from a practice while offline keeps the points' counts as they were. */
    @Test
    public void returnFromPracticeOfflineKeepsCounts() throws Exception {
        SharedPreferenceUtil.getInstance().putString("profession", StandIn.server().store().user(1001).profession);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TikuHomeFragment tab = tikuTab(main);
        main.goToTiku("1");
        StandIn.settle();
        RecyclerView list = englishPoints(tab);
        row(list, 0).itemView.performClick();   // opens the branch
        StandIn.settle();
        row(list, 1).itemView.performClick();   // a leaf: practice
        StandIn.settle();
        assertNotNull(shadowOf(main).getNextStartedActivity());
        controller.pause().stop();
        StandIn.server().route("port/service/get_knowledge_point", req -> { throw new IllegalStateException("down"); });
        controller.restart().resume();
        StandIn.settle();
        StandIn.assertNoCrash();
        assertEquals("0/3", text(row(list, 0).itemView, R.id.tv_question_count));
    }

    /** J114: the legacy subject screen shows the project at its position; its title goes back to switch. */
    @Test
    public void legacySubjectScreenShowsProjectAndSwitchesBack() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        TikuSubjectDetailActivity.Companion.start(host, new java.util.ArrayList<>(), "考研公共课", "Postgraduate");
        Intent intent = shadowOf(host).getNextStartedActivity().putExtra(TikuSubjectDetailActivity.Companion.getINTENT_KEY_POSITION(), 0);
        TikuSubjectDetailActivity screen = Robolectric.buildActivity(TikuSubjectDetailActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("考研公共课", text(screen.getWindow().getDecorView(), R.id.tv_title));
        ViewPager subjects = screen.findViewById(R.id.vp_view_pager);
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("政治", subjects.getAdapter().getPageTitle(0).toString());

        screen.findViewById(R.id.tv_title).performClick();
        assertEquals(137, shadowOf(screen).getResultCode());
        org.junit.Assert.assertTrue(screen.isFinishing());
    }
}
