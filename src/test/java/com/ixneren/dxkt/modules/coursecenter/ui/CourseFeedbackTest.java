/*
 * Drives the video-fault report screen under Robolectric, with a user signed in before each test.
 * Each test opens CourseFeedbackActivity the way the replay screens do, taps views to fill in the
 * form, and then reads the result from the latest toast and from whether the activity is
 * finishing. Only the accepted report waits on CourseScreens.settle. The refusals are checked
 * straight after the click, so they are decided by the click itself, with nothing sent.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J59: reporting a video fault. */
@RunWith(RobolectricTestRunner.class)
public class CourseFeedbackTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** As the replay screens open it for the section being watched. */
    private static CourseFeedbackActivity open() throws Exception {
        // The uid comes from the user that setUp signed in, so StandIn.signIn must run before
        // open().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseFeedbackActivity.class)
                .putExtra("uid", SharedPreferenceUtil.getInstance().getUser().getUidString())
                .putExtra("kid", "2001").putExtra("zid", "20011").putExtra("jid", "200111");
        return CourseScreens.open(CourseFeedbackActivity.class, intent);
    }

    /** J59 */
    @Test
    public void reportIsSent() throws Exception {
        CourseFeedbackActivity screen = open();
        // The phone field arrives filled in with StandIn.PHONE, without the test typing anything.
        assertEquals(StandIn.PHONE, ((EditText) screen.findViewById(R.id.et_phone_number)).getText().toString());
        // This picks a problem category; without one the commit only shows the "choose a type"
        // toast, as the second test shows.
        screen.findViewById(R.id.nrl_content_err).performClick();
        ((EditText) screen.findViewById(R.id.et_content)).setText("第3分钟画面与声音不同步");
        screen.findViewById(R.id.tv_feedback_commit).performClick();
        // This lets the reply arrive and runs delayed posts, so the success toast and finish()
        // have happened before the checks.
        CourseScreens.settle();

        assertEquals("反馈成功，感谢你的帮助", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** J59: a report needs a category and a description before anything is sent. */
    @Test
    public void categoryAndTextRequired() throws Exception {
        CourseFeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_content)).setText("卡顿");
        screen.findViewById(R.id.tv_feedback_commit).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        // The category is now set, so the next refusal can only come from the description.
        screen.findViewById(R.id.nrl_no_smooth).performClick();
        ((EditText) screen.findViewById(R.id.et_content)).setText("  ");
        // A description of only spaces still counts as empty.
        screen.findViewById(R.id.tv_feedback_commit).performClick();
        assertEquals("请描述具体的问题", ShadowToast.getTextOfLatestToast());
        // Neither refused commit closes the screen.
        assertFalse(screen.isFinishing());
    }
}
