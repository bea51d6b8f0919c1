package com.ixneren.dxkt.modules.tiku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.login.ui.Shown;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.LearningProcessActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * J115 (the legacy question-bank home; nothing attached starts it, so its screen is opened by its
 * manifest entry), J116 (the learning-process chart shared to WeChat; its screen is opened only from
 * the legacy personal centre, so by its manifest entry too).
 */
@RunWith(RobolectricTestRunner.class)
public class TikuClassicHomeTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static <T extends Fragment> T page(QuestionBankClassifyActivity home, Class<T> type) {
        for (Fragment host : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * J115: my practice in figures; a knowledge point's special practice, a subject's intelligent
     * practice and a paper of a paper set (on the home's tab or the set's own screen) each open the
     * answer screen.
     */
    @Test
    public void classicHomeOpensPractices() throws Exception {
        QuestionBankClassifyActivity home = Robolectric.buildActivity(QuestionBankClassifyActivity.class).setup().get();
        StandIn.settle();
        View root = home.getWindow().getDecorView();
        assertEquals("40", text(root, R.id.tv_total_num));
        assertEquals("75", text(root, R.id.tv_correct_rate));
        assertEquals("1.50", text(root, R.id.tv_tiku_time));

        RecyclerView points = page(home, SpecialExerciseFragment.class).getView().findViewById(R.id.recycleview);
        assertEquals("代数运算", text(row(points, 0).itemView, R.id.tv_title));
        row(points, 0).itemView.findViewById(R.id.tv_do).performClick();
        StandIn.settle();
        Intent special = shadowOf(home).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(2, special.getIntExtra("type", 0));
        assertEquals("kp111", special.getStringExtra("point_id"));

        home.findViewById(R.id.rbtn_intelligent).performClick();
        page(home, IntelligentExerciseFragment.class).getView().findViewById(R.id.rl_english).performClick();
        StandIn.settle();
        Intent intelligent = shadowOf(home).getNextStartedActivity();
        assertEquals(1, intelligent.getIntExtra("type", 0));
        assertTrue(intelligent.getStringExtra("id").startsWith("ex"));

        home.findViewById(R.id.rbtn_coiling).performClick();
        StandIn.settle();
        ViewPager sets = page(home, CoilingExerciseFragment.class).getView().findViewById(R.id.viewpager);
        assertEquals(2, sets.getAdapter().getCount());
        assertEquals("模拟试卷", sets.getAdapter().getPageTitle(1).toString());
        sets.setCurrentItem(1, false);
        StandIn.settle();
        Fragment mock = ((FragmentPagerAdapter) sets.getAdapter()).getItem(1);
        RecyclerView papers = mock.getView().findViewById(R.id.recycleview);
        assertEquals("2024年考研英语二模拟卷", text(row(papers, 1).itemView, R.id.tv_paper_title));
        row(papers, 1).itemView.performClick();
        Intent paper = shadowOf(home).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("p2301", paper.getStringExtra("id"));

        // a set's papers on a screen of their own, which nothing starts
        Intent mockSet = new Intent(RuntimeEnvironment.getApplication(), ExaminationPaperActivity.class).putExtra("type", "模拟试卷");
        ExaminationPaperActivity screen = Robolectric.buildActivity(ExaminationPaperActivity.class, mockSet).setup().get();
        StandIn.settle();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        assertEquals("2024年管理类联考数学模拟卷", text(row(list, 0).itemView, R.id.tv_paper_title));
        row(list, 1).itemView.performClick();
        assertEquals("p2301", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    /** J115: signed out, the home shows no figures of mine and "my tiku" asks to sign in first. */
    @Test
    public void signedOutMyTikuAsksToSignIn() throws Exception {
        SharedPreferenceUtil.getInstance().setUser(new User());
        QuestionBankClassifyActivity home = Robolectric.buildActivity(QuestionBankClassifyActivity.class).setup().get();
        StandIn.settle();
        assertEquals(View.GONE, home.findViewById(R.id.ll_my_data).getVisibility());
        home.findViewById(R.id.rbtn_my_tiku).performClick();
        page(home, MyTikuFragment.class).getView().findViewById(R.id.rl_my_examination).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** J115 when the server fails: the home opens without my figures and the app does not crash. */
    @Test
    public void classicHomeFiguresFail() throws Exception {
        StandIn.server().route("v1/courses/question_record", req -> { throw new IllegalStateException("server down"); });
        QuestionBankClassifyActivity home = Robolectric.buildActivity(QuestionBankClassifyActivity.class).setup().get();
        StandIn.settle();
        StandIn.assertNoCrash();
        assertTrue(!home.isFinishing());
    }

    /** J116: the year's chart is drawn into a picture that the share dialog hands to WeChat. */
    @Test
    public void learningChartIsShared() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LearningProcessActivity process = Robolectric.buildActivity(LearningProcessActivity.class).setup().get();
        StandIn.settle();

        process.findViewById(R.id.img_share).performClick();
        StandIn.settle();
        assertTrue("share dialog shown", ShadowDialog.getLatestDialog() instanceof QuestionsBankDialog);
        QuestionsBankDialog share = (QuestionsBankDialog) ShadowDialog.getLatestDialog();
        File picture = new File(Environment.getExternalStorageDirectory(), "douxue/share.jpg");
        picture.delete();
        share.findViewById(R.id.ll_wechat).performClick();
        assertEquals("微信分享", Shown.toast());
        assertTrue("picture saved for the share", picture.length() > 0);
    }

    /** J116: when the picture cannot be written, the dialog says so instead of sharing. */
    @Test
    public void learningChartNotSavedIsNotShared() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LearningProcessActivity process = Robolectric.buildActivity(LearningProcessActivity.class).setup().get();
        StandIn.settle();
        process.findViewById(R.id.img_share).performClick();
        StandIn.settle();
        QuestionsBankDialog share = (QuestionsBankDialog) ShadowDialog.getLatestDialog();
        File picture = new File(Environment.getExternalStorageDirectory(), "douxue/share.jpg");
        picture.delete();
        assertTrue(picture.mkdirs());   // a folder in the picture's place cannot be opened for writing
        share.findViewById(R.id.ll_wechat).performClick();
        assertEquals("图片保存失败", Shown.toast());
    }
}
