package com.ixneren.dxkt.modules.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.google.zxing.Result;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;

import ixneren.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ixneren.dxkt.modules.login.ui.Shown;

/** J117: scanning the web site's login QR code logs the PC in as the phone's user. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Opens the scanner as the home screen does and hands it a decoded code. The screen is only
     * created: resuming it opens the camera and the beep sound's file, which this JVM can't do.
     */
    private static CaptureActivity scan(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("is_search", false);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).create().get();
        capture.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        return capture;
    }

    /** J117: the signed-in user scans the PC's ticket; the stand-in records the PC login for that user. */
    @Test
    public void scanPcLoginCode() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        Store store = StandIn.server().store();
        String ticket = store.issueLoginTicket();
        CaptureActivity capture = scan("https://www.ixneren.com/app/login_qrcode?ticket=" + ticket);
        StandIn.settle();

        assertEquals(Integer.valueOf(1002), store.ticketUser(ticket));
        assertEquals("电脑端登录成功", Shown.toast());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void usedTicketIsRefused() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        Store store = StandIn.server().store();
        String ticket = store.issueLoginTicket();
        store.confirmLoginTicket(ticket, store.user(1001));
        scan("https://www.ixneren.com/app/login_qrcode?ticket=" + ticket);
        StandIn.settle();

        assertEquals(Integer.valueOf(1001), store.ticketUser(ticket));
        assertEquals("二维码已失效，请刷新后重试", Shown.toast());
    }

    /** A course-watch code needs a user: a visitor is sent to the login screen. */
    @Test
    public void visitorScanningWatchCodeMustLogIn() {
        SharedPreferenceUtil.getInstance().setUser(null); // signed out, as 退出登录 leaves it
        CaptureActivity capture = scan("https://www.ixneren.com/course/watch/88?sid=1");

        assertEquals(LoginActivity.class.getName(),
                shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
        assertTrue(capture.isFinishing());
    }

    /** A course code without ".html" and a watch code without "?" are reported as invalid. */
    @Test
    public void incompleteCourseCodesAreInvalid() {
        assertTrue(scan("https://www.ixneren.com/course-2001").isFinishing());
        assertEquals("二维码无效", Shown.toast());
        assertTrue(scan("https://www.ixneren.com/course/watch/88").isFinishing());
        assertEquals("二维码无效", Shown.toast());
    }

    /** J117's error path: the login request fails (server error); the scanner closes and the app does not crash. */
    @Test
    public void failedPcLoginClosesScanner() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        StandIn.server().route("v2/account/scan_app_login_qrcode", req -> {
            throw new IllegalStateException("server down");
        });
        CaptureActivity capture = scan("https://www.ixneren.com/app/login_qrcode?ticket=" + StandIn.server().store().issueLoginTicket());
        StandIn.settle();

        assertTrue(capture.isFinishing());
    }
}
