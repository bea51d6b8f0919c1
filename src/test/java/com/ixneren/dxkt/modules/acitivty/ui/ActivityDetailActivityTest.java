/*
 * Opens ActivityDetailActivity through Robolectric with an "activity_id" extra, then checks the
 * details shown and how the sign-up button reacts for activities 301, 302 and 303. setUp makes the
 * three StandIn calls before any screen is built, and tearDown signs out and asserts that nothing
 * crashed. After each build or click, StandIn.settle() runs before any view is read. A sign-up is
 * shown to persist by opening a fresh screen for the same id and reading its button again.
 */
package com.ixneren.dxkt.modules.acitivty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.ui.JoinActivityDialog;
import com.ixneren.dxkt.modules.home.ui.ViewFinder;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J31 (activity details, sign-up, recommendations) and J25 (sign-up form with scores). */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.baseUrl();
        StandIn.watchCrashes();
        StandIn.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // The user is cleared before the crash check, so sign-out happens even when assertNoCrash
        // fails.
        SharedPreferenceUtil.getInstance().setUser(null);
        StandIn.assertNoCrash();
    }

    /** As the home page's activity card opens it. */
    private static ActivityDetailActivity open(String activityId) throws Exception {
        // The id goes in as a String extra, the same form the home page's intent carries and that
        // getStringExtra reads back below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class)
                .putExtra("activity_id", activityId);
        // setup() takes the activity through create, start and resume, so its views exist when
        // open returns.
        ActivityDetailActivity screen = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        StandIn.settle();
        return screen;
    }

    private static String signUpText(ActivityDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_sign_up)).getText().toString();
    }

    /** The text of the last toast (ToastUtils shows styled ones as a view of their own). */
    private static String toast() {
        // When the toast has its own TextView, that view's text is read; otherwise the text
        // Robolectric recorded for the latest toast is used.
        android.view.View view = ShadowToast.getLatestToast().getView();
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** J31: details and recommendations shown; a signed-in user's sign-up is kept by the backend. */
    @Test
    public void signedInUserSignsUp() throws Exception {
        ActivityDetailActivity screen = open("301");
        assertEquals("MBA提前面试经验分享会", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北京市海淀区中关村大街1号", ((TextView) screen.findViewById(R.id.tv_activity_location)).getText().toString());
        // Finding the text "线上" anywhere in the window is taken as proof that recommended activity
        // 302's row is listed.
        assertNotNull("recommended activity 302 listed", ViewFinder.text(screen.getWindow().getDecorView(), "线上"));
        assertEquals("立即预约", signUpText(screen));

        screen.findViewById(R.id.tv_sign_up).performClick();
        StandIn.settle();
        // A successful sign-up changes the label from "立即预约" to "已预约".
        assertEquals("已预约", signUpText(screen));

        // A newly built screen for 301 loads its state again, so this label shows that the sign-up
        // outlived the first screen.
        assertEquals("kept by the backend", "已预约", signUpText(open("301")));
    }

    /** J31 from the launcher: the home page's activity opens, and so does an activity it recommends. */
    @Test
    public void homeActivityAndARecommendedOneOpen() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        // MainActivity is built with the privacy flag already true.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        ViewFinder.row(ViewFinder.text(ViewFinder.projectPage(main), "MPAcc调剂成绩评估")).performClick();
        // Robolectric records the intent without launching anything, so the test builds the next
        // screen from it itself.
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals("302", shown.getStringExtra("activity_id"));
        ActivityDetailActivity screen = Robolectric.buildActivity(ActivityDetailActivity.class, shown).setup().get();
        StandIn.settle();

        // Activity 301's recommended row is located by its location text.
        ViewFinder.row(ViewFinder.text(screen.getWindow().getDecorView(), "北京市海淀区中关村大街1号")).performClick();   // 301's row
        Intent recommended = shadowOf(screen).getNextStartedActivity();
        assertEquals("301", recommended.getStringExtra("activity_id"));
        ActivityDetailActivity next = Robolectric.buildActivity(ActivityDetailActivity.class, recommended).setup().get();
        StandIn.settle();
        assertEquals("MBA提前面试经验分享会", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * J25: an activity of category 3 asks for name and scores in the sign-up form; back from a
     * recommended activity, the sign-up still shows on this screen.
     */
    @Test
    public void scoreFormSignsUp() throws Exception {
        ActivityDetailActivity screen = open("302");
        // Opening 301 after 302 gives the state of coming back from a recommended activity; the
        // clicks that follow go to the earlier 302 screen.
        open("301");
        screen.findViewById(R.id.tv_sign_up).performClick();
        StandIn.settle();
        JoinActivityDialog dialog = null;
        // The form is a JoinActivityDialog fragment; the loop keeps the last one found among the
        // manager's fragments.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof JoinActivityDialog) dialog = (JoinActivityDialog) f;
        }
        assertNotNull("form shown", dialog);
        android.view.View form = dialog.getDialog().getWindow().getDecorView();
        // The phone field is filled in with the signed-in user's phone.
        assertEquals(StandIn.PHONE, ((EditText) form.findViewById(R.id.et_phone)).getText().toString());

        form.findViewById(R.id.tv_join_now).performClick();
        // An empty name is rejected with a toast before any request is sent, so no settle is
        // needed here.
        assertEquals("请输入名字", toast());

        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        EditText english = form.findViewById(R.id.et_english_score);
        EditText zonghe = form.findViewById(R.id.et_zonghe_score);
        english.setText("70");
        zonghe.setText("180");
        // setText alone does not move focus, so the focus-change listener is called directly;
        // losing focus recomputes the total, 70 + 180 = 250.
        english.getOnFocusChangeListener().onFocusChange(english, false);
        assertEquals("250", ((TextView) form.findViewById(R.id.tv_total_score)).getText().toString());
        form.findViewById(R.id.tv_join_now).performClick();
        StandIn.settle();

        assertEquals("已预约", signUpText(screen));
        assertEquals("kept by the backend", "已预约", signUpText(open("302")));
    }

    /** J31: an activity that has ended takes no sign-up. */
    @Test
    public void endedActivityRefusesSignUp() throws Exception {
        // Activity 303 has ended, so clicking sign-up gives the "活动已过期" toast and the label does
        // not change.
        ActivityDetailActivity screen = open("303");
        screen.findViewById(R.id.tv_sign_up).performClick();
        StandIn.settle();
        assertEquals("活动已过期", toast());
        assertEquals("立即预约", signUpText(screen));
    }
}
