/*
 * Robolectric tests for reviewing past work in the question bank: the wrong-question book,
 * collected questions, handed-in papers, exercise history and a question opened from a scanned QR
 * code. Most tests first make data by answering and handing in a paper through TikuPracticeTest's
 * openPaper, choose and submit, then open the review screen and read its rows. List screens are
 * opened through the deep-link URI built in openClassify, and rows are read with row, which lays
 * the list out first. Later tests replace a server route with one that throws and check that the
 * screen reports the failure without crashing.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J108 (wrong-question book, favourite questions), J109 (my papers), J109b (exercise history), J113 (question from a PC QR code). */
@RunWith(RobolectricTestRunner.class)
public class TikuReviewTest {

    /**
     * JUnit makes a new test object per test, so each test has its own instance of this rule.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Runs before every test; tests that need another account sign in again in their body.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
        SharedPreferenceUtil.getInstance().setNoShowStartAnswerTip(true);
    }

    /** The "more" menu's link to 我的错题 / 题目收藏, as TikuHomeFragment builds it. */
    private static ErrorQuestionClassifyActivity openClassify(String list) throws Exception {
        // The last path segment picks the list: "error" for wrong questions, "collection" for
        // collected ones.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/" + list));
        ErrorQuestionClassifyActivity screen = Robolectric.buildActivity(ErrorQuestionClassifyActivity.class, intent).setup().get();
        StandIn.settle();
        return screen;
    }

