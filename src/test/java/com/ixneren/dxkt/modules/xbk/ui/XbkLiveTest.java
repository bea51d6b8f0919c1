package com.ixneren.dxkt.modules.xbk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.sskt.base.common.network.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.ui.MyLiveCalendarActivity;
import com.ixneren.dxkt.modules.home.ui.MyLiveCalendarActivityTest;
import com.ixneren.dxkt.modules.home.ui.ViewFinder;
import com.ixneren.dxkt.modules.live.ui.LiveRooms;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import ixneren.backend.Payments;
import ixneren.backend.XbkApi;
import ixneren.backend.XbkRooms;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J92: joining a small-class live room from the study tab or the live calendar, as GoToPlayPage joins it. */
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

    /** Taps the small-class session on air among the study tab's lives of today; returns the tab's screen. */
    private static BaseActivity fromStudyTab() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        View row = ((ViewGroup) ViewFinder.studyTab(main).findViewById(R.id.ll_my_today_live)).getChildAt(1);
        assertEquals("论说文立意", ((TextView) row.findViewById(R.id.tv_live_name)).getText().toString());
        assertEquals("直播中", ((TextView) row.findViewById(R.id.tv_live_status)).getText().toString());
        row.findViewById(R.id.rl_root_view).performClick();
        for (int i = 0; i < 4; i++) StandIn.settle(); // play info, room auth, room config, room join
        return main;
    }

    /** Opens the on-mic menu (XbkMaiDialog), checks the item's label and taps it. */
    private static void onMicMenu(TextView mai, int item, String label) throws Exception {
        mai.performClick();
        TextView view = ShadowDialog.getLatestDialog().findViewById(item);
        assertEquals(label, view.getText().toString());
        view.performClick();
        for (int i = 0; i < 2; i++) StandIn.settle();
    }

    /**
     * J92: the user taps the session on air in the study tab and joins its room, sees it, says
     * something in the chat under the own name, raises a hand, is let up by the teacher, turns the
     * camera and the mic off and on and goes down again.
     */
    @Test
    public void joinChatAndRaiseHand() throws Exception {
        BaseActivity tab = fromStudyTab();
        Intent intent = shadowOf(tab).getNextStartedActivity();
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
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 1920);
        assertEquals("学员小张", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_chat_username)).getText().toString());

        TextView mai = room.findViewById(R.id.tv_xbk_mai);
        mai.performClick();
        StandIn.settle();
        assertEquals("取消举手", mai.getText().toString());
        assertEquals("u-1000001001", state.hands.get(0));

        // the teacher's client lets the hand up; the room's client publishes the camera
        FormBody certain = new FormBody.Builder().add("roomid", "XBK-ROOM-76001").add("presenter", "T-9")
                .add("talker", "u-1000001001").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(StandIn.server().baseUrl() + "api/user/speak/certain").post(certain).build()).execute()) {
            assertTrue(response.body().string().contains("\"OK\""));
        }
        // room_context, live status, publish, publish result
        for (int i = 0; i < 10 && !Integer.valueOf(3).equals(state.mic.get("u-1000001001")); i++) StandIn.settle();
        assertEquals("the room hears the published stream", Integer.valueOf(3), state.mic.get("u-1000001001"));
        assertEquals("连麦中", mai.getText().toString());
        assertTrue(room.getMVideoManager().getMVideoStreamViews().contains(room.getMSelfStreamView()));

        onMicMenu(mai, R.id.tv_close_camera, "关闭摄像头");
        assertFalse(state.settings.get("u-1000001001").get("allow_video"));
        assertFalse(room.getMSelfStreamView().getStream().isAllowVideo());
        onMicMenu(mai, R.id.tv_close_camera, "开启摄像头");
        assertTrue(state.settings.get("u-1000001001").get("allow_video"));
        onMicMenu(mai, R.id.tv_open_mic, "关闭麦克风");
        assertFalse(state.settings.get("u-1000001001").get("allow_audio"));
        onMicMenu(mai, R.id.tv_open_mic, "开启麦克风");
        assertTrue(state.settings.get("u-1000001001").get("allow_audio"));

        onMicMenu(mai, R.id.tv_down_mai, "下麦");
        assertEquals("举手", mai.getText().toString());
        assertTrue(state.mic.isEmpty());
        assertNull(room.getMSelfStreamView());
    }

    /** J92: in 707's second session a raised hand is lowered again: the button offers raising it, the mic queue is empty; 退出 then closes the room. */
    @Test
    public void raisedHandIsLowered() throws Exception {
        BaseActivity calendar = open("707", "76002");
        XbkLiveActivity room = Robolectric.buildActivity(XbkLiveActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        StandIn.settle();
        TextView mai = room.findViewById(R.id.tv_xbk_mai);
        mai.performClick();
        StandIn.settle();
        XbkApi.RoomState state = XbkApi.room(StandIn.server(), "XBK-ROOM-76002");
        assertEquals(1, state.hands.size());

        mai.performClick();
        StandIn.settle();
        assertEquals("举手", mai.getText().toString());
        assertTrue(state.hands.isEmpty());

        room.onBackPressed();   // 退出 leaves the room and closes it
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertTrue(room.isFinishing());
    }

    /**
     * J92: the course of the session, opened as the study tab's lists open it outside the live
     * window: its catalogue shows the session on air, and a tap on it opens the room.
     */
    @Test
    public void catalogueOpensRoom() throws Exception {
        enterFromCatalogue(new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                .putExtra("vid", "707").putExtra("type", 6).putExtra("is_from_study", true).putExtra("to_catalog", true));
    }

    /** The catalogue of the small class's page, once loaded, laid out. */
    private static RecyclerView catalogue(CourseVideoCourseDetailActivity detail) throws Exception {
        for (int i = 0; i < 3; i++) StandIn.settle(); // course detail, catalogue
        RecyclerView catalogue = detail.findViewById(R.id.fl_bought_container).findViewById(R.id.recycler_view);
        catalogue.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        catalogue.layout(0, 0, 1080, 1920);
        return catalogue;
    }

    /** Opens the small class 707's page as the intent asks; its catalogue's session on air opens the room. */
    private static void enterFromCatalogue(Intent course) throws Exception {
        CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, course).setup().get();
        View row = catalogue(detail).getChildAt(0);
        assertEquals("论说文立意", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("直播中", ((TextView) row.findViewById(R.id.tv_tag)).getText().toString());
        row.performClick();
        for (int i = 0; i < 4; i++) StandIn.settle(); // play info, room auth, room config, room join
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the room opens from the catalogue", room);
        assertEquals(XbkLiveActivity.class.getName(), room.getComponent().getClassName());
    }

    /**
     * J79, J26, J27, J92, J93: 1002's one order of 707 and 705, once its payment is notified: the study tab lists both,
     * 705's catalogue reads its past sessions' length in minutes, 707's row opens its page, whose catalogue enters the
     * room; 707's sessions of today are in 今日直播 (the second's row enters its room) and the calendar.
     */
    @Test
    public void paidSmallClassesListed() throws Exception {
        StandIn.signIn("13800000002", "abc123");
        FormBody order = new FormBody.Builder().add("recharge_id", "0").add("vids", "{\"course\":[\"707\",\"705\"]}")
                .add("uid", "1002").add("pay_type", "1").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(StandIn.server().baseUrl() + "port/video/createOrder").post(order).build()).execute()) {
            Payments.notice(StandIn.server(), 1002, new Gson().fromJson(response.body().string(), JsonObject.class)
                    .getAsJsonObject("data").get("rechargeid").getAsString());
        }
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        View tab = ViewFinder.studyTab(main), list = tab.findViewById(R.id.rv_recycler_view);
        ViewGroup today = tab.findViewById(R.id.ll_my_today_live);
        assertEquals(2, today.getChildCount());
        assertEquals("论证有效性分析", ((TextView) today.getChildAt(1).findViewById(R.id.tv_live_name)).getText().toString());
        today.getChildAt(1).findViewById(R.id.rl_root_view).performClick();
        for (int i = 0; i < 4; i++) StandIn.settle(); // play info, room auth, room config, room join
        Intent room = shadowOf(main).getNextStartedActivity();
        assertNotNull("the room opens from 今日直播", room);
        assertEquals(XbkLiveActivity.class.getName(), room.getComponent().getClassName());
        ViewFinder.row(ViewFinder.text(list, "管综逻辑小班课")).findViewById(R.id.rl_root_view).performClick();
        RecyclerView logic = catalogue(Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        String replay = ((TextView) logic.getChildAt(0).findViewById(R.id.tv_info)).getText().toString();
        assertTrue(replay, replay.endsWith("日 120分钟 | 钱老师"));
        assertEquals("120分钟 | 钱老师", ((TextView) logic.getChildAt(1).findViewById(R.id.tv_info)).getText().toString()); // 已结束
        ViewFinder.row(ViewFinder.text(list, "管综写作小班课")).findViewById(R.id.rl_root_view).performClick();
        enterFromCatalogue(shadowOf(main).getNextStartedActivity());

        tab.findViewById(R.id.tv_live_calendar).performClick();
        MyLiveCalendarActivity calendar = Robolectric.buildActivity(MyLiveCalendarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals(Arrays.asList("论说文立意", "论证有效性分析"), MyLiveCalendarActivityTest.livesOn(calendar, "76001"));
        assertEquals(Collections.singletonList("综合推理"), MyLiveCalendarActivityTest.livesOn(calendar, "75003"));
    }

    /** A room given a password is refused (the app sends none): the server's reason is shown, no room opens. */
    @Test
    public void passwordRoomRefused() throws Exception {
        XbkRooms.password(StandIn.server(), "XBK-ROOM-76002", "8866");
        BaseActivity calendar = open("707", "76002");
        assertNull(shadowOf(calendar).getNextStartedActivity());
        assertEquals("房间密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(XbkApi.room(StandIn.server(), "XBK-ROOM-76002"));
    }
}
