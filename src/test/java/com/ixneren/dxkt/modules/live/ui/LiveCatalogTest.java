/*
 * Checks a live course's catalog and the purchase flow that leads into it, under Robolectric.
 * Catalog tests host the catalog through LiveRooms, lay its list out so the rows exist, and tap
 * rows. They then read the Intent the activity recorded from its shadow, so no screen is launched.
 * Purchase tests chain screens by hand: each next activity is built from the Intent the previous
 * one started, and a picked coupon is fed back with receiveResult. StandIn.settle follows each
 * action that talks to the server, and some checks query the server's state directly over HTTP
 * with OkHttp.
 */
package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.personal.ui.CouponActivity;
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

/** J79: a live course's catalog, and the lesson taps that lead into the replay or the live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveCatalogTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // Signs in the default account, whose seeded purchases the catalog and bought-page tests
        // rely on; the tests that buy sign in again as another account.
        StandIn.signIn();
    }

    /**
     * Finds the catalog's own list by its id and lays it out.
     */
    private static RecyclerView laidOut(BaseActivity activity) {
        return laidOut(activity.findViewById(R.id.recycleview));
    }

    /**
     * Measures and lays out at a fixed 1080 by 4000 px so the RecyclerView creates child views for
     * its rows; without a layout pass getChildAt returns null. The height is enough for every row
     * these tests read, up to row 4.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The child index matches the adapter position because the list is laid out from the top with
     * no scroll.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /** J79: chapters with numbered lessons; a replay lesson opens the Gensee replay with its ids. */
    @Test
    public void catalogListsChaptersAndOpensReplay() throws Exception {
        BaseActivity activity = LiveRooms.host(LiveRooms.catalog(LiveRooms.COURSE, LiveRooms.course("数学直播班")));
        StandIn.settle();

        RecyclerView list = laidOut(activity);
        // Five rows mix chapter headers and lessons: rows 0 and 3 are chapters, and rows 1, 2 and
        // 4 are lessons.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("第一章 算术", title(list, 0));
        assertEquals("1.1 整数与分数", title(list, 1));
        assertEquals("1.2 比与比例", title(list, 2));
        assertEquals("第二章 代数", title(list, 3));
        // Each lesson's tag reflects its state: row 1 is a replay, row 2 is on air and row 4 is
        // upcoming.
        assertEquals("回放", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("直播中", ((TextView) list.getChildAt(2).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("即将直播", ((TextView) list.getChildAt(4).findViewById(R.id.tv_tag)).getText().toString());

        list.getChildAt(4).performClick(); // upcoming: nothing opens
        // getNextStartedActivity removes the next recorded start, so null means this tap started
        // nothing, and the next check sees only the replay's start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.getChildAt(1).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertNotNull(replay);
        assertEquals(LivePlayBackActivity.class.getName(), replay.getComponent().getClassName());
        // The extras carry the recording number, lesson id, chapter id and course id; in this data
        // the chapter id is the lesson id without its last digit (71011, 7101).
        assertEquals("GS-VOD-71011", replay.getStringExtra("number"));
        assertEquals("71011", replay.getStringExtra("section_id"));
        assertEquals("7101", replay.getStringExtra("zid"));
        assertEquals(LiveRooms.COURSE, replay.getStringExtra("id"));
    }

    /** J79/J80: a CC lesson on air logs into the CC room and opens the CC live screen. */
    @Test
    public void liveLessonLogsIntoCcRoom() throws Exception {
        BaseActivity activity = LiveRooms.host(LiveRooms.catalog(LiveRooms.COURSE, LiveRooms.course("数学直播班")));
        StandIn.settle();

        // Unlike the replay tap, the on-air lesson first logs into the CC room over the network,
        // so its Intent appears only after settle.
        laidOut(activity).getChildAt(2).performClick();
        StandIn.settle();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertNotNull(live);
        assertEquals(CCLiveBeingActivity.class.getName(), live.getComponent().getClassName());
    }

    @Test
    public void lessonsOfCourseNotBoughtAskToBuy() throws Exception {
        // The default account has not bought course 703, so its single lesson is refused.
        BaseActivity activity = LiveRooms.host(LiveRooms.catalog("703", LiveRooms.course("写作课")));
        StandIn.settle();

        RecyclerView list = laidOut(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        // The refused tap only shows a toast; no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** J68/J79: 1002 buys live course 703 from its page with coupon 9005 at ¥0.00; the page then shows it bought, its lesson open. */
    @Test
    public void liveCoursePaidAtZeroShowsBought() throws Exception {
        // Signs in as 1002 instead of the default account; the later study-tab and calendar checks
        // read this account's data.
        StandIn.signIn("13800000002", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                        .putExtra("vid", "703").putExtra("type", CourseVideoCourseDetailActivity.LIVE)).setup().get();
        StandIn.settle();
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_buytext)).getText().toString());
        detail.findViewById(R.id.tv_buytext).performClick();
        // The buy tap only records an Intent; ConfirmOrderActivity is built from it by hand, so it
        // gets exactly the extras the page passed.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals("￥99.00", ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
        confirm.findViewById(R.id.rl_discount_coupon).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
        StandIn.settle();
        android.widget.ListView list = coupons.findViewById(R.id.lv_coupon);
        // performItemClick needs a row view, so getView(0, null, list) creates one for position 0,
        // the first coupon.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // 9005, 100 off
        // Delivers the coupon screen's result code and Intent to the order screen as if the coupon
        // screen had finished. The order screen then recomputes its total: 99.00 with a 100 coupon
        // shows 0.00, not a negative price.
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("￥0.00", ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
        confirm.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());

        StandIn.settle();   // the page reloads: the buy bar goes, the bought catalogue shows lesson 1.1 open
        assertEquals(View.GONE, detail.findViewById(R.id.ll_buy_container).getVisibility());
        RecyclerView rows = laidOut(detail.findViewById(R.id.fl_bought_container).findViewById(R.id.recycler_view));
        // Row 1 is the lesson row; tapping it on the bought page opens the CC replay screen.
        rows.getChildAt(1).performClick();
        StandIn.settle();
        assertEquals(CCLivePlayBackActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // J26: the study tab's 我的课程 lists 703 as a live row (its one lesson, none learned); a tap opens its bought page
        com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        com.ixneren.dxkt.modules.main.ui.MainActivity main = Robolectric.buildActivity(com.ixneren.dxkt.modules.main.ui.MainActivity.class).setup().get();
        StandIn.settle();
        // Finds the study-list row by its shown title, so the check does not depend on the order
        // of the rows.
        View row = com.ixneren.dxkt.modules.home.ui.ViewFinder.row(com.ixneren.dxkt.modules.home.ui.ViewFinder.text(
                com.ixneren.dxkt.modules.home.ui.ViewFinder.studyTab(main).findViewById(R.id.rv_recycler_view), "英语写作单节课"));
        assertEquals("0/1", ((TextView) row.findViewById(R.id.tv_learned_number)).getText().toString());
        row.findViewById(R.id.rl_root_view).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        // The tap opens the detail page for 703, and a page built from that Intent shows the
        // bought state with no buy bar.
        assertEquals("703", mine.getStringExtra("vid"));
        CourseVideoCourseDetailActivity page = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, mine).setup().get();
        StandIn.settle();
        assertEquals(View.GONE, page.findViewById(R.id.ll_buy_container).getVisibility());

        // J27: the study tab's 直播日历 lists 703's lesson on its day (yesterday's: not among 今日直播)
        com.ixneren.dxkt.modules.home.ui.ViewFinder.studyTab(main).findViewById(R.id.tv_live_calendar).performClick();
        com.ixneren.dxkt.modules.home.ui.MyLiveCalendarActivity calendar = Robolectric.buildActivity(
                com.ixneren.dxkt.modules.home.ui.MyLiveCalendarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        // Compared with a one-element list, so a second entry for the lesson on that day would
        // fail the test.
        assertEquals(java.util.Collections.singletonList("图表作文"),
                com.ixneren.dxkt.modules.home.ui.MyLiveCalendarActivityTest.livesOn(calendar, "73011"));
    }

    /** J49/J79: 1002 buys small class 707 and live course 701 from their pages after recorded course 2001: each order, and Alipay, take the page's course and price. */
    @Test
    public void liveCoursesOrderAtPagePrice() throws Exception {
        // Sign in as 1002 again, an account whose seeded data does not already include these
        // courses.
        StandIn.signIn("13800000002", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // recorded course 2001 (5分, 1520人购买) is shown first: its title and figures must not carry over
        Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CourseVideoCourseDetailActivity.class).putExtra("vid", "2001").putExtra("type", 1)).setup();
        // Opening 2001 first sets the page's class-level fields. Each later page must overwrite
        // them, or the stale 2001 title and price would show through.
        StandIn.settle();
        // Each entry is the course id, the type code the detail page is opened with, the expected
        // price, and the title the payment screen should show.
        String[][] courses = {{"707", "6", "1680.00", "管综写作小班课"}, {"701", "5", "1980.00", "管理类联考数学直播班"}};
        for (String[] c : courses) {
            CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                            .putExtra("vid", c[0]).putExtra("type", Integer.parseInt(c[1]))).setup().get();
            StandIn.settle();
            // t_price is read from the class, so it is a static field shared by every page. It is
            // checked right after this page loads, so a stale value left by an earlier course
            // fails here.
            assertEquals(c[2], CourseVideoCourseDetailActivity.t_price);
            detail.findViewById(R.id.tv_buytext).performClick();
            ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            StandIn.settle();
            assertEquals("￥" + c[2], ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
            assertEquals(View.GONE, confirm.findViewById(R.id.tv_scores).getVisibility());
            confirm.findViewById(R.id.tv_submit).performClick();
            StandIn.settle();
            Intent pay = shadowOf(confirm).getNextStartedActivity();
            assertNotNull(c[0] + " is ordered", pay);
            // The payment screen is built from the order screen's Intent, so its price and title
            // come only from the extras passed along that chain.
            android.app.Activity alipay = Robolectric.buildActivity(com.renraro.version.ixneren.pay.DoAlipayActivity.class, pay).setup().get();
            assertEquals("￥" + c[2], ((TextView) alipay.findViewById(R.id.tv_price)).getText().toString());
            assertEquals(c[3], ((TextView) alipay.findViewById(R.id.tv_course_title)).getText().toString());
            // Looks up the order on the server by the rechargeid extra the payment screen
            // received, so the stored total_fee must match the price the screens showed.
            okhttp3.Request info = new okhttp3.Request.Builder().url(StandIn.server().baseUrl() + "v1/Shopping_order/order_info?access_token="
                    + com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().getUser().getToken() + "&recharge_id=" + pay.getStringExtra("rechargeid")).build();
            try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(info).execute()) {
                assertEquals(c[2], new com.google.gson.Gson().fromJson(r.body().string(), com.google.gson.JsonObject.class)
                        .getAsJsonObject("data").get("total_fee").getAsString());
            }
        }
    }

    /** J79: 1001, a buyer of small class 707 in live.json, is refused a new order of it from its page, and no order is made. */
    @Test
    public void ownedSmallClassIsNotOrderedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        okhttp3.Request orders = new okhttp3.Request.Builder().url(StandIn.server().baseUrl() + "v1/personal/my_order_list?type=1")
                .header("token", com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().getUser().getToken()).build();
        // Records the whole order-list response before buying; the same request at the end must
        // return an identical body, so any new order would show up as a difference.
        String before = new okhttp3.OkHttpClient().newCall(orders).execute().body().string();
        CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                        .putExtra("vid", "707").putExtra("type", 6)).setup().get();
        StandIn.settle();
        // The page still offers to buy even though this account owns 707; the refusal comes only
        // when the order is submitted.
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_buytext)).getText().toString());
        detail.findViewById(R.id.tv_buytext).performClick();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        StandIn.settle();
        confirm.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("已购买过管综写作小班课", ShadowToast.getTextOfLatestToast());
        // No next activity means the refused order never reaches payment.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(before, new okhttp3.OkHttpClient().newCall(orders).execute().body().string());
    }

    /** J79: 1001's bought 701 shows 1.1 watched to its seeded 90:00; the replay opens there, with the course picture. */
    @Test
    public void boughtCatalogReplayStartsWhereLastWatched() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                        .putExtra("vid", "701").putExtra("type", CourseVideoCourseDetailActivity.LIVE)).setup().get();
        StandIn.settle();
        // The bought catalog is a separate list nested in fl_bought_container, laid out the same
        // way as the catalog's list.
        RecyclerView rows = laidOut(detail.findViewById(R.id.fl_bought_container).findViewById(R.id.recycler_view));
        // 90:00 is 5400 s, the same position that start_time carries below.
        assertEquals("上次观看至90:00", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_record)).getText().toString());
        rows.getChildAt(1).performClick();
        StandIn.settle();
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(LivePlayBackActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("https://img.example.org/live/701.png", replay.getStringExtra("url"));
        // start_time is in seconds: 90 × 60 = 5400, whereas the replay's progress bar counts
        // milliseconds.
        assertEquals(5400L, replay.getLongExtra("start_time", -1));
    }

    @Test
    public void courseWithoutLessonsShowsEmptyView() throws Exception {
        BaseActivity activity = LiveRooms.host(LiveRooms.catalog("702", LiveRooms.course("英语写作")));
        StandIn.settle();

        // With no lessons the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycleview).getVisibility());
    }

    /** J79: the study tab's live course opens its detail page; its catalog shows each lesson by its time and enters the replay. */
    @Test
    public void studyTabLiveCourseOpensItsCatalog() throws Exception {
        // Sets the privacy-agreement flag before MainActivity is built, as the purchase test also
        // does before opening the study tab.
        com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        com.ixneren.dxkt.modules.main.ui.MainActivity main = org.robolectric.Robolectric.buildActivity(com.ixneren.dxkt.modules.main.ui.MainActivity.class).setup().get();
        StandIn.settle();
        View list = com.ixneren.dxkt.modules.home.ui.ViewFinder.studyTab(main).findViewById(R.id.rv_recycler_view);
        com.ixneren.dxkt.modules.home.ui.ViewFinder.row(com.ixneren.dxkt.modules.home.ui.ViewFinder.text(list, "管理类联考数学直播班"))
                .findViewById(R.id.rl_root_view).performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        // The study tab passes only the course id; the detail page below is built from this
        // Intent.
        assertEquals("701", course.getStringExtra("vid"));

        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity detail = org.robolectric.Robolectric
                .buildActivity(com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.class, course).setup().get();
        com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment catalog = null;
        // The detail page adds its BoughtCatalogFragment only after later asynchronous work, so
        // this settles up to 20 times until the fragment is held. If it never appears, catalog
        // stays null and getView below throws.
        for (int i = 0; i < 20 && catalog == null; i++) {
            StandIn.settle();
            for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment) {
                    catalog = (com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment) f;
                }
            }
        }
        StandIn.settle();
        assertEquals("管理类联考数学直播班", ((TextView) detail.findViewById(R.id.tv_bought_title)).getText().toString());
        RecyclerView rows = laidOut(catalog.getView().findViewById(R.id.recycler_view));
        // The bought catalog shows the same tags as the standalone catalog for the same rows:
        // replay, on air and upcoming.
        assertEquals("回放", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("直播中", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("即将直播", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_tag)).getText().toString());

        rows.getChildAt(1).performClick();
        StandIn.settle();
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(LivePlayBackActivity.class.getName(), replay.getComponent().getClassName());
        // The replay opened from the bought catalog carries the same recording number as the one
        // opened from the standalone catalog.
        assertEquals("GS-VOD-71011", replay.getStringExtra("number"));
    }
}
