/*
 * Checks the older discovery fragment while no user is stored: its day count, and where three of
 * its entries lead. The fragment is hosted in the screen Screens.host returns, and each tap is
 * read back through the host's shadow. One entry opens a web screen with a url extra, one opens
 * the login screen, and one starts a countdown screen for a result, which the test then builds to
 * check that its web view loaded that same url.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J41: the legacy discovery page: days to the exam, web links, the countdown page; the question bank asks a visitor to log in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDiscoveryTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() {
        // With no user stored, the page acts as for a visitor; the login redirect and the uid of 0
        // in the countdown url below both depend on this.
        SharedPreferenceUtil.getInstance().setUser(null);
    }

    @Test
    public void legacyPageShowsDaysAndOpensLinks() throws Exception {
        BaseActivity host = Screens.host();
        DiscoveryFragment page = new DiscoveryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        StandIn.settle();
        // Same count as the screen should show: the target time in milliseconds minus now, divided
        // by one day in milliseconds, with any part day dropped.
        long days = (1829750400L * 1000L - System.currentTimeMillis()) / 86400000L;
        assertEquals(String.valueOf(days), ((TextView) page.getView().findViewById(R.id.tv_entrance_exam)).getText().toString());

        page.getView().findViewById(R.id.rl_bbs).performClick();
        Intent bbs = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageAdapterWebview.class.getName(), bbs.getComponent().getClassName());
        assertEquals("https://bbs.edu-portal.example", bbs.getStringExtra("url"));

        // ButterKnife takes one click per frame: let the frame pass between taps.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.getView().findViewById(R.id.rl_questions_bank).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Idled again before the third tap, for the same reason as before the second.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.getView().findViewById(R.id.rl_entrance_exam).performClick();
        // The countdown entry is started for a result, so its intent is read from that record of
        // the host's shadow.
        Intent countdown = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("http://m.edu-portal.example/count_down?uid=0", countdown.getStringExtra("url"));
        // The activity is built from the very intent the page started, so the url its web view
        // loads comes from that intent's extra.
        EntranceExamTimeActivity web = Robolectric.buildActivity(EntranceExamTimeActivity.class, countdown).setup().get();
        assertEquals("http://m.edu-portal.example/count_down?uid=0", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
