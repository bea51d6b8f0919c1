/*
 * Drives the Gensee replay screen under Robolectric. replayIntent gets the launch Intent by
 * tapping the catalog's first lesson row and reading the start the activity recorded. Each test
 * then builds LivePlayBackActivity from that Intent and moves playback forward by advancing the
 * main looper's clock with play. The chat list, page list and time-out prompt are reached through
 * the fragments the activity's manager holds, using tab and timeOut. StandIn.settle follows each
 * step that starts asynchronous work, so results have landed before the assertions read them.
 */
package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J84 + J90: a Gensee replay opened from the catalog, played by the Gensee stand-in from its recording. */
@RunWith(RobolectricTestRunner.class)
public class GenseeReplayTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
    }

    /**
     * Returns the ZSHDTimeOutDialog that is on screen, or null. A fragment the manager still holds
     * but whose Dialog is null or dismissed does not count, so null means no prompt is showing.
     */
    private static ZSHDTimeOutDialog timeOut(BaseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZSHDTimeOutDialog && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (ZSHDTimeOutDialog) f;
            }
        }
        return null;
    }

    /** The replay of the catalog's first lesson (its row 1), as the catalog starts it, but from its start (1001 left it at 90:00). */
    private static Intent replayIntent() throws Exception {
        BaseActivity course = LiveRooms.host(LiveRooms.catalog(LiveRooms.COURSE, LiveRooms.course("数学直播班")));
        StandIn.settle();
        RecyclerView list = course.findViewById(R.id.recycleview);
        // The RecyclerView creates child views only after a measure and layout pass; without it
        // getChildAt returns null.
        laidOut(list);
        // Child 1, not 0: row 0 is the chapter header, so row 1 is the first lesson.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(course).getNextStartedActivity();
        assertEquals(LivePlayBackActivity.class.getName(), intent.getComponent().getClassName());
        // putExtra replaces the catalog's value under the same key and returns the same Intent, so
        // the caller gets the modified launch Intent.
        return intent.putExtra("start_time", 0L);
    }

    private static void laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Returns the first held fragment that is an instance of the given class, subclasses included.
     * It fails the test instead of returning null, so callers can chain getView safely.
     */
    private static <T extends Fragment> T tab(BaseActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Plays the replay for the given seconds of the clock. */
    private static void play(int seconds) {
        // idleFor advances the paused main-looper clock and runs every task that falls due in that
        // span, so the player's posted timers fire as if that many seconds had passed; play(0)
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** J84: the recording plays: its length, moving position, pause/resume, speed, its chat at its times, its pages; to its end. */
    @Test
    public void replayPlaysWithChatAndPagesToItsEnd() throws Exception {
        BaseActivity replay = Robolectric.buildActivity(LivePlayBackActivity.class, replayIntent()).setup().get();
        StandIn.settle();
        SeekBar progress = replay.findViewById(R.id.sb_progress);
        TextView time = replay.findViewById(R.id.tv_play_time);
        RecyclerView chat = tab(replay, VodChatFragment.class).getView().findViewById(R.id.recycleview_chat);
        // The time text is position/length in mm:ss; 120:00 is 7,200,000 ms, the value the bar
        // reaches at the end.
        assertEquals("00:00/120:00", time.getText().toString());

        play(31);
        // The progress bar counts milliseconds, so 31 s of play is 31000.
        assertEquals(31000, progress.getProgress());
        assertEquals("00:31/120:00", time.getText().toString());
        assertEquals("the teacher's greeting at 0:30", 1, chat.getAdapter().getItemCount());

        View playButton = replay.findViewById(R.id.iv_play_icon_portrait);
        // The first tap pauses, so ten more seconds leave the bar at 31000; the second tap below
        // resumes.
        playButton.performClick();
        play(10);
        assertEquals(31000, progress.getProgress());
        replay.findViewById(R.id.tv_speed_landscape).performClick();
        // Runs the work the speed tap posted before playback resumes, so the new speed applies to
        // the next 4 s.
        play(0);
        playButton.performClick();
        play(4);
        // At 1.25x, 4 s of clock moves the position by 5 s: 31000 + 5000 = 36000.
        assertEquals("1.25x: 4 s play 5 s", 36000, progress.getProgress());

        RecyclerView pages = tab(replay, ZSLivePptListFragment.class).getView().findViewById(R.id.recycleview);
        assertEquals(4, pages.getAdapter().getItemCount());
        laidOut(pages);
        assertEquals("课堂小结", ((TextView) pages.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        pages.getChildAt(3).performClick();
        // 7,080,000 ms is 118:00, two minutes before the 120:00 end.
        assertEquals("seeks to the page's time", 7080000, progress.getProgress());
        play(1);
        assertEquals("what was said before the page", 4, chat.getAdapter().getItemCount());

        // 100 s is more than the 120 s left, so playback reaches the end and the bar stops at the
        // length, not past it.
        play(100);
        assertEquals(5, chat.getAdapter().getItemCount());
        assertEquals(7200000, progress.getProgress());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.ll_play_finish).getVisibility());
    }

    /** J84/J90: a recording the site does not know: the time-out prompt retries it or leaves. */
    @Test
    public void unknownReplayOffersRetryAndQuit() throws Exception {
        // Swaps in a recording number the site does not know, so loading times out and the prompt
        // appears.
        Intent intent = replayIntent().putExtra("number", "GS-VOD-00000");
        BaseActivity replay = Robolectric.buildActivity(LivePlayBackActivity.class, intent).setup().get();
        StandIn.settle();
        ZSHDTimeOutDialog prompt = timeOut(replay);
        assertNotNull("time-out prompt shown", prompt);

        prompt.getView().findViewById(R.id.btn_retry).performClick();
        StandIn.settle();
        // Retry keeps the screen open and shows the prompt again when the retry also fails; only
        // quit finishes the activity.
        assertFalse(replay.isFinishing());
        assertNotNull("shown again when the retry fails too", timeOut(replay));

        timeOut(replay).getView().findViewById(R.id.btn_quit).performClick();
        assertTrue(replay.isFinishing());
    }
}
