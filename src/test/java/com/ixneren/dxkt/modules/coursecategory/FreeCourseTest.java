/*
 * Follows the free-course flow from the home tab's jump rule to ordering: HomeJump.follow gives
 * the intent, FreeCourseActivity is built from it, its first FreeCourseListFragment is paged once,
 * and its first row opens CourseVideoCourseDetailActivity. The buy button on that page is tapped,
 * and the page is then rebuilt from the same intent to read the button again. Each step that
 * reaches StandIn's server is followed by StandIn.settle, so the assertions after it see its
 * result.
 */
package com.ixneren.dxkt.modules.coursecategory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecategory.ui.FreeCourseActivity;
import com.ixneren.dxkt.modules.coursecategory.ui.FreeCourseListFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseIntroFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursedetail.ui.FreeGetCourseConsultActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J45: free courses by category, paged, from the home tab's "limit_time_courses" rule; J51: one taken by 免费报名. */
@RunWith(RobolectricTestRunner.class)
public class FreeCourseTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void freeCoursesPageByCategoryAndOpenDetail() throws Exception {
        // Signed in before HomeJump.follow starts MainActivity, so every screen in the flow runs
        // as that user.
        StandIn.signIn();
        Intent intent = HomeJump.follow("local.page/limit_time_courses");
        assertEquals(FreeCourseActivity.class.getName(), intent.getComponent().getClassName());
        FreeCourseActivity activity = Robolectric.buildActivity(FreeCourseActivity.class, intent).setup().get();
        StandIn.settle();

        ViewPager pager = activity.findViewById(R.id.vp_course);
        // Two category pages. The cast below takes fragment 0 of the manager as the first page's
        // list, and fails if another fragment comes first.
        assertEquals(2, pager.getAdapter().getCount());
        FreeCourseListFragment first = (FreeCourseListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.rv_free_list);
        // The adapter counts one row beyond its data, so 10 courses show on the first page.
        assertEquals(10, list.getAdapter().getItemCount() - 1);

        // Calling onLoadMoreRequested directly asks for the next page. idleFor runs main-looper
        // posts that are due within one second before settle. Data size, not item count, is
        // checked: 10 + 1 = 11.
        first.onLoadMoreRequested();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.settle();
        assertEquals(11, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // The fixed 1080x5000 measure and layout make the RecyclerView bind its holders; without
        // it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3101", detail.getStringExtra("vid"));

        // the free course's page shows it
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is granted before the page is built, so its setup runs with it already
        // present.
        CourseVideoCourseDetailActivity page = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, detail).setup().get();
        TextView name = null;
        // The intro fragment's view may appear only after several rounds, so this retries settle
        // up to 20 times. If it never appears, name stays null and the assertion below fails on
        // null.
        for (int i = 0; i < 20 && name == null; i++) {
            StandIn.settle();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof CourseIntroFragment) name = f.getView().findViewById(R.id.tv_course_name);
            }
        }
        assertEquals("管综免费课·逻辑入门", name == null ? null : name.getText().toString());

        // 免费报名 orders it at its price 0 and goes on to the adviser page
        assertEquals("免费报名", page.tv_buytext.getText().toString());
        page.tv_buytext.performClick();
        StandIn.settle();
        Intent consult = shadowOf(page).getNextStartedActivity();
        assertEquals(FreeGetCourseConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("3101", consult.getStringExtra("course_id"));
        // A fresh page from the same intent loads the course again, so the changed button text
        // shows the order made by the tap.
        page = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, detail).setup().get();
        StandIn.settle();
        assertEquals("立即学习", page.tv_buytext.getText().toString()); // taken: the page sees the order
    }
}
