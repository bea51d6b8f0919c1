package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J84 + J90: a Gensee replay opened from the catalog, which the Gensee stand-in finds but cannot play. */
@RunWith(RobolectricTestRunner.class)
public class GenseeReplayTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
    }

    private static ZSHDTimeOutDialog timeOut(BaseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZSHDTimeOutDialog && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (ZSHDTimeOutDialog) f;
            }
        }
        return null;
    }

    /** J84/J90: the replay cannot load: the time-out prompt retries the recording or leaves. */
    @Test
    public void unreachableReplayOffersRetryAndQuit() throws Exception {
        BaseActivity course = LiveRooms.host(LiveRooms.catalog(LiveRooms.COURSE, LiveRooms.course("数学直播班")));
        StandIn.settle();
        RecyclerView list = course.findViewById(R.id.recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(course).getNextStartedActivity();
        assertEquals(LivePlayBackActivity.class.getName(), intent.getComponent().getClassName());

        BaseActivity replay = Robolectric.buildActivity(LivePlayBackActivity.class, intent).setup().get();
        StandIn.settle();
        ZSHDTimeOutDialog prompt = timeOut(replay);
        assertNotNull("time-out prompt shown", prompt);

        prompt.getView().findViewById(R.id.btn_retry).performClick();
        StandIn.settle();
        assertFalse(replay.isFinishing());
        assertNotNull("shown again when the retry fails too", timeOut(replay));

        timeOut(replay).getView().findViewById(R.id.btn_quit).performClick();
        assertTrue(replay.isFinishing());
    }
}
