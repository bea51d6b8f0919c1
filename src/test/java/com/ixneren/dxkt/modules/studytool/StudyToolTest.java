/*
 * Opens the study-tool list through the home jump link, lays the list out and taps each row's open
 * button. The first row's tap must show no toast, while the second must show the failure toast.
 * The other test makes the tools request throw and expects an empty list.
 */
package com.ixneren.dxkt.modules.studytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecategory.HomeJump;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.studytool.ui.StudyToolActivity;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J146: the study tools, each opened as the WeChat mini program its rule names. */
@RunWith(RobolectricTestRunner.class)
public class StudyToolTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void toolsListedAndOpenedByTheirRule() throws Exception {
        // HomeJump.follow turns the link into the intent the screen is built from, so the link is
        // covered as well as the screen.
        Intent intent = HomeJump.follow("local.page/study_tools");
        StudyToolActivity tools = Robolectric.buildActivity(StudyToolActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = tools.findViewById(R.id.rv_tools);
        list.measure(0, 0);
        // Measure and layout bind rows 0 and 1 so their view holders can be read; the 5000-pixel
        // height leaves room for both rows.
        list.layout(0, 0, 1080, 5000);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("择校查询", ((TextView) first.findViewById(R.id.tv_tools_name)).getText().toString());

        first.findViewById(R.id.tv_open_tools).performClick();
        // getLatestToast is null only while nothing has been toasted in this test, so the first
        // tap must come before the failing one.
        assertNull("a mini program id opens it", ShadowToast.getLatestToast());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_open_tools).performClick();
        assertEquals("a rule without the id fails", "开启小程序失败", ShadowToast.getTextOfLatestToast());
    }

    /** J146's error path: the tools request fails (server error); the list stays empty and the app does not crash. */
    @Test
    public void failedToolsRequestLeavesListEmpty() throws Exception {
        StandIn.server().route("v1/project/study_tools", req -> {
            throw new IllegalStateException("server down");
        });
        StudyToolActivity tools = Robolectric.buildActivity(StudyToolActivity.class, HomeJump.follow("local.page/study_tools")).setup().get();
        StandIn.settle();

        assertEquals(0, ((RecyclerView) tools.findViewById(R.id.rv_tools)).getAdapter().getItemCount());
    }
}
