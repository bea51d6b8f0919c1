package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.discovery.ui.Screens;
import com.ixneren.dxkt.modules.home.ui.LegacyHomeTest;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.mycourse.domain.SectionStudyCenterBean;
import com.ixneren.dxkt.modules.vipwritten.ui.activity.VipWrittenOneDayPlanActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J76: the legacy study centre tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeStudyCenterTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** J76: my courses by kind, the course studied last, today's lives (each opening its course); the VIP header opens today's plan; sort and 筛选 list my courses. */
    @Test
    public void studyCentreShowsMyCoursesAndOpensVipPlan() throws Exception {
        // the VIP token was fetched on an earlier visit
        SharedPreferenceUtil.getInstance().setVipToken("vip-token");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeStudyCenterFragment centre = new HomeStudyCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        StandIn.settle();

        RecyclerView courses = centre.getView().findViewById(R.id.recycleview_default);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) courses.getAdapter();
        @SuppressWarnings("unchecked")
        List<SectionStudyCenterBean> rows = (List<SectionStudyCenterBean>) adapter.getData();
        // "视频课程" with three courses and the other one bought (2006), "直播课程" with one and the others bought (2007; live.json's 701, 704, 706)
        assertEquals(11, rows.size());
        assertEquals("视频课程", rows.get(0).header);
        assertEquals("管理类联考逻辑精讲", rows.get(4).t.getVideo_title());
        assertEquals("直播课程", rows.get(5).header);
        assertEquals("英语写作直播课", rows.get(6).t.getVideo_title());
        assertEquals("管理类联考写作直播班", rows.get(7).t.getVideo_title());
        assertEquals("管理类联考数学直播班", rows.get(8).t.getVideo_title());
        assertTrue(Screens.texts(Screens.row(courses, 5)).contains("已学1/3节")); // after the list's header; as the study tab has it
        assertTrue(Screens.texts(Screens.row(courses, 2)).contains("已学2/3节"));

        View head = adapter.getHeaderLayout();
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_lately_study).getVisibility());
        assertEquals("考研英语词汇精讲", ((TextView) head.findViewById(R.id.tv_lately_study_title)).getText().toString());
        assertEquals("1.2常见前缀", ((TextView) head.findViewById(R.id.tv_lately_study_desc)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_today_live).getVisibility());
        // 今日直播: the lessons of today the study tab lists (LegacyHomeTest), each opening its course
        assertEquals(LegacyHomeTest.TODAY, LegacyHomeTest.bannerLives(head.findViewById(R.id.convenientBanner), host));

        centre.getView().findViewById(R.id.fl_vip_header).performClick();
        Intent plan = shadowOf(host).getNextStartedActivity();
        assertEquals(VipWrittenOneDayPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("1", plan.getStringExtra("stage_plan"));

        // 按最近购买 lists every course, the live one (bought last) first with its live times
        centre.getView().findViewById(R.id.rl_course_sort).performClick();
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleview_sort), 1);
        StandIn.settle();
        RecyclerView list = centre.getView().findViewById(R.id.recycleview);
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("英语写作直播课"));

        // the 筛选 popup lists the four filters: type, subject, progress, expiry; 直播课程 keeps the live courses, the one studied first
        centre.getView().findViewById(R.id.rl_course_filter).performClick();
        android.widget.PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = filters.getContentView().findViewById(R.id.recycleview_feliter);
        assertEquals(4, groups.getAdapter().getItemCount());
        Screens.click(Screens.row(groups, 0).findViewById(R.id.item_recyclerview), 2);
        filters.getContentView().findViewById(R.id.btn_sure).performClick();
        StandIn.settle();
        assertEquals(5, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("英语写作直播课"));
    }

    /** J76: 筛选 视频课程, then 按最近购买: the video courses are listed again, the one bought last first. */
    @Test
    public void sortAfterFilterListsAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeStudyCenterFragment centre = new HomeStudyCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        StandIn.settle();
        centre.getView().findViewById(R.id.rl_course_filter).performClick();
        android.widget.PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = filters.getContentView().findViewById(R.id.recycleview_feliter);
        Screens.click(Screens.row(groups, 0).findViewById(R.id.item_recyclerview), 1);
        filters.getContentView().findViewById(R.id.btn_sure).performClick();
        StandIn.settle();
        RecyclerView list = centre.getView().findViewById(R.id.recycleview);
        assertEquals(4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("考研英语词汇精讲"));   // studied last

        centre.getView().findViewById(R.id.rl_course_sort).performClick();
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleview_sort), 1);
        StandIn.settle();
        assertEquals(4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("考研政治马原精讲"));   // bought last
    }
}
