/*
 * Opens the study ranking the way the personal centre does and checks its ten rows and the
 * signed-in user's own rank, study time and name. It then follows the header click into
 * KuXuanDemoActivity and checks the study figures that card shows, comparing the course count with
 * the server's own answer. A second test makes all five of the card's requests throw and checks
 * the card stays open.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.ui.KuXuanDemoActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J75: the study-time ranking and the personal study card it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyLearnRankTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /**
     * Casts the view to TextView, so an id that names some other kind of view fails with
     * ClassCastException rather than returning text.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J75: the top ten and the user's own place (5400 s of study, ninth); the user's card opens with the user's study figures. */
    @Test
    public void rankingShowsTopTenAndOwnPlace() throws Exception {
        // as the personal centre opens it
        MyLearnRankActivity rank = Robolectric.buildActivity(MyLearnRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLearnRankActivity.class)).setup().get();
        StandIn.settle();

        RecyclerView list = rank.findViewById(R.id.activity_my_learn_rank_recycleview);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("排名:9", text(rank, R.id.tv_rank));
        // 5400 s / 3600 = 1.5 h, shown with one decimal.
        assertEquals("学习时长:1.5h", text(rank, R.id.tv_studytime));
        assertEquals("学员小张", text(rank, R.id.tv_name));

        rank.findViewById(R.id.activity_my_learn_rank_header).performClick();
        Intent card = shadowOf(rank).getNextStartedActivity();
        assertEquals(KuXuanDemoActivity.class.getName(), card.getComponent().getClassName());
        // The card receives the signed-in user's uid 1001 along with the user's name.
        assertEquals("1001", card.getStringExtra("uid"));
        assertEquals("学员小张", card.getStringExtra("username"));

        // the card shows my stored study figures
        KuXuanDemoActivity mine = Robolectric.buildActivity(KuXuanDemoActivity.class, card).setup().get();
        StandIn.settle();
        assertEquals("公益模考:未參加 公益教室:已參加", text(mine, R.id.tv_didmokao));
        assertEquals("1.5", text(mine, R.id.tv_study_hours));
        assertEquals("33%", text(mine, R.id.tv_study_evolve));
        assertEquals("326", text(mine, R.id.tv_test_num));
        // The expected course count is read from the server's response for uid 1001 instead of
        // being fixed, so the check follows whatever that list holds.
        int courses = com.ixneren.dxkt.modules.discovery.ui.Screens.ask("port/ucenter/get_myvideo_list_all22",
                java.util.Collections.singletonMap("uid", "1001"), null).get("total_count").getAsInt();
        assertEquals(String.valueOf(courses), text(mine, R.id.tv_course_buied));
    }

    /** J75's error path: the study card's five requests fail (server error); the card stays open and the app does not crash. */
    @Test
    public void studyCardLoadFails() throws Exception {
        // Every one of the five ucenter routes is made to throw before the card starts, so each of
        // its requests meets a server error.
        for (String order : new String[]{"test_apply", "study_time", "study_evolve", "test_questions_number", "get_user_course"}) {
            StandIn.server().route("port/ucenter/" + order, req -> { throw new IllegalStateException("server down"); });
        }
        // The card is started directly with only the uid extra and no username.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), KuXuanDemoActivity.class).putExtra("uid", "1001");
        KuXuanDemoActivity mine = Robolectric.buildActivity(KuXuanDemoActivity.class, card).setup().get();
        StandIn.settle();
        org.junit.Assert.assertFalse(mine.isFinishing());
    }
}
