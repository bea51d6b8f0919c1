/*
 * Exercises CourseVideoCourseDetailActivity and the screens it leads to: catalogue, section
 * picker, order confirmation, coupons, payment, group buy, consult, share, service info and
 * reviews, all against StandIn's server. Most tests open a page with CourseScreens.openDetail and
 * an intent from course(), click views, and follow the flow through the next started activity of a
 * Robolectric shadow. Orders are checked on the server: submitted taps submit, takes the
 * rechargeid extra of the started screen and fetches order_info with the user's token. Static
 * fields such as MultiCourseBuyActivity.selectedJieIds and
 * CourseVideoCourseDetailActivity.childids carry picks between screens and tests, so ordering
 * tests clear them first.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment;
import com.ixneren.dxkt.modules.coursedetail.ui.CourseServiceInfoDialog;
import com.ixneren.dxkt.modules.coursedetail.ui.FreeGetCourseConsultActivity;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.personal.ui.NewAppFeedBackActivity;
import com.ixneren.dxkt.modules.share.ui.CourseDetailShareDialog;
import com.ixneren.dxkt.modules.mycourse.ui.MultiCourseBuyActivity;
import com.ixneren.dxkt.modules.mycourse.ui.NewCourseDetailFragment;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J47 course detail, J48 its catalogue, J52 reviews. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // The default sign-in is user 1001, the uid the review tests query. Tests that need user
        // 1002 call signIn with its phone and password, which replaces it.
        StandIn.signIn();
    }

    /** The intent the course centre builds for a course row (kctype "1" is type 1). */
    private static Intent course(String vid) {
        // Carries the course id as the "vid" string and the kind as the int extra "type". Every
        // detail page in this class except the package and teacher flows is opened from it.
        return new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                .putExtra("vid", vid).putExtra("type", 1);
    }

    /**
     * Returns the first added fragment of the class. If none exists, the error lists all fragments
     * present, so a tab that never attached shows what did.
     */
    private static <F extends Fragment> F fragment(CourseVideoCourseDetailActivity detail, Class<F> cls) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in " + detail.getSupportFragmentManager().getFragments());
    }

    /** J47 */
    @Test
    public void courseDetailShowsIntroPriceTeachersAndTabs() throws Exception {
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));

        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_buytext)).getText().toString());
        assertEquals("课程详情", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());
        List<String> tabs = CourseScreens.texts(detail.findViewById(R.id.tl_title));
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("详情", "目录", "评价")));

        View intro = fragment(detail, CourseIntroFragment.class).getView();
        // The whole window is laid out before any text is read, as in the other tests that read
        // views inside fragments.
        CourseScreens.layOut(detail.getWindow().getDecorView());
        assertEquals("考研英语词汇精讲", ((TextView) intro.findViewById(R.id.tv_course_name)).getText().toString());
        // The new price shows without a currency sign; the old price shows with ¥.
        assertEquals("199", ((TextView) intro.findViewById(R.id.tv_new_price)).getText().toString());
        assertEquals("¥299", ((TextView) intro.findViewById(R.id.tv_old_price)).getText().toString());
        List<String> shown = CourseScreens.texts(intro);
        assertTrue(shown.toString(), shown.contains("王老师") && shown.contains("词汇讲义第一册.pdf"));
        // the header opens on the course, not on the player's end panel
        assertFalse(detail.findViewById(R.id.playFinishRL).isShown());
    }

    /** J48 */
    @Test
    public void catalogueOpensFreeLessonAndOffersPaidOnes() throws Exception {
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        NewCourseDetailFragment catalogue = fragment(detail, NewCourseDetailFragment.class);
        // The catalogue's recycleview field is read directly, not found by id.
        RecyclerView rows = catalogue.recycleview;
        CourseScreens.layOut(detail.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(rows);
        // Chapter rows read "n. title" and section rows "n.m title", so the five strings cover
        // both chapters and their sections.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1. 第一章 词根词缀", "1.1 常见词根", "1.2 常见前缀", "2. 第二章 真题词汇", "2.1 阅读高频词")));

        // Row 1 is the free section 1.1 (row 0 is the chapter header).
        CourseScreens.row(rows, 1).itemView.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // A free section goes straight to the player. The PlayVideoBean comes as a Serializable
        // extra and the course title as "video_title".
        assertEquals(SectionPlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayVideoBean bean = (PlayVideoBean) play.getSerializableExtra("videoplay");
        assertNotNull(bean);
        assertEquals("考研英语词汇精讲", play.getStringExtra("video_title"));

        // Row 2 is the paid section 1.2: single sections of this course can be bought.
        CourseScreens.row(rows, 2).itemView.performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        // A paid section goes to the section picker, not to the whole-course popup, because this
        // course sells single sections.
        assertEquals(MultiCourseBuyActivity.class.getName(), buy.getComponent().getClassName());
    }

    /** J47, J48: a bought course opens on its catalogue; a lesson opens in the player. */
    @Test
    public void boughtCourseOpensOnCatalogue() throws Exception {
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2003"));
        // For a bought course the bought container shows, and its catalogue is
        // BoughtCatalogFragment, not NewCourseDetailFragment.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_bought_container).getVisibility());
        assertEquals("考研政治马原精讲", ((TextView) detail.findViewById(R.id.tv_bought_title)).getText().toString());
        BoughtCatalogFragment catalogue = fragment(detail, BoughtCatalogFragment.class);
        RecyclerView rows = catalogue.getView().findViewById(R.id.recycler_view);
        CourseScreens.layOut(detail.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(rows);
        assertTrue(shown.toString(), shown.contains("第一章 唯物论") && shown.contains("1.1 物质与意识"));

        CourseScreens.row(rows, 1).itemView.performClick();
        CourseScreens.settle();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(SectionPlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayVideoBean bean = (PlayVideoBean) play.getSerializableExtra("videoplay");
        // Row 1 is the first section under the chapter header in row 0; its id is 200311.
        assertEquals("200311", bean.getSectionId());
        assertEquals("考研政治马原精讲", play.getStringExtra("video_title"));
    }

    /** J49: buying the whole course from the "buy" choice opens the order screen with every section selected. */
    @Test
    public void buyWholeCourseOpensOrder() throws Exception {
        // selectedJieIds is static and would still hold picks from an earlier test, which would
        // change the count of 3 checked below.
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        detail.findViewById(R.id.tv_buytext).performClick();

        // The buy text opens a PopupWindow, not a new screen; the application shadow gives the
        // latest one.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice != null && choice.isShowing());
        View popup = choice.getContentView();
        assertEquals("198", ((TextView) popup.findViewById(R.id.tv_unit_price)).getText().toString());
        assertEquals("199", ((TextView) popup.findViewById(R.id.tv_total_price)).getText().toString());
        // The popup shows the per-section sum, 198 * 3 = 594, next to the whole-course total of
        // 199, and buying all orders at the total.
        assertEquals("(￥198*3=￥594)", ((TextView) popup.findViewById(R.id.tv_calculate)).getText().toString());
        popup.findViewById(R.id.rl_buy_all).performClick();

        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // Buying all puts all three sections of 2001 into selectedJieIds and closes the popup.
        assertEquals(3, MultiCourseBuyActivity.selectedJieIds.size());
        assertFalse(choice.isShowing());

        // the order is made at the course's price, which the order screen shows
        assertEquals("199.00", orderedAt(order, "￥199.00"));
    }

    /** J49, J67: after course 2004 is bought whole, course 2005 bought whole from its page lists and orders only its own
     *  section (200511, a good as every section of course.json), at the course's price. */
    @Test
    public void courseBoughtAfterAnotherOrdersOnlyItsOwnSections() throws Exception {
        MultiCourseBuyActivity.selectedJieIds.clear();
        // Both statics are cleared so that 2004's purchase starts from nothing, and anything
        // 2005's order lists comes from this test alone.
        CourseVideoCourseDetailActivity.childids.clear();
        CourseVideoCourseDetailActivity first = CourseScreens.openDetail(course("2004"));
        // 2004 is a group-buy course; ll_only_buy buys it alone, and submitted carries that order
        // through to the server.
        first.findViewById(R.id.ll_only_buy).performClick();
        submitted(CourseScreens.open(ConfirmOrderActivity.class, shadowOf(first).getNextStartedActivity()));

        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2005"));
        detail.findViewById(R.id.tv_buytext).performClick();
        ConfirmOrderActivity confirm = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        // One section in the count and in goods_list shows that nothing from 2004's order carried
        // into 2005's. The order is also at 2005's 99.00.
        assertEquals("共1节", ((TextView) confirm.findViewById(R.id.tv_price_calculation)).getText().toString());
        com.google.gson.JsonObject order = submitted(confirm);
        assertEquals("99.00", order.get("total_fee").getAsString());
        assertEquals(1, order.getAsJsonArray("goods_list").size());
        assertEquals("200511", order.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("video_id").getAsString());
    }

    /** J49: 1002 owns course 2001's section 1.2 (bought alone through the picker at ¥0.00); after 2001's 立即购买 → 全部购买 opened
     *  an order screen (￥199.00 for the 2 sections left) that was left, and then had its popup closed, course 2006 (sold whole
     *  only) opened from its teacher's page confirms and orders at its own 99.00, and course 2004 bought with its catalogue's
     *  全部购买 confirms, pays and orders at its own 399.00, not 2001's 199.00. */
    @Test
    public void catalogueBuyAllAfterAnotherCourseOrdersAtItsOwnPrice() throws Exception {
        // User 1002 is used for this flow.
        StandIn.signIn("13800000002", "abc123");
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity.childids.clear();
        CourseVideoCourseDetailActivity first = CourseScreens.openDetail(course("2001"));
        // Row 2 of 2001's catalogue is section 1.2, with the chapter header in row 0 and 1.1 in
        // row 1.
        CourseScreens.row(fragment(first, NewCourseDetailFragment.class).recycleview, 2).itemView.performClick();   // 1.2
        MultiCourseBuyActivity picker = CourseScreens.open(MultiCourseBuyActivity.class, shadowOf(first).getNextStartedActivity());
        picker.findViewById(R.id.tv_next).performClick();
        // That order totals 0.00, so submitting ends in the success toast rather than a payment
        // screen.
        CourseScreens.open(ConfirmOrderActivity.class, shadowOf(picker).getNextStartedActivity()).findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.tv_buytext).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_buy_all).performClick();
        ConfirmOrderActivity left = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(first).getNextStartedActivity());
        // With 1.2 owned, buying all lists the 2 sections left at the course total of 199.00.
        assertEquals("共2节", ((TextView) left.findViewById(R.id.tv_price_calculation)).getText().toString());
        assertEquals("￥199.00", ((TextView) left.findViewById(R.id.tv_total_price1)).getText().toString());
        // The order screen is left unsubmitted, and the popup is then opened and closed with
        // ll_dismiss. The orders for 2006 and 2004 below must not pick up 2001's price or sections
        // from either.
        left.finish();
        first.findViewById(R.id.tv_buytext).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_dismiss).performClick();

        com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity teachers = CourseScreens.open(com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity.class,
                com.ixneren.dxkt.modules.coursecategory.HomeJump.follow("local.page/teacher/list"));
        // Row 0 of the teacher list is teacher 501, whose page lists 2006 among the courses
        // taught.
        CourseScreens.row(teachers.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_recycler_view), 0).itemView.performClick();   // 501
        com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity teacher = CourseScreens.open(
                com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity.class, shadowOf(teachers).getNextStartedActivity());
        RecyclerView rows = teacher.findViewById(R.id.rv_recycler_view);
        // Walks adapter positions until view type 1, the row that holds the taught courses in its
        // nested RecyclerView.
        int taught = 0;
        while (rows.getAdapter().getItemViewType(taught) != 1) taught++;   // the taught courses
        CourseScreens.row(CourseScreens.row(rows, taught).itemView.findViewById(R.id.rv), 0).itemView.performClick();   // 2006
        CourseVideoCourseDetailActivity whole = CourseScreens.openDetail(shadowOf(teacher).getNextStartedActivity());
        whole.findViewById(R.id.tv_buytext).performClick();
        ConfirmOrderActivity confirm2006 = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(whole).getNextStartedActivity());
        // The payable and total fields both show 2006's own 99.00, and the server's order agrees.
        assertEquals("￥99.00", ((TextView) confirm2006.findViewById(R.id.tv_payable)).getText().toString());
        assertEquals("￥99.00", ((TextView) confirm2006.findViewById(R.id.tv_total_price1)).getText().toString());
        assertEquals("99.00", submitted(confirm2006).get("total_fee").getAsString());

        // 2004 has a single chapter, so its row 0 is section 1.1. The dialog's positive button
        // buys the whole course.
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2004"));
        // row 0 is section 1.1 (a single chapter has no header row), which asks to buy the whole course
        CourseScreens.row(fragment(detail, NewCourseDetailFragment.class).recycleview, 0).itemView.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // the button's listener runs from the main thread's queue
        ConfirmOrderActivity confirm = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("￥399.00", ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
        confirm.findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // The payment screen started after submit shows the same 399.00.
        assertEquals("￥399.00", ((TextView) CourseScreens.open(com.renraro.version.ixneren.pay.DoAlipayActivity.class, pay)
                .findViewById(R.id.tv_price)).getText().toString());
        String token = com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().getUser().getToken();
        // The order is fetched from the server by the rechargeid of the payment intent, so the
        // price checked is the one the server stored, not only the one shown.
        assertEquals("399.00", new com.google.gson.Gson().fromJson(CourseScreens.get("v1/Shopping_order/order_info?access_token="
                + token + "&recharge_id=" + pay.getStringExtra("rechargeid")), com.google.gson.JsonObject.class)
                .getAsJsonObject("data").get("total_fee").getAsString());
    }

    /** J49: 1002 opens 2001, taps its recommended 2002 (free) in 详情 and goes back: the page is 2001's again, its catalogue
     *  lists 2001's sections, and 立即购买 → 全部购买 confirms and orders those sections at 2001's ￥199.00. */
    @Test
    public void courseShownAgainAfterItsRecommendedOneSellsItself() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity.childids.clear();
        // A controller is kept so the lifecycle of both pages can be driven step by step, as
        // Android does when one page opens another.
        org.robolectric.android.controller.ActivityController<CourseVideoCourseDetailActivity> first =
                org.robolectric.Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, course("2001"));
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(first);
        CourseScreens.row(fragment(detail, CourseIntroFragment.class).getView().findViewById(R.id.rv_recommend), 0).itemView.performClick();
        Intent recommended = shadowOf(detail).getNextStartedActivity();
        assertEquals("2002", recommended.getStringExtra("vid"));
        // The first page pauses before the second is created, and stops only after the second is
        // up, in the order Android uses when one activity starts another.
        first.pause();
        org.robolectric.android.controller.ActivityController<CourseVideoCourseDetailActivity> second =
                org.robolectric.Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, recommended);
        CourseScreens.openDetail(second);
        first.stop();
        // back: 2002's page pauses, 2001's shows again, then 2002's closes
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        // title and chapterList are statics shared by every detail page, so this waits until they
        // hold 2001's values again after 2002's page has written its own.
        CourseScreens.await(() -> "考研英语词汇精讲".equals(CourseVideoCourseDetailActivity.title) && !NewCourseDetailFragment.chapterList.isEmpty());
        CourseScreens.settle();

        List<String> shown = CourseScreens.texts(fragment(detail, NewCourseDetailFragment.class).recycleview);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1.1 常见词根", "1.2 常见前缀", "2.1 阅读高频词")));
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_buytext)).getText().toString());
        detail.findViewById(R.id.tv_buytext).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_buy_all).performClick();
        ConfirmOrderActivity confirm = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        // Three sections at 2001's 199.00, with 2001's section 200111 first in goods_list, show
        // the recommended course left none of its data behind.
        assertEquals("共3节", ((TextView) confirm.findViewById(R.id.tv_price_calculation)).getText().toString());
        assertEquals("￥199.00", ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
        com.google.gson.JsonObject order = submitted(confirm);
        assertEquals("199.00", order.get("total_fee").getAsString());
        assertEquals("200111", order.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("video_id").getAsString());
    }

    /** J69, J70, J68: 1002 buys 2001's section 1.2 alone through the picker at ¥0.00; back on the page 1.2 plays, and the picker prices on
     *  with 1.2 owned: no tick box, a tap leaves it out. */
    @Test
    public void freeSectionOrderUnlocksSection() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        CourseScreens.row(fragment(detail, NewCourseDetailFragment.class).recycleview, 2).itemView.performClick();   // 1.2
        MultiCourseBuyActivity picker = CourseScreens.open(MultiCourseBuyActivity.class, shadowOf(detail).getNextStartedActivity());
        // The picker prices 1.2 alone at 0.
        assertEquals("0", ((TextView) picker.findViewById(R.id.tv_price)).getText().toString());
        picker.findViewById(R.id.tv_next).performClick();
        ConfirmOrderActivity confirm = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(picker).getNextStartedActivity());
        assertEquals("￥0.00", ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
        confirm.findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());

        // the paid order refreshes the page: 1.2 opens in the player, and the picker counts it as owned
        assertEquals(1, detail.getCourseDetailDataBean().getData().getVideo().getJie_buy_count());
        RecyclerView rows = fragment(detail, NewCourseDetailFragment.class).recycleview;
        CourseScreens.row(rows, 2).itemView.performClick();
        assertEquals(SectionPlayerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Row 3 is chapter 2's header, so row 4 is section 2.1, the next unowned one, priced at
        // 1.00.
        CourseScreens.row(rows, 4).itemView.performClick();   // 2.1, the next one at 1.00
        picker = CourseScreens.open(MultiCourseBuyActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("1.00", ((TextView) picker.findViewById(R.id.tv_price)).getText().toString());
        // in chapter 1, opened, 1.2 has no tick box and a tap on it leaves the price as it was
        android.widget.ExpandableListView list = picker.findViewById(R.id.ep_listview);
        // The group is expanded and laid out so its children exist. Their order is chapter 1, 1.1,
        // 1.2, so child 2 is the owned 1.2.
        list.expandGroup(0);
        CourseScreens.layOut(picker.getWindow().getDecorView());
        View owned = list.getChildAt(2);   // chapter 1, 1.1, 1.2
        // The owned section's tick image is INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, owned.findViewById(R.id.showPlayImageView).getVisibility());
        list.performItemClick(owned, 2, 0);
        // The price stays 1.00 after the tap, so an owned section is never added to the sum.
        assertEquals("1.00", ((TextView) picker.findViewById(R.id.tv_price)).getText().toString());

        // J49: 2.1 paid too (coupon 9005), only 1.1 is left: the popup's total and the 全部购买 order are its 198, saving 0
        picker.findViewById(R.id.tv_next).performClick();
        ConfirmOrderActivity rest = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(picker).getNextStartedActivity());
        // The coupon row starts CouponActivity. Its item click sets a result, and receiveResult
        // hands that result back to the order screen by hand, since the two screens are built
        // separately here.
        rest.findViewById(R.id.rl_discount_coupon).performClick();
        Intent pick = shadowOf(rest).getNextStartedActivity();
        com.ixneren.dxkt.modules.personal.ui.CouponActivity coupons = CourseScreens.open(com.ixneren.dxkt.modules.personal.ui.CouponActivity.class, pick);
        android.widget.ListView couponList = coupons.findViewById(R.id.lv_coupon);
        // A fresh view for item 0 is built from the adapter to pass to performItemClick, since the
        // list is not laid out.
        couponList.performItemClick(couponList.getAdapter().getView(0, null, couponList), 0, 0);
        shadowOf(rest).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        rest.findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_buytext).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With 1.2 and 2.1 owned, only 1.1 is left: 198 * 1 = 198 equals the total of 198, so the
        // saving shows 0.
        assertEquals("(￥198*1=￥198)", ((TextView) popup.findViewById(R.id.tv_calculate)).getText().toString());
        assertEquals("198", ((TextView) popup.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("立省￥0", ((TextView) popup.findViewById(R.id.tv_save)).getText().toString());
        popup.findViewById(R.id.rl_buy_all).performClick();
        assertEquals("198.00", orderedAt(shadowOf(detail).getNextStartedActivity(), "￥198.00"));
    }

    /** J49, J68: 1002 buys every section of 2006 with the catalogue's 全部购买 and coupon 9005 at ¥0.00; the page shows it bought. */
    @Test
    public void courseWithEverySectionPaidShowsBought() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2006"));
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_buytext)).getText().toString());
        // Tapping this catalogue row asks for the whole course in a dialog; its positive button
        // opens the order for all 3 sections.
        CourseScreens.row(fragment(detail, NewCourseDetailFragment.class).recycleview, 1).itemView.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();   // 全部购买
        // The button's listener runs from the main thread's queue, so the looper is idled before
        // reading the started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        ConfirmOrderActivity confirm = CourseScreens.open(ConfirmOrderActivity.class, order);
        assertEquals("共3节", ((TextView) confirm.findViewById(R.id.tv_price_calculation)).getText().toString());
        confirm.findViewById(R.id.rl_discount_coupon).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        com.ixneren.dxkt.modules.personal.ui.CouponActivity coupons = CourseScreens.open(com.ixneren.dxkt.modules.personal.ui.CouponActivity.class, pick);
        android.widget.ListView list = coupons.findViewById(R.id.lv_coupon);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // 9005, 100 off
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Coupon 9005 exceeds 2006's price of 99.00, and the total shows 0.00.
        assertEquals("￥0.00", ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
        confirm.findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());

        // Once every section is paid, the page shows the bought state: the learn text and the
        // bought container.
        assertEquals("立即学习", ((TextView) detail.findViewById(R.id.tv_buytext)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_bought_container).getVisibility());
    }

    /** J49, J126: 2006's page loaded signed out, its owner in course.json (1001) signs in and taps 立即购买 before the page
     *  is loaded again: 提交订单 of its sections answers 已购买过… and makes no order. */
    @Test
    public void courseOwnedInSeedDataIsNotOrderedAgainBySections() throws Exception {
        // An empty User signs out before the page loads, so the page's data is loaded as a
        // visitor.
        SharedPreferenceUtil.getInstance().setUser(new User());
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity.childids.clear();
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2006"));
        // Signing in after the load leaves the page holding data from the signed-out request.
        StandIn.signIn();
        // The order list is read before submitting, so it can be compared unchanged afterwards.
        String orders = CourseScreens.get("v1/personal/my_order_list?type=1");
        detail.findViewById(R.id.tv_buytext).performClick();
        ConfirmOrderActivity confirm = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("共3节", ((TextView) confirm.findViewById(R.id.tv_price_calculation)).getText().toString());
        confirm.findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已购买过"));
        // No screen is started after the refusal, so no payment is begun.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        assertEquals(orders, CourseScreens.get("v1/personal/my_order_list?type=1"));
    }

    /** The order screen of the intent shows the price; submitted, the stand-in's order is made at what it returns. */
    private static String orderedAt(Intent order, String shown) throws Exception {
        // Opens the order screen from the intent, checks its shown total string, and returns the
        // total_fee string of the server's order.
        ConfirmOrderActivity confirm = CourseScreens.open(ConfirmOrderActivity.class, order);
        assertEquals(shown, ((TextView) confirm.findViewById(R.id.tv_total_price1)).getText().toString());
        return submitted(confirm).get("total_fee").getAsString();
    }

    /** The order the screen makes when submitted, as the stand-in's order_info tells it (total_fee, goods_list). */
    private static com.google.gson.JsonObject submitted(ConfirmOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        // The recharge id is the extra the order screen passes to the screen it starts after a
        // submit.
        String rechargeId = shadowOf(confirm).getNextStartedActivity().getStringExtra("rechargeid");
        String token = com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().getUser().getToken();
        return new com.google.gson.Gson().fromJson(CourseScreens.get("v1/Shopping_order/order_info?access_token=" + token
                + "&recharge_id=" + rechargeId), com.google.gson.JsonObject.class).getAsJsonObject("data");
    }

    /** J50: a course on group buy offers buying alone or starting a group, shows the open groups, and orders with the group. */
    @Test
    public void groupBuyStartsGroupOrder() throws Exception {
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity.childids.clear();
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2004"));
        // A group-buy course shows ll_group_no_buy in place of the plain buy text, with 399 to buy
        // alone and 299 to start a group.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_group_no_buy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buytext).getVisibility());
        assertEquals("399", ((TextView) detail.findViewById(R.id.tv_only_buy_price)).getText().toString());
        assertEquals("299", ((TextView) detail.findViewById(R.id.tv_start_group_price)).getText().toString());

        View intro = fragment(detail, CourseIntroFragment.class).getView();
        CourseScreens.layOut(detail.getWindow().getDecorView());
        // Both buttons must be on screen with a size, not only VISIBLE, so the parents' visibility
        // and the layout are checked too.
        assertTrue(onScreen(detail.findViewById(R.id.ll_only_buy)) && onScreen(detail.findViewById(R.id.ll_start_group_buy)));
        assertTrue(CourseScreens.texts(detail.findViewById(R.id.ll_group_no_buy)).containsAll(Arrays.asList("单独购买", "发起拼团")));
        assertEquals("3人拼团，24小时不成团自动退", ((TextView) intro.findViewById(R.id.tv_group_term)).getText().toString());
        List<String> shown = CourseScreens.texts(intro);
        // The group row's text starts with 还差2人 followed by a changing part, so only its start is
        // matched.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("还差2人")) && shown.contains("参加拼团"));

        detail.findViewById(R.id.ll_start_group_buy).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The statics the order screen reads hold group 8001 and the price as "299.0", while the
        // order screen formats it as 299.00.
        assertEquals("8001", CourseVideoCourseDetailActivity.toOrderGroupId);
        assertEquals("299.0", CourseVideoCourseDetailActivity.toOrderPrice);
        assertEquals("299.00", orderedAt(order, "￥299.00"));
    }

    /** J50: 1002, in 2004's running group 7001, gets the join bar with its countdown; the group dialog shows 再次开团 only
     *  when failed or late (modes 3, 2) and 单独购买 only when over (4). */
    @Test
    public void groupBuyJoinBarAndDialogButtonsInTheirModes() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2004"));
        CourseScreens.layOut(detail.getWindow().getDecorView());
        // As a member of a running group, user 1002 gets the join bar in place of the buy buttons.
        assertFalse(detail.findViewById(R.id.ll_group_no_buy).isShown());
        assertTrue(onScreen(detail.findViewById(R.id.tv_join_group)) && onScreen(detail.findViewById(R.id.tv_join_time)));
        assertEquals("邀请好友参团", ((TextView) detail.findViewById(R.id.tv_join_group)).getText().toString());
        // The countdown text is only checked for a digit, since its value depends on the time.
        assertTrue(((TextView) detail.findViewById(R.id.tv_join_time)).getText().toString().matches(".*\\d.*"));

        detail.findViewById(R.id.ll_join_group_big).performClick();   // the invite dialog (mode 1)
        Dialog ask = ShadowDialog.getLatestDialog();
        // The invite dialog, mode 1, shows neither the again button nor the buy-alone button.
        assertFalse(ask.findViewById(R.id.tv_group_buy_again).isShown() || ask.findViewById(R.id.tv_only_buy).isShown());
        ask.dismiss();
        // Each mode from 0 to 4 is built directly. The time argument is one hour after now in
        // seconds, and the other arguments are empty or zero.
        for (int mode = 0; mode <= 4; mode++) {
            Dialog dialog = new GroupBuyDialog(detail, new java.util.ArrayList<>(), mode, 0, 0, false,
                    String.valueOf(System.currentTimeMillis() / 1000 + 3600), null);
            dialog.show();
            CourseScreens.layOut(dialog.getWindow().getDecorView());
            // The expected table: the again button shows only in modes 2 and 3, buy-alone only in
            // mode 4, and neither in modes 0 and 1.
            assertEquals("mode " + mode, mode == 2 || mode == 3, onScreen(dialog.findViewById(R.id.tv_group_buy_again)));
            assertEquals("mode " + mode, mode == 4, onScreen(dialog.findViewById(R.id.tv_only_buy)));
            dialog.dismiss();
        }
    }

    /** Shown on screen: it and every view above it visible, at a size. */
    private static boolean onScreen(View view) {
        // isShown checks this view and its parents, and the size check rules out views that were
        // never laid out.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** J51: "咨询" on the detail page opens the WeChat consult page of the course with its adviser. */
    @Test
    public void consultFromDetail() throws Exception {
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        detail.findViewById(R.id.tv_consult).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FreeGetCourseConsultActivity.class.getName(), next.getComponent().getClassName());

        FreeGetCourseConsultActivity consult = CourseScreens.open(FreeGetCourseConsultActivity.class, next);
        // The consult text names the course from the page that opened it.
        assertEquals("添加课程顾问微信，咨询《考研英语词汇精讲》",
                ((TextView) consult.findViewById(R.id.tv_desc_top)).getText().toString());
        // The tag id is boxed, so it is compared as an Integer.
        assertEquals(Integer.valueOf(11), consult.getMTagId());
    }

    /** J53: the share sheet of the detail page; "report a problem" opens the feedback screen. */
    @Test
    public void shareSheetLeadsToFeedback() throws Exception {
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        detail.findViewById(R.id.img_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CourseDetailShareDialog && sheet.isShowing());

        sheet.findViewById(R.id.ll_complaint).performClick();
        // Tapping the complaint item closes the sheet before the feedback screen is started.
        assertFalse(sheet.isShowing());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewAppFeedBackActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J65: the intro's service row opens the course's service description. */
    @Test
    public void serviceDescriptionDialog() throws Exception {
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        fragment(detail, CourseIntroFragment.class).getView().findViewById(R.id.rl_information_display).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The service row opens CourseServiceInfoDialog, and its texts are read from its own
        // window after layout.
        assertTrue(dialog instanceof CourseServiceInfoDialog && dialog.isShowing());
        CourseScreens.layOut(dialog.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("随堂讲义") && shown.contains("课程群内老师答疑"));
        // tv_sure closes the dialog.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    /** J52: others' reviews of the course on its "评价" tab. */
    @Test
    public void reviewsTabListsReviews() throws Exception {
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        View reviews = fragment(detail, CourseEvaluateFragment.class).getView();
        CourseScreens.layOut(detail.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(reviews);
        // Both reviews come from the server's reviews for 2001, so the tab has loaded its first
        // page.
        assertTrue(shown.toString(), shown.contains("例句再多一点就更好了") && shown.contains("讲得很清楚，词根记忆法很实用"));
    }

    /** J52: with the reviews unreachable, the course's page stays up. */
    @Test
    public void reviewsThatCannotLoadLeavePageUp() throws Exception {
        // Every request to the reviews endpoint throws. The page must survive the failure without
        // a crash, and it must not finish.
        StandIn.server().route("port/video/get_course_comments", req -> { throw new IllegalStateException("down"); });
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        fragment(detail, CourseEvaluateFragment.class);
        StandIn.assertNoCrash();
        assertFalse(detail.isFinishing());
    }

    /** J52: a full first page of 10 that holds the user's own review (left out of the list) still loads the next page. */
    @Test
    public void reviewsLoadPastFullPageWithOwnReview() throws Exception {
        // Builds pages of 10 from 11 reviews. Page p gives indexes 10p to min(10p + 10, 11) - 1,
        // and only when page_index is sent. Index 0 has uid 1001, the signed-in user: page 0 gives
        // 评价0 to 评价9, and page 1 gives 评价10.
        StandIn.server().route("port/video/get_course_comments", req -> {
            StringBuilder rows = new StringBuilder();
            for (int i = req.intParam("page_index", 0) * 10; req.params.containsKey("page_index") && i < Math.min(req.intParam("page_index", 0) * 10 + 10, 11); i++) {
                rows.append(rows.length() == 0 ? "" : ",").append("{\"uid\":\"").append(i == 0 ? "1001" : "9").append("\",\"content\":\"评价").append(i).append("\",\"score\":\"8\",\"ctime\":\"0\"}");
            }
            return "{\"flag\":1,\"count\":11,\"data\":[" + rows + "]}";
        });
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        View reviews = fragment(detail, CourseEvaluateFragment.class).getView();
        CourseScreens.layOut(detail.getWindow().getDecorView());
        // The second layout after settle binds rows from the next page, which the first layout's
        // scroll position requested.
        CourseScreens.settle();
        CourseScreens.layOut(detail.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(reviews);
        // 评价0 is the user's own review and is left out. The first page then shows 9, yet 评价10 from
        // page 1 still arrives.
        assertTrue(shown.toString(), shown.contains("评价9") && shown.contains("评价10") && !shown.contains("评价0"));
    }

    /** J52: recreated by the system (e.g. on rotation), the page's reviews tab still lists the course's reviews. */
    @Test
    public void reviewsTabKeepsCourseWhenRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<CourseVideoCourseDetailActivity> page =
                org.robolectric.Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, course("2001"));
        CourseScreens.openDetail(page);
        // recreate builds a new activity, so the review fragment is found again on page.get()
        // afterwards.
        page.recreate();
        View reviews = fragment(page.get(), CourseEvaluateFragment.class).getView();
        // The recreated page loads its reviews again, so this waits with a layout before each
        // check until the review text appears.
        CourseScreens.await(() -> {
            CourseScreens.layOut(page.get().getWindow().getDecorView());
            return CourseScreens.texts(reviews).contains("例句再多一点就更好了");
        });
        assertTrue(CourseScreens.texts(reviews).toString(), CourseScreens.texts(reviews).contains("例句再多一点就更好了"));
    }

    /** The review screen as CourseEvaluateFragment opens it for a course. */
    private static EvaluateActivity review(String vid) throws Exception {
        // The course id goes in the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("id", vid);
        return CourseScreens.open(EvaluateActivity.class, intent);
    }

    /** J52: a buyer writes a review; the stand-in lists it as the user's own. */
    @Test
    public void buyerWritesReview() throws Exception {
        EvaluateActivity screen = review("2003");
        EditText text = screen.findViewById(R.id.et_evaluate);
        View submit = screen.findViewById(R.id.btn_submit);
        text.setText("好");
        // With one character the submit button stays disabled; the longer text enables it.
        assertFalse(submit.isEnabled());
        text.setText("老师讲得透彻");
        ((RatingBar) screen.findViewById(R.id.ratingbar)).setRating(4);
        submit.performClick();
        CourseScreens.settle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_success).getVisibility());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The server lists the new review for uid 1001 and course 2003, with the score stored as
        // the string "4".
        String mine = CourseScreens.get("port/video/get_course_comments?uid=1001&kid=2003");
        assertTrue(mine, mine.contains("老师讲得透彻") && mine.contains("\"score\":\"4\""));
    }

    /** J52: the stand-in takes reviews only from buyers. */
    @Test
    public void nonBuyerReviewIsRefused() throws Exception {
        // User 1001 has not bought 2001, so the server refuses the review; the success panel stays
        // GONE and the refusal shows as a toast.
        EvaluateActivity screen = review("2001");
        ((EditText) screen.findViewById(R.id.et_evaluate)).setText("还没买先评价");
        screen.findViewById(R.id.btn_submit).performClick();
        CourseScreens.settle();

        assertEquals(View.GONE, screen.findViewById(R.id.ll_success).getVisibility());
        assertEquals("购买课程后才能评价", ShadowToast.getTextOfLatestToast());
    }

    /** Package 601's page, opened from its teacher 501's profile. */
    private static CourseVideoCourseDetailActivity packageOfTeacher() throws Exception {
        com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity teachers = CourseScreens.open(com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity.class,
                com.ixneren.dxkt.modules.coursecategory.HomeJump.follow("local.page/teacher/list"));
        RecyclerView list = teachers.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_recycler_view);
        CourseScreens.row(list, 0).itemView.performClick();
        com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity teacher = CourseScreens.open(
                com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity.class, shadowOf(teachers).getNextStartedActivity());
        RecyclerView sections = teacher.findViewById(R.id.rv_recycler_view);
        // Only laid-out children exist in the teacher page's list, so it is laid out before the
        // scan. If several sections hold 课程套餐, the last one is used.
        CourseScreens.layOut(teacher.getWindow().getDecorView());
        RecyclerView packages = null;
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (CourseScreens.texts(sections.getChildAt(i)).contains("课程套餐")) packages = sections.getChildAt(i).findViewById(R.id.rv);
        }
        assertNotNull(packages);
        // Row 0 of the packages list is package 601.
        CourseScreens.row(packages, 0).itemView.performClick();
        return CourseScreens.openDetail(shadowOf(teacher).getNextStartedActivity());
    }

    /** J52: a package, opened from its teacher's profile, lists the stand-in's reviews on its "评价" tab; it orders at its good's price. */
    @Test
    public void packageReviewsTab() throws Exception {
        CourseVideoCourseDetailActivity detail = packageOfTeacher();
        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tl_title)).getTabAt(2).select();
        View reviews = fragment(detail, PackageEvaluateFragment.class).getView();
        CourseScreens.await(() -> {
            CourseScreens.layOut(detail.getWindow().getDecorView());
            return CourseScreens.texts(reviews).contains("阅读部分的真题再多一些就好了");
        });
        List<String> shown = CourseScreens.texts(reviews);
        assertTrue(shown.toString(), shown.contains("词汇和阅读一起学，节奏刚好") && shown.contains("阅读部分的真题再多一些就好了"));

        detail.findViewById(R.id.tv_buytext).performClick();
        // The package orders at its good's 599.00.
        assertEquals("599.00", orderedAt(shadowOf(detail).getNextStartedActivity(), "￥599.00"));
    }

    /** J48, J52: recreated by the system (e.g. on rotation), a package's page still lists its courses in its catalogue
     *  and its reviews in its "评价" tab. */
    @Test
    public void packageCatalogueKeepsCoursesWhenRecreated() throws Exception {
        // A controller is built from the package page's intent so the page can be recreated.
        org.robolectric.android.controller.ActivityController<CourseVideoCourseDetailActivity> page =
                org.robolectric.Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, packageOfTeacher().getIntent());
        CourseScreens.openDetail(page);
        page.recreate();
        CourseScreens.settle();
        CourseScreens.layOut(page.get().getWindow().getDecorView());
        // After recreation the package's details fragment still lists its course by title.
        List<String> shown = CourseScreens.texts(fragment(page.get(), CoursePackageDetailsFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("考研英语词汇精讲"));
        ((android.support.design.widget.TabLayout) page.get().findViewById(R.id.tl_title)).getTabAt(2).select();
        View reviews = fragment(page.get(), PackageEvaluateFragment.class).getView();
        CourseScreens.await(() -> {
            CourseScreens.layOut(page.get().getWindow().getDecorView());
            return CourseScreens.texts(reviews).contains("阅读部分的真题再多一些就好了");
        });
        assertTrue(CourseScreens.texts(reviews).toString(), CourseScreens.texts(reviews).contains("阅读部分的真题再多一些就好了"));
    }

    /** J52: with the package's reviews unreachable, its "评价" tab stays up. */
    @Test
    public void packageReviewsThatCannotLoadLeaveTabUp() throws Exception {
        // Every request for package reviews throws; the tab must stay up without a crash.
        StandIn.server().route("v1/album/evaluate", req -> { throw new IllegalStateException("down"); });
        CourseVideoCourseDetailActivity detail = packageOfTeacher();
        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tl_title)).getTabAt(2).select();
        fragment(detail, PackageEvaluateFragment.class);
        StandIn.assertNoCrash();
        assertFalse(detail.isFinishing());
    }

    /** J52: a full page of ten package reviews that holds the user's own still lets the next page load. */
    @Test
    public void fullPageWithOwnReviewLoadsNextPage() throws Exception {
        // pageNum defaults to 1. Page 1 gives 10 items with uids 1100 to 1108 and uid 1001 at
        // index 9; any later page gives 1 item. The count is 11.
        StandIn.server().route("v1/album/evaluate", req -> {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < (req.intParam("pageNum", 1) == 1 ? 10 : 1); i++) {
                items.append(i == 0 ? "" : ",").append("{\"uid\":\"").append(i == 9 ? 1001 : 1100 + i)
                        .append("\",\"user\":{\"uname\":\"u\",\"headimg\":\"\"},\"content\":\"c\",\"score\":\"8\",\"ctime\":\"1765300000\"}");
            }
            return "{\"status\":true,\"message\":\"\",\"data\":{\"count\":11,\"items\":[" + items + "]}}";
        });
        CourseVideoCourseDetailActivity detail = packageOfTeacher();
        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tl_title)).getTabAt(2).select();
        PackageEvaluateFragment reviews = fragment(detail, PackageEvaluateFragment.class);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) reviews.getView().findViewById(R.id.recycleview)).getAdapter();
        // The user's own review is left out, so the first page shows 9 of its 10.
        CourseScreens.await(() -> adapter.getData().size() == 9);
        // Load-more is asked for directly. Adding the 1 item of page 2 makes 10, so the full page
        // of 10 counted toward paging despite the dropped row.
        reviews.onLoadMoreRequested();
        CourseScreens.settle();
        CourseScreens.await(() -> adapter.getData().size() == 10);
        assertEquals(10, adapter.getData().size());
    }

    /** J47, J48, J49, J26: 1002 orders package 601 from its page at ￥599.00; unpaid, it gives nothing (2001 sells). Once the
     *  payment is notified, 2001's 提交订单 answers 已购买过… with no order made, its page opens bought on its catalogue,
     *  whose lesson plays, and it is on the study tab. */
    @Test
    public void paidPackageGivesItsCourses() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        MultiCourseBuyActivity.selectedJieIds.clear();
        CourseVideoCourseDetailActivity.childids.clear();
        CourseVideoCourseDetailActivity album = packageOfTeacher();
        album.findViewById(R.id.tv_buytext).performClick();
        ConfirmOrderActivity order = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(album).getNextStartedActivity());
        assertEquals("￥599.00", ((TextView) order.findViewById(R.id.tv_total_price1)).getText().toString());
        // The recharge id comes from the server's order_info for the package order.
        String rechargeId = submitted(order).get("recharge_id").getAsString();
        CourseVideoCourseDetailActivity sold = CourseScreens.openDetail(course("2001"));
        // Unpaid, the order gives nothing, and 2001 still offers the buy button.
        assertEquals("立即购买", ((TextView) sold.findViewById(R.id.tv_buytext)).getText().toString());
        // Payments.notice is called for user 1002 and this recharge id; only after it do the
        // checks below expect 2001 to count as owned.
        ixneren.backend.Payments.notice(StandIn.server(), 1002, rechargeId);

        String orders = CourseScreens.get("v1/personal/my_order_list?type=1");
        sold.findViewById(R.id.tv_buytext).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_buy_all).performClick();
        ConfirmOrderActivity again = CourseScreens.open(ConfirmOrderActivity.class, shadowOf(sold).getNextStartedActivity());
        again.findViewById(R.id.tv_submit).performClick();
        CourseScreens.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已购买过"));
        // The refused submit leaves the server's order list exactly as it was.
        assertEquals(orders, CourseScreens.get("v1/personal/my_order_list?type=1"));
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2001"));
        assertEquals("立即学习", ((TextView) detail.findViewById(R.id.tv_buytext)).getText().toString());
        // The bought catalogue's row 1 is a lesson under its chapter row; tapping it starts the
        // player.
        CourseScreens.row(fragment(detail, BoughtCatalogFragment.class).getView().findViewById(R.id.recycler_view), 1).itemView.performClick();
        CourseScreens.settle();
        assertEquals(SectionPlayerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Privacy is agreed before MainActivity starts, as HomeJump.follow does.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        View study = com.ixneren.dxkt.modules.home.ui.ViewFinder.studyTab(org.robolectric.Robolectric
                .buildActivity(com.ixneren.dxkt.modules.main.ui.MainActivity.class).setup().get());
        // The package's course shows in the study tab's list.
        assertNotNull(com.ixneren.dxkt.modules.home.ui.ViewFinder.text(study.findViewById(R.id.rv_recycler_view), "考研英语词汇精讲"));
    }

    /** J66: the handout card of a bought live lesson opens its PDF, downloaded from the stand-in. */
    @Test
    public void lessonHandoutOpensAsPdf() throws Exception {
        com.ixneren.dxkt.modules.download.ui.DownloadState.serveFileDownloader();
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(course("2007"));
        RecyclerView rows = fragment(detail, BoughtCatalogFragment.class).getView().findViewById(R.id.recycler_view);
        // Row 1 of the bought catalogue of 2007 holds the handout card cv_file, which is VISIBLE.
        View card = CourseScreens.row(rows, 1).itemView.findViewById(R.id.cv_file);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.ixneren.dxkt.modules.coursedetail.ui.CoursePDFActivity.class.getName(), open.getComponent().getClassName());

        java.io.File file = new java.io.File(com.ixneren.dxkt.common.utils.Constants.DOWNFILE_PATH + "logic-flaws.pdf");
        // The local file is deleted before the PDF screen opens, so the bytes read below are the
        // ones this run wrote.
        file.delete();
        com.ixneren.dxkt.modules.coursedetail.ui.CoursePDFActivity pdf = org.robolectric.Robolectric
                .buildActivity(com.ixneren.dxkt.modules.coursedetail.ui.CoursePDFActivity.class, open).setup().get();
        View progress = pdf.findViewById(R.id.pl_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The progress bar shows while the file is fetched and goes GONE once it is done; only
        // then is the PDF view checked.
        CourseScreens.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfview).getVisibility());
        // The bytes are read as US-ASCII and checked for the %PDF header and the file's name in
        // the content.
        String kept = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.US_ASCII);
        assertTrue(kept, kept.startsWith("%PDF") && kept.contains("logic-flaws.pdf"));
    }
}
