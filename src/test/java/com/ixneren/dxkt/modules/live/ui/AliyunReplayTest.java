package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** J83: an Aliyun replay and its move on to the next replay of the course. */
@RunWith(RobolectricTestRunner.class)
public class AliyunReplayTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
    }

    /** J83: the replay knows the course's next replay (skipping lessons without one) and moves on to it. */
    @Test
    public void replayMovesOnToNextReplay() throws Exception {
        BaseActivity caller = LiveRooms.play("74011", false, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        AliyunLivePlayBackActivity replay = Robolectric.buildActivity(AliyunLivePlayBackActivity.class, intent).setup().get();
        StandIn.settle();
        TextView title = replay.findViewById(R.id.tv_live_title);
        assertEquals("1.1 唯物论", title.getText().toString());
        View next = replay.findViewById(R.id.iv_next);
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick(); // 1.2 and 1.3 have no replay
        StandIn.settle();
        assertEquals("1.4 实践论", title.getText().toString());
        assertEquals(View.GONE, next.getVisibility()); // the last replay of the course
    }
}
