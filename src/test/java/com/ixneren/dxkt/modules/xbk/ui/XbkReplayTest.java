/*
 * Tests the small-class replay screen under Robolectric. Each test calls LiveRooms.play, takes the
 * Intent that the returned calendar activity started, and builds XbkLivePlayBackActivity from that
 * Intent, so the replay reads the extras the calendar really puts in. StandIn.settle is called
 * after a screen or dialog is built and before any view or server data is read. Results are
 * checked in the views and through LiveApi reads of what reached the server. The rating tests
 * build XbkEvaluateDialog over the replay, and the chat test feeds the chat fragment directly.
 */
package com.ixneren.dxkt.modules.xbk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.home.ui.ViewFinder;
import com.ixneren.dxkt.modules.live.ui.LiveRooms;
import com.ixneren.dxkt.modules.login.ui.Shown;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import ixneren.backend.LiveApi;

/** J93: a small-class session's replay, opened as the live calendar opens it. */
@RunWith(RobolectricTestRunner.class)
public class XbkReplayTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every LiveRooms.play call below comes after it.
        LiveRooms.signedIn();
    }

    /** J93: the replay shows its session with its course picture, knows the course's next replay and records what the user watched. */
    @Test
    public void sessionReplayOpensAndIsRecorded() throws Exception {
        // The same arguments ("705", true, "75001") open the replay in every test of this class.
        BaseActivity calendar = LiveRooms.play("705", true, "75001");
        // play does not return the replay; Robolectric's shadow keeps the Intent the calendar
        // started, and this pops it.
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(XbkLivePlayBackActivity.class.getName(), intent.getComponent().getClassName());
        // The section 75001 must reach the replay twice, once inside the record id and once bare
        // as section_id.
        assertEquals("XBK-REC-75001", intent.getStringExtra("record_id"));
        assertEquals("75001", intent.getStringExtra("section_id"));
        assertEquals("https://img.example.org/live/705.png", intent.getStringExtra("url"));

        // setup() drives create, start, postCreate, resume and visible, so the activity has read
        // its extras and inflated its views before the checks.
        XbkLivePlayBackActivity replay = Robolectric.buildActivity(XbkLivePlayBackActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("论证推理", ((TextView) replay.findViewById(R.id.tv_portrait_live_title)).getText().toString());
        // The check is against VISIBLE exactly, so INVISIBLE and GONE both fail it.
        assertEquals(View.VISIBLE, replay.findViewById(R.id.iv_next).getVisibility()); // 综合推理 has a replay

        // The server is read for uid 1001 and section 75001; null here means opening the replay
        // sent no record for that pair.
        LiveApi.CoachStudy watched = LiveApi.study(StandIn.server(), 1001, "75001");
        assertNotNull("opening the replay is recorded", watched);
        // Nothing is played in this test, so the recorded progress must still be 0.
        assertEquals(0, watched.progress);
    }

    /** J93: rating the replay with stars only asks for a comment or tags; with a comment it is kept. */
    @Test
    public void replayRatedWithStarsAndComment() throws Exception {
        XbkEvaluateDialog rating = openRating();

        // Three stars, then a submit with no comment and no tags, which must be refused.
        rating.getView().findViewById(R.id.iv_star3).performClick();
        rating.getView().findViewById(R.id.tv_submit).performClick();
        // The toast text is passed as the assert's message, so a failure shows what was shown
        // instead.
        assertTrue(Shown.toast(), Shown.toast().contains("请输入评价内容或选择标签"));
        ((EditText) rating.getView().findViewById(R.id.et_evaluate)).setText("讲得清楚");
        // Second submit on the same dialog; the third star picked before is kept, which is why the
        // score is 3.
        rating.getView().findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        List<LiveApi.Evaluation> kept = LiveApi.evaluations(StandIn.server());
        // Exactly one evaluation is expected: the refused first submit must not have stored
        // anything.
        assertEquals(1, kept.size());
        assertEquals(3, kept.get(0).score);
        assertEquals("讲得清楚", kept.get(0).comment);
    }

    /** J93: tags picked for a rating are kept as they were picked, without a stray separator. */
    @Test
    public void replayRatedWithTags() throws Exception {
        XbkEvaluateDialog rating = openRating();

        rating.getView().findViewById(R.id.iv_star3).performClick();
        // Positions 0 and 2 are picked and 1 is skipped, so the joined result also shows that an
        // unpicked tag leaves no empty slot.
        tag(rating, 0).performClick();   // 比较生动
        tag(rating, 2).performClick();   // 善于引导
        rating.getView().findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        List<LiveApi.Evaluation> kept = LiveApi.evaluations(StandIn.server());
        assertEquals(1, kept.size());
        assertEquals(3, kept.get(0).score);
        // Two tags joined by a single comma in picking order, with no comma at either end.
        assertEquals("比较生动,善于引导", kept.get(0).tags);
    }

    /** J93: chat that arrives in two batches at once shows every message once, an empty one too. */
    @Test
    public void replayChatBatchesShown() throws Exception {
        Intent intent = shadowOf(LiveRooms.play("705", true, "75001")).getNextStartedActivity();
        XbkLivePlayBackActivity replay = Robolectric.buildActivity(XbkLivePlayBackActivity.class, intent).setup().get();
        StandIn.settle();
        // The chat fragment is looked up by its container id in the replay's layout.
        XbkLivePlayBackChatFragment chat = (XbkLivePlayBackChatFragment) replay.getSupportFragmentManager().findFragmentById(R.id.fl_pc_replay_msg_layout);
        // The listener is called directly, twice back to back, before any settle, so both batches
        // arrive before the list updates.
        chat.onChatMessage(chat("[{chatId:'1',userId:'u1',userName:'小王',content:'老师好',time:1,status:'0'}]"));
        // The second batch holds two messages, and the third message has an empty content.
        chat.onChatMessage(chat("[{chatId:'2',userId:'u2',userName:'小李',content:'听懂了',time:2,status:'0'},"
                + "{chatId:'3',userId:'u3',userName:'小张',content:'',time:3,status:'0'}]"));
        StandIn.settle();

        RecyclerView list = chat.mChatRecyclerView;
        // A RecyclerView creates child views only once it is measured and laid out; 720 by 2000 px
        // leaves room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // 3 = 1 from the first batch + 2 from the second, none dropped or doubled.
        assertEquals(3, list.getChildCount());
        assertNotNull(ViewFinder.text(list, "老师好"));
        assertNotNull(ViewFinder.text(list, "听懂了"));
        // The third message has no text to find, so it is found by its sender's name.
        assertNotNull(ViewFinder.text(list, "小张"));
    }

    /** Opens replay 75001 and offers its rating, as the replay's updateWatchRecord does near the end. */
    private static XbkEvaluateDialog openRating() throws Exception {
        Intent intent = shadowOf(LiveRooms.play("705", true, "75001")).getNextStartedActivity();
        XbkLivePlayBackActivity replay = Robolectric.buildActivity(XbkLivePlayBackActivity.class, intent).setup().get();
        StandIn.settle();
        // The dialog is built and shown here directly instead of waiting for the replay to near
        // its end.
        XbkEvaluateDialog rating = new XbkEvaluateDialog();
        Bundle args = new Bundle();
        // The section id comes from the calendar's Intent, so the rating targets the same section
        // the replay opened.
        args.putString(XbkEvaluateDialog.SECTION_ID, intent.getStringExtra("section_id"));
        rating.setArguments(args);
        // Shown through the replay's fragment manager; getView() is non-null only after the settle
        // that follows.
        rating.show(replay.getSupportFragmentManager(), "rating");
        StandIn.settle();
        return rating;
    }

    /**
     * Gson parses the single-quoted JSON leniently. The TreeSet then orders the messages by
     * ReplayChatMsg's own ordering, so two messages that compare equal would keep only one.
     */
    private static TreeSet<ReplayChatMsg> chat(String json) {
        return new TreeSet<>(Arrays.asList(new Gson().fromJson(json, ReplayChatMsg[].class)));
    }

    /** The rating's tag at the position, its list laid out at phone size. */
    private static View tag(XbkEvaluateDialog rating, int position) {
        // The list is measured and laid out before the lookup because
        // findViewHolderForAdapterPosition gives null for an unlaid list, and .itemView would then
        // throw.
        RecyclerView tags = rating.getView().findViewById(R.id.rv_recycler_view);
        tags.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 720, 1000);
        return tags.findViewHolderForAdapterPosition(position).itemView;
    }
}
