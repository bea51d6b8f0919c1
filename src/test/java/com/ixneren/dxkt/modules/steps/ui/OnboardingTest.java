/*
 * Walks the two onboarding screens with Robolectric and no server. TargetProjectActivity takes a
 * school extra and one exam type, and its Next intent carries both. ExperienceActivity is built
 * from that intent; it saves the choices to the "DOUXUE" preferences and then starts the login
 * screen. Expected strings are read from the tiles' own TextViews, so the checks follow whatever
 * labels the layouts carry.
 */
package com.ixneren.dxkt.modules.steps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.valtarix.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: legacy onboarding, exam type then experience tiles, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Clicks a view by id, then runs the main looper's pending tasks before the next click.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
    }

    /** J18: MPAcc and the CET tile are kept; a visitor goes on to log in. */
    @Test
    public void pickTypeAndExperience() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetProjectActivity.class)
                .putExtra("spschool", "北京大学");
        TargetProjectActivity target = Robolectric.buildActivity(TargetProjectActivity.class, intent).setup().get();
        click(target, R.id.ll_MPAcc);
        click(target, R.id.ll_next);
        Intent next = shadowOf(target).getNextStartedActivity();
        String mpacc = ((TextView) target.findViewById(R.id.tv_MPAcc)).getText().toString();
        // The chosen type is passed under "sptarget_project" as its tile's label, together with
        // the unchanged school.
        assertEquals(mpacc, next.getStringExtra("sptarget_project"));
        assertEquals("北京大学", next.getStringExtra("spschool"));

        ExperienceActivity experience = Robolectric.buildActivity(ExperienceActivity.class, next).setup().get();
        click(experience, R.id.ll_siliu);
        click(experience, R.id.ll_next);
        click(experience, R.id.ll_next); // a quick second tap saves the same choices

        // Read straight from the app's private "DOUXUE" preferences, where ExperienceActivity
        // writes both choices.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        // The saved experience is the tile's two label lines joined with no separator.
        String siliu = ((TextView) experience.findViewById(R.id.tv_siliu1)).getText().toString()
                + ((TextView) experience.findViewById(R.id.tv_siliu2)).getText().toString();
        assertEquals(siliu, prefs.getString("spexperience", null));
        assertEquals(mpacc, prefs.getString("sptarget_project", null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(experience).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextNeedsExactlyOneType() {
        // Built without extras, because this case only needs the type check.
        TargetProjectActivity target = Robolectric.buildActivity(TargetProjectActivity.class).setup().get();
        click(target, R.id.ll_MBA);
        click(target, R.id.ll_MPA);
        click(target, R.id.ll_next);

        // With both MBA and MPA picked, Next starts nothing and a toast asks for one type.
        assertNull(shadowOf(target).getNextStartedActivity());
        assertEquals("选择一个联考类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
