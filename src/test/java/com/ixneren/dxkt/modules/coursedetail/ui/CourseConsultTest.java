/*
 * Tests that build CourseDetailConsultActivity and FreeGetCourseSuccessActivity from intents
 * carrying a course id and check what each screen ends up holding. Every test builds its screen
 * with Robolectric.buildActivity(...).setup() and calls StandIn.settle() before any assertion, so
 * the checks see the screen only after that point. The StandIn.Watch rule is applied around every
 * test. Course 2001 expects tag 11 named 课程顾问, course 9999 leaves the tag id null, and course 2002
 * yields the free-enrolment texts.
 */
package com.ixneren.dxkt.modules.coursedetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J63 consult a course adviser, J64 the page after a free enrolment. */
@RunWith(RobolectricTestRunner.class)
public class CourseConsultTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J63: as LiveNumberFullDialog opens it for a full live room of a course. */
    @Test
    public void adviserOfTheCourse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailConsultActivity.class)
                .putExtra("course_id", "2001").putExtra("course_type", "1");
        // setup() takes the activity through create, start and resume before the tag values are
        // read.
        CourseDetailConsultActivity consult = Robolectric.buildActivity(CourseDetailConsultActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals(Integer.valueOf(11), consult.getMTagId());
        assertEquals("课程顾问", consult.getMTagName());
    }

    /** J63: no adviser for an unknown course, so the add button has nothing to open. */
    @Test
    public void unknownCourseHasNoAdviser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailConsultActivity.class)
                .putExtra("course_id", "9999").putExtra("course_type", "1");
        CourseDetailConsultActivity consult = Robolectric.buildActivity(CourseDetailConsultActivity.class, intent).setup().get();
        StandIn.settle();
        // Only the id is checked here; a null id means the screen has no adviser tag to open.
        assertNull(consult.getMTagId());
    }

    /** J64 */
    @Test
    public void freeEnrolmentSuccessShowsAdviser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeGetCourseSuccessActivity.class)
                .putExtra(FreeGetCourseSuccessActivity.COURSE_ID, "2002");
        FreeGetCourseSuccessActivity page = Robolectric.buildActivity(FreeGetCourseSuccessActivity.class, intent).setup().get();
        StandIn.settle();
        // The course title in the book-title marks comes from course 2002, so a different id would
        // change this headline.
        assertEquals("恭喜你成功领取《考研英语阅读理解》", ((TextView) page.findViewById(R.id.tv_top_desc)).getText().toString());
        assertEquals("添加老师微信，领取课程配套资料", ((TextView) page.findViewById(R.id.tv_bottom_desc)).getText().toString());
    }
}
