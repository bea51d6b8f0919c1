/*
 * Drives the learn-together screen under Robolectric, after the StandIn.Watch rule and a sign-in
 * have run for each test. Each test starts LearnTogetherActivity with a course title and vid as
 * extras, lets it load, and reads the learner list from its BaseQuickAdapter. For one course the
 * list shows a first page, grows once on a load-more request and then stops growing; for another
 * course the list holds no learners.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J74: who is learning the same course, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class LearnTogetherTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** J74: the lesson's "一起学" opens the course's learners; scrolling down loads the second page, then ends. */
    @Test
    public void learnersArePaged() throws Exception {
        // as SectionPlayerActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnTogetherActivity.class)
                .putExtra("course_title", "考研英语词汇精讲").putExtra("vid", "2001");
        // setup() moves the activity through create, start and resume, so its views exist when
        // they are looked up below.
        LearnTogetherActivity screen = Robolectric.buildActivity(LearnTogetherActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("考研英语词汇精讲", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycleview);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds ten learners.
        assertEquals(10, adapter.getData().size());

        // The load-more callback is called directly instead of scrolling the list to its end.
        screen.onLoadMoreRequested();
        // idleFor advances the paused main looper by one second of simulated time, running
        // anything posted with a delay inside that window before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.settle();
        // 10 + 2 = 12: the second page adds two learners below the first.
        assertEquals(12, adapter.getData().size());

        // A further request finds nothing more: the count stays at 12, so the empty page adds no
        // rows and repeats none.
        screen.onLoadMoreRequested();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.settle();
        assertEquals(12, adapter.getData().size());
    }

    /** J74: a course nobody studies shows an empty list. */
    @Test
    public void courseWithoutLearnersIsEmpty() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnTogetherActivity.class)
                .putExtra("course_title", "金融专硕431精讲").putExtra("vid", "2004");
        LearnTogetherActivity screen = Robolectric.buildActivity(LearnTogetherActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // Course 2004 has no learners, so the adapter holds no data at all after loading.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
