/*
 * Checks the home reminder bar for the last study. A user is signed in through StandIn, and
 * MainActivity is built and settled. The bar (cv_video) must then be visible with the lesson
 * title, and a tap on it must start SectionPlayerActivity carrying the course title. Setup and
 * teardown wrap each test in StandIn's crash watch, so a crash recorded during the test fails it
 * at teardown.
 */
package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: continue the last study from the home reminder bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeStudyPromptTest {

    @Before
    public void setUp() {
        StandIn.baseUrl();
        StandIn.watchCrashes();
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the signed-in user so the next test starts as a visitor; the crash check runs
        // only after that, so the user is cleared even when the check fails.
        SharedPreferenceUtil.getInstance().setUser(null);
        StandIn.assertNoCrash();
    }

    /** J23: the bar shows the user's last studied lesson; a tap opens its player. */
    @Test
    public void lastStudyOpensItsPlayer() throws Exception {
        StandIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_video).getVisibility());
        assertEquals("常见前缀", ((TextView) main.findViewById(R.id.tv_video_title)).getText().toString());

        main.findViewById(R.id.cv_video).performClick();
        StandIn.settle();
        Intent player = null;
        // Drains every started intent and keeps the last one aimed at SectionPlayerActivity,
        // because building MainActivity may have queued other screens ahead of the player.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && SectionPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
                player = next;
            }
        }
        assertNotNull("player opened", player);
        assertEquals("考研英语词汇精讲", player.getStringExtra("video_title"));
    }
}
