/*
 * Exercises knowledge-point courses and photo search on the question-bank screens, signed in and
 * with the start-answer tip turned off before each test. knowledgePoint moves a paper's pager to a
 * page and calls that page's web view "android" interface directly, so the tests reach the course
 * dialog without running the page script. The first two tests open papers through
 * TikuPracticeTest's helpers and find the dialog among the activity's fragments. The third goes
 * from the main tab's camera button to the capture intent, then builds the result screen by hand
 * from a written file and a crop box.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.view.crop.CropperImage;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.login.ui.Shown;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.scan.ui.CaptureActivity;
import com.ixneren.dxkt.modules.scan.ui.SearchPictureQusetionResultActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J107 (a knowledge point's courses), J111 (photo search from the tab). */
@RunWith(RobolectricTestRunner.class)
public class TikuExtrasTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
        // Set before any screen is built, so every screen that reads it sees it from the start.
        SharedPreferenceUtil.getInstance().setNoShowStartAnswerTip(true);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        // The layout pass binds rows so findViewHolderForAdapterPosition can return a holder;
        // positions beyond what 2000 pixels hold still come back null.
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps knowledge point 0 of the question on page i, as the page's script does. */
    private static void knowledgePoint(DoProblemsActivity screen, int page) throws Exception {
        ViewPager pager = TikuPracticeTest.pager(screen);
        pager.setCurrentItem(page, false);
        StandIn.settle();
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // The page's web view; its "android" interface is cast to
        // ChoiceQuestionFragment.ChooseOption and called with point "0", the question's first.
        WebView web = fragment.getView().findViewById(R.id.webview);
        ((ChoiceQuestionFragment.ChooseOption) shadowOf(web).getJavascriptInterface("android")).knowledge("0");
        StandIn.settle();
    }

    /** J107: a question's knowledge point lists the courses teaching it; a section opens in the player. */
    @Test
    public void knowledgePointCourseOpensSection() throws Exception {
        DoProblemsActivity paper = TikuPracticeTest.openPaper("p1101");
        knowledgePoint(paper, 0);
        // The first point of paper p1101 has no course, so only a toast appears and no dialog is
        // looked for.
        assertEquals("a point no course teaches", "代数运算   下暂无课程", Shown.toast());

        DoProblemsActivity english = TikuPracticeTest.openPaper("p2301");
        knowledgePoint(english, 0);
        KnowledgePointCourseDialog courses = null;
        // The dialog is a fragment, and the loop keeps the last match in the manager's list.
        for (Fragment f : english.getSupportFragmentManager().getFragments()) {
            if (f instanceof KnowledgePointCourseDialog) courses = (KnowledgePointCourseDialog) f;
        }
        assertTrue("course dialog shown", courses != null && courses.getDialog().isShowing());
        RecyclerView list = courses.getView().findViewById(R.id.rv_recycler_view);
        assertEquals("考研英语阅读理解", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_course_title)).getText().toString());
        // Row 0 is the course and row 1 a section of it; the section row is the one tapped to
        // start the player.
        assertEquals("定位法", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_section_title)).getText().toString());

        row(list, 1).itemView.performClick();
        StandIn.settle();
        Intent play = shadowOf(english).getNextStartedActivity();
        assertEquals(SectionPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the section and its course as the string extras jie_id and
        // course_id.
        assertEquals("200211", play.getStringExtra("jie_id"));
        assertEquals("2002", play.getStringExtra("course_id"));
        SectionPlayerActivity player = Robolectric.buildActivity(SectionPlayerActivity.class, play).setup().get();
        StandIn.settle();
        assertFalse(player.isFinishing());
    }

    /** J107: after hand-in, 全部解析 rebuilds the question pages with the analysis and the knowledge point, whose tap lists its courses. */
    @Test
    public void analysisShowsKnowledgePoint() throws Exception {
        DoProblemsActivity paper = TikuPracticeTest.openPaper("p2301");
        // Only question 0 is answered, with option "0", before the hand-in; after it, the last
        // pager page holds the analysis button.
        TikuPracticeTest.choose(paper, 0, "0");
        TikuPracticeTest.submit(paper);
        ViewPager pager = TikuPracticeTest.pager(paper);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false);
        StandIn.settle();
        ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(last).getView()
                .findViewById(R.id.tv_check_analysis).performClick();
        StandIn.settle();

        Fragment first = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Reads the HTML last passed to loadDataWithBaseURL on page 0's web view; after the
        // rebuild it must hold the explanation and the knowledge point's name.
        String page = shadowOf((WebView) first.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("从不迟到说明他守时") && page.contains("细节理解题"));
        knowledgePoint(paper, 0);
        KnowledgePointCourseDialog courses = null;
        for (Fragment f : paper.getSupportFragmentManager().getFragments()) {
            if (f instanceof KnowledgePointCourseDialog) courses = (KnowledgePointCourseDialog) f;
        }
        assertTrue("course dialog shown", courses != null && courses.getDialog().isShowing());
    }

    /** J111: the tab's photo search opens the scanner; the framed question's text finds it. */
    @Test
    public void photographedQuestionIsFound() throws Exception {
        // Granted before the tap so the camera permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioBt_courseCenter).performClick();
        StandIn.settle();
        main.findViewById(R.id.iv_take_photo).performClick();
        StandIn.settle();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra(CaptureActivity.IS_SEARCH, false));

        // What CaptureActivity.startCropper hands on for the framed part of the photo; the OCR
        // stand-in reads the text a test puts in the file.
        File framed = File.createTempFile("question", ".jpg");
        // The text goes into the image file as UTF-8 bytes and must match question q1103 when the
        // result screen reads it.
        Files.write(framed.toPath(), "等差数列 1, 3, 5, … 的\n第 5 项是\n".getBytes(StandardCharsets.UTF_8));
        // The crop box runs from 0,0 to 540,300, the same as the given width and height, so the
        // whole file counts as the framed part.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPictureQusetionResultActivity.class)
                .putExtra("type", 1).putExtra("path", framed.getPath())
                .putExtra("width", 540).putExtra("height", 300)
                .putExtra("cropperImage", new CropperImage(null, 0f, 0f, 540f, 300f));
        SearchPictureQusetionResultActivity result = Robolectric.buildActivity(SearchPictureQusetionResultActivity.class, intent).setup().get();
        StandIn.settle();
        ViewPager pages = result.findViewById(R.id.viewpager);
        assertEquals(1, pages.getAdapter().getCount());
        // One page for the one question the text matched; its fragment carries the question id in
        // its arguments.
        Fragment found = ((android.support.v4.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(0);
        assertEquals("q1103", found.getArguments().getString("question_id"));
        // The loading dialog must be closed once the search has settled.
        assertFalse(result.loadingDialog.isShowing());
    }
}
