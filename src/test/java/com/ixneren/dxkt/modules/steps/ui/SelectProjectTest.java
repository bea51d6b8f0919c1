/*
 * Drives SelectProjectActivity, the project choice after sign-in, against StandIn's server. Tiles
 * are clicked with a main-looper idle between taps, and the later tap replaces the earlier one.
 * btn_sure starts disabled and sends the choice. On success the full label is kept on the server's
 * user and under "professional" locally, and the WeChat follow screen opens. When the save route
 * throws, the progress dialog is dismissed and the screen stays open.
 */
package com.ixneren.dxkt.modules.steps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.ui.FollowWeChatActivity;
import com.valtarix.ixneren.R;

import ixneren.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: choosing the study project after login. */
@RunWith(RobolectricTestRunner.class)
public class SelectProjectTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J16: a user with no project picks MPAcc; the stand-in keeps it and the app stores it. */
    @Test
    public void chosenProjectIsSaved() throws Exception {
        // A new user is added so that the test reads its own record after the save.
        Store.User user = StandIn.server().store().addUser("13900000016", "projpass1");
        StandIn.signIn(user.phone, "projpass1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProjectActivity.class);
        SelectProjectActivity select = Robolectric.buildActivity(SelectProjectActivity.class, intent).setup().get();
        // Nothing is chosen yet, so btn_sure is disabled.
        assertFalse(select.findViewById(R.id.btn_sure).isEnabled());

        select.findViewById(R.id.tv_mba).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        select.findViewById(R.id.tv_mpacc).performClick();
        // Idles again so that the tap on btn_sure is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btn_sure).performClick();
        StandIn.settle();

        // The full label with the short name in brackets is saved, not an id.
        assertEquals("会计硕士(MPAcc)", user.professional);
        assertEquals("会计硕士(MPAcc)", SharedPreferenceUtil.getInstance().getString("professional", ""));
        assertEquals(FollowWeChatActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    /** J16's error path: saving fails (server error); the progress dialog closes, the screen stays and the app does not crash. */
    @Test
    public void failedSaveClosesProgress() throws Exception {
        StandIn.signIn();
        // Only the save route fails, so the screen opens and the tiles work as usual.
        StandIn.server().route("port/ucenter/set_user_professional", req -> {
            throw new IllegalStateException("server down");
        });
        SelectProjectActivity select = Robolectric.buildActivity(SelectProjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectProjectActivity.class)).setup().get();
        select.findViewById(R.id.tv_mpacc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btn_sure).performClick();
        StandIn.settle();

        // The latest dialog is the progress dialog the save opened; it must be closed even though
        // the request failed.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(select.isFinishing());
    }
}
