package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.teacher.ui.TeacherHomeActivity;
import com.ixneren.dxkt.modules.welfare.ui.WelfareActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22 (home page per project) and the AppJump rules of its icons. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    private MainActivity main;
    private View root;

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        SharedPreferenceUtil.getInstance().setUser(null); // a visitor
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        root = main.getWindow().getDecorView();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start itself opened
        }
    }

    /** J22: the active project's page shows the modules the backend lists for it. */
    @Test
    public void projectPageShowsItsModules() {
        assertNotNull("icon grid", ViewFinder.text(root, "领福利"));
        assertNotNull(ViewFinder.text(root, "名师团队"));
        assertNotNull("news module", ViewFinder.text(root, "备考资讯"));
        assertNotNull(ViewFinder.text(root, "2027管理类联考大纲解读"));
        assertNotNull(ViewFinder.text(root, "MBA提前面试时间汇总"));
    }

    /** J22 / AppJump: each icon's jump rule opens its screen, or switches the project tab. */
    @Test
    public void iconJumpRulesOpenTheirScreens() {
        ViewFinder.row(ViewFinder.text(root, "名师团队")).performClick();
        assertEquals(TeacherHomeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ViewFinder.row(ViewFinder.text(root, "领福利")).performClick();
        assertEquals(WelfareActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ViewFinder.row(ViewFinder.text(root, "会计频道")).performClick();
        NewHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) home = (NewHomeFragment) f;
        }
        assertEquals("project 3 (third tab) shown", 2, home.getTabView().getCurrentTab());
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("a screen was opened", next != null);
        return next;
    }
}
