/*
 * Hosts MyCollectionsFragment in a bare FragmentActivity for a signed-in user and lets it load the
 * user's collected courses. The test checks the number of rows, one row's title and lesson count,
 * and the course page that a click on that row starts, with its vid and type extras.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J77: the legacy list of my collected course videos. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** J77: the user's collected courses are listed; one opens its course page. */
    @Test
    public void collectedCoursesOpenTheirPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCollectionsFragment fragment = new MyCollectionsFragment();
        // commitNow attaches the fragment synchronously, so getView() is not null right after it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandIn.settle();

        RecyclerView list = fragment.getView().findViewById(R.id.recycleview);
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // A RecyclerView creates its view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("考研政治马原精讲", ((TextView) second.itemView.findViewById(R.id.tv_collections_title)).getText().toString());
        assertEquals("1节课程", ((TextView) second.itemView.findViewById(R.id.tv_collections_sectionNum)).getText().toString());
        second.itemView.performClick();

        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2003", detail.getStringExtra("vid"));
        // getIntExtra falls back to 0 here, so a missing type extra fails the check instead of
        // passing as 1.
        assertEquals(1, detail.getIntExtra("type", 0));
    }
}
