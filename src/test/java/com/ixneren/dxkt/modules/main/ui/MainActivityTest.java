/*
 * Tests MainActivity's start-up paths and its tab bar under Robolectric against the StandIn
 * backend. Each test begins as a first launch, with privacy not agreed and the first-launch flag
 * set; tests that need otherwise agree to privacy and sign in before building the activity. Some
 * tests replace a server route to record the request method or to throw, and StandIn.settle lets
 * those background calls finish before asserting. The Watch rule fails any test that leaves an
 * uncaught main-thread error.
 */
package com.ixneren.dxkt.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.database.CourseStudyRecordDBHlper;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseStudyRecordBean;
import com.ixneren.dxkt.modules.home.ui.NewHomeFragment;
import com.ixneren.dxkt.modules.home.ui.ViewFinder;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1–J3: the first start (privacy dialog, first-use screen) and the four tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Both storage permissions, in the same order as the grant results passed with them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void firstLaunch() {
        // Runs after the Watch rule has cleared the stored settings, so these values are what
        // MainActivity reads on creation.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(false);
        SharedPreferenceUtil.getInstance().putIsNotFirstLaunch(false);
    }

    /** The privacy dialog that MainActivity shows on first start. */
    private static UserPrivacyDialog privacyDialog(MainActivity main) {
        UserPrivacyDialog dialog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last UserPrivacyDialog among the fragments; the assert fails when none is
            // found or its dialog is not showing.
            if (f instanceof UserPrivacyDialog) dialog = (UserPrivacyDialog) f;
        }
        assertTrue("privacy dialog shown", dialog != null && dialog.getDialog().isShowing());
        return dialog;
    }

    /** J2: accepting the privacy policy stores it and, J1: opens the first-use screen, whose skip goes on to the app. */
    @Test
    public void firstLaunchAsksPrivacyThenOpensFirstUseScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        privacyDialog(main).getView().findViewById(R.id.tv_user_privacy_agree).performClick();
        // Robolectric shows no system permission prompt, so the grant is delivered by calling
        // onRequestPermissionsResult directly, with request code 1 and both permissions granted.
        main.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(SharedPreferenceUtil.getInstance().getAgreeUserPrivacy());
        // getNextStartedActivity pops the oldest started intent, so this is the first screen
        // started after the grant.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FirstDownAppActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is reused so the first-use screen gets the same extras MainActivity
        // gave it.
        FirstDownAppActivity firstUse = Robolectric.buildActivity(FirstDownAppActivity.class, next).setup().get();
        firstUse.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(firstUse).getNextStartedActivity().getComponent().getClassName());
        assertTrue(firstUse.isFinishing());
    }

    /** J1: the first-use screen's one-tap login; the carrier sign-in fails here, so the login screen opens. */
    @Test
    public void firstUseOneTapFailsOverToLogin() throws Exception {
        FirstDownAppActivity firstUse = Robolectric.buildActivity(FirstDownAppActivity.class).setup().get();
        firstUse.findViewById(R.id.btn_login).performClick();
        // Lets the failed sign-in attempt report back before the started activity is read.
        StandIn.settle();
        assertEquals(com.ixneren.dxkt.modules.login.ui.LoginActivity.class.getName(),
                shadowOf(firstUse).getNextStartedActivity().getComponent().getClassName());
    }

    /** J2: declining the privacy policy closes the app; nothing is stored, so it asks again next start. */
    @Test
    public void declinedPrivacyClosesApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        privacyDialog(main).getView().findViewById(R.id.tv_user_privacy_no_agree).performClick();

        assertTrue(main.isFinishing());
        assertFalse(SharedPreferenceUtil.getInstance().getAgreeUserPrivacy());
        // Null means nothing was started at all, not even the first-use screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The start's password check posts the stored password in the form body, not in the URL that logs keep. */
    @Test
    public void passwordCheckIsPostedInBody() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        StandIn.signIn();
        // A one-slot array lets the lambda, which may only capture effectively final locals,
        // record the method.
        String[] method = new String[1];
        // Answers the password check with flag 1 while recording the HTTP method of the request
        // that arrived.
        StandIn.server().route("port/ucenter/check_change_pwd", req -> {
            method[0] = req.method;
            return java.util.Collections.singletonMap("flag", 1);
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.settle();

        // Stays null if the call never arrived, which also fails here.
        assertEquals("POST", method[0]);
    }

    @Test
    public void tabsSwitchPages() {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.radioBt_mainPage, R.id.radioBt_courseCenter, R.id.radioBt_studycenter, R.id.radioBt_mine};
        // Tabs are tapped out of order (2, 1, 3, 0) so each tap must move the pager instead of
        // matching the page already shown; a tab's index in tabs is its pager position.
        for (int page : new int[]{2, 1, 3, 0}) {
            main.findViewById(tabs[page]).performClick();
            assertEquals(page, main.viewPager.getCurrentItem());
        }
    }

    @Test
    public void deepLinkWithCategoryOpensTikuTab() {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        // The link's mc=2 must select pager item 1 and its radio button; sc is sent but not
        // checked here.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ixneren/main?mc=2&sc=5"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(R.id.radioBt_courseCenter, ((RadioGroup) main.findViewById(R.id.rg_main_activity)).getCheckedRadioButtonId());
    }

    /**
     * J3: past five screens of the home page 首页 turns into 顶部, whose tap takes the page back to its top; the
     * button follows the project shown.
     */
    @Test
    public void homeButtonGoesBackToTop() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        android.support.v4.view.ViewPager projects = main.findViewById(R.id.vp_home_content);
        Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) projects.getAdapter()).getItem(projects.getCurrentItem());
        android.support.v7.widget.RecyclerView list = page.getView().findViewById(R.id.rv_home_content);
        // a short screen, so the project's cards are more than five screens long
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(10, android.view.View.MeasureSpec.EXACTLY));
        // With the list only 10 px tall, five screens are 50 px, so the cards exceed that and
        // scrollBy(100000) carries the list to the end of its content.
        list.layout(0, 0, 1080, 10);
        list.scrollBy(0, 100000);
        RadioButton home = main.findViewById(R.id.radioBt_mainPage);
        assertEquals("顶部", home.getText().toString());
        NewHomeFragment homeTab = ViewFinder.home(main);
        // Moving to the next project shows a page at its top, so the label goes back to 首页; moving
        // back brings 顶部 again, showing that the label follows the project shown.
        homeTab.getTabView().setCurrentTab(projects.getCurrentItem() + 1);
        assertEquals("another project, at its top", "首页", home.getText().toString());
        homeTab.getTabView().setCurrentTab(projects.getCurrentItem() - 1);
        assertEquals("顶部", home.getText().toString());

        // The tap scrolls back; the list is then measured and laid out again so the layout manager
        // reports its current first visible position.
        home.performClick();
        StandIn.settle();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(10, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10);
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("首页", home.getText().toString());
    }

    /** A signed-in start while the server fails: the start-up calls' errors are handled, the app stays up. */
    @Test
    public void startWithServerDownDoesNotCrash() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        StandIn.signIn();
        // Makes each of the three start-up calls fail; the app must handle every error without an
        // uncaught exception.
        for (String call : new String[]{"port/ucenter/check_change_pwd", "v1/vip_student/token", "v1/ad/get_ad"}) {
            StandIn.server().route(call, req -> { throw new IllegalStateException("down"); });
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.settle();
        StandIn.assertNoCrash();
    }

    /** Pending study records whose upload fails stay stored for a later try, and the app stays up. */
    @Test
    public void failedRecordUploadKeepsRecords() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        StandIn.signIn();
        // One pending record is stored before start; after the failing upload exactly one must
        // still be pending.
        CourseStudyRecordDBHlper.getIntance().insertRecord(new CourseStudyRecordBean(null, 11, 22, 33, "120", "300", "180", "300", false));
        StandIn.server().route("port/video/upload_watch_records", req -> { throw new IllegalStateException("down"); });
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.settle();
        StandIn.assertNoCrash();
        assertEquals(1, CourseStudyRecordDBHlper.getIntance().getUnUploadList().size());
    }
}
