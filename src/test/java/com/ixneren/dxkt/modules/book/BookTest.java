/*
 * Walks one long textbook journey. It opens BookActivity from a link for category 12, checks the
 * tabs and top sellers, and claims the new-user coupon twice as one user and once as a second
 * user. It then finds the coupon in the second user's list, opens a top seller's page, buys two
 * and reaches the coupon choice at checkout. Robolectric records the intents that clicks start
 * without launching them, so each intent is fetched with getNextStartedActivity and built
 * explicitly. In this way one step's intent feeds the next, and StandIn.settle() follows each
 * action.
 */
package com.ixneren.dxkt.modules.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixneren.dxkt.modules.book.ui.BookActivity;
import com.ixneren.dxkt.modules.coursecategory.HomeJump;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseIntroFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.mycourse.domain.OrderUseabledCouponsBean;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.personal.ui.CouponActivity;
import com.ixneren.dxkt.modules.personal.ui.MyCouponListActivity;
import com.ixneren.dxkt.modules.personal.ui.MyCouponListFragment;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J142: textbooks by category, top sellers, the new-user book coupon (each user's, in 我的优惠券 and at checkout), opening a book. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /**
     * JUnit runs this rule around the test method and makes a new Watch for each test.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void booksOfCategoryTopSellersAndCouponOnce() throws Exception {
        // The intent is made from the link before anyone signs in; the user is signed in before
        // the screen is built.
        Intent intent = HomeJump.follow("local.page/books/12");
        StandIn.signIn();
        BookActivity books = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        StandIn.settle();

        ViewPager pages = books.findViewById(R.id.vp_book_content);
        assertEquals(2, pages.getAdapter().getCount());
        // Two tabs exist, and the linked category 12 is tab index 1.
        assertEquals("the linked category's tab", 1, pages.getCurrentItem());

        RecyclerView top = books.findViewById(R.id.rv_top_sell);
        // A RecyclerView binds no children until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        top.measure(0, 0);
        top.layout(0, 0, 3000, 1000);
        assertEquals(3, top.getAdapter().getItemCount());
        top.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(books).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // This intent, with vid "7703", is reused below to build the book's page.
        assertEquals("7703", detail.getStringExtra("vid"));

        ViewPager coupons = books.findViewById(R.id.vp_coupon);
        assertEquals(2, coupons.getAdapter().getCount());
        // Child 0 of the coupon pager is used as the coupon card, and the same view is clicked
        // again after the user changes.
        View coupon = ((ViewGroup) coupons).getChildAt(0);
        coupon.findViewById(R.id.tv_get_coupon_now).performClick();
        StandIn.settle();
        assertEquals("领取成功", toastText());
        coupon.findViewById(R.id.tv_get_coupon_now).performClick();
        StandIn.settle();
        // The same user's second claim is refused with a different toast.
        assertEquals("您已领取过该优惠券", toastText());

        // another user receives it too; it is listed in that user's 我的优惠券
        StandIn.signIn("13800000002", "abc123");
        coupon.findViewById(R.id.tv_get_coupon_now).performClick();
        StandIn.settle();
        assertEquals("领取成功", toastText());
        MyCouponListActivity mine = Robolectric.buildActivity(MyCouponListActivity.class).setup().get();
        StandIn.settle();
        StringBuilder listed = new StringBuilder();
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // Only tabs whose fragment has a view contribute. Their adapter data is turned into
            // JSON and searched for the coupon's name, and the same text is the assert message, so
            // a failure shows what was listed.
            if (f instanceof MyCouponListFragment && f.getView() != null) {
                listed.append(new Gson().toJson(((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.recycleview)).getAdapter()).getData()));
            }
        }
        assertTrue(listed.toString(), listed.toString().contains("10元图书券"));

        // The book's page from that intent shows its title and price; buying two confirms an order at twice that price,
        // where the coupon (10 off from 50) is offered.
        shadowOf(books.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseVideoCourseDetailActivity page = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, detail).setup().get();
        View intro = null;
        // The intro fragment can appear only after several settle passes, so up to 20 passes are
        // tried, stopping as soon as it is found.
        for (int i = 0; i < 20 && intro == null; i++) {
            StandIn.settle();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof CourseIntroFragment) intro = f.getView();
            }
        }
        assertNotNull("the book page's intro", intro);
        assertEquals("英语二词汇书", ((TextView) intro.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("39", ((TextView) intro.findViewById(R.id.tv_new_price)).getText().toString());
        // iv_add raises the quantity from 1 to 2, so the order total is 2 × 39 = 78, shown as
        // "￥78.00".
        intro.findViewById(R.id.iv_add).performClick();
        page.findViewById(R.id.tv_buytext).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        StandIn.settle();
        assertEquals("￥78.00", ((TextView) order.findViewById(R.id.tv_total_price1)).getText().toString());
        order.findViewById(R.id.rl_discount_coupon).performClick();
        CouponActivity offered = Robolectric.buildActivity(CouponActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ListView list = offered.findViewById(R.id.lv_coupon);
        // Exactly one coupon applies to this order, and the adapter's item is read as
        // OrderUseabledCouponsBean.DataBean to get its discount.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10", ((OrderUseabledCouponsBean.DataBean) list.getAdapter().getItem(0)).getDiscount());
    }

    private static String toastText() {
        // Reads a TextView toast view directly; any other view is taken as a ViewGroup whose child
        // 0 is a TextView.
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }
}
