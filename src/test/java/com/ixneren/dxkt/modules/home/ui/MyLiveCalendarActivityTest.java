package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.bean.MyLiveCalendarBean;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
