package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.bean.MyLiveCalendarBean;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J27: the live-class calendar of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveCalendarActivityTest {

    @Before
    public void setUp() {
        StandIn.baseUrl();
        StandIn.watchCrashes();
    }

    @After
    public void tearDown() throws Exception {
        SharedPreferenceUtil.getInstance().setUser(null);
        StandIn.assertNoCrash();
    }

    /** As the study centre's "直播日历" opens it. */
    private static MyLiveCalendarActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLiveCalendarActivity.class);
        MyLiveCalendarActivity screen = Robolectric.buildActivity(MyLiveCalendarActivity.class, intent).setup().get();
        StandIn.settle();
        return screen;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    /** Picks the day (Beijing time) the live lesson starts on in the calendar; the titles of that day's lessons. */
    public static List<String> livesOn(MyLiveCalendarActivity screen, String lessonId) {
        java.util.Calendar at = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        at.setTimeInMillis(ixneren.backend.LiveApi.window(StandIn.server(), lessonId)[0] * 1000);
        screen.onCalendarSelect(day(at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH) + 1, at.get(java.util.Calendar.DAY_OF_MONTH)), true);
        List<String> titles = new ArrayList<>();
        for (Object live : ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            titles.add(((MyLiveCalendarBean.DataBean.ItemDataBean) live).getCurrent_section().getTitle());
        }
        return titles;
    }

    /**
     * J26/J27: 1001's lessons of 704 and sessions of small classes 705 and 707 (bought, not in the seeded calendar) show
     * in the study tab's 今日直播, each of today's lessons once, and on their days in the calendar the tab opens.
     */
    @Test
    public void boughtLiveCourseLessonsListed() throws Exception {
        StandIn.signIn();
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        View tab = ViewFinder.studyTab(main);
        assertEquals("今日直播 (6节)", ((TextView) tab.findViewById(R.id.tv_today_live_number)).getText().toString());
        View today = tab.findViewById(R.id.ll_my_today_live), row = ViewFinder.text(today, "辩证法");
        while (row.getParent() != today) row = (View) row.getParent();
        assertEquals("直播中", ((TextView) row.findViewById(R.id.tv_live_status)).getText().toString());

        tab.findViewById(R.id.tv_live_calendar).performClick();
        MyLiveCalendarActivity screen = Robolectric.buildActivity(MyLiveCalendarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertTrue(livesOn(screen, "74011").contains("唯物论"));
        assertTrue(livesOn(screen, "71021").contains("整式与分式"));
        assertTrue(livesOn(screen, "75001").contains("论证推理"));
        assertEquals(1, java.util.Collections.frequency(livesOn(screen, "76001"), "论说文立意")); // the seeded row of 707's session
    }

    /** J27: a picked day lists that day's lives of the user's courses; a day without any says so. */
    @Test
    public void pickedDayListsItsLives() throws Exception {
        StandIn.signIn();
        MyLiveCalendarActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_content).getVisibility());
        BaseQuickAdapter<?, ?> lives = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();

        screen.onCalendarSelect(day(2027, 1, 10), true);
        assertEquals(2, lives.getData().size());
        assertEquals("第3讲 数列", ((MyLiveCalendarBean.DataBean.ItemDataBean) lives.getData().get(0)).getCurrent_section().getTitle());
        assertEquals("逻辑强化班", ((MyLiveCalendarBean.DataBean.ItemDataBean) lives.getData().get(1)).getTitle());

        screen.onCalendarSelect(day(2027, 1, 11), true);
        assertEquals(0, lives.getData().size());
        assertEquals("no-lives view shown", 1, lives.getEmptyViewCount());
    }

    /** J27: a visitor has no lives: the calendar gives way to the no-lives text. */
    @Test
    public void visitorHasNoLives() throws Exception {
        SharedPreferenceUtil.getInstance().setUser(null);
        MyLiveCalendarActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_live_course).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_content).getVisibility());
    }
}
