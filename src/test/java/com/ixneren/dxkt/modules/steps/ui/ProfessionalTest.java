/*
 * Drives the profession and project screens against StandIn's server. setUp() adds a new user with
 * a fresh phone number for each test and signs in. item() lays the RecyclerView out at a fixed
 * size so its view holders exist and can be clicked. A successful pick is written to the server's
 * user record, and for NewSelectProfessionalActivity also to SharedPreferenceUtil, before the
 * WeChat binding screen opens. The failure tests make one route throw and check that the screen
 * stays and nothing is saved locally.
 */
package com.ixneren.dxkt.modules.steps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.wechatbind.ui.ChooseProjectActivity;
import com.ixneren.dxkt.modules.wechatbind.ui.DuxueBindWechatActivity;
import com.valtarix.ixneren.R;

import ixneren.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17 (profession from the server's 2-column grid) and J21 (study project from the 4-column grid). */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Static so that it keeps counting across tests, since JUnit builds a new instance for each
     * test.
     */
    private static int made;
    /**
     * The server's record for this test's user; its profession field shows what the server kept.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        // The first test gets "1390000" + 3000, that is 13900003000, and the next gets
        // 13900003001.
        user = StandIn.server().store().addUser("1390000" + (3000 + made++), "profpass1");
        StandIn.signIn(user.phone, "profpass1");
    }

    /** Lays the list out and returns the view of item i. */
    static View item(Activity activity, int listId, int i) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The list is measured and laid out by hand at 1080x1920 so its view holders are bound. A
        // position with no laid-out holder gives null, and itemView then throws.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** J17: the grid shows the server's professions; tapping MPAcc saves it, then WeChat binding. */
    @Test
    public void chooseProfession() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSelectProfessionalActivity.class)
                .putExtra("type", "register");
        NewSelectProfessionalActivity select = Robolectric.buildActivity(NewSelectProfessionalActivity.class, intent).setup().get();
        StandIn.settle();

        RecyclerView list = select.findViewById(R.id.rl_professional);
        // The server supplies six professions, and MPAcc is at position 1.
        assertEquals(6, list.getAdapter().getItemCount());
        View mpacc = item(select, R.id.rl_professional, 1);
        assertEquals("MPAcc", ((TextView) mpacc.findViewById(R.id.tv_professional)).getText().toString());
        mpacc.performClick();
        StandIn.settle();

        // The id "2" is saved, not the label, both on the server and under "profession" locally.
        assertEquals("2", user.profession);
        assertEquals("2", SharedPreferenceUtil.getInstance().getString("profession", ""));
        assertEquals(DuxueBindWechatActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    /** J21: the 4-column grid; tapping a project names it, 确定 saves it for the user. */
    @Test
    public void chooseProjectInGrid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseProjectActivity.class)
                .putExtra("type", "register");
        ChooseProjectActivity choose = Robolectric.buildActivity(ChooseProjectActivity.class, intent).setup().get();
        StandIn.settle();

        RecyclerView list = choose.findViewById(R.id.recycler);
        assertEquals(8, list.getAdapter().getItemCount());
        View mem = item(choose, R.id.recycler, 2);
        mem.performClick();
        // a quick second tap lands before the grid's next layout
        mem.performClick();
        // Even after the double tap, MEM is still the chosen project and 确定 is enabled.
        assertEquals("MEM", ((TextView) choose.findViewById(R.id.tvProjectName)).getText().toString());
        assertTrue(choose.findViewById(R.id.btnOk).isEnabled());
        choose.findViewById(R.id.btnOk).performClick();
        StandIn.settle();

        // In this grid the label "MEM" itself is saved, unlike the id in the profession grid.
        assertEquals("MEM", user.profession);
        // The screen reports RESULT_OK to its caller and also starts the binding screen.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(DuxueBindWechatActivity.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    /** J21's error path: loading and then saving fail (server error); the screen stays and the app does not crash. */
    @Test
    public void failedProjectLoadAndSaveKeepScreen() throws Exception {
        StandIn.server().route("port/ucenter/get_professional_set_info", req -> {
            throw new IllegalStateException("server down");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseProjectActivity.class)
                .putExtra("type", "register");
        ChooseProjectActivity choose = Robolectric.buildActivity(ChooseProjectActivity.class, intent).setup().get();
        StandIn.settle();
        StandIn.assertNoCrash();
        // With the load failed, the grid has no items.
        assertEquals(0, ((RecyclerView) choose.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // The save route is also made to fail before 确定 is clicked, so whatever the click sends
        // cannot succeed.
        StandIn.server().route("v1/personal/edit_user_info", req -> {
            throw new IllegalStateException("server down");
        });
        choose.findViewById(R.id.btnOk).performClick();
        StandIn.settle();

        assertTrue(!choose.isFinishing());
        // Nothing is stored under "profession" after the failed save.
        assertEquals("", SharedPreferenceUtil.getInstance().getString("profession", ""));
    }

    /** J17's error path: saving fails (server error); the screen stays for another pick and the app does not crash. */
    @Test
    public void failedSaveKeepsScreen() throws Exception {
        // Only the save route throws, so the grid still loads and position 1 can be tapped.
        StandIn.server().route("v2/personal/set_user_professional", req -> {
            throw new IllegalStateException("server down");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSelectProfessionalActivity.class)
                .putExtra("type", "register");
        NewSelectProfessionalActivity select = Robolectric.buildActivity(NewSelectProfessionalActivity.class, intent).setup().get();
        StandIn.settle();
        item(select, R.id.rl_professional, 1).performClick();
        StandIn.settle();

        assertTrue(!select.isFinishing());
        assertEquals("", SharedPreferenceUtil.getInstance().getString("profession", ""));
    }
}
