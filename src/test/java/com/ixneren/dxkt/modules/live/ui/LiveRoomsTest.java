package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ixneren.backend.LiveApi;

/**
 * J78 (open a lesson and land in the right player), J82/J87 (Aliyun live room, leaving it with a
 * reason), J84 (the Gensee room: chat and votes), J90 (room problems), J91 (a course the teacher posts
 * in the chat).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    private BaseActivity caller;

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
        caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private Intent open(String lessonId) throws Exception {
        LiveRooms.PLAY.toPlayVideo(caller, lessonId, false, false, "");
        StandIn.settle();
        return shadowOf(caller).getNextStartedActivity();
    }

    /** J78: each lesson lands in its platform's player, live or replay by its broadcast window. */
    @Test
    public void lessonsOpenInTheirPlayers() throws Exception {
        Intent aliReplay = open("74011");
        assertEquals(AliyunLivePlayBackActivity.class.getName(), aliReplay.getComponent().getClassName());
        assertEquals("ALI-VOD-74011", aliReplay.getStringExtra(AliyunLivePlayBackActivity.RECORD_ID));
        assertEquals("RC-ROOM-74011", aliReplay.getStringExtra(AliyunLivePlayBackActivity.CHAT_ROOM_ID));
        assertEquals("1.1 唯物论", aliReplay.getStringExtra(AliyunLivePlayBackActivity.VIDEO_TITLE));
        assertEquals("704", aliReplay.getStringExtra(AliyunLivePlayBackActivity.COURSE_ID));

        Intent aliLive = open("74012");
        assertEquals(AliyunLiveBeingActivity.class.getName(), aliLive.getComponent().getClassName());
        assertEquals("artc://live.example.org/app/74012", aliLive.getStringExtra(AliyunLiveBeingActivity.LIVE_URL));

        Intent gensee = open("74013");
        assertEquals(LiveBeingActivity.class.getName(), gensee.getComponent().getClassName());
        assertEquals("GS-ROOM-74013", gensee.getStringExtra("number"));
        assertEquals("student-token-704", gensee.getStringExtra("client_token"));

        Intent cc = open("71012"); // the CC room logs the viewer in first
        assertEquals(CCLiveBeingActivity.class.getName(), cc.getComponent().getClassName());
        assertEquals("71012", cc.getStringExtra("section_id"));

        assertNull(open("71021")); // upcoming, no replay yet
        assertEquals("暂无播放地址", ShadowToast.getTextOfLatestToast());
        assertNull(open("99999")); // no such lesson
    }

    /** J78: of the study tab's lives today, the one on air enters its CC room; the one later today is not on yet. */
    @Test
    public void studyTabLiveOnAirEntersRoom() throws Exception {
        com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        com.ixneren.dxkt.modules.main.ui.MainActivity main = Robolectric.buildActivity(com.ixneren.dxkt.modules.main.ui.MainActivity.class).setup().get();
        StandIn.settle();
        android.view.ViewGroup today = com.ixneren.dxkt.modules.home.ui.ViewFinder.studyTab(main).findViewById(R.id.ll_my_today_live);
        assertEquals(6, today.getChildCount()); // the CC lesson, the small-class sessions and 704's two lessons on air, then the lesson later
        assertEquals("未开始", ((TextView) today.getChildAt(5).findViewById(R.id.tv_live_status)).getText().toString());
        assertEquals("直播中", ((TextView) today.getChildAt(0).findViewById(R.id.tv_live_status)).getText().toString());

        today.getChildAt(0).findViewById(R.id.rl_root_view).performClick();
        StandIn.settle(); // the CC room logs the viewer in first
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(CCLiveBeingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("71012", room.getStringExtra("section_id"));
    }

    /** The dialog fragment of that type the activity shows now, or null. */
    static <T extends DialogFragment> T shown(BaseActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * J82 + J87: the Aliyun live room shows what was said in its chat so far; back asks why the
     * user leaves, and the chosen reason reaches the server.
     */
    @Test
    public void leavingAliyunLiveSendsReason() throws Exception {
        Intent intent = open("74012");
        BaseActivity room = Robolectric.buildActivity(AliyunLiveBeingActivity.class, intent).setup().get();
        StandIn.settle();

        RecyclerView chat = room.findViewById(com.bokecc.livemodule.R.id.chat_container);
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 4000);
        assertEquals(3, chat.getAdapter().getItemCount()); // the closing words are not said yet
        assertEquals("大家好，今天讲辩证法", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("孙老师", ((TextView) chat.getChildAt(0).findViewById(com.bokecc.livemodule.R.id.tv_nickname)).getText().toString());

        room.onBackPressed();
        StandIn.settle(); // shown on screen before the user taps it
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitLiveDialog && dialog.isShowing());
        RecyclerView reasons = dialog.findViewById(R.id.recyclerView);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        reasons.layout(0, 0, 1080, 1920);
        assertEquals(4, reasons.getAdapter().getItemCount());
        assertEquals("播放卡顿严重", ((TextView) reasons.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        reasons.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        StandIn.settle();

        assertTrue(room.isFinishing());
        List<LiveApi.Feedback> sent = LiveApi.feedback(StandIn.server());
        LiveApi.Feedback last = sent.get(sent.size() - 1);
        assertEquals("播放卡顿严重", last.txt);
        assertEquals("704", last.kid);
        assertEquals("74012", last.sectionId);
        assertEquals(1001, last.uid);
        assertTrue(last.deviceInfo.contains("\"os\":\"Android\""));
    }

    /** J91: the teacher's course link shows as a course card, counts as a recommended course and opens the course. */
    @Test
    public void courseLinkedInChatIsRecommended() throws Exception {
        BaseActivity room = Robolectric.buildActivity(AliyunLiveBeingActivity.class, open("74012")).setup().get();
        StandIn.settle();

        RecyclerView chat = room.findViewById(com.bokecc.livemodule.R.id.chat_container);
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 4000);
        StandIn.settle();
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 4000);
        View card = chat.getChildAt(2).findViewById(com.bokecc.livemodule.R.id.rl_course_info);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("管理类联考数学直播班", ((TextView) chat.getChildAt(2).findViewById(com.bokecc.livemodule.R.id.tv_course_name)).getText().toString());
        assertEquals("¥1980", ((TextView) chat.getChildAt(2).findViewById(com.bokecc.livemodule.R.id.tv_course_price)).getText().toString());
        assertEquals("1", ((TextView) room.findViewById(com.bokecc.livemodule.R.id.tv_course_count)).getText().toString());

        room.findViewById(com.bokecc.livemodule.R.id.rl_live_recommend_course).performClick();
        StandIn.settle();
        LiveRecommendCourseDialog recommended = shown(room, LiveRecommendCourseDialog.class);
        assertNotNull("recommended courses shown", recommended);
        assertEquals("推荐课程 (1)", ((TextView) recommended.getView().findViewById(com.bokecc.livemodule.R.id.tv_course_count)).getText().toString());

        card.performClick();
        Intent course = shadowOf(room).getNextStartedActivity();
        assertEquals("701", course.getStringExtra("vid"));
        assertEquals(5, course.getIntExtra("type", 0)); // a live course
    }

    /** J87: cancelling keeps the user in the room and sends nothing. */
    @Test
    public void cancelLeavingStaysInRoom() throws Exception {
        BaseActivity room = Robolectric.buildActivity(AliyunLiveBeingActivity.class, open("74012")).setup().get();
        StandIn.settle();
        int before = LiveApi.feedback(StandIn.server()).size();

        room.onBackPressed();
        StandIn.settle(); // shown on screen before the user taps it
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        StandIn.settle();

        assertFalse(dialog.isShowing());
        assertFalse(room.isFinishing());
        assertEquals(before, LiveApi.feedback(StandIn.server()).size());
    }

    /** J90: the Gensee room cannot be reached: the network-error prompt offers retry and quit. */
    @Test
    public void unreachableRoomOffersRetryAndQuit() throws Exception {
        Intent intent = open("74013").putExtra("number", "GS-ROOM-1").putExtra("client_token", "student-token-701");
        BaseActivity room = Robolectric.buildActivity(LiveBeingActivity.class, intent).setup().get(); // 71011's room: over
        StandIn.settle();

        LiveNetErrorDialog error = shown(room, LiveNetErrorDialog.class);
        assertNotNull("network error shown", error);
        assertEquals("进入直播间失败", ((TextView) room.findViewById(R.id.tv_no_stream)).getText().toString());

        error.getView().findViewById(R.id.btn_retry).performClick(); // joins again, fails again
        StandIn.settle();
        assertFalse(room.isFinishing());
        error = shown(room, LiveNetErrorDialog.class);
        assertNotNull("shown again after the retry failed", error);

        error.getView().findViewById(R.id.btn_quit).performClick();
        assertTrue(room.isFinishing());
    }

    /** J84: 关闭 on the teacher's vote closes LiveVoteDialog without answering. */
    @Test
    public void genseeVoteClosesOnClose() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the chat's hearts float on every frame
        Robolectric.buildActivity(LiveBeingActivity.class, open("74013")).setup();
        gensee("gensee/live/vote/publish", "number", "GS-ROOM-74013", "teacher", "周老师", "vote",
                "{\"text\":\"课堂小测\",\"questions\":[{\"type\":\"single\",\"text\":\"认识的来源\",\"answers\":[\"实践\",\"书本\"]}]}");
        until(() -> ShadowDialog.getLatestDialog() instanceof LiveVoteDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /** What the stand-in answers to a form post, sent as another viewer's device or the teacher's client sends it. */
    private static JsonObject gensee(String path, String... fields) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        okhttp3.Request request = new okhttp3.Request.Builder().url(StandIn.server().baseUrl() + path).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Settles until the room got what the stand-in sent it (asked for every 300 ms), ten seconds at most. */
    private static void until(java.util.function.BooleanSupplier arrived) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do StandIn.frames(); while (!arrived.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static View laidOut(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(row);
    }

    /**
     * J84: the Gensee room on air joins; two messages from the send dialog (an empty one refused)
     * reach the room, another viewer's comes back to the chat; the teacher's vote opens
     * LiveVoteDialog, and 提交 sends the chosen answer to the room.
     */
    @Test
    public void genseeRoomChatsAndVotes() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the chat's hearts float on every frame
        BaseActivity room = Robolectric.buildActivity(LiveBeingActivity.class, open("74013")).setup().get();
        StandIn.frames();
        assertEquals("等待老师开始直播", ((TextView) room.findViewById(R.id.tv_no_stream)).getText().toString());

        room.findViewById(R.id.tv_chat).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        for (String text : new String[]{"老师好", "实践是认识的来源"}) {
            room.findViewById(R.id.tv_chat).performClick(); // sending closed it
            ((EditText) send.findViewById(R.id.et_chat_input)).setText(text);
            send.findViewById(R.id.tv_send).performClick();
            StandIn.frames();
        }
        String other = gensee("gensee/live/join", "number", "GS-ROOM-74013", "k", "student-token-704", "uid", "1000001002",
                "name", "学员小李").getAsJsonObject("data").get("session").getAsString();
        JsonArray heard = gensee("gensee/live/events", "session", other).getAsJsonObject("data").getAsJsonArray("chat");
        assertEquals("学员小张: 实践是认识的来源", heard.get(1).getAsJsonObject().get("sender").getAsString() + ": "
                + heard.get(1).getAsJsonObject().get("content").getAsString());
        gensee("gensee/live/chat", "session", other, "id", "m-1002", "content", "听懂了", "rich", "听懂了");
        RecyclerView chat = room.findViewById(R.id.rv_chat_list);
        until(() -> chat.getAdapter().getItemCount() > 2);
        View row = laidOut(chat, 2);
        assertEquals(3, chat.getAdapter().getItemCount());
        assertEquals("老师好", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("学员小李: 听懂了", ((TextView) row.findViewById(com.bokecc.livemodule.R.id.tv_nickname)).getText() + ": "
                + ((TextView) row.findViewById(R.id.tv_content)).getText());

        String vote = gensee("gensee/live/vote/publish", "number", "GS-ROOM-74013", "teacher", "周老师", "vote",
                "{\"text\":\"课堂小测\",\"questions\":[{\"type\":\"single\",\"text\":\"认识的来源\",\"answers\":[\"实践\",\"书本\"]}]}")
                .getAsJsonObject("data").get("id").getAsString();
        until(() -> ShadowDialog.getLatestDialog() instanceof LiveVoteDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LiveVoteDialog && dialog.isShowing());
        assertEquals("课堂小测", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        laidOut(laidOut(dialog.findViewById(R.id.recycleview), 0).findViewById(R.id.recyclerview_options), 0).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        StandIn.frames();
        assertFalse(dialog.isShowing());
        JsonObject given = gensee("gensee/live/vote/answers", "number", "GS-ROOM-74013", "teacher", "周老师", "vote", vote)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1000001001", given.get("uid").getAsString());
        assertEquals(vote + "-1-1", given.getAsJsonArray("answers").get(0).getAsJsonObject().getAsJsonArray("answers").get(0).getAsString());
    }
}
