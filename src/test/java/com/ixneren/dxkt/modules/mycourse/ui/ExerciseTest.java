/*
 * Robolectric tests of the exercise screen for one lesson section. The user is signed in before
 * each test. open() builds ExerciseActivity with the "video_id" and "jid" extras and waits for it
 * to settle. The tests then check either the HTML the WebView loaded or the toast and the
 * finishing state.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J58: the in-lesson exercises of a section. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** As the player's "练习" button opens it for the section playing. */
    private static ExerciseActivity open(String videoId, String sectionId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class)
                .putExtra("video_id", videoId).putExtra("jid", sectionId);
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        // settle runs after setup, so the screen has its exercises or its empty result before any
        // assertion.
        StandIn.settle();
        return exercise;
    }

    /** J58 */
    @Test
    public void firstExerciseShownWithItsOptions() throws Exception {
        ExerciseActivity exercise = open("V200111", "200111");
        // The shadow records the last loadDataWithBaseURL call, and .data is the HTML string that
        // was passed to it.
        String page = shadowOf((WebView) exercise.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The page is passed as the assertion message, so a failure prints the loaded HTML.
        assertTrue(page, page.contains("词根 spect 的含义是？") && page.contains("听") && page.contains("看"));
    }

    /** J58: a section without exercises says so and closes. */
    @Test
    public void sectionWithoutExercises() throws Exception {
        // Section 1.2 has no exercises, so the screen shows a toast and finishes.
        ExerciseActivity exercise = open("V200112", "200112");
        assertEquals("暂无课后习题", ShadowToast.getTextOfLatestToast());
        assertTrue(exercise.isFinishing());
    }
}
