package com.ixneren.dxkt.modules.xbk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.sskt.base.common.network.ApiUrls;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.live.ui.LiveRooms;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixneren.backend.XbkApi;

/** J92: joining a small-class live room from the live calendar, as GoToPlayPage joins it. */
@RunWith(RobolectricTestRunner.class)
public class XbkLiveTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // the classroom API of the CC copy is served by the stand-in too
        String classUrl = StandIn.server().baseUrl().replaceAll("/$", "");
        System.setProperty("ixneren.ccClassUrl", classUrl);
        ApiUrls.BASE_URL = classUrl;
        StandIn.signIn();
        LiveRooms.studyTimeService();
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the session as the live calendar does and returns the activity that asked. */
    private static BaseActivity open(String courseId, String sessionId) throws Exception {
        BaseActivity calendar = LiveRooms.play(courseId, true, sessionId);
        for (int i = 0; i < 4; i++) StandIn.settle(); // room auth, room config, room join
        return calendar;
    }

    /** J92: the user joins the room, sees it, says something in the chat and raises a hand. */
    @Test
    public void joinChatAndRaiseHand() throws Exception {
        BaseActivity calendar = open("706", "76001");
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertNotNull("the room opens once joined", intent);
        assertEquals(XbkLiveActivity.class.getName(), intent.getComponent().getClassName());

        XbkLiveActivity room = Robolectric.buildActivity(XbkLiveActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("论说文立意", ((TextView) room.findViewById(R.id.tv_xbk_live_title)).getText().toString());
        XbkApi.RoomState state = XbkApi.room(StandIn.server(), "XBK-ROOM-76001");
        assertTrue(state.joined.contains("u-1000001001"));

        room.findViewById(R.id.tv_xbk_chat_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_chat_input)).setText("老师好");
        dialog.findViewById(R.id.tv_send).performClick();
        for (int i = 0; i < 3; i++) StandIn.settle();
        assertEquals("老师好", state.chat.get(0).get("msg"));
        RecyclerView chat = room.findViewById(R.id.rv_chat_list);
        assertEquals("the message comes back into the room's chat", 1, chat.getAdapter().getItemCount());

        TextView mai = room.findViewById(R.id.tv_xbk_mai);
        mai.performClick();
        StandIn.settle();
        assertEquals("取消举手", mai.getText().toString());
        assertEquals("u-1000001001", state.hands.get(0));
    }

    /** J92: a raised hand is lowered again: the button offers raising it and the server's mic queue is empty. */
    @Test
    public void raisedHandIsLowered() throws Exception {
        BaseActivity calendar = open("706", "76001");
        XbkLiveActivity room = Robolectric.buildActivity(XbkLiveActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        StandIn.settle();
        TextView mai = room.findViewById(R.id.tv_xbk_mai);
        mai.performClick();
        StandIn.settle();
        XbkApi.RoomState state = XbkApi.room(StandIn.server(), "XBK-ROOM-76001");
        assertEquals(1, state.hands.size());

        mai.performClick();
        StandIn.settle();
        assertEquals("举手", mai.getText().toString());
        assertTrue(state.hands.isEmpty());
    }

    /** A room with a password is refused (the app sends none): the server's reason is shown, no room opens. */
    @Test
    public void passwordRoomRefused() throws Exception {
        BaseActivity calendar = open("706", "76002");
        assertNull(shadowOf(calendar).getNextStartedActivity());
        assertEquals("房间密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(XbkApi.room(StandIn.server(), "XBK-ROOM-76002"));
    }
}
