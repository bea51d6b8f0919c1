/*
 * Robolectric tests that drive the personal-centre screens (coupons, collected courses, orders,
 * profile edits, ranking, contracts, study records, settings and feedback) against the server
 * reached through StandIn. Each test starts an activity with open, lays out a RecyclerView with
 * laidOut so its rows have view holders, and reads the adapter's data back as one JSON string with
 * shown. What the server kept is then checked through standIn GETs or StandIn.server().store().
 * Activities started by a tap are only recorded by Robolectric, so the tests rebuild each one from
 * the recorded intent. Tests that change the shared store's user put the seeded values back in
 * finally blocks, and some tests replace a route with StandIn.server().route before opening a
 * screen.
 */
package com.ixneren.dxkt.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.personal.domain.MyCouponMultipleItem;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J128 (coupons), J129 (collected courses), J126 / J136 (my orders), J123 (nickname, log out), J125 (feedback). */
@RunWith(RobolectricTestRunner.class)
public class PersonalListsTest {

    /**
     * JUnit applies this rule around each test method in the class.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Runs before every test, so each test starts signed in; standIn's token header and the uid
     * reads below depend on it.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /**
     * Builds the activity from an explicit intent and runs its lifecycle through setup().
     * StandIn.settle then runs before anything is returned, so the requests the screen makes while
     * starting have been answered before the test looks at its views.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls) throws Exception {
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        StandIn.settle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition only returns holders for children that have been laid out.
     * The list is therefore measured at exactly 1080 px wide and at most 5000 px tall, then laid
     * out at its measured height. Rows that fall below 5000 px get no holder, and looking one up
     * returns null.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Serialises the adapter's data list with Gson, so a test can search one string for titles or
     * fragments such as "id":"9001". The cast throws if the list's adapter is not a
     * BaseQuickAdapter.
     */
    private static String shown(RecyclerView list) {
        return new Gson().toJson(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    /** J128: usable coupons on the first tab, expired ones on the third, none mixed. */
    @Test
    public void couponsByState() throws Exception {
        // The first coupon tab is read straight after open; the third tab needs the pager moved
        // and a settle before its fragment has a view and data.
        MyCouponListActivity coupons = open(MyCouponListActivity.class);
        // couponTab picks a tab by a title only that tab is expected to hold, not by position.
        String usable = couponTab(coupons, "管综课程满减券");
        ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.vp_view_pager)).setCurrentItem(2, false);
        // Without this settle the third tab's fragment may have no view yet, and couponTab would
        // return null for it.
        StandIn.settle();
        String expired = couponTab(coupons, "暑期限时券");
        assertTrue("usable tab lists its coupons", usable != null && usable.contains("图书满减券"));
        // This line would throw on a null usable, but the assertTrue above fails first in that
        // case.
        assertFalse(usable.contains("英语课程满减券") || usable.contains("暑期限时券"));
        assertTrue("expired tab lists the expired coupon", expired != null && !expired.contains("图书满减券"));
    }

