/*
 * Walks one path from a course's catalogue to an unpaid order. The detail page for course 2001
 * loads, and a tap on a paid section opens the section picker. One more section is picked there,
 * and the confirm screen submits the order to the Alipay screen. The order is then read back from
 * the server through ConfirmOrderTest.orderInfo. The picker's static selection list is cleared
 * before each test, since a leftover selection would change the count and the price.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.renraro.version.ixneren.pay.DoAlipayActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J70: the course catalogue, on to buying sections of it. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueOrderTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
        // selectedJieIds is static, so without this a selection made in an earlier test would
        // carry into this one.
        MultiCourseBuyActivity.selectedJieIds.clear();
    }

    /** J70: a paid section of the catalogue opens the section picker; the picked sections become an unpaid order. */
    @Test
    public void paidSectionOfCatalogueIsOrdered() throws Exception {
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                .putExtra("vid", "2001").putExtra("type", 1);
        // storage permission granted as the user would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, course).setup().get();
        // Three rounds, each settling and then giving the main looper 2 s, let the detail page and
        // its catalogue fragment finish loading.
        for (int i = 0; i < 3; i++) {
            StandIn.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        NewCourseDetailFragment catalogue = null;
        // The catalogue is whichever NewCourseDetailFragment the page holds; if none were
        // attached, catalogue would stay null and the next line would throw a
        // NullPointerException.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCourseDetailFragment) {
                catalogue = (NewCourseDetailFragment) f;
            }
        }
        RecyclerView rows = catalogue.recycleview;
        View root = rows.getRootView();
        // RecyclerView creates view holders only during layout, so the root is measured and laid
        // out at 1080 by 8000 px before findViewHolderForAdapterPosition is asked. That height
        // leaves room for the rows used here.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        // row 0 is chapter 1, row 2 its paid section 1.2
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(MultiCourseBuyActivity.class.getName(), pick.getComponent().getClassName());

        MultiCourseBuyActivity picker = Robolectric.buildActivity(MultiCourseBuyActivity.class, pick).setup().get();
        // Group 1, child 0 is section 2.1, added to the 1.2 the picker opened with.
        picker.onChildClick((ExpandableListView) picker.findViewById(R.id.ep_listview), null, 1, 0, 0);
        picker.findViewById(R.id.tv_next).performClick();
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        order.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();

        Intent alipay = shadowOf(order).getNextStartedActivity();
        assertEquals(DoAlipayActivity.class.getName(), alipay.getComponent().getClassName());
        // In these tests flag 1 goes with an order that is left unpaid.
        JsonObject info = ConfirmOrderTest.orderInfo(alipay.getStringExtra("rechargeid"));
        assertEquals(1, info.get("flag").getAsInt());
        // Two goods, sections 1.2 and 2.1, at a total of 1.00, the same figure the picker shows
        // for two sections in ConfirmOrderTest.
        assertEquals(2, info.getAsJsonObject("data").getAsJsonArray("goods_list").size());
        assertEquals("1.00", info.getAsJsonObject("data").get("total_fee").getAsString());
    }
}
