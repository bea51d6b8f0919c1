/*
 * Robolectric tests open the personal screens for collected news, my questions and my activities,
 * act on their rows, and check both what the lists hold and what the backend reports afterwards.
 * Each test signs in, seeds data by calling the StandIn server directly through standIn(), then
 * opens a screen from the mine tab with fromMineTab() or with a direct intent. StandIn.settle()
 * runs after every step that queues work and before views are read. Lists are read through
 * laidOut(), which forces measure and layout so view holders exist, while rows() and shown() read
 * the adapter's data. down() swaps routes for throwing handlers so the failure paths can be
 * checked.
 */
package com.ixneren.dxkt.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.acitivty.ui.ActivityDetailActivity;
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsDetailActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.qa.ui.CourseSectionQADetailsActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J129 (collected news), J130 (my Q&A), J132 (my activities); helpers shared with PersonalNotesTest. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCollectionsTest {

    /**
     * As a JUnit rule, StandIn.Watch wraps every test here, including the setUp method that runs
     * before it.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built, so each screen in a test starts with the agreement
        // already recorded.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        // standIn() reads the token from SharedPreferenceUtil's stored user, so this must run
        // before any test seeds data.
        StandIn.signIn();
    }

    /** Opens the signed-in "mine" tab, clicks the entry and opens the screen it starts. */
    static <T extends Activity> T fromMineTab(int entry, Class<T> cls) throws Exception {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioBt_mine).performClick();
        StandIn.settle();
        View tab = null;
        // Keeps the last NewPersonalCenterFragment found. If there is none, tab stays null and the
        // click below throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPersonalCenterFragment) tab = f.getView();
        }
        tab.findViewById(entry).performClick();
        // Robolectric only records the started intent and does not launch it. The class check
        // below fails if the entry opened some other screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building from the recorded intent passes on any extras the entry put in it.
        T screen = Robolectric.buildActivity(cls, next).setup().get();
        StandIn.settle();
        return screen;
    }

    /** The view of the pager page whose fragment is of the class (the n-th such page). */
    static View page(android.support.v4.app.FragmentActivity activity, Class<?> cls, int n) {
        // Because seen++ compares before it increments, n = 0 returns the first matching fragment
        // and n = 1 the second. Fragments that have no view yet are skipped and not counted.
        int seen = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && seen++ == n) return f.getView();
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The list is measured at an exact width of 1080 and a height of at most 5000. Without an
        // explicit measure and layout, findViewHolderForAdapterPosition returns null under
        // Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        // The list is laid out at whatever height it measured, so every row that fits within 5000
        // pixels gets a view holder.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Serialises the adapter's data rather than the drawn views, so assertions can search it for
     * titles and compare their positions with indexOf.
     */
    static String shown(RecyclerView list) {
        return new Gson().toJson(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Presses the positive button of the most recently shown dialog. A dialog must already be
     * showing, and it must be a support AlertDialog or the cast fails.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A signed-in call to the stand-in (a POST when fields are given), as JSON. */
    static JsonObject standIn(String path, String... fields) throws Exception {
        Request.Builder request = new Request.Builder().url(StandIn.server().baseUrl() + path)
                .header("token", SharedPreferenceUtil.getInstance().getUser().getToken());
        // With no fields the request stays a GET. With fields it becomes a form POST.
        if (fields.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            // Fields are name/value pairs: ("uid", "1001", "article_id", "101") adds uid=1001 and
            // article_id=101. An odd count makes fields[i + 1] throw.
            for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
            request.post(form.build());
        }
        // Try-with-resources closes the response after its body has been read and parsed into a
        // JsonObject.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Makes the stand-in's endpoints fail with a server error, as a server that is down. */
    static void down(String... paths) {
        for (String path : paths) {
            StandIn.server().route(path, req -> {
                throw new IllegalStateException("server down");
            });
        }
    }

    /**
     * The collected-news list is page 1 of this activity's pager.
     */
    private static MyCollectCourseAndNewsActivity openCollectedNews() throws Exception {
        // Nothing in the app starts this screen: it is opened with the intent its own start() builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectCourseAndNewsActivity.class);
        MyCollectCourseAndNewsActivity collect = Robolectric.buildActivity(MyCollectCourseAndNewsActivity.class, intent).setup().get();
        ((ViewPager) collect.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Settling after the switch to page 1 lets the work that the switch queued finish before
        // the caller looks for that page.
        StandIn.settle();
        return collect;
    }

    private static boolean articleCollected(String id) throws Exception {
        // Reads is_collect for user 1001. Only the value 1 counts as collected.
        return standIn("v1/knowledge/get_article_basic_info?uid=1001&article_id=" + id)
                .getAsJsonObject("data").get("is_collect").getAsInt() == 1;
    }

    /** J129: collected news listed; a tap counts a click and opens the article; a long press removes it. */
    @Test
    public void collectedNewsOpenedAndRemoved() throws Exception {
        // Seeds two collected articles on the backend before the screen loads, so the list has
        // something to show.
        standIn("v1/knowledge/set_collect", "uid", "1001", "article_id", "101");
        standIn("v1/knowledge/set_collect", "uid", "1001", "article_id", "104");
        MyCollectCourseAndNewsActivity collect = openCollectedNews();
        RecyclerView list = laidOut(page(collect, MyCollectNewsListFragment.class, 0), R.id.rv_recycler_view);
        assertEquals(2, rows(list));
        // The first title must come earlier in the serialised data, which means it sits in a lower
        // row. The whole JSON is the failure message.
        assertTrue(shown(list), shown(list).indexOf("复试英语口语怎么准备") < shown(list).indexOf("2027年硕士研究生招生简章发布"));

        // The click count is read before the tap as a baseline. If it is 12 now, the assertion
        // below expects 13.
        String hits = standIn("v1/knowledge/get_article_basic_info?article_id=104").getAsJsonObject("data").get("hits").getAsString();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_root_view).performClick();
        StandIn.settle();
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(DiscoveryNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 holds article 104, so the order checked above is also the order of taps and
        // presses here.
        assertEquals("104", detail.getStringExtra("article_id"));
        assertEquals(Integer.parseInt(hits) + 1, standIn("v1/knowledge/get_article_basic_info?article_id=104")
                .getAsJsonObject("data").get("hits").getAsInt());

        // A long press on row 0 opens the removal dialog, and confirm() accepts it.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm();
        StandIn.settle();
        // The page and its list are read again and re-laid out, so the count reflects the data
        // after removal.
        list = laidOut(page(collect, MyCollectNewsListFragment.class, 0), R.id.rv_recycler_view);
        assertEquals(1, rows(list));
        assertFalse(shown(list).contains("复试英语口语怎么准备"));
        // Only the pressed article leaves the collection. Article 101 must stay collected.
        assertFalse(articleCollected("104"));
        assertTrue(articleCollected("101"));
    }

    /** J129: in edit mode, clearing all removes every collected article and shows the empty list. */
    @Test
    public void collectedNewsClearedInEditMode() throws Exception {
        standIn("v1/knowledge/set_collect", "uid", "1001", "article_id", "101");
        standIn("v1/knowledge/set_collect", "uid", "1001", "article_id", "203");
        MyCollectCourseAndNewsActivity collect = openCollectedNews();
        // The right-hand title text toggles edit mode, which shows the bottom bar and changes its
        // own label.
        collect.findViewById(R.id.tv_right_text).performClick();
        View news = page(collect, MyCollectNewsListFragment.class, 0);
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_bottom_layout).getVisibility());
        assertEquals("取消", ((TextView) collect.findViewById(R.id.tv_right_text)).getText().toString());
        news.findViewById(R.id.tv_clear_all).performClick();
        confirm();
        StandIn.settle();
        assertEquals(0, rows(laidOut(news, R.id.rv_recycler_view)));
        // Once the list is empty the edit toggle is hidden.
        assertEquals(View.GONE, collect.findViewById(R.id.tv_right_text).getVisibility());
        assertFalse(articleCollected("101") || articleCollected("203"));
    }

    /** J129 / J130 on a failing server: a failed removal keeps the article, the lists stay empty, the app does not crash. */
    @Test
    public void collectionsOnServerErrors() throws Exception {
        standIn("v1/knowledge/set_collect", "uid", "1001", "article_id", "101");
        // Only the bulk-removal endpoint fails here, so the clear-all confirmed below cannot
        // remove anything on the backend.
        down("v1/knowledge/remove_collected_articles");
        MyCollectCourseAndNewsActivity collect = openCollectedNews();
        collect.findViewById(R.id.tv_right_text).performClick();
        page(collect, MyCollectNewsListFragment.class, 0).findViewById(R.id.tv_clear_all).performClick();
        confirm();
        StandIn.settle();
        assertTrue(articleCollected("101"));

        // The list endpoints now fail for all three screens below. Each screen is opened fresh, so
        // its first load hits the failing route.
        down("v1/personal/my_course_collect_list", "v1/knowledge/get_article_collect_list", "v1/qa/collects_list");
        // A list whose load failed must come up with no rows rather than stale data.
        assertEquals(0, rows(laidOut(page(openCollectedNews(), MyCollectNewsListFragment.class, 0), R.id.rv_recycler_view)));
        // The course collection list sits in the activity's own layout, so it is found from the
        // decor view.
        MyCollectCourseActivity courses = fromMineTab(R.id.rl_course_collect, MyCollectCourseActivity.class);
        assertEquals(0, rows(laidOut(courses.getWindow().getDecorView(), R.id.rv_recycler_view)));
        MyQAActivity qa = fromMineTab(R.id.rl_my_answer, MyQAActivity.class);
        assertEquals(0, rows(laidOut(page(qa, MyCollectQAListFragment.class, 0), R.id.rv_recyclerview)));
    }

    /** J130: my questions on the first tab, collected ones on the second; a row opens its question. */
    @Test
    public void myQuestionsAndCollectedQuestions() throws Exception {
        // Collects question 7001 for user 1001. It must then appear only on the collected tab and
        // not among the user's own questions.
        standIn("v1/qa/set_collect", "uid", "1001", "id", "7001");
        MyQAActivity qa = fromMineTab(R.id.rl_my_answer, MyQAActivity.class);
        RecyclerView mine = laidOut(page(qa, MyPublishQAListFragment.class, 0), R.id.rv_recyclerview);
        String asked = shown(mine);
        assertTrue(asked, asked.contains("长难句拆分方法") && asked.contains("政治选择题总是错怎么办"));
        // A collected question that the user did not ask must not leak into the first tab.
        assertFalse(asked, asked.contains("定语从句怎么判断先行词"));

        RecyclerView collected = laidOut(page(qa, MyCollectQAListFragment.class, 0), R.id.rv_recyclerview);
        assertEquals(1, rows(collected));
        assertTrue(shown(collected).contains("定语从句怎么判断先行词"));
        collected.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(qa).getNextStartedActivity();
        assertEquals(CourseSectionQADetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("id"));
        // The detail screen receives the kid extra alongside the question id.
        assertEquals("3001", detail.getStringExtra("kid"));
    }

    /** J132: the activities I signed up for; a row opens the activity. */
    @Test
    public void myActivities() throws Exception {
        // Signs user 1001 up for activity 301 with StandIn.PHONE, so my activities has exactly one
        // row.
        standIn("v1/activity/sign_up", "activity_id", "301", "uid", "1001", "phone", StandIn.PHONE);
        MyActivityActivity mine = fromMineTab(R.id.rl_my_activity, MyActivityActivity.class);
        // This list also lives in the activity's own layout, not in a pager page.
        RecyclerView list = laidOut(mine.getWindow().getDecorView(), R.id.rv_activity_list);
        assertEquals(1, rows(list));
        assertTrue(shown(list).contains("MBA提前面试经验分享会"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("activity_id"));
    }

    /** J130's and J132's error paths: my questions and my activities fail to load (server error); the app does not crash. */
    @Test
    public void myQuestionsAndActivitiesLoadFail() throws Exception {
        // Unlike down(), the routes are set inline, and both load endpoints fail before either
        // screen opens.
        StandIn.server().route("v1/qa/list", req -> { throw new IllegalStateException("server down"); });
        StandIn.server().route("v1/activity/user_activity", req -> { throw new IllegalStateException("server down"); });
        // isFinishing() being false shows the screen stayed open after its load failed.
        assertFalse(fromMineTab(R.id.rl_my_answer, MyQAActivity.class).isFinishing());
        assertFalse(fromMineTab(R.id.rl_my_activity, MyActivityActivity.class).isFinishing());
    }
}