    /**
     * A list makes no view holders until measured and laid out; the 2000 height leaves room for
     * the first rows, and positions off that area still give null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** J108: a question answered wrong in a handed-in paper is in the wrong-question book and can be removed. */
    @Test
    public void wrongAnswerLandsInErrorBookAndIsRemoved() throws Exception {
        StandIn.signIn("13800000002", "abc123");   // a user with no wrong questions of other tests
        DoProblemsActivity paper = TikuPracticeTest.openPaper("p1101");
        // Only page 1 is answered, and wrongly, so exactly one wrong question exists for this
        // account.
        TikuPracticeTest.choose(paper, 1, "3");   // wrong: 8 is B
        TikuPracticeTest.submit(paper);

        ErrorQuestionClassifyActivity classify = openClassify("error");
        RecyclerView subjects = classify.findViewById(R.id.recycleview);
        RecyclerView.ViewHolder first = row(subjects, 0);
        assertEquals("管理类联考-数学", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        // The subject row counts one wrong question, the one answered above.
        assertEquals("1", ((TextView) first.itemView.findViewById(R.id.tv_count)).getText().toString());

        first.itemView.performClick();
        Intent next = shadowOf(classify).getNextStartedActivity();
        assertEquals(ErrorBookActivity.class.getName(), next.getComponent().getClassName());
        ErrorBookActivity book = Robolectric.buildActivity(ErrorBookActivity.class, next).setup().get();
        StandIn.settle();
        // Reads as shown question / total, here one question of one.
        assertEquals("1/1", ((TextView) book.findViewById(R.id.tv_error_count)).getText().toString());
        ViewPager pages = book.findViewById(R.id.viewpager);
        assertEquals(1, pages.getAdapter().getCount());

        book.findViewById(R.id.iv_del_error).performClick();
        StandIn.settle();
        assertEquals("每次最多连续移除十条数据", ShadowToast.getTextOfLatestToast());
        // Removing the only question closes the book screen.
        assertTrue(book.isFinishing());

        RecyclerView after = openClassify("error").findViewById(R.id.recycleview);
        // Subtracting emptyRows makes an empty list count as zero even though the adapter reports
        // its empty view as one item.
        assertEquals("no wrong questions left", 0, after.getAdapter().getItemCount() - emptyRows(after));
    }

    /** J108: a question collected while practising is listed under 题目收藏 and can be un-collected there. */
    @Test
    public void collectedQuestionIsListedAndRemoved() throws Exception {
        DoProblemsActivity paper = TikuPracticeTest.openPaper("p1201");
        // The paper opens on its first question, so this collects that question of the logic
        // paper.
        paper.findViewById(R.id.iv_collect).performClick();
        StandIn.settle();
        assertTrue(paper.findViewById(R.id.iv_collect).isSelected());

        ErrorQuestionClassifyActivity classify = openClassify("collection");
        RecyclerView.ViewHolder first = row((RecyclerView) classify.findViewById(R.id.recycleview), 0);
        assertEquals("管理类联考-逻辑", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        first.itemView.performClick();
        Intent next = shadowOf(classify).getNextStartedActivity();
        assertEquals(QuestionCollectionListActivity.class.getName(), next.getComponent().getClassName());
        QuestionCollectionListActivity list = Robolectric.buildActivity(QuestionCollectionListActivity.class, next).setup().get();
        StandIn.settle();
        // One collected question gives one page.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());

        list.findViewById(R.id.iv_del).performClick();
        StandIn.settle();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        // Un-collecting the only question closes the list screen.
        assertTrue(list.isFinishing());
        RecyclerView after = openClassify("collection").findViewById(R.id.recycleview);
        assertEquals(0, after.getAdapter().getItemCount() - emptyRows(after));
    }

    /** J109: a handed-in paper is listed under 我的试卷 and reopens in the practice screen. */
    @Test
    public void handedInPaperIsListedAndReopens() throws Exception {
        DoProblemsActivity paper = TikuPracticeTest.openPaper("p1201");
        // Both questions of p1201 are answered before hand-in.
        TikuPracticeTest.choose(paper, 0, "1");
        TikuPracticeTest.choose(paper, 1, "2");
        TikuPracticeTest.submit(paper);

        MyExaminationActivity mine = Robolectric.buildActivity(MyExaminationActivity.class).setup().get();
        StandIn.settle();
        RecyclerView list = mine.findViewById(R.id.recycleview);
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals("2023年管理类联考逻辑真题", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        first.itemView.performClick();
        // The row's intent reopens the practice screen with the paper id under "id", as openPaper
        // does.
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1201", next.getStringExtra("id"));
    }

    /** J109 from the tab's "more" menu: 我的试卷 lists a handed-in paper under its set, with its score, and reopens it. */
    @Test
    public void myPapersListHandedInPaperUnderItsSet() throws Exception {
        DoProblemsActivity paper = TikuPracticeTest.openPaper("p1201");
        // The existing note says this answer is right; the row below expects a score of 2.0 from
        // it.
        TikuPracticeTest.choose(paper, 0, "1");   // right; the second is left unanswered
        TikuPracticeTest.submit(paper);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TikuHomeTest.tikuTab(main).getView().findViewById(R.id.iv_more).performClick();
        // The more button opens a popup window; Robolectric's application shadow gives the latest
        // one shown, and its my-paper entry starts the set list.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_my_paper).performClick();
        // The intent recorded by the main screen is built by hand to open the set list.
        MyPaperListActivity sets = Robolectric.buildActivity(MyPaperListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        RecyclerView.ViewHolder set = row(sets.findViewById(R.id.rv_recycler_view), 0);
        assertEquals("真题试卷", ((TextView) set.itemView.findViewById(R.id.tv_category_title)).getText().toString());
        // One handed-in paper in the set gives a count of 1.
        assertEquals("1", ((TextView) set.itemView.findViewById(R.id.tv_count)).getText().toString());

        set.itemView.performClick();
        MyPapersInOneClassifyActivity papers = Robolectric.buildActivity(MyPapersInOneClassifyActivity.class, shadowOf(sets).getNextStartedActivity()).setup().get();
        StandIn.settle();
        RecyclerView.ViewHolder first = row(papers.findViewById(R.id.recycleview), 0);
        assertEquals("2023年管理类联考逻辑真题", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("分数:  2.0分", ((TextView) first.itemView.findViewById(R.id.tv_score)).getText().toString());
        first.itemView.performClick();
        assertEquals("p1201", shadowOf(papers).getNextStartedActivity().getStringExtra("id"));
    }

    /** BaseQuickAdapter counts its empty view as one row when the list is empty. */
    private static int emptyRows(RecyclerView list) {
        // Counts 1 only when the single adapter item has no tv_title view, that is when it is the
        // empty view; a list with one real row gives 0.
        return list.getAdapter().getItemCount() == 1 && row(list, 0).itemView.findViewById(R.id.tv_title) == null ? 1 : 0;
    }

    /** J109b: 做题数据 counts the questions answered in handed-in papers. */
    @Test
    public void exerciseHistoryCountsHandedInAnswers() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/exercise_history"));
        ExerciseHistoryActivity before = Robolectric.buildActivity(ExerciseHistoryActivity.class, link).setup().get();
        StandIn.settle();
        TextView total = before.findViewById(R.id.tv_total_num);
        // The baseline is read only when the total is visible and non-empty and the data area is
        // shown; otherwise it is 0, so earlier answers of the same account do not break the check.
        // For example, a baseline of 5 expects 7 after the two answers below.
        int done = total.getVisibility() == android.view.View.VISIBLE && total.getText().length() > 0
                && before.findViewById(R.id.ll_data).getVisibility() == android.view.View.VISIBLE
                ? Integer.parseInt(total.getText().toString()) : 0;

        DoProblemsActivity paper = TikuPracticeTest.openPaper("p1201");
        TikuPracticeTest.choose(paper, 0, "1");
        TikuPracticeTest.choose(paper, 1, "2");
        TikuPracticeTest.submit(paper);

        // A new screen is built so the count is loaded again after the hand-in.
        ExerciseHistoryActivity after = Robolectric.buildActivity(ExerciseHistoryActivity.class, link).setup().get();
        StandIn.settle();
        assertEquals(android.view.View.VISIBLE, after.findViewById(R.id.ll_data).getVisibility());
        assertEquals(String.valueOf(done + 2), ((TextView) after.findViewById(R.id.tv_total_num)).getText().toString());
    }

    /** J113: a question opened from a scanned QR code shows, and can be collected and un-collected. */
    @Test
    public void scannedQuestionShowsAndIsCollected() throws Exception {
        android.support.v4.app.FragmentActivity scanner = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        TikuQrResultActivity.start(scanner, "q1105", "单选题");   // as QRcodeResultParse opens an exam code
        Intent next = shadowOf(scanner).getNextStartedActivity();
        TikuQrResultActivity result = Robolectric.buildActivity(TikuQrResultActivity.class, next).setup().get();
        StandIn.settle();
        // The question is shown as a fragment in fl_question; its class depends on the type text
        // passed to start.
        android.support.v4.app.Fragment shown = result.getSupportFragmentManager().findFragmentById(R.id.fl_question);
        assertTrue(shown instanceof QuestionSingleChoiceFragment);

        result.findViewById(R.id.iv_collect).performClick();
        StandIn.settle();
        // The collect icon turns selected only after settling, once the collect call has finished.
        assertTrue(result.findViewById(R.id.iv_collect).isSelected());
        // The collected question is then listed under its subject in the collection list.
        RecyclerView.ViewHolder first = row((RecyclerView) openClassify("collection").findViewById(R.id.recycleview), 0);
        assertEquals("管理类联考-数学", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());

        result.findViewById(R.id.iv_collect).performClick();
        StandIn.settle();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(!result.findViewById(R.id.iv_collect).isSelected());
    }

    /** J113: a scanned multiple-choice question never answered shows every option, its correct ones marked. */
    @Test
    public void scannedMultiChoiceQuestionMarksCorrectOptions() throws Exception {
        android.support.v4.app.FragmentActivity scanner = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        TikuQrResultActivity.start(scanner, "q1104", "多选题");
        TikuQrResultActivity result = Robolectric.buildActivity(TikuQrResultActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        StandIn.settle();
        android.support.v4.app.Fragment shown = result.getSupportFragmentManager().findFragmentById(R.id.fl_question);
        assertTrue(shown instanceof QuestionMultiChoiceFragment);
        // The WebView shadow keeps the last HTML given to loadDataWithBaseURL, so the page's
        // options can be counted without running it.
        String page = shadowOf((android.webkit.WebView) shown.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Splitting on a marker gives one more piece than it occurs, as long as the page does not
        // end with the marker; 5 markers means five options.
        assertEquals(5, page.split("class=\"option end").length - 1);
        // Three answer-success markers mean three options are marked correct.
        assertEquals("A, C and E are correct", 3, page.split("answer-success").length - 1);
    }

    /** J113 and J108 when the server fails: the question and the favourites stay open and the app does not crash. */
    @Test
    public void failingQuestionRequestsDoNotCrash() throws Exception {
        android.support.v4.app.FragmentActivity scanner = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // The route for this path now throws, so the question request fails.
        StandIn.server().route("port/service/get_question", req -> { throw new IllegalStateException("server down"); });
        TikuQrResultActivity.start(scanner, "q1105", "单选题");
        TikuQrResultActivity result = Robolectric.buildActivity(TikuQrResultActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // The failure shows the request-failed toast and nothing crashes.
        StandIn.assertNoCrash();

        // Collecting is still tried after the failed load.
        result.findViewById(R.id.iv_collect).performClick();
        StandIn.settle();
        // The favourite-list route is made to throw only after collecting, so the question is
        // already collected when the list opens.
        StandIn.server().route("port/service/get_favorite_list", req -> { throw new IllegalStateException("server down"); });
        ErrorQuestionClassifyActivity classify = openClassify("collection");
        row((RecyclerView) classify.findViewById(R.id.recycleview), 0).itemView.performClick();
        QuestionCollectionListActivity list = Robolectric.buildActivity(QuestionCollectionListActivity.class, shadowOf(classify).getNextStartedActivity()).setup().get();
        StandIn.settle();
        StandIn.assertNoCrash();
        // The list screen stays open instead of finishing when its request fails.
        assertTrue(!list.isFinishing());
    }

    /** J108: un-collecting while the server fails says so and keeps the question listed. */
    @Test
    public void failingUncollectSaysSo() throws Exception {
        DoProblemsActivity paper = TikuPracticeTest.openPaper("p1201");
        paper.findViewById(R.id.iv_collect).performClick();
        StandIn.settle();
        ErrorQuestionClassifyActivity classify = openClassify("collection");
        row((RecyclerView) classify.findViewById(R.id.recycleview), 0).itemView.performClick();
        QuestionCollectionListActivity list = Robolectric.buildActivity(QuestionCollectionListActivity.class, shadowOf(classify).getNextStartedActivity()).setup().get();
        StandIn.settle();

        // Made to throw only now, so collecting and opening the list above still work.
        StandIn.server().route("port/service/remove_favorite", req -> { throw new IllegalStateException("server down"); });
        list.findViewById(R.id.iv_del).performClick();
        StandIn.settle();
        assertEquals("取消失败", ShadowToast.getTextOfLatestToast());
        // After the failed removal the question is still in the pager, one page.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
