/*
 * Drives the message centre under Robolectric: the home page's unread dot, the centre's
 * per-category counts, the paged message list with its load-more, a course message opening the
 * player, the notification-permission banner, and a reload that fails. Screens are built one at a
 * time from the intents the previous screen started. Each step therefore reads the next intent
 * from a shadow queue before building the activity it names. setUp stores privacy agreement and a
 * null user, and tests that need an account call StandIn.signIn() themselves. StandIn.settle()
 * follows each action that sets off requests, before any view is checked.
 */
package com.ixneren.dxkt.modules.messagecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.home.ui.ViewFinder;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J32 (message centre) and J33 (a category's messages, paged). */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() {
        // Privacy is agreed up front so that MainActivity's start goes past the privacy step; the
        // user is cleared so that a test without signIn runs as a visitor.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        SharedPreferenceUtil.getInstance().setUser(null); // a visitor
    }

    /**
     * J32, J33: the home page's message button, with its dot for unread messages, opens the
     * categories with their unread counts; a category lists its messages ten at a time, and once
     * read its count is gone; with every message read the dot is gone.
     */
    @Test
    public void categoryMessagesArePagedAndMarkedRead() throws Exception {
        StandIn.signIn();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        StandIn.settle();
        // The dot is checked before anything is read, while the categories still hold unread
        // messages.
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_point).getVisibility());
        // Empties the started-activity queue, so that the next getNextStartedActivity returns the
        // intent from the message button rather than anything the start opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start itself opened
        }
        main.findViewById(R.id.rl_message).performClick();
        Intent toCenter = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), toCenter.getComponent().getClassName());

        ActivityController<MessageCenterActivity> centerController = Robolectric.buildActivity(MessageCenterActivity.class, toCenter).setup();
        MessageCenterActivity center = centerController.get();
        StandIn.settle();
        // ViewFinder.text finds the view showing the category name, and ViewFinder.row climbs to
        // its row, so the row's own count and latest-content views can be read.
        View system = ViewFinder.row(ViewFinder.text(center.getWindow().getDecorView(), "系统通知"));
        assertEquals("12", ((TextView) system.findViewById(R.id.tv_unread_count)).getText().toString());
        assertEquals("你的课程已开通", ((TextView) system.findViewById(R.id.tv_content)).getText().toString());

        system.performClick();
        Intent toList = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), toList.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, toList).setup().get();
        StandIn.settle();
        RecyclerView rv = list.findViewById(R.id.rv_message_list);
        // The first page holds ten messages, so with the extra row the adapter reports 11.
        assertEquals(10, rv.getAdapter().getItemCount() - 1); // plus the load-more row
        assertNotNull("newest first", ViewFinder.text(list.getWindow().getDecorView(), "复试面试技巧直播"));

        // Called directly as the list's load-more callback, instead of scrolling to the end.
        list.onLoadMoreRequested();
        // Advances the main looper's clock by 1.1 s, running whatever was queued for that span,
        // before the requests are settled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        StandIn.settle();
        // The second page adds the last two of the twelve messages the category counted, giving 13
        // items with the load-more row.
        assertEquals(12, rv.getAdapter().getItemCount() - 1);

        // Returns to the centre as if the list had closed without a result; the centre's
        // categories are then read again, and the read category's count must now be hidden.
        shadowOf(center).receiveResult(toList, Activity.RESULT_CANCELED, null);
        StandIn.settle();
        // The row is looked up again rather than reused, since the refresh may have rebound or
        // replaced the row views.
        system = ViewFinder.row(ViewFinder.text(center.getWindow().getDecorView(), "系统通知"));
        assertEquals(View.GONE, system.findViewById(R.id.tv_unread_count).getVisibility());

        ViewFinder.row(ViewFinder.text(center.getWindow().getDecorView(), "课程消息")).performClick();
        // The course category's list is opened as well, so both categories have been visited
        // before the home page is checked again.
        Robolectric.buildActivity(MessageListActivity.class, shadowOf(center).getNextStartedActivity()).setup();
        StandIn.settle();
        // Pausing and resuming the home page runs its resume path a second time, after which the
        // dot must be gone.
        mainController.pause().resume();
        StandIn.settle();
        assertEquals(View.GONE, main.findViewById(R.id.new_point).getVisibility());
    }

    /** J33: a course message opens the course's player. */
    @Test
    public void courseMessageOpensPlayer() throws Exception {
        // as the centre opens the "课程消息" category
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra(MessageListActivity.MSG_TYPE, 5).putExtra(MessageListActivity.LIST_TITLE, "课程消息");
        // Built straight from an intent carrying type 5 and the list title, without passing
        // through the centre.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        StandIn.settle();

        ViewFinder.row(ViewFinder.text(list.getWindow().getDecorView(), "数学基础精讲更新到第12讲")).performClick();
        StandIn.settle();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(SectionPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player's title extra is the course's title, not the text of the message that was
        // tapped.
        assertEquals("考研英语词汇精讲", player.getStringExtra("video_title"));
    }

    /** J32: with notifications off the centre asks to turn them on, and the button opens the settings. */
    @Test
    public void notificationsOffShowsTheRequest() {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are switched off on the shadow NotificationManager before the centre is
        // built, so the centre sees them off when it starts.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.rl_message_permission).getVisibility());

        center.findViewById(R.id.tv_go_open).performClick();
        // The button opens the system's application details settings screen.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(center).getNextStartedActivity().getAction());
        // The close icon hides the banner on this screen.
        center.findViewById(R.id.iv_close_remind).performClick();
        assertEquals(View.GONE, center.findViewById(R.id.rl_message_permission).getVisibility());
    }

    /** J32: coming back to the centre while offline keeps the categories shown. */
    @Test
    public void returnOfflineKeepsCategories() throws Exception {
        StandIn.signIn();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        StandIn.settle();
        ViewFinder.row(ViewFinder.text(center.getWindow().getDecorView(), "系统通知")).performClick();
        // From here on every request to this path throws, so the centre's reload on return fails.
        StandIn.server().route("v2/personal/message", req -> { throw new IllegalStateException("down"); });
        // The list's intent is taken from the queue and answered with RESULT_CANCELED, as when the
        // user comes back.
        shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        StandIn.settle();
        // The failed reload must not end in a crash, and the category rows loaded before it stay
        // on screen.
        StandIn.assertNoCrash();
        assertNotNull(ViewFinder.text(center.getWindow().getDecorView(), "系统通知"));
    }
}
