package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J80: the CC live room entered from a live course's catalog. */
@RunWith(RobolectricTestRunner.class)
public class CCLiveRoomTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
    }

    /** J80: the room shows the lesson on air (numbered in its chapter) and its chat box refuses an empty message. */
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
    }
}
