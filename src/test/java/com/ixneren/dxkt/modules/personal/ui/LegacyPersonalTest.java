/*
 * Exercises the older personal centre and the screens reached from it. PersonalCenterFragment is
 * added by hand to a MainActivity after the activities started at launch are drained; its entries
 * are then clicked one by one and the started activity is read after each click. The coupon, book
 * and collection screens are built from those intents, and collection data are first posted
 * straight to the server over OkHttp. Two web view screens are checked by calling their
 * WebViewClient with hand-built requests, and the error tests route server calls to throw and
 * check that the screens stay open.
 */
package com.ixneren.dxkt.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.qa.ui.MyQaActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J136 (legacy personal centre), J137 (knowledge collection, mock exam and ticket web views). */
@RunWith(RobolectricTestRunner.class)
public class LegacyPersonalTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        StandIn.signIn();
    }

    /**
     * The legacy personal centre, which nothing adds any more: hosted in MainActivity, as its casts
     * of getActivity() imply.
     */
    private static PersonalCenterFragment legacyCentre(MainActivity main) throws Exception {
        PersonalCenterFragment.deleteInstance();
        PersonalCenterFragment centre = PersonalCenterFragment.newInstance();
        // commitNow adds the fragment at once, so getView() is ready when the caller reads it.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        StandIn.settle();
        return centre;
    }

    /**
     * Clicks the view with the given id under root and returns the class name of the activity that
     * click started from the given activity; if the click starts nothing, getNextStartedActivity
     * returns null and this throws NullPointerException.
     */
    private static String next(Activity from, View root, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife takes one click per looper turn
        root.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** J134, J136: my name, coupon count and study place from get_user_info2; each entry that its binding wires opens its screen. */
    @Test
    public void legacyCentreShowsUserAndOpensEntries() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains any activity MainActivity started while setting up, so later reads of the queue
        // return only what the clicks start.
        shadowOf(main).getNextStartedActivity();
        View centre = legacyCentre(main).getView();
        assertEquals("学员小张", ((TextView) centre.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("4张优惠券", ((TextView) centre.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.img_message_noread).getVisibility());

        assertEquals(MyCouponActivity.class.getName(), next(main, centre, R.id.rl_mycoupon));
        assertEquals(MyCollectionActivity.class.getName(), next(main, centre, R.id.rl_collection));
        assertEquals(BuyBooksAndCoursesActivity.class.getName(), next(main, centre, R.id.rl_book));
        assertEquals(MyOrderActivity.class.getName(), next(main, centre, R.id.rl_order));
        assertEquals(MyQaActivity.class.getName(), next(main, centre, R.id.rl_myqa));
        assertEquals(com.ixneren.dxkt.modules.mycourse.ui.MyLearnRankActivity.class.getName(), next(main, centre, R.id.rl_ranking));
        // The ranking screen is built separately, with no intent, to compare the place it shows
        // with the place shown on the centre.
        Activity rank = Robolectric.buildActivity(com.ixneren.dxkt.modules.mycourse.ui.MyLearnRankActivity.class).setup().get();
        StandIn.settle();
        // The same place, 9, appears as "9位" on the centre and as "排名:9" on the ranking screen.
        assertEquals("9位", ((TextView) centre.findViewById(R.id.tv_ranking)).getText().toString());
        assertEquals("排名:9", ((TextView) rank.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals(com.ixneren.dxkt.modules.mycourse.ui.MessageActivityNew.class.getName(), next(main, centre, R.id.img_message_noread));
    }

    /** J136: the coupons entry lists my unused coupons; the books entry my bought books with their delivery. */
    @Test
    public void legacyCouponsAndBooks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        View centre = legacyCentre(main).getView();
        centre.findViewById(R.id.rl_mycoupon).performClick();
        // Built from the intent the coupon click started, so the coupon screen gets whatever
        // extras the centre set.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        android.widget.ListView couponList = coupons.findViewById(R.id.lv_my_coupon);
        // The user has four unused coupons, the same count the centre shows.
        assertEquals(4, couponList.getAdapter().getCount());
        View first = couponList.getAdapter().getView(0, null, couponList);
        assertEquals("￥50", ((TextView) first.findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("仅限课程使用", ((TextView) first.findViewById(R.id.tv_min_expense)).getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife takes one click per looper turn
        centre.findViewById(R.id.rl_book).performClick();
        BuyBooksAndCoursesActivity books = Robolectric.buildActivity(BuyBooksAndCoursesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        android.widget.ListAdapter bookList = ((android.widget.ListView) books.findViewById(R.id.lv_books)).getAdapter();
        assertEquals(2, bookList.getCount());
        // Each book row is one string: the title, a newline, then the delivery line, which holds
        // only the status when there is no carrier yet.
        assertEquals("英语二词汇书\n待发货", bookList.getItem(0));   // newest order first
        assertEquals("逻辑精编\n顺丰速运  SF1234567890  待收货", bookList.getItem(1));
    }

    /** J136: the notification entry reads get_user_info: with no WeChat binding it opens step 1. */
    @Test
    public void notificationEntryWithoutWeChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        View centre = legacyCentre(main).getView();
        centre.findViewById(R.id.rl_open_notification).performClick();
        // The notification entry's next screen is read only after StandIn.settle(), since the
        // choice waits on get_user_info.
        StandIn.settle();
        assertEquals(com.ixneren.dxkt.modules.wechatbind.ui.StartWeiChatNotificationStep1.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J137 (and J130's legacy Q&A tab): the legacy collection lists my collected articles and questions; an article row opens its page. */
    @Test
    public void knowledgeCollection() throws Exception {
        // Collections are set up by posting straight to the server before any screen opens:
        // article 202 for the knowledge tab and question 7001 for the Q&A tab, both for uid 1001.
        Request collect = new Request.Builder().url(StandIn.server().baseUrl() + "v1/knowledge/set_collect")
                .post(new FormBody.Builder().add("uid", "1001").add("article_id", "202").build()).build();
        // close() releases the response, whose body is not needed.
        new OkHttpClient().newCall(collect).execute().close();
        Request question = new Request.Builder().url(StandIn.server().baseUrl() + "v1/qa/set_collect")
                .post(new FormBody.Builder().add("uid", "1001").add("id", "7001").build()).build();
        new OkHttpClient().newCall(question).execute().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        legacyCentre(main).getView().findViewById(R.id.rl_collection).performClick();
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        View tab = null, qa = null;
        // Both tab fragments are found by type among the screen's fragments; if either is absent,
        // its view stays null and the lookups below fail.
        for (Fragment f : collection.getSupportFragmentManager().getFragments()) {
            if (f instanceof KnowledgeRepositoryFragment) tab = f.getView();
            if (f instanceof MyQAFragment) qa = f.getView();
        }
        RecyclerView list = tab.findViewById(R.id.recycleview);
        // An exact 1080 px width and at most 5000 px height give the list room to bind its rows,
        // so position 0 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only article 202 is collected, so the knowledge tab has exactly one row.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(new Gson().toJson(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()).contains("英语作文模板整理"));
        String questions = new Gson().toJson(((BaseQuickAdapter<?, ?>) ((RecyclerView) qa.findViewById(R.id.recycleview)).getAdapter()).getData());
        // The collected question is listed and another question is not; on failure the list's JSON
        // becomes the assertion message.
        assertTrue(questions, questions.contains("定语从句怎么判断先行词") && !questions.contains("长难句拆分方法"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(collection).getNextStartedActivity();
        assertEquals(ImageAdapterWebview.class.getName(), page.getComponent().getClassName());
        // The article row opens the web view on the article's detail address, which ends in its id
        // 202.
        assertTrue(page.getStringExtra("url").endsWith("/knowledge/detail/202"));
    }

    /** J137's error path: both collection tabs fail to load (server error); the screen stays and the app does not crash. */
    @Test
    public void collectionLoadFails() throws Exception {
        StandIn.server().route("port/ucenter/get_user_collect_knowledges", req -> { throw new IllegalStateException("server down"); });
        StandIn.server().route("port/video/get_favorite", req -> { throw new IllegalStateException("server down"); });
        // Built with no intent, so both tabs start their loads against the routes made to throw
        // above.
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        StandIn.settle();
        assertFalse(collection.isFinishing());
    }

    /**
     * Builds a WebResourceRequest for the shouldOverrideUrlLoading overload that takes a request
     * object: a main-frame GET with a user gesture, not a redirect, with empty headers, wrapping
     * the given address.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /**
     * J137: the mock exam page (nothing starts it; opened with the url extra it reads) loads its
     * address; a paper's detail link closes it, a report link is kept from loading.
     */
    @Test
    public void mockExamWebView() throws Exception {
        String url = "https://ktiku.ixneren.com/mock/index";
        MockTiKuWebActivity mock = Robolectric.buildActivity(MockTiKuWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MockTiKuWebActivity.class).putExtra(MockTiKuWebActivity.URL, url)).setup().get();
        WebView web = mock.findViewById(R.id.webview);
        // The shadow records the address that loadUrl last received, so this is the url extra as
        // the screen loaded it.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // true means the client takes the link itself instead of letting the WebView follow it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://ktiku.ixneren.com/ixneren/paper/report/9")));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://ktiku.ixneren.com/mock/index/2")));
        // The other index page was handled by loading it in place, so it is now the last loaded
        // address.
        assertEquals("https://ktiku.ixneren.com/mock/index/2", shadowOf(web).getLastLoadedUrl());
        assertFalse(mock.isFinishing());
        // The return value is not checked here; what counts is that the detail link finishes the
        // activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://ktiku.ixneren.com/ixneren/paper/detail/9"));
        assertTrue(mock.isFinishing());
    }

    /** J137: the mock ticket page loads its address; the home link goes back to it, other links load in place. */
    @Test
    public void mockTicketWebView() throws Exception {
        String url = "https://www.ixneren.com/mock/ticket";
        MockTicketWebActivity ticket = Robolectric.buildActivity(MockTicketWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MockTicketWebActivity.class).putExtra(MockTicketWebActivity.URL, url)).setup().get();
        WebView web = ticket.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A page under the ticket address is handled and loaded in place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://www.ixneren.com/mock/ticket/2")));
        assertEquals("https://www.ixneren.com/mock/ticket/2", shadowOf(web).getLastLoadedUrl());
        // The home link is handled too, and loads the original ticket address again instead of the
        // home page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://www.ixneren.com/m_index")));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
