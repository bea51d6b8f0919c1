/*
 * Checks VideoShareDialog from a bare host activity against StandIn's server. Each sheet gets the
 * same ShareBean and section id "3001", is shown, and is driven by clicking its rows. The boolean
 * constructor argument tells the sheet whether the section is already collected, so the uncollect
 * case builds a second sheet with true. Results are read from Robolectric's record of started
 * activities or, for collecting, by asking the server through collected() after StandIn.settle().
 */
package com.ixneren.dxkt.modules.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.discovery.ui.Screens;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.personal.ui.NewAppFeedBackActivity;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J138: the players' share sheet: sharing to WeChat (the ShareSDK stand-in reports a cancel) closes it; feedback opens the feedback screen; collect/uncollect the video. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void videoShareSheetSharesAndOpensFeedback() throws Exception {
        // Screens.host() supplies the activity that owns the dialogs; the activities the sheets
        // start are recorded on it.
        BaseActivity player = Screens.host();
        ShareBean bean = new ShareBean("考研英语阅读精讲", "我正在学习", "https://m.example.org/course/300", "");
        VideoShareDialog sheet = new VideoShareDialog(player, bean, false, "3001");
        sheet.show();
        sheet.findViewById(R.id.ll_share_wechat_friend).performClick();
        StandIn.settle();
        // The sheet closes after the share reply even though that reply is not a success.
        assertTrue(!sheet.isShowing());

        // A closed sheet is not reused; a new one is built for the feedback row.
        VideoShareDialog again = new VideoShareDialog(player, bean, false, "3001");
        again.show();
        again.findViewById(R.id.ll_complaint).performClick();
        // The feedback row starts NewAppFeedBackActivity with no request, so no settle comes
        // before this check.
        assertEquals(NewAppFeedBackActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!again.isShowing());
    }

    @Test
    public void videoShareSheetCollectsAndUncollects() throws Exception {
        // collected() asks about uid 1001, so the default sign-in must be that user for the check
        // to see this sheet's change.
        StandIn.signIn();
        BaseActivity player = Screens.host();
        ShareBean bean = new ShareBean("考研英语阅读精讲", "我正在学习", "https://m.example.org/course/300", "");
        VideoShareDialog sheet = new VideoShareDialog(player, bean, false, "3001");
        sheet.show();
        sheet.findViewById(R.id.ll_collect).performClick();
        StandIn.settle();
        assertTrue(!sheet.isShowing());
        assertTrue(collected());

        // Passing true marks the section as already collected, so the same row now uncollects.
        VideoShareDialog again = new VideoShareDialog(player, bean, true, "3001");
        again.show();
        again.findViewById(R.id.ll_collect).performClick();
        StandIn.settle();
        assertTrue(!collected());
    }

    /** Whether the stand-in keeps section 3001 (item type 2) as collected by the signed-in user. */
    private static boolean collected() throws Exception {
        java.util.Map<String, String> q = new java.util.HashMap<>();
        q.put("uid", "1001");
        q.put("item_type", "2");
        q.put("kid", "3001");
        // Reads the boolean under "data" in the reply. A reply without "data" makes get() return
        // null, and the call throws.
        return Screens.ask("port/video/is_favorite2", q, null).get("data").getAsBoolean();
    }

    /** J138's error path: collecting fails (server error); the sheet says so and closes, and the app does not crash. */
    @Test
    public void failedCollectClosesSheet() throws Exception {
        StandIn.signIn();
        // Only set_favorite fails; the sheet is built and shown as usual.
        StandIn.server().route("port/video/set_favorite", req -> {
            throw new IllegalStateException("server down");
        });
        ShareBean bean = new ShareBean("考研英语阅读精讲", "我正在学习", "https://m.example.org/course/300", "");
        VideoShareDialog sheet = new VideoShareDialog(Screens.host(), bean, false, "3001");
        sheet.show();
        sheet.findViewById(R.id.ll_collect).performClick();
        StandIn.settle();

        assertTrue(!sheet.isShowing());
        assertEquals("网络异常", com.ixneren.dxkt.modules.login.ui.Shown.toast());
    }
}
