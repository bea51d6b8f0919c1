/*
 * Opens CourseCenterActivity through CourseScreens.open with intents shaped like the home page's
 * "more" link. It then taps tabs in the first-level, third-level and majors rows and checks the
 * listed titles after each tap. titles reads the adapter's data, not its views, so those checks do
 * not depend on layout; row texts go through CourseScreens.row and texts. Every tap is followed by
 * CourseScreens.settle before anything is read.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.component.view.FilterTabFlayout;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterAdapterNew;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBeanNew;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J46: the course centre's category tabs and filters, and opening a course from it. */
@RunWith(RobolectricTestRunner.class)
public class CourseCenterTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** The home page's "more" of a category opens the centre on that category's tabs (as HomeFragment builds it). */
    private static Intent fromHome(String first, String second, String third, String showMajor) {
        // majorCode is always "0", the all-majors filter. A null code is put as a null extra,
        // which firstLevelCodeOnly relies on to leave the second and third levels unset.
        return new Intent(RuntimeEnvironment.getApplication(), CourseCenterActivity.class)
                .putExtra("firstCode", first).putExtra("secondCode", second).putExtra("thirdCode", third)
                .putExtra("majorCode", "0").putExtra("showMajor", showMajor);
    }

    /**
     * Returns titles in adapter order. An empty result means the adapter holds no courses, even if
     * an empty view is shown.
     */
    private static List<String> titles(CourseCenterActivity centre) {
        RecyclerView list = centre.findViewById(R.id.recycleview);
        List<String> out = new ArrayList<>();
        for (CourseCenterBeanNew.DataBean.ItemsBean item : ((CourseCenterAdapterNew) list.getAdapter()).getData()) {
            out.add(item.getTitle());
        }
        return out;
    }

    /** J46 */
    @Test
    public void browseByTabsAndOpenCourse() throws Exception {
        CourseCenterActivity centre = CourseScreens.open(CourseCenterActivity.class, fromHome("1", "1003", "1003002", "1"));

        // The preselected tabs: 考研 • 公共课 • 英语, all majors; the "全部" options are dropped.
        assertEquals(Arrays.asList("考研英语词汇精讲", "考研英语阅读理解"), titles(centre));
        // The title joins the three category names and the major's name with " • "; code "0" shows
        // as 全部专业.
        assertEquals("考研 • 公共课 • 英语 • 全部专业", centre.tvTitle.getText().toString());
        FilterTabFlayout third = centre.findViewById(R.id.tab_third_category);
        assertEquals(Arrays.asList("政治", "英语"), CourseScreens.texts(third));

        RecyclerView list = centre.findViewById(R.id.recycleview);
        RecyclerView.ViewHolder first = CourseScreens.row(list, 0);
        assertNotNull(first);
        List<String> shown = CourseScreens.texts(first.itemView);
        // Both prices appear with the ¥ sign in the row, 199 and 299, for the first English
        // course.
        assertTrue(shown.toString(), shown.contains("考研英语词汇精讲") && shown.contains("¥199") && shown.contains("¥299"));

        // Another third-level tab filters the list on the stand-in.
        CourseScreens.tab(third, "政治").performClick();
        CourseScreens.settle();
        // After the 政治 tap, only the politics course remains, so the filter is applied by the
        // server's reply, not by the earlier list.
        assertEquals(Arrays.asList("考研政治马原精讲"), titles(centre));
        // The seeded user bought it.
        List<String> row = CourseScreens.texts(CourseScreens.row(list, 0).itemView);
        assertTrue(row.toString(), row.contains("已购买"));

        CourseScreens.row(list, 0).itemView.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("vid"));
        // The row passes its course id as "vid" and type 1 as an int extra; 0 is the default if it
        // is missing.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    /** J46: opened with a first-level code only, the centre loads that category's first entries and later taps load too. */
    @Test
    public void firstLevelCodeOnly() throws Exception {
        CourseCenterActivity centre = CourseScreens.open(CourseCenterActivity.class, fromHome("1", null, null, "1"));
        // With only the first-level code, the list starts on that category's first entries, shown
        // here by the politics course.
        assertEquals(Arrays.asList("考研政治马原精讲"), titles(centre));
        CourseScreens.tab(centre.findViewById(R.id.tab_third_category), "英语").performClick();
        CourseScreens.settle();
        assertEquals(Arrays.asList("考研英语词汇精讲", "考研英语阅读理解"), titles(centre));
    }

    /** J46: a major filter keeps courses of that major and those for every major; a first-level tab with no majors hides the row. */
    @Test
    public void majorAndFirstLevelFilters() throws Exception {
        CourseCenterActivity centre = CourseScreens.open(CourseCenterActivity.class, fromHome("1", "1005", "1005004", "1"));
        assertEquals(Arrays.asList("金融专硕431精讲"), titles(centre));
        FilterTabFlayout majors = centre.findViewById(R.id.majors_tab);
        CourseScreens.tab(majors, "会计学").performClick();
        CourseScreens.settle();
        // 会计学 has no course in 1005004, so the adapter's data is empty.
        assertTrue(titles(centre).isEmpty());
        List<String> empty = CourseScreens.texts(centre.findViewById(R.id.recycleview));
        // The empty state is read from the list's own texts, so the empty view must be inside the
        // RecyclerView's shown texts.
        assertTrue(empty.toString(), empty.contains(centre.getString(R.string.tv_emptyview_course_center)));

        CourseScreens.tab(centre.findViewById(R.id.tab_first_category), "会计").performClick();
        CourseScreens.settle();
        // The 会计 first level has no majors, so the majors row is GONE. The list stays empty until
        // a third level of that category is tapped.
        assertEquals(android.view.View.GONE, majors.getVisibility());
        assertEquals(Collections.emptyList(), titles(centre));
        CourseScreens.tab(centre.findViewById(R.id.tab_third_category), "经济法基础").performClick();
        CourseScreens.settle();
        assertEquals(Arrays.asList("初级会计经济法基础"), titles(centre));
    }
}
