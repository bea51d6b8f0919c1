package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import ixneren.backend.OrderApi;

/** J72: rating a lesson after watching it (stars, tags, a line of text). */
@RunWith(RobolectricTestRunner.class)
public class AfterSchoolNotesTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void tap(AfterSchoolNotesActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J72: stars, two tags (one tapped twice, so off again) and a text reach the server with the lesson. */
    @Test
    public void ratingIsSent() throws Exception {
        // as the player's "评价" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSchoolNotesActivity.class)
                .putExtra("jieid", "200111").putExtra("zhangid", "20011");
        AfterSchoolNotesActivity rate = Robolectric.buildActivity(AfterSchoolNotesActivity.class, intent).setup().get();
        int before = OrderApi.ratings(StandIn.server()).size();

        tap(rate, R.id.iv_star4);
        tap(rate, R.id.tv_assess1);
        tap(rate, R.id.tv_assess3);
        tap(rate, R.id.tv_assess6);
        tap(rate, R.id.tv_assess6);
        ((EditText) rate.findViewById(R.id.et_gain)).setText("词根讲得透");
        tap(rate, R.id.btn_submit);
        StandIn.settle();

        assertTrue(rate.isFinishing());
        List<Map<String, String>> ratings = OrderApi.ratings(StandIn.server());
        assertEquals(before + 1, ratings.size());
        Map<String, String> rating = ratings.get(ratings.size() - 1);
        assertEquals("1001", rating.get("uid"));
        assertEquals("20011", rating.get("zid"));
        assertEquals("200111", rating.get("jid"));
        assertEquals("4.0", rating.get("star"));
        assertEquals("讲解清晰#节奏适中#", rating.get("memo"));
        assertEquals("词根讲得透", rating.get("other_memo"));
    }

    /** J72: at a lesson's end the player of a bought course's page (phone-sized) shows its end panel over its box; a tap on
     *  课后评价 rates the lesson it starts at (never studied: the first), and the rating is kept for it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void playerRatesItsLesson() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent course = new Intent(RuntimeEnvironment.getApplication(), com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.class)
                .putExtra("vid", "2006").putExtra("type", 1);
        android.app.Activity detail = Robolectric.buildActivity(com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.class, course).setup().get();
        for (int i = 0; i < 20 && detail.findViewById(R.id.ll_assess) == null; i++) {
            StandIn.settle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // each entry of the end panel is shown, with a size, inside the player's box
        android.graphics.Rect box = new android.graphics.Rect(), entry = new android.graphics.Rect();
        detail.findViewById(R.id.free_player_layout).getGlobalVisibleRect(box);
        for (int id : new int[] {R.id.img_rebroadcast, R.id.ll_exercise, R.id.ll_assess, R.id.ll_next}) {
            android.view.View v = detail.findViewById(id);
            assertTrue(v.isShown() && v.getGlobalVisibleRect(entry) && !entry.isEmpty() && box.contains(entry));
        }
        // a finger on 课后评价
        android.view.View assess = detail.findViewById(R.id.ll_assess);
        org.junit.Assert.assertNotNull(com.ixneren.dxkt.modules.home.ui.ViewFinder.text(assess, "课后评价"));
        assess.getGlobalVisibleRect(entry);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            detail.getWindow().getDecorView().dispatchTouchEvent(
                    android.view.MotionEvent.obtain(now, now, action, entry.exactCenterX(), entry.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        AfterSchoolNotesActivity rate = Robolectric.buildActivity(AfterSchoolNotesActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        tap(rate, R.id.iv_star5);
        tap(rate, R.id.btn_submit);
        StandIn.settle();

        List<Map<String, String>> ratings = OrderApi.ratings(StandIn.server());
        Map<String, String> rating = ratings.get(ratings.size() - 1);
        assertEquals("20061", rating.get("zid"));
        assertEquals("200611", rating.get("jid"));
        assertEquals("5.0", rating.get("star"));
    }
}
