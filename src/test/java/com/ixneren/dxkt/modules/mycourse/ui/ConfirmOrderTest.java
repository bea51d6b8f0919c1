/*
 * Exercises the order confirmation screen together with the coupon picker, the section picker, the
 * Alipay screen and the payment result screen. ConfirmOrderActivity builds most orders from static
 * fields of CourseVideoCourseDetailActivity. Each test therefore sets those fields first with
 * detailPageShows, and setUp resets the rest; the section picker keeps its picks in the static
 * selectedJieIds. After a submit, the created order is read back with orderInfo, which posts to
 * the order_info endpoint with the signed-in user's token. Assertions cover the shown prices, the
 * toasts, the next started activity and the order's flag.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.bean.SectionBean;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.ui.CouponActivity;
import com.renraro.version.ixneren.pay.DoAlipayActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J67 (confirm an order: address, coupon, pay), J68 (the payment result screen), J69 (pick sections to buy). */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // Signs in the default account; tests that need another account sign in again themselves.
        StandIn.signIn();
        // These are static, so values written by an earlier test would otherwise reach the next
        // one; the lists are cleared and the optional fields set back to null.
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity.childids.clear();
        CourseVideoCourseDetailActivity.allowPayTypesBean = null;
        CourseVideoCourseDetailActivity.toOrderPrice = null;
        CourseVideoCourseDetailActivity.remain_price = null;
    }

    /** What the detail page keeps in its static fields before it opens the order screen. */
    private static void detailPageShows(int type, String vid, String title, String price, int isAddress) {
        // title and course_title get the same value. type picks the kind of goods, COURSE or BOOK
        // here, and the BOOK tests below show the address rows.
        CourseVideoCourseDetailActivity.type = type;
        CourseVideoCourseDetailActivity.vid = vid;
        CourseVideoCourseDetailActivity.title = title;
        CourseVideoCourseDetailActivity.course_title = title;
        CourseVideoCourseDetailActivity.t_price = price;
        CourseVideoCourseDetailActivity.isAddress = isAddress;
    }

    /** The stand-in's answer to the app's order_info request for this order. */
    static JsonObject orderInfo(String rechargeId) throws Exception {
        // The token comes from the current user, so calling orderInfo with nobody signed in throws
        // a NullPointerException here.
        FormBody form = new FormBody.Builder()
                .add("access_token", SharedPreferenceUtil.getInstance().getUser().getToken())
                .add("recharge_id", rechargeId).build();
        Request request = new Request.Builder().url(StandIn.server().baseUrl() + "v1/Shopping_order/order_info").post(form).build();
        // The call runs synchronously on the test thread; try-with-resources closes the response
        // once its body has been read into a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /**
     * Reads a TextView's text; the cast throws if the id names a view of another kind.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J67: a course with a coupon picked on the coupon screen, paid by WeChat: the order is made and stays unpaid. */
    @Test
    public void courseOrderWithCouponPaidByWeChatStaysUnpaid() throws Exception {
        detailPageShows(CourseVideoCourseDetailActivity.COURSE, "2001", "考研英语词汇精讲", "199.00", 0);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        assertEquals("考研英语词汇精讲", text(order, R.id.tv_name));
        // The total starts at the detail page's price of 199.00, with the currency sign in front.
        assertEquals("￥199.00", text(order, R.id.tv_total_price1));

        order.findViewById(R.id.rl_discount_coupon).performClick();
        Intent couponIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), couponIntent.getComponent().getClassName());
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, couponIntent).setup().get();
        StandIn.settle();
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // usable for 199 of a course: 9001 (20 off, from 100) only; 9002 needs 300, 9003 is used
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // 300 is the result code the coupon screen sets when a coupon is picked; that code and the
        // result intent are then fed back to the order screen.
        assertEquals(300, shadowOf(coupons).getResultCode());
        shadowOf(order).receiveResult(couponIntent, 300, shadowOf(coupons).getResultIntent());
        assertEquals("-￥20.00", text(order, R.id.tv_discount_coupon));
        // 199.00 less the coupon's 20.00 leaves 179.00.
        assertEquals("￥179.00", text(order, R.id.tv_total_price1));

        // WeChat is chosen before submitting; the submit then shows the not-installed toast and
        // goes no further, yet the order has already been created.
        order.findViewById(R.id.rbtn_wechat_Pay).performClick();
        ((TextView) order.findViewById(R.id.et_note)).setText("周末发票");
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();

        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // rechargeid holds the id of the created order, which the server is then asked about.
        assertTrue(order.rechargeid.length() > 0);
        JsonObject info = orderInfo(order.rechargeid);
        assertEquals(1, info.get("flag").getAsInt());
        // The server stored the discounted total, not the list price.
        assertEquals("179.00", info.getAsJsonObject("data").get("total_fee").getAsString());
        assertEquals("考研英语词汇精讲", info.getAsJsonObject("data").getAsJsonArray("goods_list")
                .get(0).getAsJsonObject().get("video_title").getAsString());
    }

    /** J67: a typed coupon code that matches nothing leaves no coupon of the earlier answer to pick. */
    @Test
    public void unknownCouponCodeEmptiesList() throws Exception {
        detailPageShows(CourseVideoCourseDetailActivity.COURSE, "2001", "考研英语词汇精讲", "199.00", 0);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        order.findViewById(R.id.rl_discount_coupon).performClick();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // One coupon is listed before the code is typed, so the drop to zero below comes from the
        // code lookup.
        assertEquals(1, list.getAdapter().getCount());
        ((TextView) coupons.findViewById(R.id.et_input_couponid)).setText("NOSUCHCODE");
        coupons.findViewById(R.id.tv_use_coupon).performClick();
        StandIn.settle();
        assertEquals("请输入正确的优惠码", ShadowToast.getTextOfLatestToast());
        // The unmatched code clears the earlier list instead of leaving it on screen.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** J67: a book is mailed to the default address; Alipay opens its pay screen for the unpaid order. */
    @Test
    public void bookOrderGoesToDefaultAddressAndAlipayScreen() throws Exception {
        detailPageShows(CourseVideoCourseDetailActivity.BOOK, "7701", "逻辑精编", "58.00", 0);
        // goods_num asks for two copies, and is_show_num shows that count on screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("goods_num", 2).putExtra("is_show_num", true);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Settling lets the user's default address load into the address row.
        StandIn.settle();
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_address_info).getVisibility());
        assertTrue(text(order, R.id.tv_address).contains("漕溪北路8号"));
        // Two copies at 58.00 each come to 116.00.
        assertEquals("￥116.00", text(order, R.id.tv_total_price1));

        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();

        Intent alipay = shadowOf(order).getNextStartedActivity();
        assertEquals(DoAlipayActivity.class.getName(), alipay.getComponent().getClassName());
        String rechargeId = alipay.getStringExtra("rechargeid");
        // The price extra is a string with two decimals, not a number.
        assertEquals("116.00", alipay.getStringExtra("price"));
        DoAlipayActivity pay = Robolectric.buildActivity(DoAlipayActivity.class, alipay).setup().get();
        // The Alipay screen shows the same order id it was started with.
        assertEquals(rechargeId, text(pay, R.id.tv_order_id));
        JsonObject info = orderInfo(rechargeId);
        assertEquals(1, info.get("flag").getAsInt());
        assertEquals("116.00", info.getAsJsonObject("data").get("total_fee").getAsString());
    }

    /** J67: a user with no address cannot order a mailed book. */
    @Test
    public void bookWithoutAddressIsNotOrdered() throws Exception {
        // This account has no saved address.
        StandIn.signIn("13800000002", "abc123");
        detailPageShows(CourseVideoCourseDetailActivity.BOOK, "7701", "逻辑精编", "58.00", 0);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        StandIn.settle();
        // With no address, the add-address row is shown instead of the address itself.
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_add_address).getVisibility());
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        // rechargeid stays the empty string, so no order was made and no screen was started.
        assertEquals("", order.rechargeid);
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    /** J68: the result screen of an unpaid order reads it from the server and offers to pay again. */
    @Test
    public void paymentStatusShowsUnpaidOrder() throws Exception {
        detailPageShows(CourseVideoCourseDetailActivity.COURSE, "2005", "初级会计经济法基础", "99.00", 0);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        Intent alipay = shadowOf(order).getNextStartedActivity();
        String rechargeId = alipay.getStringExtra("rechargeid");

        Intent status = new Intent(RuntimeEnvironment.getApplication(), PaymentStatusActivity.class)
                .putExtra("rechargeid", rechargeId).putExtra("state", -1);
        PaymentStatusActivity screen = Robolectric.buildActivity(PaymentStatusActivity.class, status).setup().get();
        StandIn.settle();
        assertEquals("支付未完成", text(screen, R.id.tv_state));
        assertEquals("99.00", text(screen, R.id.tv_price));
        assertEquals(rechargeId, text(screen, R.id.tv_order_id));
        // The section for a failed payment, with its offer to pay again, is shown, and the screen
        // does not move on by itself.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_pay_fail).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(orderInfo(rechargeId).get("data"));
    }

    /** J69: sections picked on the section picker are ordered at the picker's price and stay unpaid. */
    @Test
    public void pickedSectionsAreOrderedAtPickerPrice() throws Exception {
        detailPageShows(CourseVideoCourseDetailActivity.COURSE, "2001", "考研英语词汇精讲", "199.00", 0);
        // unitPrice is the per-section price the picker works from.
        CourseVideoCourseDetailActivity.unitPrice = "198";
        // Two chapters, none bought: 20011 with sections 200111 and 200112, and 20012 with 200121.
        String json = "[{\"id\":\"20011\",\"order\":\"1\",\"video_title\":\"第一章 词根词缀\",\"jielist\":["
                + "{\"id\":\"200111\",\"order\":\"1\",\"video_title\":\"1.1 常见词根\",\"isBuy\":0,\"expire_time\":\"0\"},"
                + "{\"id\":\"200112\",\"order\":\"2\",\"video_title\":\"1.2 常见前缀\",\"isBuy\":0,\"expire_time\":\"0\"}]},"
                + "{\"id\":\"20012\",\"order\":\"2\",\"video_title\":\"第二章 真题词汇\",\"jielist\":["
                + "{\"id\":\"200121\",\"order\":\"1\",\"video_title\":\"2.1 阅读高频词\",\"isBuy\":0,\"expire_time\":\"0\"}]}]";
        ArrayList<SectionBean.DataBean.DirBean> chapters = new Gson().fromJson(json,
                new TypeToken<ArrayList<SectionBean.DataBean.DirBean>>() { }.getType());
        // the catalogue opens the picker on the tapped section 1.2
        NewCourseDetailFragment.groupPosition = 0;
        // The picker reads these static positions of the tapped row when it starts. Group 0, child
        // 1 is section 1.2, which is why selectedJieIds starts with one entry.
        NewCourseDetailFragment.childPosition = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiCourseBuyActivity.class)
                .putExtra("chapterList", chapters);
        MultiCourseBuyActivity picker = Robolectric.buildActivity(MultiCourseBuyActivity.class, intent).setup().get();
        assertEquals(1, MultiCourseBuyActivity.selectedJieIds.size());

        ExpandableListView list = picker.findViewById(R.id.ep_listview);
        // Group 1, child 0 adds section 2.1, making two sections.
        picker.onChildClick(list, null, 1, 0, 0);
        // Two sections come to 1.00 under the picker's pricing, not 2 × 198.
        assertEquals("1.00", text(picker, R.id.tv_price));
        picker.findViewById(R.id.tv_next).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        // The order screen counts the picked sections and keeps the picker's total.
        assertEquals("共2节", text(order, R.id.tv_price_calculation));
        assertEquals("￥1.00", text(order, R.id.tv_total_price1));
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();

        Intent alipay = shadowOf(order).getNextStartedActivity();
        assertEquals(DoAlipayActivity.class.getName(), alipay.getComponent().getClassName());
        JsonObject data = orderInfo(alipay.getStringExtra("rechargeid")).getAsJsonObject("data");
        assertEquals("1.00", data.get("total_fee").getAsString());
        assertEquals(2, data.getAsJsonArray("goods_list").size());
        // Section 1.2, the one already selected when the picker opened, is listed first.
        assertEquals("1.2 常见前缀", data.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("video_title").getAsString());
    }

    /** J67: an unpaid order of "my orders" paid by UnionPay: no plugin answers, and UnionPay's result check finds it unpaid. */
    @Test
    public void unpaidOrderPaidByUnionPayStaysUnpaid() throws Exception {
        detailPageShows(CourseVideoCourseDetailActivity.COURSE, "2005", "初级会计经济法基础", "99.00", 0);
        ConfirmOrderActivity first = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        first.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        // This first order exists only to provide an unpaid order id for what follows.
        String rechargeId = shadowOf(first).getNextStartedActivity().getStringExtra("rechargeid");

        // as the order list hands the order on
        String json = "{\"id\":\"" + rechargeId + "\",\"money\":\"99.00\",\"videodata\":[{\"video_id\":\"2005\","
                + "\"video_title\":\"初级会计经济法基础\",\"price\":\"99.00\",\"picture_url\":\"\",\"kctype\":\"1\",\"expire_time\":\"0\","
                + "\"allow_pay_types_format\":{\"alipay_is_active\":1,\"weixin_is_active\":1,\"unionpay_is_active\":1,\"cmbc_is_active\":0}}]}";
        // Built as the order list's entry for that order: its id, its money, and one video with
        // UnionPay enabled.
        com.ixneren.dxkt.modules.personal.domain.OrderInfoBean.OrderInfoData.OrderData unpaid = new Gson().fromJson(json,
                com.ixneren.dxkt.modules.personal.domain.OrderInfoBean.OrderInfoData.OrderData.class);
        // Passed under the order list's ORDER_INFO key, so the screen pays this existing order
        // instead of building one from the static fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra(com.ixneren.dxkt.modules.personal.ui.NewMyOrderFragment.Companion.getORDER_INFO(), unpaid);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        assertEquals("￥99.00", text(order, R.id.tv_total_price1));

        // With UnionPay chosen, the submit shows the missing-plugin toast and does not go further.
        order.findViewById(R.id.rbtn_yinlian_Pay).performClick();
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("未安装银联支付控件", ShadowToast.getTextOfLatestToast());

        // had the plugin reported success, UnionPay's check would still find no payment
        order.onActivityResult(10, 0, new Intent().putExtra("pay_result", "success"));
        StandIn.settle();
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // Even so, the screen's own check ends in the failure dialog, and the server still holds
        // flag 1 for the order.
        assertEquals("课程购买失败", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, orderInfo(rechargeId).get("flag").getAsInt());
    }

    /** J68: an order the coupon makes free is paid at once; its result screen says so and offers to start learning. */
    @Test
    public void freeOrderIsPaidAndShownDone() throws Exception {
        // A second account, whose coupon 9005 is used below.
        StandIn.signIn("13800000002", "abc123");
        detailPageShows(CourseVideoCourseDetailActivity.COURSE, "2005", "初级会计经济法基础", "99.00", 0);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        order.findViewById(R.id.rl_discount_coupon).performClick();
        Intent couponIntent = shadowOf(order).getNextStartedActivity();
        // the coupon screen hands back user 1002's coupon 9005 (100 off)
        shadowOf(order).receiveResult(couponIntent, 300, new Intent().putExtra("couponPrice", "100").putExtra("couponId", "9005"));
        // 99.00 less 100 is shown as 0.00, not as a negative total.
        assertEquals("￥0.00", text(order, R.id.tv_total_price1));
        // Runs queued main-thread work between the coupon result and the submit click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        // A zero total is completed without any payment screen: the success toast shows, and the
        // server's flag for the order is 0.
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());
        String rechargeId = order.rechargeid;
        assertEquals(0, orderInfo(rechargeId).get("flag").getAsInt());

        Intent status = new Intent(RuntimeEnvironment.getApplication(), PaymentStatusActivity.class)
                .putExtra("rechargeid", rechargeId).putExtra("state", 0);
        PaymentStatusActivity screen = Robolectric.buildActivity(PaymentStatusActivity.class, status).setup().get();
        StandIn.settle();
        assertEquals("支付完成", text(screen, R.id.tv_state));
        assertEquals("初级会计经济法基础", text(screen, R.id.tv_course_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_study).getVisibility());
        // The start-learning button closes the result screen.
        screen.findViewById(R.id.btn_study).performClick();
        assertTrue(screen.isFinishing());
    }

    /** J67: CMBC instalments show each month's amount for 6 and 12; the bank's page cannot be reached and the order stays unpaid. */
    @Test
    public void cmbcInstalmentsLeaveOrderUnpaid() throws Exception {
        detailPageShows(CourseVideoCourseDetailActivity.COURSE, "2004", "金融专硕431精讲", "399.00", 0);
        // Only this test turns CMBC on, with UnionPay off; setUp sets the field back to null
        // before the next test.
        CourseVideoCourseDetailActivity.allowPayTypesBean = new Gson().fromJson(
                "{\"alipay_is_active\":1,\"weixin_is_active\":1,\"unionpay_is_active\":0,\"cmbc_is_active\":1}",
                com.ixneren.dxkt.modules.coursecenter.domain.AllowPayTypesFormatBean.class);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        // Choosing CMBC shows the instalment plans together with each plan's figures.
        order.findViewById(R.id.rbtn_cmbc_Pay).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_cmbc_layout).getVisibility());
        // 399 at 3.6 % over 6 months, 7.2 % over 12
        assertEquals("￥68.89 x 6期", text(order, R.id.tv_eachpay_6));
        // 399 × 7.2 % = 28.728, shown as 28.73.
        assertEquals("含手续费￥28.73", text(order, R.id.tv_ratefee_12));

        order.findViewById(R.id.ll_cmbcfq_12).performClick();
        // Runs queued main-thread work between the plan tap and the submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        // The bank's page cannot be reached, so the toast says so and the order stays unpaid with
        // flag 1.
        assertEquals("招行分期支付暂不可用，订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orderInfo(order.rechargeid).get("flag").getAsInt());
    }

    /** J69: 全选 on the section picker (opened from a paid section of course 2001's catalogue) takes all its sections at the picker's price. */
    @Test
    public void selectAllTakesEverySection() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                        .putExtra("vid", "2001").putExtra("type", 1)).setup().get();
        // The same loading rounds as in the catalogue test: three settles, each followed by 2 s of
        // main-looper time.
        for (int i = 0; i < 3; i++) {
            StandIn.settle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        NewCourseDetailFragment catalogue = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCourseDetailFragment) catalogue = (NewCourseDetailFragment) f;
        }
        View root = catalogue.recycleview.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // Laying out the tall root makes the RecyclerView create its view holders; without it,
        // position 2 would have none to click.
        root.layout(0, 0, 1080, 8000);
        catalogue.recycleview.findViewHolderForAdapterPosition(2).itemView.performClick();   // paid section 1.2
        MultiCourseBuyActivity picker = Robolectric.buildActivity(MultiCourseBuyActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // Select all picks every section in the chapters the picker was given.
        picker.findViewById(R.id.ll_select_all).performClick();
        StandIn.settle();
        // Course 2001's catalogue has three sections, and all of them are now selected.
        assertEquals(3, MultiCourseBuyActivity.selectedJieIds.size());
        assertEquals("199.00", text(picker, R.id.tv_price));   // the first free, the second 1.00, then 198 each: the course's price
        picker.findViewById(R.id.tv_next).performClick();
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // The confirm screen counts three sections, and its total equals the course's price of
        // 199.00.
        assertEquals("共3节", text(order, R.id.tv_price_calculation));
        assertEquals("￥199.00", text(order, R.id.tv_total_price1));
    }
}
