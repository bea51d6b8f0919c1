/*
 * Robolectric tests of the launcher's study tab: each test signs in, builds MainActivity, clicks
 * radioBt_studycenter and reads course titles from the tab's pager pages, which the assertions
 * treat as all (0), learning (1) and finished (2). The page and titles helpers walk the fragment
 * manager to NewStudyCenterFragment, take a pager item and read its BaseQuickAdapter data in
 * adapter order, so every comparison checks order as well as content. Rows are tapped through
 * ViewFinder after forcing a layout, and started activities are built by hand from the intents the
 * previous screen recorded.
 */
package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecategory.HomeJump;
import com.ixneren.dxkt.modules.coursecategory.ui.FreeCourseActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment;
import com.ixneren.dxkt.modules.discovery.ui.Screens;
import com.ixneren.dxkt.modules.home.bean.ItemMyBuyBean;
import com.ixneren.dxkt.modules.home.bean.MyBuyCourseBean;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.mycourse.ui.HomeStudyCenterFragment;
import com.ixneren.dxkt.modules.personal.ui.NewPersonalCenterFragment;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J26: my courses in the study tab, split by progress, and pinning one. */
@RunWith(RobolectricTestRunner.class)
public class NewStudyCenterFragmentTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any activity being built, so every MainActivity a test
        // creates sees these settings.
        StandIn.baseUrl();
        StandIn.watchCrashes();
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
    }

    /**
     * The signed-in user lives in the SharedPreferenceUtil singleton, so it is cleared here to
     * keep one test's sign-in out of the next; assertNoCrash then checks for crashes after
     * watchCrashes began in setUp.
     */
    @After
    public void tearDown() throws Exception {
        SharedPreferenceUtil.getInstance().setUser(null);
        StandIn.assertNoCrash();
    }

    /** Page i of the study tab's pager. */
    private static Fragment page(MainActivity main, int page) {
        // Throws AssertionError if the tab was never opened, so callers must click
        // radioBt_studycenter and settle first; only the first NewStudyCenterFragment found is
        // used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewStudyCenterFragment) {
                ViewPager pager = f.getView().findViewById(R.id.vp_view_pager);
                // The caller goes on to call getView on the returned fragment, so it must already
                // have a view or titles fails with a NullPointerException.
                return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
            }
        }
        throw new AssertionError("no study tab");
    }

    /** The course titles of page i of the study tab's pager. */
    private static List<String> titles(MainActivity main, int page) {
        Fragment child = page(main, page);
        RecyclerView list = child.getView().findViewById(R.id.rv_recycler_view);
        List<String> titles = new ArrayList<>();
        // Every item is cast to ItemMyBuyBean; any other item type in the list would throw
        // ClassCastException.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((ItemMyBuyBean) item).getTitle());
        }
        return titles;
    }

    /** The list the tab shows is cached and reads back, for the next start to show before the network answers. */
    @Test
    public void shownCourseListReadsBackFromTheCache() throws Exception {
        StandIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        main.findViewById(R.id.radioBt_studycenter).performClick();
        StandIn.settle();

        // Read straight from SharedPreferenceUtil after the tab has settled, with no restart.
        ArrayList<MyBuyCourseBean.ItemTypeBean> cached = SharedPreferenceUtil.getInstance().getMyBuyCourseList();
        assertFalse("the cache reads back", cached.isEmpty());
        List<String> cachedTitles = new ArrayList<>();
        // Only the first group's first child is compared, against page 0 in order.
        for (ItemMyBuyBean course : cached.get(0).getChilds().get(0).getData()) {
            cachedTitles.add(course.getTitle());
        }
        assertEquals(titles(main, 0), cachedTitles);
    }

    /** J26: the tab lists my courses (all / learning / finished); a pinned course comes first in the list the backend sends back. */
    @Test
    public void pinnedCourseComesFirst() throws Exception {
        StandIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        main.findViewById(R.id.radioBt_studycenter).performClick();
        StandIn.settle();

        // the seeded rows, then the other courses bought (2007; live.json's 704, 706 and small classes 705, 707), not begun
        assertEquals("[考研政治马原精讲, 管理类联考逻辑精讲, 管理类联考数学直播班, 管理类联考写作直播班, 政治直播冲刺班, 管综写作直播课, 管综逻辑小班课, 管综写作小班课]", titles(main, 0).toString());
        // Seven learning and one finished course together make up page 0's eight, with no title on
        // both pages.
        assertEquals("learning", "[管理类联考逻辑精讲, 管理类联考数学直播班, 管理类联考写作直播班, 政治直播冲刺班, 管综写作直播课, 管综逻辑小班课, 管综写作小班课]", titles(main, 1).toString());
        assertEquals("finished", "[考研政治马原精讲]", titles(main, 2).toString());

        // the tab's pager sits below the fold of the test screen: lay its first list out in full
        RecyclerView list = page(main, 0).getView().findViewById(R.id.rv_recycler_view);
        // Exact 720 by 2000 specs give the list room to bind all eight rows; without this layout
        // ViewFinder.text finds no row and ViewFinder.row would throw on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // ViewFinder.row climbs from the matched title to the RecyclerView's direct child, so
        // iv_set_top is looked up in that course's own row.
        ViewFinder.row(ViewFinder.text(list, "管理类联考数学直播班")).findViewById(R.id.iv_set_top).performClick();
        StandIn.settle();
        // The pinned course moves from index 2 to 0; the two courses before it shift down by one
        // and the rest keep their places.
        assertEquals("[管理类联考数学直播班, 考研政治马原精讲, 管理类联考逻辑精讲, 管理类联考写作直播班, 政治直播冲刺班, 管综写作直播课, 管综逻辑小班课, 管综写作小班课]", titles(main, 0).toString());
    }

    /**
     * J26 after J45: a course taken by 免费报名 from the free list is listed (0/1 learned) and can be pinned. J23, J26, J76,
     * J122: its 1.1, played from the row's 开始学习, is learned (1/1, 已学完) and the last study of the home bar, 我的 and the
     * legacy study centre.
     */
    @Test
    public void freeEnrolmentIsListedAndPins() throws Exception {
        StandIn.signIn();
        FreeCourseActivity free = Robolectric.buildActivity(FreeCourseActivity.class,
                HomeJump.follow("local.page/limit_time_courses")).setup().get();
        StandIn.settle();
        // measure(0, 0) is an unspecified spec of size 0; the layout of 1080 by 5000 that follows
        // is what gives position 0 a view holder to click.
        RecyclerView frees = free.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_free_list);
        frees.measure(0, 0);
        frees.layout(0, 0, 1080, 5000);
        frees.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(free.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // getNextStartedActivity takes the intent the row click recorded; the detail screen is
        // built from it because the test does not launch started activities itself.
        CourseVideoCourseDetailActivity page = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                shadowOf(free).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals("免费报名", page.tv_buytext.getText().toString());
        page.tv_buytext.performClick();
        StandIn.settle();

        // A fresh MainActivity loads the tab after the enrolment, so the new course must come from
        // the data it loads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        RecyclerView list = ViewFinder.studyTab(main).findViewById(R.id.rv_recycler_view);
        assertEquals("[考研政治马原精讲, 管理类联考逻辑精讲, 管理类联考数学直播班, 管理类联考写作直播班, 管综免费课·逻辑入门, 政治直播冲刺班, 管综写作直播课, 管综逻辑小班课, 管综写作小班课]",
                titles(main, 0).toString());
        View row = ViewFinder.row(ViewFinder.text(list, "管综免费课·逻辑入门"));
        assertEquals("0/1", ((TextView) row.findViewById(R.id.tv_learned_number)).getText().toString());
        assertEquals("开始学习", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.findViewById(R.id.iv_set_top).performClick();
        StandIn.settle();
        assertEquals("管综免费课·逻辑入门", titles(main, 0).get(0));

        // 开始学习 opens its catalogue; 1.1 (a minute, from its download) plays to its end and the player is left
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        java.io.File video = new java.io.File(com.ixneren.dxkt.common.utils.download.MediaUtil.getFileDir(), "V310111.mp4");
        // 1024 zero bytes are enough for the file to exist; the MediaInfo below gives it a 60000
        // ms (one minute) duration and no preparation delay.
        java.nio.file.Files.write(video.toPath(), new byte[1024]);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // studyTab clicks the tab again, lays the list out and clears earlier started activities,
        // so the next getNextStartedActivity returns the one from the tv_status click.
        list = ViewFinder.studyTab(main).findViewById(R.id.rv_recycler_view);
        ViewFinder.row(ViewFinder.text(list, "管综免费课·逻辑入门")).findViewById(R.id.tv_status).performClick();
        CourseVideoCourseDetailActivity course = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView catalogue = null;
        // Up to 20 settle rounds wait for a BoughtCatalogFragment; if none appears, catalogue
        // stays null and the click below throws.
        for (int i = 0; i < 20 && catalogue == null; i++) {
            StandIn.settle();
            for (Fragment f : course.getSupportFragmentManager().getFragments()) {
                if (f instanceof BoughtCatalogFragment) catalogue = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Laying out the whole decor at 1080 by 8000 binds the catalogue rows, so
        // findViewHolderForAdapterPosition(1) has a holder.
        course.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        course.getWindow().getDecorView().layout(0, 0, 1080, 8000);
        catalogue.findViewHolderForAdapterPosition(1).itemView.performClick();   // after the chapter's row
        StandIn.settle();
        ActivityController<SectionPlayerActivity> player = Robolectric.buildActivity(SectionPlayerActivity.class,
                shadowOf(course).getNextStartedActivity()).setup();
        StandIn.settle();
        TextureView surface = player.get().findViewById(R.id.texture_view);
        // The listener is called directly with a SurfaceTexture(0) sized 1080 by 607, standing in
        // for the surface a real screen would supply.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 607);
        StandIn.settle();
        // 61 seconds of main-looper time runs one second past the 60000 ms duration, so playback
        // reaches its end before the player is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Pause, stop and destroy follow lifecycle order, so any progress the player stores while
        // leaving is saved before the next launcher starts.
        player.pause().stop().destroy();
        StandIn.settle();

        // Another fresh launcher, so the home bar, progress and 我的 are read from state saved by
        // the player.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        assertEquals("逻辑入门", ((TextView) main.findViewById(R.id.tv_video_title)).getText().toString());   // the home bar
        list = ViewFinder.studyTab(main).findViewById(R.id.rv_recycler_view);
        row = ViewFinder.row(ViewFinder.text(list, "管综免费课·逻辑入门"));
        assertEquals("1/1", ((TextView) row.findViewById(R.id.tv_learned_number)).getText().toString());
        assertTrue("finished", titles(main, 2).contains("管综免费课·逻辑入门"));
        main.findViewById(R.id.radioBt_mine).performClick();
        StandIn.settle();
        View mine = null;
        // mine stays null if no NewPersonalCenterFragment was added, and the lookups below would
        // then throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPersonalCenterFragment) mine = f.getView();
        }
        assertEquals("管综免费课·逻辑入门", ((TextView) mine.findViewById(R.id.tv_course_title)).getText().toString());   // 我的's 继续学习
        assertEquals("逻辑入门", ((TextView) mine.findViewById(R.id.tv_section_name)).getText().toString());

        // the legacy study centre: its row (视频课程's fifth, after the list's header) and its recent-study card
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeStudyCenterFragment centre = new HomeStudyCenterFragment();
        // commitNow adds the fragment synchronously, so its view exists once the settle below has
        // run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        StandIn.settle();
        RecyclerView courses = centre.getView().findViewById(R.id.recycleview_default);
        // The row's joined texts serve as the assertion message, so a failure shows what the row
        // held.
        String legacyRow = Screens.texts(Screens.row(courses, 6));
        assertTrue(legacyRow, legacyRow.contains("管综免费课·逻辑入门") && legacyRow.contains("已学1/1节"));
        // The recent-study card is the BaseQuickAdapter's header layout, not a list row, so it is
        // read from getHeaderLayout.
        View head = ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getHeaderLayout();
        assertEquals("管综免费课·逻辑入门", ((TextView) head.findViewById(R.id.tv_lately_study_title)).getText().toString());
        assertEquals("已学完", ((TextView) head.findViewById(R.id.tv_lately_study_desc)).getText().toString());
    }
}
