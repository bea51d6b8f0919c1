package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J30: choose the exam target. Orphan: nothing in the code starts ChooseYourTargetActivity, so it is
 * started with the extras it reads (the current target "choose" and the caller "from_to").
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseYourTargetTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J30: from the home page the tapped target is handed back (100) and kept. */
    @Test
    public void fromTheHomePageThePickIsReturnedAndKept() throws Exception {
        ChooseYourTargetActivity screen = open("from_homepagefragment");
        screen.findViewById(R.id.ll_mpacc).performClick();
        StandIn.settle();
        screen.findViewById(R.id.btn_enter).performClick();

        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("会计硕士(MPAcc)", shadowOf(screen).getResultIntent().getStringExtra("choose"));
        assertTrue(screen.isFinishing());
        assertEquals("会计硕士(MPAcc)", prefs().getString("choose", null));
    }

    /** J30: from the personal info page the pick is only handed back (101), not kept. */
    @Test
    public void fromPersonalInfoThePickIsOnlyReturned() throws Exception {
        ChooseYourTargetActivity screen = open("from_personinfoactivity");
        screen.findViewById(R.id.ll_mem).performClick();
        StandIn.settle();
        screen.findViewById(R.id.btn_enter).performClick();

        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals("工程管理硕士(MEM)", shadowOf(screen).getResultIntent().getStringExtra("choose"));
        assertTrue(screen.isFinishing());
        assertNull(prefs().getString("choose", null));
    }

    /** J30: confirming the target the page opened with (not MBA) hands back and keeps that target. */
    @Test
    public void theTargetItOpenedWithIsReturnedAsIs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseYourTargetActivity.class)
                .putExtra("choose", "MPAcc").putExtra("from_to", "from_homepagefragment");
        ChooseYourTargetActivity screen = Robolectric.buildActivity(ChooseYourTargetActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_enter).performClick();

        assertEquals("会计硕士(MPAcc)", shadowOf(screen).getResultIntent().getStringExtra("choose"));
        assertEquals("会计硕士(MPAcc)", prefs().getString("choose", null));
    }

    private static ChooseYourTargetActivity open(String fromTo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseYourTargetActivity.class)
                .putExtra("choose", "MBA").putExtra("from_to", fromTo);
        return Robolectric.buildActivity(ChooseYourTargetActivity.class, intent).setup().get();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
    }
}
