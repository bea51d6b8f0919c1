package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.domain.HomeClassfiyCourseBean;
import com.ixneren.dxkt.modules.home.domain.RecentLiveBean;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.ui.AppFeedBackActivity;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J28: the legacy home (HomeFragment). Orphan: MainActivity attaches NewHomeFragment, and nothing calls
 * HomeFragment.getInstance() (nor builds HomeProjectPageFragment through HomeProjectPageFragmentFactory), so
 * a HomeFragment is added to MainActivity, whose methods it calls.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J28: countdown, my practice, coming lives, free, accounting and category courses; a course and the menu's feedback open. */
    @Test
    public void signedInHomeShowsItsSectionsAndOpensACourse() throws Exception {
        StandIn.signIn();
        MainActivity main = mainActivity();
        View home = legacyHome(main);

        long days = (1924905600L - System.currentTimeMillis() / 1000) / 86400;
        assertEquals(String.valueOf(days), text(home, R.id.tv_countdown));
        // 40 questions, 30 right, 5400 s
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_make_question).getVisibility());
        assertEquals("40", text(home, R.id.tv_make_question_count));
        assertEquals("75", text(home, R.id.tv_question_correct_rate));
        assertEquals("1.50", text(home, R.id.tv_make_question_time));

        // the lives not begun yet, soonest first
        BaseQuickAdapter<?, ?> lives = adapter(home, R.id.rv_recent_live);
        assertEquals(2, lives.getData().size());
        assertEquals("管综逻辑直播公开课", ((RecentLiveBean.DataBean) lives.getData().get(0)).getVideo_title());
        assertEquals(1, adapter(home, R.id.rv_account_exam).getData().size());
        BaseQuickAdapter<?, ?> categories = adapter(home, R.id.classify_recycleview);
        assertEquals(6, categories.getData().size());
        assertEquals(2, ((HomeClassfiyCourseBean) categories.getData().get(3)).getData().size());

        RecyclerView free = home.findViewById(R.id.rv_free_course);
        assertEquals(15, adapter(home, R.id.rv_free_course).getData().size()); // 2002 and the 14 free-list courses
        free.measure(0, 0);
        free.layout(0, 0, 1080, 1000);
        free.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2002", course.getStringExtra("vid"));

        // the top right menu (HomeMenuClickListener): help and feedback
        StandIn.settle();
        home.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_menu_feedback).performClick();
        assertEquals(AppFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** 1001's lessons of today, soonest first, each with the course a tap on it opens (bannerLives). */
    public static final List<String> TODAY = Arrays.asList("比与比例 701", "论说文立意 707", "辩证法 704", "论证有效性分析 707", "认识论 704", "论证有效性分析 706");

    /** J28: my study's banner lists the lessons of today the study tab's 今日直播 lists; a page's tap opens its course. */
    @Test
    public void myStudyBannerListsTodaysLives() throws Exception {
        StandIn.signIn();
        MainActivity main = mainActivity();
        List<String> lives = bannerLives(legacyHome(main).findViewById(R.id.convenientBanner), main);
        assertEquals(TODAY, lives);
        List<String> banner = new ArrayList<>(), studyTab = new ArrayList<>();
        for (String live : lives) banner.add(live.split(" ")[0]);
        ViewGroup today = ViewFinder.studyTab(main).findViewById(R.id.ll_my_today_live);
        for (int i = 0; i < today.getChildCount(); i++) studyTab.add(text(today.getChildAt(i), R.id.tv_live_name));
        assertEquals(studyTab, banner);
    }

    /**
     * Each page of a 今日直播 banner as the user swipes through it (one page a dot): its lesson (tv_content) and the
     * id of the course its tap opens on the detail page, as "比与比例 701".
     */
    public static List<String> bannerLives(View banner, Activity host) {
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        int pages = ((ViewGroup) ((ViewGroup) banner).getChildAt(1)).getChildCount(), first = pager.getCurrentItem();
        List<String> lives = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            pager.setCurrentItem(first + i, false);
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 400);
            View page = null;
            for (int j = 0; j < pager.getChildCount(); j++) {
                if (pager.getChildAt(j).getLeft() == pager.getScrollX()) page = pager.getChildAt(j);
            }
            page.performClick();
            Intent course = shadowOf(host).getNextStartedActivity();
            assertEquals(CourseVideoCourseDetailActivity.class.getName(), course.getComponent().getClassName());
            lives.add(text(page, R.id.tv_content) + " " + course.getStringExtra("vid"));
        }
        return lives;
    }

    /** J28: with nobody signed in the question bank is shown in figures and my study is left out. */
    @Test
    public void signedOutHomeShowsTheQuestionBank() throws Exception {
        View home = legacyHome(mainActivity());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_nomake_question).getVisibility());
        assertEquals("12000", text(home, R.id.tv_question_count));
        assertEquals("320", text(home, R.id.tv_question_paper_count));
        assertEquals(View.GONE, home.findViewById(R.id.ll_lately_study).getVisibility());
    }

    private static MainActivity mainActivity() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        return main;
    }

    private static View legacyHome(MainActivity main) throws Exception {
        HomeFragment fragment = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandIn.settle();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }
}
