/*
 * Drives the project home page inside a MainActivity built against StandIn's server. setUp starts
 * as a visitor, settles, and drains any screens the start opened, so nextStarted sees only intents
 * that a tap caused. Tests find views by their text through ViewFinder, tap the enclosing row, and
 * check the started intent's target class or extras. They switch projects through the home
 * fragment's tab view. They rebuild MainActivity to check what persists, or what survives changed
 * or failing server data.
 */
package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecategory.ui.CourseOneCategoryActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsDetailActivity;
import com.ixneren.dxkt.modules.discovery.ui.Screens;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity;
import com.ixneren.dxkt.modules.welfare.ui.WelfareActivity;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22 (home page per project) and the AppJump rules of its icons. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Built in setUp and shared by the tests; root is the whole window, so text lookups reach
     * every view the activity shows, not only one fragment's.
     */
    private MainActivity main;
    private View root;

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        SharedPreferenceUtil.getInstance().setUser(null); // a visitor
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        root = main.getWindow().getDecorView();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start itself opened
        }
    }

    /** J22: the active project's page shows the modules the backend lists for it. */
    @Test
    public void projectPageShowsItsModules() {
        assertNotNull("icon grid", ViewFinder.text(root, "领福利"));
        assertNotNull(ViewFinder.text(root, "名师团队"));
        assertNotNull("news module", ViewFinder.text(root, "备考资讯"));
        assertNotNull(ViewFinder.text(root, "2027管理类联考大纲解读"));
        assertNotNull(ViewFinder.text(root, "MBA提前面试时间汇总"));
    }

    /** J22 / AppJump: each icon's jump rule opens its screen, or switches the project tab. */
    @Test
    public void iconJumpRulesOpenTheirScreens() {
        // Each tap is followed by exactly one nextStarted, which takes one intent off the queue,
        // so taps and checks must stay paired in this order.
        ViewFinder.row(ViewFinder.text(root, "名师团队")).performClick();
        assertEquals(TeacherHomeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ViewFinder.row(ViewFinder.text(root, "领福利")).performClick();
        assertEquals(WelfareActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // This icon opens no screen; its rule switches the project tab, so the home fragment is
        // looked up among MainActivity's fragments and its current tab is checked.
        ViewFinder.row(ViewFinder.text(root, "会计频道")).performClick();
        NewHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) home = (NewHomeFragment) f;
        }
        assertEquals("project 3 (third tab) shown", 2, home.getTabView().getCurrentTab());
    }

    /** J22: every project's page shows its kinds of modules, and their entries open their screens. */
    @Test
    public void everyProjectShowsItsModulesWhoseEntriesOpenTheirScreens() {
        View page = ViewFinder.projectPage(main);
        for (String shown : new String[]{"管理类联考写作直播班", "MBA提前面试直播班", "逻辑精编", "择校查询", "去完善"}) {
            assertNotNull(shown, ViewFinder.text(page, shown));
        }
        ViewFinder.row(ViewFinder.text(page, "管理类联考逻辑精讲")).performClick();
        assertEquals("course.json's course", "2006", nextStarted(main).getStringExtra("vid"));
        ViewFinder.row(ViewFinder.text(page, "写作主讲")).performClick();
        // getIntExtra falls back to 0, so a missing teacher_id fails the comparison with 502
        // instead of throwing.
        assertEquals("category.json's teacher", 502, nextStarted(main).getIntExtra("teacher_id", 0));

        // Switching the tab changes the shown project page, so page is looked up again after each
        // switch.
        ViewFinder.home(main).getTabView().setCurrentTab(1);
        page = ViewFinder.projectPage(main);
        assertNotNull("banner", page.findViewById(R.id.home_banner));
        assertNotNull("news", ViewFinder.text(page, "考研英语阅读每日一练"));
        ((View) ViewFinder.text(page, "政治").getParent()).performClick();
        assertEquals("1003001", nextStarted(main).getStringExtra("thirdCode"));
        ViewFinder.row(ViewFinder.text(page, "英语二词汇书")).performClick();
        assertEquals("7703", nextStarted(main).getStringExtra("vid"));

        ViewFinder.home(main).getTabView().setCurrentTab(2);
        page = ViewFinder.projectPage(main);
        assertNotNull("icon pager", ViewFinder.text(page, "倒计时"));
        ViewFinder.text(page, "初级实务").performClick();
        Intent list = nextStarted(main);
        assertEquals(CourseOneCategoryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("4002001", list.getStringExtra("thirdCode"));
        assertNotNull(ViewFinder.text(page, "初级会计经济法基础"));
    }

    /**
     * J22: a signed-in user's "为你定制" shows the user and their cards; a comment, Q&A or note card opens its course,
     * the ad its jump rule's course, a news card counts the click and opens its article; a removed card stays gone after a reload.
     */
    @Test
    public void customCardsOfTheUserOpenTheirScreensAndARemovedOneStaysGone() throws Exception {
        StandIn.signIn();
        RxBus.getDefault().post(new LoginStateEvent(true));   // as the login screen does
        // Settling after the event lets the page's reload finish before its cards are searched
        // for.
        StandIn.settle();
        View page = ViewFinder.projectPage(main);
        for (String shown : new String[]{"学员小张", "北京大学", "长难句拆分方法", "写作宝典", "陈老师", "复试调剂系统开放时间"}) {
            assertNotNull(shown, ViewFinder.text(page, shown));
        }
        // Each pair is a card's text and the vid its course must carry; the text also serves as
        // the failure message, so a wrong vid names its card.
        String[][] courses = {{"词根词缀讲得透，背单词快多了", "2001"}, {"长难句拆分方法", "2002"}, {"唯物辩证法的三大规律要结合真题记忆。", "2003"}};
        for (String[] card : courses) {
            ViewFinder.row(ViewFinder.text(page, card[0])).performClick();
            Intent course = nextStarted(main);
            assertEquals(CourseVideoCourseDetailActivity.class.getName(), course.getComponent().getClassName());
            assertEquals(card[0], card[1], course.getStringExtra("vid"));
        }
        ViewFinder.row(page.findViewById(R.id.iv_ad)).performClick();
        assertEquals("ad rule local.page/course/2201", "2201", nextStarted(main).getStringExtra("vid"));
        // The hit count is read before the tap so the check below can expect exactly one more, for
        // example 7 before and 8 after.
        int hits = articleHits("103");
        ViewFinder.row(ViewFinder.text(page, "复试调剂系统开放时间")).performClick();
        Intent article = nextStarted(main);
        assertEquals(DiscoveryNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("103", article.getStringExtra("article_id"));
        // Settling lets the counting call made by the tap reach the server before hits are read
        // again.
        StandIn.settle();
        assertEquals("click counted", hits + 1, articleHits("103"));
        page = ViewFinder.projectPage(main);
        ViewFinder.row(ViewFinder.text(page, "复试调剂系统开放时间")).findViewById(R.id.iv_remove).performClick();
        StandIn.settle();

        // A new MainActivity loads the page again from the same server. The removed card staying
        // absent, while another news item still shows, means the removal was kept for this user
        // and not just hidden on the old page.
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        page = ViewFinder.projectPage(reloaded);
        assertNotNull(ViewFinder.text(page, "考研英语阅读每日一练"));
        assertNull("removed for this user", ViewFinder.text(page, "复试调剂系统开放时间"));
    }

    /**
     * J22: a live module with no lessons, a live card whose section has no teachers and a course
     * whose list price is "0" with no discounted price still show the page.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void sparseLiveAndCourseDataStillShowThePage() throws Exception {
        // Edits the first project's modules in the server's catalog before a rebuild, chosen by
        // each module's style. Style 5 loses all its entries, style 24's first entry gets an empty
        // teachers list in its current_section, and style 6's first entry gets v_price "0" and no
        // t_price.
        for (Object m : (List<Object>) StandIn.server().store().catalog().projects.get(0).get("modules")) {
            Map<String, Object> module = (Map<String, Object>) m;
            List<Map<String, Object>> data = (List<Map<String, Object>>) module.get("data");
            if ("5".equals(module.get("style"))) data.clear();
            if ("24".equals(module.get("style"))) ((Map<String, Object>) data.get(0).get("current_section")).put("teachers", new ArrayList<>());
            if ("6".equals(module.get("style"))) {
                data.get(0).put("v_price", "0");
                data.get(0).remove("t_price");
            }
        }
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.frames();
        View page = ViewFinder.projectPage(reloaded);
        assertNotNull(ViewFinder.text(page, "MBA提前面试直播班"));
        assertNotNull(ViewFinder.text(page, "管理类联考逻辑精讲"));
    }

    /** J22: opened offline, the home page stays up with the tabs it had. */
    @Test
    public void offlineHomePageStaysUp() throws Exception {
        // Each of these five calls throws on the server, so the rebuilt MainActivity gets no
        // answer to any of them.
        for (String call : new String[]{"v2/tool/hot_tag", "v1/project/project_list", "v2/message/count",
                "v2/tool/app_home_no_login_text", "v2/personal/home_course_study_prompt"}) {
            StandIn.server().route(call, req -> { throw new IllegalStateException("down"); });
        }
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        StandIn.assertNoCrash();
        // Compares against the main built online in setUp, so the rebuilt home must show as many
        // project tabs without a project list answer.
        assertEquals("cached tabs", ViewFinder.home(main).getTabView().getTabCount(), ViewFinder.home(reloaded).getTabView().getTabCount());
    }

    /**
     * Asks the server for the article's basic info and returns data.hits as an int; a missing hits
     * field throws instead of giving 0.
     */
    private static int articleHits(String id) throws Exception {
        return Screens.ask("v1/knowledge/get_article_basic_info", Collections.singletonMap("article_id", id), null)
                .getAsJsonObject("data").get("hits").getAsInt();
    }

    /**
     * Takes the next started intent off the shadow's queue and fails the test when nothing was
     * opened, so callers can read its extras directly.
     */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("a screen was opened", next != null);
        return next;
    }
}