    /** The shown list of the coupon tab that lists the given coupon, or null. */
    private static String couponTab(MyCouponListActivity coupons, String title) {
        // Walks every fragment the activity holds, because the pager keeps several coupon tabs
        // alive at once.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            // Fragments the pager has not yet given a view are skipped, which keeps findViewById
            // from being called on null.
            if (!(f instanceof MyCouponListFragment) || f.getView() == null) continue;
            String s = shown(f.getView().findViewById(R.id.recycleview));
            // The first tab whose JSON contains the title wins, so titles shared by two tabs would
            // pick whichever comes first.
            if (s.contains(title)) return s;
        }
        return null;
    }

    /** J128: the coupon rules' 在线咨询 link opens the online chat page. */
    @Test
    public void couponRulesOpenOnlineChat() throws Exception {
        MyCouponListActivity coupons = open(MyCouponListActivity.class);
        // The right-hand toolbar icon starts the rules screen; the recorded intent is used to
        // build it.
        coupons.findViewById(R.id.iv_right).performClick();
        CouponUseRulesActivity rules = Robolectric.buildActivity(CouponUseRulesActivity.class,
                org.robolectric.Shadows.shadowOf(coupons).getNextStartedActivity()).setup().get();
        TextView more = rules.findViewById(R.id.tv_more);
        ((android.text.Spanned) more.getText()).getSpans(27, 31, android.text.style.ClickableSpan.class)[0].onClick(more);
        IMWebViewActivity chat = Robolectric.buildActivity(IMWebViewActivity.class,
                org.robolectric.Shadows.shadowOf(rules).getNextStartedActivity()).setup().get();
        // The WebView's shadow records the last URL passed to loadUrl, so no page has to load for
        // the check.
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) chat.findViewById(R.id.wv_imchat)).getLastLoadedUrl();
        // The URL is the assertion message, so a failure prints what was actually loaded.
        assertTrue(url, url.startsWith("http://p.qiao.baidu.com/im/index"));
    }

    /** J129: collected courses with their collected sections under them. */
    @Test
    public void collectedCoursesWithSections() throws Exception {
        MyCollectCourseActivity collect = open(MyCollectCourseActivity.class);
        // Searching from the decor view finds rv_recycler_view wherever it sits in the window.
        RecyclerView list = laidOut(collect.getWindow().getDecorView(), R.id.rv_recycler_view);
        String s = shown(list);
        assertTrue(s, s.contains("考研英语词汇精讲") && s.contains("管理类联考逻辑精讲"));
        // The section title is found in the same data list as the course titles, so collected
        // sections are part of the adapter's data.
        assertTrue(s, s.contains("假言命题"));
    }

    /**
     * J129: from the "mine" tab, a collected course shows its title and is on sale; its section
     * opens the player; a long press takes the section, and its emptied course, off the collection.
     */
    @Test
    public void collectedSectionPlayedAndRemoved() throws Exception {
        // The tests that reach a screen through PersonalCollectionsTest.fromMineTab set the
        // privacy agreement first; the tests that use open directly do not.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MyCollectCourseActivity collect = PersonalCollectionsTest.fromMineTab(R.id.rl_course_collect, MyCollectCourseActivity.class);
        RecyclerView list = laidOut(collect.getWindow().getDecorView(), R.id.rv_recycler_view);
        // Position 0 is the first course, and its holder exists only because laidOut ran.
        View course = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("考研英语词汇精讲", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals(View.GONE, course.findViewById(R.id.tv_sold_out).getVisibility());
        course.performClick();   // shows its sections
        // After the click the adapter holds a new row at position 1, directly under the course, so
        // the list is laid out again before that holder is read.
        View section = laidOut(collect.getWindow().getDecorView(), R.id.rv_recycler_view).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("常见词根", ((TextView) section.findViewById(R.id.tv_live_section_name)).getText().toString());
        section.performClick();
        // Robolectric only records the started intent, so the check compares the component's class
        // name.
        assertEquals(com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(collect).getNextStartedActivity().getComponent().getClassName());

        // The long press brings up a confirmation, which PersonalCollectionsTest.confirm accepts
        // before the removal request is sent.
        section.performLongClick();
        PersonalCollectionsTest.confirm();
        StandIn.settle();
        // shown reads adapter data rather than views, so the same list object is enough here
        // without another layout pass.
        assertFalse(shown(list).contains("考研英语词汇精讲"));
        // Asks the server directly whether the section is still a favourite; data false means the
        // removal reached it.
        assertTrue(standIn("port/video/is_favorite2?uid=1001&item_type=2&kid=200111").contains("\"data\":false"));
        // A freshly opened screen loads from the server again, so this shows the section is gone
        // there, not only from the first screen's list.
        assertFalse(shown(laidOut(open(MyCollectCourseActivity.class).getWindow().getDecorView(), R.id.rv_recycler_view)).contains("常见词根"));
    }

    /** J126: my orders by state; cancelling the unpaid order takes it off the list. */
    @Test
    public void ordersListedAndUnpaidCancelled() throws Exception {
        NewMyOrderActivity orders = open(NewMyOrderActivity.class);
        // The first NewMyOrderFragment with a view is taken as the 全部 tab; the all == null guard
        // keeps later matches from replacing it.
        NewMyOrderFragment all = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMyOrderFragment && f.getView() != null && all == null) all = (NewMyOrderFragment) f;
        }
        RecyclerView list = laidOut(all.getView(), R.id.rv_order);
        // The count before cancelling is the baseline for the one-row drop asserted below.
        int before = list.getAdapter().getItemCount();
        assertTrue(shown(list).contains("\"id\":\"9001\""));

        TextView cancel = null;
        // Keeps the last row whose visible left button reads cancel_order. If no row offers it,
        // cancel stays null and the click below throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView left = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_btn_left);
            if (left.getVisibility() == View.VISIBLE && left.getText().toString().equals(orders.getString(R.string.cancel_order))) cancel = left;
        }
        cancel.performClick();
        StandIn.settle();
        // The adapter changes after the cancel, so the list is laid out again before rows are
        // counted.
        list = laidOut(all.getView(), R.id.rv_order);
        assertEquals(before - 1, list.getAdapter().getItemCount());
        // Together with the count check, this passes only when the cancelled row was order 9001.
        assertFalse(shown(list).contains("\"id\":\"9001\""));
    }

    /** J126 / J136: an order made on the order screen waits in 我的订单 and the legacy list, whose 已支付 tab holds the paid ones. */
    @Test
    public void orderMadeInAppListed() throws Exception {
        // selectedJieIds is static and lives for the whole test run, so it is cleared here so that
        // no earlier test's selection reaches this order.
        com.ixneren.dxkt.modules.mycourse.ui.MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity.type = CourseVideoCourseDetailActivity.COURSE;   // as the course page leaves it
        CourseVideoCourseDetailActivity.vid = "2005";
        CourseVideoCourseDetailActivity.title = "初级会计经济法基础";
        CourseVideoCourseDetailActivity.t_price = "99.00";
        CourseVideoCourseDetailActivity.isAddress = 0;
        // ConfirmOrderActivity is opened after the static fields above are set, with no extras in
        // its intent.
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class);
        confirm.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        String made = "初级会计经济法基础";   // in no order before
        // Opens a new order screen and searches the data of the first page's order list for the
        // new title.
        assertTrue(shown(PersonalCollectionsTest.page(open(NewMyOrderActivity.class), NewMyOrderFragment.class, 0).findViewById(R.id.rv_order)).contains(made));
        String unpaid = null, paid = null;
        // The legacy list's fragments are told apart by their order_status argument: "0" is read
        // as unpaid and any other value as paid. With more than two fragments, paid would hold the
        // last non-"0" one.
        for (Fragment f : open(MyOrderActivity.class).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MyOrderFragment)) continue;
            if ("0".equals(f.getArguments().getString("order_status"))) unpaid = shown(f.getView().findViewById(R.id.recycleview));
            else paid = shown(f.getView().findViewById(R.id.recycleview));
        }
        assertTrue(unpaid, unpaid.contains(made));
        // The new, unpaid order must be missing from the paid tab, while a seeded paid course is
        // present.
        assertTrue(paid, paid.contains("考研政治马原精讲") && !paid.contains(made));
    }

    /**
     * J126 / J67: two copies of a book ordered and left unpaid; 我的订单's 立即支付 shows the book's row as X2 (a seeded one X1)
     * and 共2件; seeded order 19000002 shows its ￥50 discount.
     */
    @Test
    public void bookOrderPaidAgainShowsItsNumber() throws Exception {
        CourseVideoCourseDetailActivity.type = CourseVideoCourseDetailActivity.BOOK;   // as the book's page leaves it
        CourseVideoCourseDetailActivity.vid = "7702";
        CourseVideoCourseDetailActivity.title = "写作宝典";
        CourseVideoCourseDetailActivity.t_price = "48.00";
        // goods_num 2 and is_show_num are passed as extras, asking for two copies of the book.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ConfirmOrderActivity.class).putExtra("goods_num", 2).putExtra("is_show_num", true)).setup().get();
        StandIn.settle();   // the default address
        confirm.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        NewMyOrderActivity orders = open(NewMyOrderActivity.class);
        RecyclerView list = laidOut(PersonalCollectionsTest.page(orders, NewMyOrderFragment.class, 0), R.id.rv_order);
        View seeded = null;
        // Clicks the right button on every row titled with the book, and remembers the row of
        // seeded order 19000002 for later.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals("写作宝典")) row.findViewById(R.id.tv_btn_right).performClick();
            if (((TextView) row.findViewById(R.id.tv_order_number)).getText().toString().equals("订单号:19000002")) seeded = row;
        }
        // getNextStartedActivity hands back the oldest recorded intent, here the book row's pay
        // screen, and removes it from the queue.
        ConfirmOrderActivity pay = Robolectric.buildActivity(ConfirmOrderActivity.class, org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        // The first row of the pay screen's goods list must show the quantity X2.
        View book = laidOut(pay.getWindow().getDecorView(), R.id.rv_many_goods).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("X2", ((TextView) book.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("共2件", ((TextView) pay.findViewById(R.id.tv_price_calculation)).getText().toString());
        seeded.findViewById(R.id.tv_btn_right).performClick();   // 399.00 less its 50.00 discount
        // This time the next intent is the one started by the seeded order's button.
        pay = Robolectric.buildActivity(ConfirmOrderActivity.class, org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        // The three text views are joined with spaces: payable 399.00, deduction -50.00, total
        // 349.00, where 399.00 − 50.00 = 349.00.
        assertEquals("￥399.00 -￥50.00 ￥349.00", ((TextView) pay.findViewById(R.id.tv_payable)).getText() + " "
                + ((TextView) pay.findViewById(R.id.tv_deduction)).getText() + " " + ((TextView) pay.findViewById(R.id.tv_total_price1)).getText());
        // The substring requires kctype and book_number to sit next to each other in that order in
        // the server's JSON for the type=2 list.
        assertTrue(standIn("v1/personal/my_order_list?type=2").contains("\"kctype\":\"3\",\"book_number\":\"1\""));   // 7701 of 19000001
    }

    /** J126: back on 全部 after visiting the other state tabs, cancelling an order refreshes without a crash. */
    @Test
    public void orderCancelledAfterVisitingOtherTabs() throws Exception {
        NewMyOrderActivity orders = open(NewMyOrderActivity.class);
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.vp_order);
        // Index 6 is chosen without a smooth scroll, and the settle lets the tab that becomes
        // current load before the pager returns to 0.
        pager.setCurrentItem(6, false);
        StandIn.settle();
        pager.setCurrentItem(0, false);
        StandIn.settle();
        // The test reads this fragment's view, so it depends on getItem(0) returning the fragment
        // already on screen.
        Fragment all = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = laidOut(all.getView(), R.id.rv_order);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView left = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_btn_left);
            // Only the first visible cancel button is clicked; break stops the loop from clicking
            // a second one.
            if (left.getVisibility() == View.VISIBLE && left.getText().toString().equals(orders.getString(R.string.cancel_order))) {
                left.performClick();
                break;
            }
        }
        StandIn.settle();
        // After the settle the list is laid out again, and order 19000002 must be gone from the 全部
        // tab's data.
        assertFalse(shown(laidOut(all.getView(), R.id.rv_order)).contains("\"id\":\"19000002\""));   // the newest unpaid
    }

    /**
     * J126: from the "mine" tab, the completed course order's review reaches the course's reviews, and the order no
     * longer asks for one; so does the book order's once it is received.
     */
    @Test
    public void completedOrderReviewed() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        NewMyOrderActivity orders = PersonalCollectionsTest.fromMineTab(R.id.ll_my_order, NewMyOrderActivity.class);
        NewMyOrderFragment all = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // As in the other order tests, the first NewMyOrderFragment that has a view is taken
            // as the 全部 tab.
            if (f instanceof NewMyOrderFragment && f.getView() != null && all == null) all = (NewMyOrderFragment) f;
        }
        RecyclerView list = laidOut(all.getView(), R.id.rv_order);
        TextView review = null;
        // Keeps the last row whose visible right button reads go_evaluate; review stays null if
        // none does.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView right = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_btn_right);
            if (right.getVisibility() == View.VISIBLE && right.getText().toString().equals(orders.getString(R.string.go_evaluate))) review = right;
        }
        review.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity();
        // The course id is read through the Kotlin companion's getter for the extra's key.
        assertEquals("2003", next.getStringExtra(NewMyOrderFragment.Companion.getCOURSE_ID()));
        CourseEvaluateActivity evaluate = Robolectric.buildActivity(CourseEvaluateActivity.class, next).setup().get();
        // The fifth star is tapped, then the text is typed and the toolbar menu item sends the
        // review.
        evaluate.findViewById(R.id.iv_star5).performClick();
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("马原讲得透彻");
        evaluate.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        // The evaluate screen finishes only after the server has accepted the review; the comment
        // list below confirms it was stored.
        assertTrue(evaluate.isFinishing());
        assertTrue(standIn("port/video/get_course_comments?kid=2003&page_index=0").contains("马原讲得透彻"));

        // Robolectric does not pass results back by itself, so the fragment is handed request code
        // 122 and result code 0 (Activity.RESULT_CANCELED) with no data. After the settle, no row
        // offers a review any more.
        all.onActivityResult(122, 0, null);
        StandIn.settle();
        list = laidOut(all.getView(), R.id.rv_order);
        assertNull(offered(list, orders.getString(R.string.go_evaluate)));

        // offered returns null if no row offers confirm_receive, in which case this call throws.
        offered(list, orders.getString(R.string.confirm_receive)).performClick();   // the book order 9002 arrives
        StandIn.settle();
        // Receiving the book makes its row offer go_evaluate, which is found again on a fresh
        // layout.
        offered(laidOut(all.getView(), R.id.rv_order), orders.getString(R.string.go_evaluate)).performClick();
        next = org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals("7701", next.getStringExtra(NewMyOrderFragment.Companion.getCOURSE_ID()));
        evaluate = Robolectric.buildActivity(CourseEvaluateActivity.class, next).setup().get();
        evaluate.findViewById(R.id.iv_star5).performClick();
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("逻辑题型归纳清楚");
        evaluate.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        assertTrue(evaluate.isFinishing());
        assertTrue(standIn("port/video/get_course_comments?kid=7701&page_index=0").contains("逻辑题型归纳清楚"));
        // The same hand-delivered result is needed after the second review before the list is
        // checked.
        all.onActivityResult(122, 0, null);
        StandIn.settle();
        assertNull(offered(laidOut(all.getView(), R.id.rv_order), orders.getString(R.string.go_evaluate)));
    }

    /** J126: orders whose goods lists come back empty are listed in every state. */
    @Test
    public void ordersWithoutGoods() throws Exception {
        // Takes the server's real type=1 order list as the base for the replacement answer.
        com.google.gson.JsonObject orders = new Gson().fromJson(standIn("v1/personal/my_order_list?type=1"), com.google.gson.JsonObject.class);
        // Every order in data.data gets an empty videodata array, so the list must lay out orders
        // that have no goods.
        for (com.google.gson.JsonElement o : orders.getAsJsonObject("data").getAsJsonArray("data")) o.getAsJsonObject().add("videodata", new com.google.gson.JsonArray());
        // The route answers every request to this path with the same JSON whatever its type, so
        // every state tab receives these orders.
        StandIn.server().route("v1/personal/my_order_list", req -> orders.toString());
        RecyclerView list = laidOut(PersonalCollectionsTest.page(open(NewMyOrderActivity.class), NewMyOrderFragment.class, 0), R.id.rv_order);
        // One row per order is expected; an order dropped for having no goods would lower the
        // count.
        assertEquals(orders.getAsJsonObject("data").getAsJsonArray("data").size(), list.getAdapter().getItemCount());
    }

    /** J126: on the legacy list, tapping a paid order whose goods list came back empty opens nothing. */
    @Test
    public void legacyPaidOrderWithoutGoods() throws Exception {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The uid in the query comes from the stored user, so this requires the sign-in done in
        // setUp.
        com.google.gson.JsonObject paid = new Gson().fromJson(standIn("port/recharge/get_recharge_list?status=1&page=1&pagesize=10&uid=" + uid), com.google.gson.JsonObject.class);
        paid.getAsJsonArray("data").get(0).getAsJsonObject().add("videodata", new com.google.gson.JsonArray());
        // Status "1" gets the edited paid list; every other status gets a state-1 answer with an
        // empty data array.
        StandIn.server().route("port/recharge/get_recharge_list", req -> "1".equals(req.param("status")) ? paid.toString() : "{\"state\":1,\"data\":[]}");
        MyOrderActivity legacy = open(MyOrderActivity.class);
        for (Fragment f : legacy.getSupportFragmentManager().getFragments()) {
            // Only the paid fragment's first row is tapped; its view is laid out so that position
            // 0 has a holder.
            if (f instanceof MyOrderFragment && "1".equals(f.getArguments().getString("order_status"))) {
                laidOut(f.getView(), R.id.recycleview).findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        // getNextStartedActivity returns null when the tap started nothing.
        assertNull(org.robolectric.Shadows.shadowOf(legacy).getNextStartedActivity());
    }

    /** The right button of the last order row whose button bar shows it with this text, or null. */
    private static TextView offered(RecyclerView list, String text) {
        // A later matching row replaces an earlier one, so the last match is returned.
        TextView found = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView right = row.findViewById(R.id.tv_btn_right);
            // Both the row's button bar and the right button must be visible, so a button hidden
            // inside a shown bar, or the reverse, is not counted.
            if (row.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE
                    && right.getText().toString().equals(text)) found = right;
        }
        return found;
    }

    /** J126: a shipped order shows its parcel's traces, and confirming receipt completes it. */
    @Test
    public void shippedOrderTrackedThenReceived() throws Exception {
        NewMyOrderActivity orders = open(NewMyOrderActivity.class);
        NewMyOrderFragment all = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMyOrderFragment && f.getView() != null && all == null) all = (NewMyOrderFragment) f;
        }
        RecyclerView list = laidOut(all.getView(), R.id.rv_order);
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = list.findViewHolderForAdapterPosition(i).itemView;
            // Keeps the last row whose state reads 待收货; row stays null if there is none and the
            // click below throws.
            if (((TextView) r.findViewById(R.id.tv_order_state)).getText().toString().equals("待收货")) row = r;
        }
        row.findViewById(R.id.tv_btn_left).performClick();
        StandIn.settle();
        // getLatestDialog returns the most recently shown dialog, which must be the express dialog
        // opened by the left button.
        android.app.Dialog express = ShadowDialog.getLatestDialog();
        assertTrue(express instanceof ExpressInfoDialog && express.isShowing());
        assertEquals("运单号：SF1234567890", ((TextView) express.findViewById(R.id.tv_express_number)).getText().toString());
        // The dialog's trace list must hold three entries for the seeded parcel.
        assertEquals(3, ((RecyclerView) express.findViewById(R.id.rv_express_info)).getAdapter().getItemCount());
        // The dialog is dismissed before the next button on the same row is tapped.
        express.dismiss();

        row.findViewById(R.id.tv_btn_right).performClick();
        StandIn.settle();
        // After confirming receipt, 9002 appears in the server's type=6 list and is gone from its
        // type=5 list.
        assertTrue(standIn("v1/personal/my_order_list?type=6").contains("\"id\":\"9002\""));
        assertFalse(standIn("v1/personal/my_order_list?type=5").contains("\"id\":\"9002\""));
    }

    /** J123: a new nickname is saved, stored and shown by the personal centre's stand-in answers. */
    @Test
    public void changeNickname() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.rl_nickname).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        NewModifyUserNameActivity edit = Robolectric.buildActivity(NewModifyUserNameActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("考研人");
        // tv_right saves the name; the screen finishes only after the save is answered.
        edit.findViewById(R.id.tv_right).performClick();
        StandIn.settle();
        assertTrue(edit.isFinishing());
        // The new name must be in both the locally stored user and the server's store.
        assertEquals("考研人", SharedPreferenceUtil.getInstance().getUser().getUname());
        ixneren.backend.Store.User account = StandIn.server().store().user(1001);
        try {
            assertEquals("kept by the stand-in", "考研人", account.uname);
        } finally {
            account.uname = "学员小张";   // the seeded name again, for the other tests sharing the stand-in
        }
    }

    /** J123: a wrong old password is refused; the right one changes the account's password. */
    @Test
    public void changePassword() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.change_password).performClick();
        // The recorded intent from the change-password row is used to build the next screen.
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        ixneren.backend.Store.User account = StandIn.server().store().user(1001);
        try {
            NewChangePasswordActivity change = Robolectric.buildActivity(NewChangePasswordActivity.class, next).setup().get();
            ((EditText) change.findViewById(R.id.et_old_pswd)).setText("000000");
            ((EditText) change.findViewById(R.id.et_new_pswd)).setText("abcdef12");
            ((EditText) change.findViewById(R.id.et_conform_pswd)).setText("abcdef12");
            change.findViewById(R.id.tv_right).performClick();
            StandIn.settle();
            // With the wrong old password the screen stays open, and the server keeps the seeded
            // 123456.
            assertFalse(change.isFinishing());
            assertEquals("123456", account.password);

            ((EditText) change.findViewById(R.id.et_old_pswd)).setText("123456");
            change.findViewById(R.id.tv_right).performClick();
            StandIn.settle();
            assertTrue(change.isFinishing());
            assertEquals("abcdef12", account.password);
        } finally {
            account.password = "123456";   // the seeded password again, for the other tests
        }
    }

    /** J123: a new e-mail is saved to the account and handed back to the profile screen. */
    @Test
    public void changeEmail() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.rl_email).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        ixneren.backend.Store.User account = StandIn.server().store().user(1001);
        // The seeded address is saved before the change so that finally can put it back.
        String seeded = account.email;
        try {
            NewChangeEmailActivity change = Robolectric.buildActivity(NewChangeEmailActivity.class, next).setup().get();
            ((EditText) change.findViewById(R.id.et_useremail)).setText("zhang.new@example.com");
            change.findViewById(R.id.tv_right).performClick();
            StandIn.settle();
            assertTrue(change.isFinishing());
            assertEquals("zhang.new@example.com", account.email);
            // The saved address must also reach the locally stored user.
            assertEquals("zhang.new@example.com", SharedPreferenceUtil.getInstance().getUser().getEmail());
        } finally {
            account.email = seeded;
        }
    }

    /** The stand-in's answer to a signed-in GET, for reading back what it kept. */
    private static String standIn(String path) throws Exception {
        // Sends the signed-in user's token as a header on a plain GET to the server's base URL
        // plus path. A new OkHttpClient is made for each call.
        okhttp3.Request request = new okhttp3.Request.Builder().url(StandIn.server().baseUrl() + path)
                .header("token", SharedPreferenceUtil.getInstance().getUser().getToken()).build();
        // try-with-resources closes the response once the whole body has been read as a string.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** J123: a photo taken for the avatar is uploaded, kept as the account's avatar and served back. */
    @Test
    public void changeAvatar() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        // Both permissions are granted through the application shadow so the photo flow's
        // permission checks pass.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        PersonInfoActivity info = PersonalCollectionsTest.fromMineTab(R.id.rl_user_personal_info, PersonInfoActivity.class);
        info.findViewById(R.id.layout01).performClick();
        ChangePhoto photo = Robolectric.buildActivity(ChangePhoto.class, org.robolectric.Shadows.shadowOf(info).getNextStartedActivity()).setup().get();
        // onActivityResult is called by hand with request code 1, RESULT_OK and a 40×40 bitmap
        // under "data", in the way a camera returns a thumbnail.
        photo.onActivityResult(1, android.app.Activity.RESULT_OK,   // the camera's thumbnail
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)));
        StandIn.settle();
        assertTrue(photo.isFinishing());
        String avatar = StandIn.server().store().user(1001).headimg;
        // The path handed back under "newpath" must equal the avatar URL the server stored.
        assertEquals(avatar, org.robolectric.Shadows.shadowOf(photo).getResultIntent().getStringExtra("newpath"));
        okhttp3.Request request = new okhttp3.Request.Builder().url(avatar).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // Fetching the stored URL must return a non-empty body, so the upload was kept and is
            // served.
            assertTrue(response.body().bytes().length > 0);
        }
    }

    /** J123: a code is sent to the new phone, and binding the phone with it changes the account's phone. */
    @Test
    public void changePhone() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        PersonInfoActivity info = PersonalCollectionsTest.fromMineTab(R.id.rl_user_personal_info, PersonInfoActivity.class);
        info.findViewById(R.id.rl_phone).performClick();
        NewChangeMobilePhoneActivity change = Robolectric.buildActivity(NewChangeMobilePhoneActivity.class,
                org.robolectric.Shadows.shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.et_phone)).setText("13900002222");
        change.findViewById(R.id.tv_get_code).performClick();
        // The settle lets the code request reach the server, which records the code for this phone
        // number.
        StandIn.settle();
        ((EditText) change.findViewById(R.id.et_code)).setText(StandIn.server().store().lastCode("13900002222"));
        change.findViewById(R.id.tv_right).performClick();
        StandIn.settle();
        assertTrue(change.isFinishing());
        assertEquals("13900002222", StandIn.server().store().user(1001).phone);
        // The new number must be in both the server's store and the locally stored user.
        assertEquals("13900002222", SharedPreferenceUtil.getInstance().getUser().getPhone());
    }

    /** J123: the study project shows as stored; a major of it and a target college from the list are saved. */
    @Test
    public void majorAndCollegeSaved() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        PersonInfoActivity info = PersonalCollectionsTest.fromMineTab(R.id.rl_user_personal_info, PersonInfoActivity.class);
        assertEquals("MBA等管理类联考", ((TextView) info.findViewById(R.id.tv_learn_project)).getText().toString());
        info.findViewById(R.id.rl_major).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // the picker's wheel stands under its layout (stubs/pickerview)
        android.view.ViewGroup sheet = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.NumberPicker) sheet.getChildAt(1)).setValue(2);   // MPAcc
        // tv_finish confirms the choice, and the settle lets the save reach the server.
        picker.findViewById(R.id.tv_finish).performClick();
        StandIn.settle();
        assertEquals("MPAcc", ((TextView) info.findViewById(R.id.tv_major)).getText().toString());
        assertEquals("MPAcc", StandIn.server().store().user(1001).professional);
        info.findViewById(R.id.rl_learn_project).performClick();   // the stored project confirmed again keeps the major
        // The latest dialog is the project picker opened by the tap above; confirming it unchanged
        // must leave the stored major alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        StandIn.settle();
        assertEquals("MPAcc", ((TextView) info.findViewById(R.id.tv_major)).getText().toString());
        assertEquals("MPAcc", StandIn.server().store().user(1001).professional);

        info.findViewById(R.id.rl_university).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        NewFillInCollegeActivity fill = Robolectric.buildActivity(NewFillInCollegeActivity.class, next).setup().get();
        // The settle lets the college list load before filtering.
        StandIn.settle();
        ((EditText) fill.findViewById(R.id.et_college)).setText("复旦");
        RecyclerView colleges = laidOut(fill.getWindow().getDecorView(), R.id.recycler);
        // Typing 复旦 must narrow the list to one row.
        assertEquals(1, colleges.getAdapter().getItemCount());
        colleges.findViewHolderForAdapterPosition(0).itemView.performClick();
        fill.findViewById(R.id.tv_right).performClick();
        // Robolectric does not deliver the result by itself, so the fill screen's result code and
        // intent are handed to the profile screen under the intent that started it.
        org.robolectric.Shadows.shadowOf(info).receiveResult(next, org.robolectric.Shadows.shadowOf(fill).getResultCode(),
                org.robolectric.Shadows.shadowOf(fill).getResultIntent());
        StandIn.settle();
        assertEquals("复旦大学", ((TextView) info.findViewById(R.id.tv_university)).getText().toString());
        assertEquals("复旦大学", StandIn.server().store().user(1001).intention_college);
    }

    /** J123: on a server error the profile still opens, and a new e-mail leaves its screen open. */
    @Test
    public void profileOnServerError() throws Exception {
        // Each route throws, so every request to these paths fails on the server side.
        StandIn.server().route("v1/personal/profession_list", req -> { throw new IllegalStateException("down"); });
        StandIn.server().route("port/ucenter/set_info", req -> { throw new IllegalStateException("down"); });
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.rl_email).performClick();
        NewChangeEmailActivity change = Robolectric.buildActivity(NewChangeEmailActivity.class,
                org.robolectric.Shadows.shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.et_useremail)).setText("zhang.new@example.com");
        change.findViewById(R.id.tv_right).performClick();
        StandIn.settle();
        // With set_info failing, the e-mail screen does not finish.
        assertFalse(change.isFinishing());
    }

    /** J123: logging out after confirming clears the stored user. */
    @Test
    public void logOut() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.tv_exit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertTrue(info.isFinishing());
        // A uid of 0 in the stored user shows it was cleared.
        assertEquals(0, SharedPreferenceUtil.getInstance().getUser().getUid());
    }

    /** J134: top three in the header, fourth place onwards in the list, my place and its rise. */
    @Test
    public void studyRanking() throws Exception {
        StudyRankingActivity ranking = open(StudyRankingActivity.class);
        RecyclerView list = laidOut(ranking.getWindow().getDecorView(), R.id.rv_ranking);
        String rows = shown(list);
        // The list holds ranks from fourth place on, so two such learners appear in its data.
        assertTrue(rows, rows.contains("数学学霸") && rows.contains("早起学习"));
        // A name ranked in the top three and the user's own uid must both be absent from the list.
        assertFalse(rows, rows.contains("考研小王") || rows.contains("\"uid\":\"1001\""));
        assertEquals("7", ((TextView) ranking.findViewById(R.id.tv_my_ranking)).getText().toString());
        assertEquals("上升1名，加油你是最棒的", ((TextView) ranking.findViewById(R.id.tv_ranking_change)).getText().toString());
    }

    /** J134: a board of only two learners still shows my place. */
    @Test
    public void studyRankingOfTwo() throws Exception {
        // me has no closing brace, so each use closes it differently.
        String me = "{\"headimg\":\"\",\"rank\":2,\"study_count\":20,\"uid\":\"1001\",\"uname\":\"学员小张\"";
        // In rank_top, me is closed with }. As user, it goes on with rank_change and ranking and
        // is closed by the first of the three final braces; the other two close data and the whole
        // answer.
        StandIn.server().route("v2/personal/study_count_ranking", req -> "{\"status\":true,\"message\":\"\",\"data\":{\"rank_top\":["
                + "{\"headimg\":\"\",\"rank\":1,\"study_count\":30,\"uid\":\"1002\",\"uname\":\"早起学习\"}," + me + "}],"
                + "\"user\":" + me + ",\"rank_change\":0,\"ranking\":0}}}");
        StudyRankingActivity ranking = open(StudyRankingActivity.class);
        // With only two learners, the user's place comes from this data and reads 2.
        assertEquals("2", ((TextView) ranking.findViewById(R.id.tv_my_ranking)).getText().toString());
    }

    /** J133: my contracts; a signed one opens its PDF, an unsigned one its signing page. */
    @Test
    public void contractsOpenPdfOrSigning() throws Exception {
        MyContractListActivity contracts = open(MyContractListActivity.class);
        RecyclerView list = laidOut(contracts.getWindow().getDecorView(), R.id.rv_recycler_view);
        // The data must hold exactly two contracts.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row is the signed contract; its intent carries the PDF's attach_name.
        Intent pdf = org.robolectric.Shadows.shadowOf(contracts).getNextStartedActivity();
        assertEquals("管综全程班协议.pdf", pdf.getStringExtra("attach_name"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second recorded intent belongs to the unsigned contract and carries the signing URL.
        Intent sign = org.robolectric.Shadows.shadowOf(contracts).getNextStartedActivity();
        assertEquals("https://m.learnsite.example/contract/sign?id=HT2023002", sign.getStringExtra("url"));
    }

    /** J133's and J135's error paths: the contract and study-record lists fail to load (server error); the app does not crash. */
    @Test
    public void contractsAndLearningProcessLoadFail() throws Exception {
        // The three routes cover the contract list and both requests of the study-record screen.
        for (String path : new String[]{"v1/personal/contract_list", "port/ucenter/get_recent_study_records", "port/ucenter/get_study_rank_by_year"}) {
            StandIn.server().route(path, req -> { throw new IllegalStateException("server down"); });
        }
        // isFinishing being false shows the screens stay open; an exception while loading would
        // fail the test instead.
        assertFalse(open(MyContractListActivity.class).isFinishing());
        assertFalse(open(LearningProcessActivity.class).isFinishing());
    }

    /** J135: my latest study records under the year chart, and the share of learners I beat. */
    @Test
    public void learningProcess() throws Exception {
        LearningProcessActivity process = open(LearningProcessActivity.class);
        RecyclerView list = laidOut(process.getWindow().getDecorView(), R.id.recycleview);
        // Reads the adapter's data directly to count the study records.
        java.util.List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(5, rows.size());
        // The JSON must start with the newest record's title, so order matters as well as content.
        assertTrue(shown(list).startsWith("[{\"title\":\"第三节 整式与分式\""));
        // The beat percentage and chart sit in the adapter's header layout, not in the activity's
        // own views.
        View header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
        assertEquals("14%", ((TextView) header.findViewById(R.id.tv_beat_num)).getText().toString());
        com.github.mikephil.charting.charts.LineChart chart = header.findViewById(R.id.chart);
        // getEntryCount counts entries across all of the chart's data sets, seven here.
        assertEquals(7, chart.getData().getEntryCount());
    }

    /** J124: the Wi-Fi-only download switch is kept and shown again; about opens its page. */
    @Test
    public void settingsKeepWifiSwitch() throws Exception {
        AppSetActivity set = open(AppSetActivity.class);
        android.widget.CheckBox wifi = set.findViewById(R.id.set_download);
        // Flipping the box fires its listener at once, so the preference is written without a
        // settle.
        wifi.setChecked(!wifi.isChecked());
        boolean chosen = wifi.isChecked();
        // Checked is stored as "1" and unchecked as "2" under wifi_download_yes.
        assertEquals(chosen ? "1" : "2", SharedPreferenceUtil.getInstance().getString("wifi_download_yes", ""));
        AppSetActivity again = open(AppSetActivity.class);
        // A second screen opened afterwards must read the stored value back into the checkbox.
        assertEquals(chosen, ((android.widget.CheckBox) again.findViewById(R.id.set_download)).isChecked());
        again.findViewById(R.id.video_cache_item).performClick();   // nothing downloaded
        // With nothing cached, the dialog's message is the no-need-to-clear string.
        assertEquals(again.getString(R.string.cache_no_need_clear_video_cache),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        again.findViewById(R.id.rl_about_us).performClick();
        assertEquals(AboutIxnerenActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** J125: feedback text is sent and the screen closes; empty feedback is not sent. */
    @Test
    public void sendFeedback() throws Exception {
        NewAppFeedBackActivity feedback = open(NewAppFeedBackActivity.class);
        // An empty field is not sent, so the screen stays open.
        feedback.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("  ");
        feedback.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("请描述具体的反馈内容", com.ixneren.dxkt.modules.login.ui.Shown.toast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("视频偶尔卡顿");
        feedback.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        // Real text is sent and the screen finishes once the server has answered.
        assertTrue(feedback.isFinishing());
    }

    /** J125's error path: sending fails (server error); the screen stays for a retry and the app does not crash. */
    @Test
    public void feedbackSendFails() throws Exception {
        // Every feedback request fails, and the screen must not finish.
        StandIn.server().route("v1/personal/add_feedback", req -> { throw new IllegalStateException("server down"); });
        NewAppFeedBackActivity feedback = open(NewAppFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("视频偶尔卡顿");
        feedback.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertFalse(feedback.isFinishing());
    }
}
