/*
 * Walks the teacher screens from the home link: the direction pager, its first fragment's teacher
 * list and the profile started from a row. It then checks the profile's taught-course and book
 * sections and its like button, and a freshly built list that must show the raised view and like
 * counts. A second test follows the free-video link, finds the visible page's teacher list and
 * plays a free video in the section player. The last test makes the list, free-video and detail
 * routes throw, checks that the home pager and profile stay up, and checks that rebuilding the
 * screens with the direction route also failing does not throw.
 */
package com.ixneren.dxkt.modules.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecategory.HomeJump;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity;
import com.ixneren.dxkt.modules.teacher.ui.TeacherFreeCourseListActivity;
import com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity;
import com.ixneren.dxkt.modules.teacher.ui.TeacherHomeFragment;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J139 teachers by learning direction, J140 a teacher's profile with its like and view counts,
 * J141 teachers' free videos by direction, played in the section player.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void teachersOfDirectionOpenProfileAndLike() throws Exception {
        Intent intent = HomeJump.follow("local.page/teacher/list");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, intent).setup().get();
        StandIn.settle();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Taking getFragments().get(0) relies on the first direction page being the first fragment
        // added to the manager.
        TeacherHomeFragment first = (TeacherHomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.rv_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);

        assertEquals("36人", itemText(list, R.id.tv_like_num));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The profile is keyed by the int extra teacher_id; 0 is only the fallback for a missing
        // extra.
        assertEquals(501, next.getIntExtra("teacher_id", 0));

        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, next).setup().get();
        StandIn.settle();
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_teach_videos_count)).getText().toString());
        // the taught course and the book, each with its price, open their pages as a course (type 1) and a book (type 3)
        RecyclerView rows = detail.findViewById(R.id.rv_recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // Profile rows differ by view type, so section finds the first row of type 1 and of type 3
        // and returns the nested list inside each.
        RecyclerView taught = section(rows, 1, R.id.rv), books = section(rows, 3, R.id.rv_book);
        assertEquals("99", itemText(taught, R.id.tv_price));
        assertEquals("", itemText(taught, R.id.tv_classify_label)); // a paid course is not 免费
        taught.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals("2006", course.getStringExtra("vid"));
        assertEquals(1, course.getIntExtra("type", 0));
        assertEquals("58", itemText(books, R.id.tv_price));
        assertEquals("320人关注", itemText(books, R.id.tv_follow_num));
        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, shadowOf(detail).getNextStartedActivity().getIntExtra("type", 0));
        // Settling after the like tap lets its effect land before a new home screen is built to
        // read the counts, where 36人 must become 37人.
        detail.findViewById(R.id.ll_like).performClick();
        StandIn.settle();

        // back on the list, the teacher has the view and the like of this visit
        assertEquals("1201次", itemText(firstTeacherRow(intent), R.id.tv_watch_num));
        assertEquals("37人", itemText(firstTeacherRow(intent), R.id.tv_like_num));
    }

    @Test
    public void freeVideosOfDirectionPlay() throws Exception {
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class,
                HomeJump.follow("local.page/teacher/list")).setup().get();
        StandIn.settle();
        home.findViewById(R.id.tv_to_free_course).performClick();
        TeacherFreeCourseListActivity videos = Robolectric.buildActivity(TeacherFreeCourseListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ((ViewPager) videos.findViewById(R.id.viewpager)).setCurrentItem(1);
        StandIn.settle();
        // teachers stays null unless some fragment has a view, a list with rows and its
        // user-visible hint set; getFragments can also return the neighbouring pages, which is why
        // the hint is checked. With no match, the measure call below throws and fails the test.
        RecyclerView teachers = null;
        for (Fragment f : videos.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.rv_recycler_view);
            if (list != null && list.getAdapter().getItemCount() > 0 && f.getUserVisibleHint()) teachers = list;
        }
        teachers.measure(0, 0);
        teachers.layout(0, 0, 1080, 5000);
        assertEquals("陈老师", itemText(teachers, R.id.tv_name));
        // Each teacher row holds its own nested list of free videos, which needs its own layout
        // pass before its rows can be read.
        RecyclerView free = teachers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv);
        free.measure(0, 0);
        free.layout(0, 0, 1080, 2000);
        assertEquals(2, free.getAdapter().getItemCount());

        free.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.settle();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(SectionPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("考研英语词汇精讲", play.getStringExtra("video_title"));
    }

    /** J139-J141's error paths: the teachers' requests fail (server error); the screens stay and the app does not crash. */
    @Test
    public void failedRequestsKeepScreens() throws Exception {
        // Only these three routes fail from the start; the direction route is made to fail later,
        // so the home pager can still be checked for its two pages.
        for (String path : new String[]{"v1/teachers/list", "v1/teachers/free_videos", "v1/teachers/detail"}) {
            StandIn.server().route(path, req -> {
                throw new IllegalStateException("server down");
            });
        }
        Intent intent = HomeJump.follow("local.page/teacher/list");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, intent).setup().get();
        home.findViewById(R.id.tv_to_free_course).performClick();
        Intent free = shadowOf(home).getNextStartedActivity();
        // Built only for its lifecycle: nothing is asserted on it, so only a throw would fail the
        // test here.
        Robolectric.buildActivity(TeacherFreeCourseListActivity.class, free).setup();
        StandIn.settle();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent(home, TeacherDetailActivity.class).putExtra("teacher_id", 501)).setup().get();
        StandIn.settle();
        assertFalse(detail.isFinishing());
        StandIn.server().route("v1/teachers/learning_direction", req -> {
            throw new IllegalStateException("server down");
        });
        // With the direction request failing too, building both screens again must not throw; no
        // other assertion follows.
        Robolectric.buildActivity(TeacherHomeActivity.class, intent).setup();
        Robolectric.buildActivity(TeacherFreeCourseListActivity.class, free).setup();
    }

    /**
     * Builds a new home screen from the same intent, so its counts come from a fresh load rather
     * than from the first screen's rows.
     */
    private static RecyclerView firstTeacherRow(Intent intent) throws Exception {
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The list inside the profile's first row of the view type (1 taught courses, 3 books). */
    private static RecyclerView section(RecyclerView rows, int type, int id) {
        // Scans upward from position 0 with no bound, so the rows must contain the type, and that
        // row's holder must be laid out before the call.
        int i = 0;
        while (rows.getAdapter().getItemViewType(i) != type) i++;
        return rows.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static String itemText(RecyclerView list, int id) {
        // Reads row 0 only, so the list must already be measured and laid out or the holder is
        // null.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }
}
