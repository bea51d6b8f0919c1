/*
 * Drives the exam countdown screen from a quick-entry tap on the new discovery page through to
 * switching the exam type, under Robolectric. The static tapQuickEntry helper hosts the discovery
 * fragment in the screen Screens.host returns, taps one row of its hot-key list and hands back the
 * intent the host started. The test builds the countdown activity from that intent, checks its
 * title, day count and activity list, then picks another type in the chooser dialog and checks
 * that the title and list change with it.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J40: the exam countdown, reached from the discovery page's quick entry; switching the exam type. */
@RunWith(RobolectricTestRunner.class)
public class ExamCountdownTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() {
        // Set before each test, so every screen built afterwards reads the privacy agreement as
        // already given.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
    }

    /** Opens the discovery page in the main screen and taps its quick entry at position; returns the started intent. */
    static Intent tapQuickEntry(int position) throws Exception {
        BaseActivity main = Screens.host();
        NewDiscoveryFragment discovery = new NewDiscoveryFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        StandIn.settle();
        // Drops the intents the host started while it was being set up, so getNextStartedActivity
        // below returns the one the tap started.
        shadowOf(main).clearNextStartedActivities();
        Screens.click((RecyclerView) discovery.getView().findViewById(R.id.rv_hot_key), position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void countdownShowsExamAndSwitchesType() throws Exception {
        Intent intent = tapQuickEntry(0);
        assertEquals(ExamCountdownActivity.class.getName(), intent.getComponent().getClassName());
        ExamCountdownActivity countdown = Robolectric.buildActivity(ExamCountdownActivity.class, intent).setup().get();
        StandIn.settle();

        assertEquals("2028考研", ((TextView) countdown.findViewById(R.id.tv_count_down_title)).getText().toString());
        // Seconds become milliseconds, the current time is subtracted, and integer division by the
        // milliseconds in a day drops any part day: 2.9 days left gives 2. The value is computed
        // here, so it follows the clock instead of a fixed number.
        long days = (1829750400L * 1000L - System.currentTimeMillis()) / 86400000L;
        assertEquals(String.valueOf(days), ((TextView) countdown.findViewById(R.id.tv_day)).getText().toString());
        RecyclerView activities = countdown.findViewById(R.id.rv_activity);
        // Two activities are listed for the first exam type; after the switch below, the count
        // must drop to one.
        assertEquals(2, activities.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(activities, 1)).contains("正式报名"));

        countdown.findViewById(R.id.ll_change_exam).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ExamCountDownClassifyDialog && chooser.isShowing());
        // Position 1 is the second entry of the chooser's list; the title and list asserts after
        // StandIn.settle expect the screen to show that type.
        Screens.click((RecyclerView) chooser.findViewById(R.id.rv_classify), 1);
        StandIn.settle();
        assertEquals("2027四六级", ((TextView) countdown.findViewById(R.id.tv_count_down_title)).getText().toString());
        assertEquals(1, activities.getAdapter().getItemCount());
    }
}
