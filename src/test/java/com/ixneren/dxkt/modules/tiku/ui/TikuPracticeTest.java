/*
 * Robolectric tests that drive the question-bank practice flow from the screens themselves:
 * opening a paper, picking options, handing in, reading the report, collecting questions, buying a
 * paid paper, reporting an error and saving to go on later. The public static helpers openPaper,
 * choose and submit are also called by TikuReviewTest, so their order of steps is shared. Each
 * test signs in through StandIn in setUp, then builds activities with Robolectric and calls
 * StandIn.settle after each action before it reads the result. A typical path is openPaper, then
 * choose per question page, then submit, then the last pager page, which holds the report.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J102 (chapter practice), J104 (paid paper), J105 (take a paper and hand it in), J106 (score report, saving to go on later), J112 (report an error). */
@RunWith(RobolectricTestRunner.class)
public class TikuPracticeTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own instance of
     * this rule.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Runs before every test, so the sign-in and the start-answer-tip preference are in place
     * before any paper screen is built.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
        SharedPreferenceUtil.getInstance().setNoShowStartAnswerTip(true);
    }

    /** The intent ExamPaperFragment.goToDoPaper builds for a paper's "开始做题". */
    public static DoProblemsActivity openPaper(String paperId) throws Exception {
        // The "type" extra is 0 for a paper here, while the chapter practice intent checked below
        // carries 1; is_show_analysis and is_redo are both false, so the paper opens for answering
        // rather than for review or a redo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoProblemsActivity.class)
                .putExtra("id", paperId).putExtra("type", 0)
                .putExtra("is_show_analysis", false).putExtra("is_redo", false);
        // setup() takes the activity through create, start and resume, so the pager exists once
        // this returns; settle follows before the screen is handed back.
        DoProblemsActivity screen = Robolectric.buildActivity(DoProblemsActivity.class, intent).setup().get();
        StandIn.settle();
        return screen;
    }

    /**
     * Pages are the questions in order followed by one answer-sheet page, which submit relies on
     * finding at the last index.
     */
    static ViewPager pager(DoProblemsActivity screen) {
        return screen.findViewById(R.id.viewpager);
    }

    /** Picks options on question page i as the page's script does when an option is tapped. */
    public static void choose(DoProblemsActivity screen, int page, String... options) throws Exception {
        ViewPager pager = pager(screen);
        // Passing false turns the page without smooth scrolling, so the page is current at once
        // instead of after an animation.
        pager.setCurrentItem(page, false);
        StandIn.settle();
        // The fragment's view is used next, so this page must have been made current and settled
        // first, or getView can be null.
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        WebView web = fragment.getView().findViewById(R.id.webview);
        // Robolectric's WebView shadow keeps each object the fragment registered with
        // addJavascriptInterface under its name, so the test calls that object directly instead of
        // running the page's script.
        Object js = shadowOf(web).getJavascriptInterface("android");
        for (String option : options) {
            // Multiple-choice pages register an interface whose option takes a second flag, passed
            // as true here to select; any other page is treated as single choice, so each option
            // passed there is a separate tap.
            if (js instanceof MultipleChoiceQuestionFragment.ChooseOption) {
                ((MultipleChoiceQuestionFragment.ChooseOption) js).option(option, true);
            } else {
                ((ChoiceQuestionFragment.ChooseOption) js).option(option);
            }
        }
        StandIn.settle();
    }

    /** Goes to the answer sheet (the last page) and hands the paper in. */
    public static void submit(DoProblemsActivity screen) throws Exception {
        ViewPager pager = pager(screen);
        // With 5 pages, as paper p1101 has, last is 4, the answer sheet.
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false);
        StandIn.settle();
        Fragment sheet = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(last);
        // Settle runs before the dialog is read, so a confirmation the click opens is already
        // there.
        sheet.getView().findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        // getLatestDialog can return an older dialog or null; the type and isShowing checks make
        // sure only a confirmation open right now is accepted.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm instanceof SubmitAnswerDialog && confirm.isShowing()) {
            confirm.findViewById(R.id.tv_sure).performClick();
        }
        StandIn.settle();
    }

    /** J105, J106: answer a paper, hand it in, see the score scored from the stored answers. */
    @Test
    public void answeredPaperIsScoredAndReported() throws Exception {
        DoProblemsActivity screen = openPaper("p1101");
        // 5 pages are the four questions answered below plus the answer sheet.
        assertEquals(5, pager(screen).getAdapter().getCount());

        choose(screen, 0, "2");   // right
        choose(screen, 1, "0");   // wrong (8 is B)
        choose(screen, 2, "2");   // right
        choose(screen, 3, "0", "2", "4");   // right
        submit(screen);

        ViewPager pager = pager(screen);
        // After hand-in the last page is the report; the type is checked before its views are
        // read.
        Fragment report = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getAdapter().getCount() - 1);
        assertTrue(report instanceof TestReportFragment);
        // The report page is made current and settled first so its view exists and has been
        // filled.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        StandIn.settle();
        assertEquals("10", ((TextView) report.getView().findViewById(R.id.tv_score)).getText().toString());
        // Three of four questions right gives 3 / 4 = 75%; the score of 10 is what those right
        // answers are worth on this paper.
        assertEquals("75%", ((TextView) report.getView().findViewById(R.id.tv_accuracy)).getText().toString());
        assertEquals("2023年管理类联考数学真题", ((TextView) report.getView().findViewById(R.id.tv_paper_title)).getText().toString());
    }

    /** J105, J108: collecting on the wrong-answers-only pages collects the question shown there. */
    @Test
    public void mistakeAnalysisCollectsShownQuestion() throws Exception {
        DoProblemsActivity screen = openPaper("p1101");
        choose(screen, 0, "2");
        choose(screen, 1, "0");   // the only wrong answer
        choose(screen, 2, "2");
        choose(screen, 3, "0", "2", "4");
        submit(screen);
        ViewPager pager = pager(screen);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        StandIn.settle();
        ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getAdapter().getCount() - 1).getView().findViewById(R.id.tv_mistake_analysis).performClick();
        StandIn.settle();
        // The pager now holds two pages, page 0 being the one wrong question.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(0, false);
        StandIn.settle();
        screen.findViewById(R.id.iv_collect).performClick();   // on the wrong question, paper question 2
        StandIn.settle();
        // Both the toast and the icon's selected state are checked, so a collect that only shows
        // the toast still fails.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.iv_collect).isSelected());

        pager.setCurrentItem(1, false);
        StandIn.settle();
        ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.tv_check_analysis).performClick();
        StandIn.settle();
        // Setting the same page again after settling makes the collect icon reflect that page's
        // question.
        pager.setCurrentItem(1, false);
        StandIn.settle();
        assertTrue("question 2 collected", screen.findViewById(R.id.iv_collect).isSelected());
        pager.setCurrentItem(0, false);
        StandIn.settle();
        // Question 1 was never collected, so the icon must be off; this shows the earlier collect
        // went to the question shown, not to page 0 of the new pager.
        assertTrue("question 1 not collected", !screen.findViewById(R.id.iv_collect).isSelected());
    }

    /** J102: a chapter category of the subject's practice tab makes a practice of its questions, scored on hand-in. */
    @Test
    public void chapterPracticeIsMadeFromCategoryAndScored() throws Exception {
        // A single category with id 111 is enough for the tab to show one tappable chapter.
        ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean> categories = new ArrayList<>();
        TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean chapters = new TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean();
        chapters.setCategory_id("111");
        chapters.setTitle("章节练习");
        categories.add(chapters);
        // A bare FragmentActivity hosts the tab fragment so it can be tested apart from the main
        // screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewIntelligentExerciseFragment tab = NewIntelligentExerciseFragment.Companion.create(categories, "管理类联考", "MBA", "数学", "Math", "智能练习", "Intelligent");
        // commitNow adds the fragment at once, so its view is available on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView grid = tab.getView().findViewById(R.id.rv_recycler_view);
        // A RecyclerView makes no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.settle();

        // Robolectric records started intents instead of launching them; getNextStartedActivity
        // takes the oldest one off that record.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), next.getComponent().getClassName());
        // Chapter practice uses type 1, unlike the 0 of a paper opened with openPaper.
        assertEquals(1, next.getIntExtra("type", 0));
        // The recorded intent is built by hand, which is how the practice screen gets the
        // category's questions.
        DoProblemsActivity screen = Robolectric.buildActivity(DoProblemsActivity.class, next).setup().get();
        StandIn.settle();
        assertEquals("3 chapter questions and the answer sheet", 4, pager(screen).getAdapter().getCount());
        choose(screen, 0, "2");
        choose(screen, 1, "1");
        choose(screen, 2, "0");   // wrong
        submit(screen);

        Fragment report = ((android.support.v4.app.FragmentPagerAdapter) pager(screen).getAdapter()).getItem(3);
        assertTrue(report instanceof TestReportFragment);
        pager(screen).setCurrentItem(3, false);
        StandIn.settle();
        assertEquals("2", ((TextView) report.getView().findViewById(R.id.tv_score)).getText().toString());
        // Two of three right is 2 / 3 = 66.7%, and the expected text is 66%, so the fraction is
        // dropped rather than rounded up.
        assertEquals("66%", ((TextView) report.getView().findViewById(R.id.tv_accuracy)).getText().toString());
    }

    /** J104: a paid paper does not open before it is bought, and buying it answers unpaid. */
    @Test
    public void paidPaperNeedsPurchaseAndPaymentFails() throws Exception {
        // openPaper settles before it returns, so the refusal toast and finish have already
        // happened.
        DoProblemsActivity screen = openPaper("p1102");
        assertEquals("该试卷需购买后才能做题", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The price is passed as text and shown with a leading ¥.
        TikuBuyPaperActivity.start(list, "p1102", "19.90");
        Intent next = shadowOf(list).getNextStartedActivity();
        TikuBuyPaperActivity buy = Robolectric.buildActivity(TikuBuyPaperActivity.class, next).setup().get();
        assertEquals("¥19.90", ((TextView) buy.findViewById(R.id.tv_paper_price)).getText().toString());
        buy.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // On failed payment the buy screen stays open rather than finishing.
        assertTrue(!buy.isFinishing());

        // Opening the same paper again checks that the failed payment did not mark it as bought.
        openPaper("p1102");
        assertEquals("still not bought", "该试卷需购买后才能做题", ShadowToast.getTextOfLatestToast());
    }

    /**
     * J102, J104 from the question-bank tab: 英语（二） offers 智能练习, whose chapter makes a practice,
     * and a 模拟试卷 set whose free paper starts and whose paid one goes to buying.
     */
    @Test
    public void subjectOffersIntelligentPracticeAndPaperSet() throws Exception {
        SharedPreferenceUtil.getInstance().putString("profession", StandIn.server().store().user(1001).profession);   // as the login screen keeps it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TikuHomeFragment tab = TikuHomeTest.tikuTab(main);
        main.goToTiku("1");   // 考研公共课
        StandIn.settle();
        ViewPager subjects = tab.getView().findViewById(R.id.vp_view_pager);
        // Subject page 2 is the English subject this test reads.
        subjects.setCurrentItem(2, false);
        StandIn.settle();
        Fragment english = ((FragmentStatePagerAdapter) subjects.getAdapter()).getItem(2);
        ViewPager pages = english.getView().findViewById(R.id.vp_view_pager);
        assertEquals("专项练习, 智能练习, 模拟试卷", 3, pages.getAdapter().getCount());

        // Page 1 is 智能练习; its chapter list needs the page current and settled before its view is
        // read.
        pages.setCurrentItem(1, false);
        StandIn.settle();
        RecyclerView chapters = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.rv_recycler_view);
        TikuHomeTest.row(chapters, 0).itemView.performClick();
        StandIn.settle();
        Intent practice = shadowOf(main).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(1, practice.getIntExtra("type", 0));

        pages.setCurrentItem(2, false);
        StandIn.settle();
        RecyclerView papers = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(2).getView().findViewById(R.id.rv_paper_list);
        TikuHomeTest.row(papers, 0).itemView.findViewById(R.id.tv_paper_action).performClick();   // free: 开始做题
        // A free paper's action starts the practice screen with the paper id under "id".
        assertEquals("p2301", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        TikuHomeTest.row(papers, 1).itemView.findViewById(R.id.tv_paper_action).performClick();   // paid: 购买
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(TikuBuyPaperActivity.class.getName(), buy.getComponent().getClassName());
        // A paid paper's action opens the buy screen, whose id extra is "paper_id" rather than
        // "id".
        assertEquals("p2302", buy.getStringExtra("paper_id"));
    }

    /** J112: the question menu's error report sends the picked reasons and text for the question shown. */
    @Test
    public void errorReportIsSentForShownQuestion() throws Exception {
        DoProblemsActivity screen = openPaper("p1201");
        screen.findViewById(R.id.iv_menu_item).performClick();
        StandIn.settle();
        // The menu is read from the activity's private field by reflection, so renaming that field
        // breaks this test with NoSuchFieldException.
        java.lang.reflect.Field field = DoProblemsActivity.class.getDeclaredField("popupWindowQuestionMenu");
        field.setAccessible(true);
        PopupWindow menu = (PopupWindow) field.get(screen);
        assertTrue("question menu shown", menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_feedback).performClick();
        // The feedback dialog is read right after the click with no settle, so it must be shown
        // synchronously.
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof TikuFeedBackDialog && report.isShowing());

        // Submitting with no reason picked and no text must be refused with a toast.
        report.findViewById(R.id.tv_sure).performClick();
        StandIn.settle();
        assertEquals("nothing picked or typed", "请输入反馈内容", ShadowToast.getTextOfLatestToast());
        StandIn.settle();

        RecyclerView reasons = report.findViewById(R.id.rv_reason);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        // The reason list is laid out first for the same reason as the chapter grid; the reason at
        // position 1 is picked.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) report.findViewById(R.id.et_evaluate)).setText("选项 C 应为正确答案");
        report.findViewById(R.id.tv_sure).performClick();
        StandIn.settle();
        assertEquals("感谢反馈，我们会尽快核实", ShadowToast.getTextOfLatestToast());
        // On success the dialog closes itself.
        assertTrue(!report.isShowing());
    }

    /** J105: leaving a paper with "save" keeps the answers, and the paper reopens with them. */
    @Test
    public void savedPaperReopensWithItsAnswers() throws Exception {
        // This account is used instead of the one setUp signs in, and the saved answers reopen
        // under it.
        StandIn.signIn("13800000002", "abc123");
        DoProblemsActivity screen = openPaper("p1201");
        choose(screen, 0, "1");
        screen.onBackPressed();
        StandIn.settle();   // the dialog's views attach; ButterKnife's debounced click needs that
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave instanceof EndAnswerDialog && leave.isShowing());
        // tv_start is the save choice of the leave dialog: it is followed by the save toast and
        // the screen finishing.
        leave.findViewById(R.id.tv_start).performClick();
        StandIn.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        openPaper("p1201");
        // recordList is static, so after reopening it holds the records of the paper just opened;
        // its first list's entries are the records per question.
        Object first = DoProblemsActivity.recordList.get(0).get(0);
        assertEquals("1", ((com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean.DataBean.LastSubmitBean.RecordBean) first).getAnswer());
        Object second = DoProblemsActivity.recordList.get(0).get(1);
        // The second question was never answered, and its saved answer reads "-1".
        assertEquals("-1", ((com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean.DataBean.LastSubmitBean.RecordBean) second).getAnswer());
    }
}
