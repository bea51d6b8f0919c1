/*
 * Drives the study-plan screens under Robolectric for a signed-in user. It opens the plan list,
 * follows its "my plan" link and builds the started activity from the recorded intent. It then
 * checks that screen's course and calendar lists and the dialog a course tap shows. A second test
 * makes the course list's request route throw and checks that the list ends with no items.
 */
package com.ixneren.dxkt.modules.studyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.studyplan.ui.MyStudyPlanActivity;
import com.ixneren.dxkt.modules.studyplan.ui.PlanCompleteDialog;
import com.ixneren.dxkt.modules.studyplan.ui.StudyPlanActivity;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J147: the study-plan courses, then my plan's courses and calendar. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void planCoursesThenMyPlanFromTheServer() throws Exception {
        StandIn.signIn();
        // as HomeStudyCenterFragment's "start study" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyPlanActivity.class);
        StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class, intent).setup().get();
        assertEquals(40, ((RecyclerView) plan.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        plan.findViewById(R.id.tv_my_plan).performClick();
        // Robolectric only records the started intent, so the next screen is built from it by hand
        // and gets whatever extras the click put there.
        Intent next = shadowOf(plan).getNextStartedActivity();
        MyStudyPlanActivity mine = Robolectric.buildActivity(MyStudyPlanActivity.class, next).setup().get();
        StandIn.settle();
        RecyclerView courses = mine.findViewById(R.id.recycleview_course);
        // Without a measure and a layout pass the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition(0) below would return null; the 3000 by 1000 bounds
        // leave room for the first row.
        courses.measure(0, 0);
        courses.layout(0, 0, 3000, 1000);
        assertEquals("the signed-in user's plan courses", 2, courses.getAdapter().getItemCount());
        assertEquals(96, ((RecyclerView) mine.findViewById(R.id.recycleview_calendar)).getAdapter().getItemCount());

        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PlanCompleteDialog && shown.isShowing());
    }

    /** J147's error path: the plan course request fails (server error); the list stays empty and the app does not crash. */
    @Test
    public void failedPlanCoursesLeaveListEmpty() throws Exception {
        StandIn.signIn();
        // The route's handler throws instead of answering, and the screen has to absorb that: the
        // course adapter is still read afterwards and must report zero items.
        StandIn.server().route("port/video2/get_index_album_list", req -> {
            throw new IllegalStateException("server down");
        });
        MyStudyPlanActivity mine = Robolectric.buildActivity(MyStudyPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyStudyPlanActivity.class)).setup().get();
        StandIn.settle();

        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.recycleview_course)).getAdapter().getItemCount());
    }
}
