package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.EvaluateDialog;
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

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import ixneren.backend.LiveApi;

/** J80: the CC live room entered from a live course's catalog or the study centre; J88: its rating when the class ends. */
@RunWith(RobolectricTestRunner.class)
public class CCLiveRoomTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
    }

    /**
     * J80: the room shows the lesson on air (numbered in its chapter); its chat box refuses an empty
     * message and sends the others to the room, whose chat shows them to the sender too.
     */
    @Test
    public void ccRoomShowsLessonOnAir() throws Exception {
        BaseActivity course = LiveRooms.host(LiveRooms.catalog(LiveRooms.COURSE, LiveRooms.course("数学直播班")));
        StandIn.settle();
        android.support.v7.widget.RecyclerView list = course.findViewById(R.id.recycleview);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(2).performClick();
        StandIn.settle();
        Intent intent = shadowOf(course).getNextStartedActivity();
        assertEquals(CCLiveBeingActivity.class.getName(), intent.getComponent().getClassName());

        BaseActivity room = Robolectric.buildActivity(CCLiveBeingActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("2. 比与比例", ((TextView) room.findViewById(R.id.tv_live_title)).getText().toString());

        room.findViewById(R.id.tv_chat).performClick();
        StandIn.settle();
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(send instanceof CCChatSendDialog && send.isShowing());
        ((EditText) send.findViewById(R.id.et_chat_input)).setText("");
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames as in classEndOpensRating
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the player starts watching the room
        for (String text : new String[]{"老师好", "666"}) {
            room.findViewById(R.id.tv_chat).performClick();
            ((EditText) send.findViewById(R.id.et_chat_input)).setText(text);
            ((android.widget.GridView) send.findViewById(R.id.id_push_emoji_grid)).performItemClick(null, 0, 0); // 1st emoticon
            send.findViewById(R.id.tv_send).performClick();
            assertTrue(!send.isShowing());
            StandIn.frames();
        }
        StandIn.frames(); // messages close together are staggered
        android.support.v7.widget.RecyclerView chat = room.findViewById(com.bokecc.livemodule.R.id.chat_container);
        chat.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 4000);
        assertEquals(2, chat.getChildCount());
        assertEquals("[em2_01]老师好", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        CharSequence shown = ((TextView) chat.getChildAt(1).findViewById(R.id.tv_content)).getText();
        assertEquals("[em2_01]666", shown.toString()); // inserted at the cursor
        assertEquals(1, ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
    }

    /**
     * J80 + J88: the CC room's events reach the room opened from the study centre: it is on air, and
     * at the lesson's end (as the stand-in answers it), not before, the class ends and the rating
     * opens; the rating given there is kept.
     */
    @Test
    public void classEndOpensRating() throws Exception {
        CCLiveBeingActivity room = LiveRooms.room(CCLiveBeingActivity.class, "71012");
        // frames come at each step of the clock only, not at every 16 ms of the time jumped (the
        // room's heart and danmaku animations ask for the next frame at each frame)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the player starts watching the room
        StandIn.frames();
        TextView state = room.findViewById(R.id.tv_live_state);
        assertEquals("正在直播", state.getText().toString());

        long end;
        try (InputStream in = new URL(StandIn.server().baseUrl() + "v1/course_detail/play_basic_info?vid=71012").openStream()) {
            end = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class)
                    .getAsJsonObject("data").get("broadcast_endtime").getAsLong();
        }
        // the room's events are timed on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(end * 1000 - System.currentTimeMillis() - 60_000));
        StandIn.frames();
        assertEquals("正在直播", state.getText().toString());
        assertNull(LiveRoomsTest.shown(room, EvaluateDialog.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        StandIn.frames();
        assertEquals("直播已结束", state.getText().toString());

        EvaluateDialog rating = LiveRoomsTest.shown(room, EvaluateDialog.class);
        assertNotNull("rating offered", rating);
        rating.getView().findViewById(R.id.iv_star4).performClick();
        ((EditText) rating.getView().findViewById(R.id.et_evaluate)).setText("讲得透彻");
        rating.getView().findViewById(R.id.tv_submit).performClick();
        StandIn.frames();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<LiveApi.CourseRating> ratings = LiveApi.courseRatings(StandIn.server());
        assertEquals(1, ratings.size());
        assertEquals("701", ratings.get(0).kid);
        assertEquals(4, ratings.get(0).score);
        assertEquals("讲得透彻", ratings.get(0).comment);
    }
}
