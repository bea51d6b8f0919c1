/*
 * Checks, under Robolectric, three things that happen around the app's start: the public web page
 * screen, a JPush notification being opened, and whether MainActivity shows its start ad dialog.
 * Each test builds its activity or receiver directly, drives it through its callbacks, and reads
 * the outcome back through Robolectric shadows. The last two tests differ only in the stored
 * privacy flag. That flag is written before MainActivity is built, because the start reads it.
 */
package com.ixneren.dxkt.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.JpushReceiver;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J6 (PublicWebViewActivity), J153 (JPush notification opened), J4 (the start ad). */
@RunWith(RobolectricTestRunner.class)
public class StartExtrasTest {

    /**
     * JUnit applies this rule around each test method of the class.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void publicWebViewLoadsItsUrl() {
        String url = "https://m.example.org/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicWebViewActivity.class)
                .putExtra(PublicWebViewActivity.URL, url);
        // setup() takes the activity through create, start and resume, so the WebView has already
        // been handed the URL from the extra when the assertions run.
        PublicWebViewActivity web = Robolectric.buildActivity(PublicWebViewActivity.class, intent).setup().get();

        WebView webView = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Before any page reports a title, the header shows the app's name.
        assertEquals(web.getString(R.string.app_name),
                ((TextView) web.findViewById(R.id.tv_page_title)).getText().toString());
        assertNotNull(web.findViewById(R.id.pb_webview));

        // No page really loads here, so the test calls the WebChromeClient the activity installed
        // directly, to play the page's title and progress callbacks.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", ((TextView) web.findViewById(R.id.tv_page_title)).getText().toString());
        // A progress of 100 hides the bar with GONE, not INVISIBLE.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, web.findViewById(R.id.pb_webview).getVisibility());

        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void openedPushNotificationOpensLinkedPage() {
        Context app = RuntimeEnvironment.getApplication();
        // The EXTRA payload is JSON with type 1 and a url; the receiver is expected to turn it
        // into a start of ImageAdapterWebview that carries that url.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":1,\"url\":\"https://m.example.org/news/1\"}");
        new JpushReceiver().onReceive(app, push);

        // The receiver was given the application context rather than an activity, so the started
        // intent is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ImageAdapterWebview.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.example.org/news/1", next.getStringExtra("url"));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as a receiver.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void agreedPrivacyShowsStartAd() throws Exception {
        // The flag is written before MainActivity is built, since the start decides from it
        // whether to offer the ad.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("start ad shown", shown instanceof MainAdDialog && shown.isShowing());
        assertEquals("开学季课程", ((MainAdDialog) shown).getAdData().getBannertitle());
    }

    @Test
    public void firstLaunchShowsNoStartAd() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(false);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();

        Dialog shown = ShadowDialog.getLatestDialog();
        // instanceof is false for null, so this holds both when no dialog was shown and when some
        // other dialog is the latest one.
        assertTrue("no start ad before privacy is agreed", !(shown instanceof MainAdDialog));
    }
}
