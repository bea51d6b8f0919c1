/*
 * Drives a live course's catalog, hosted in an activity, through the study-group flow. The test
 * finds the floating "一起学习" label by walking the view tree and taps its parent. It then checks the
 * dialog's title and description. Next it registers a WeChat launcher entry with Robolectric's
 * package manager shadow and clicks save. It polls until an activity start is recorded, then
 * checks the toast, the target component, the new-task flag, and that a non-empty file was written
 * under the public Pictures folder. The three helpers are static and keep no state; each test runs
 * inside the StandIn.Watch rule after setUp signs in.
 */
package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J89: "learn together" from a live course's catalog: the study group's QR, saved, then WeChat opens. */
@RunWith(RobolectricTestRunner.class)
public class StudyTogetherTest {

    /**
     * Wraps every test in this class; setUp then signs in before each one.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** The view showing the text, searched from the root, or null. */
    private static View withText(View root, String text) {
        // Depth-first and pre-order: a node is checked before its children, and the first match
        // wins. Text is compared exactly after toString, so extra spaces or styling differences in
        // the text will not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            // Children are visited in index order, so when two views show the same text, the one
            // earlier in the tree is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View view) {
        // Sends a down event, then an up event 80 ms later, at almost the same point (900,1600
        // then 902,1601), so the pair reads as a short tap rather than a long press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 1600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 902, 1601, 0));
    }

    private static LearnTogetherDialog shownDialog(BaseActivity activity) {
        // Only a dialog fragment whose Dialog exists and is showing counts; a dismissed one still
        // held by the fragment manager is skipped. The first match in list order is returned, or
        // null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnTogetherDialog && ((LearnTogetherDialog) f).getDialog() != null
                    && ((LearnTogetherDialog) f).getDialog().isShowing()) {
                return (LearnTogetherDialog) f;
            }
        }
        return null;
    }

    /** J89: tapping the floating "一起学习" shows the group's QR; saving it keeps the picture and opens WeChat. */
    @Test
    public void studyGroupQrIsSavedAndWeChatOpens() throws Exception {
        // Builds the catalog for a course titled "数学直播班" and attaches it to a host activity before
        // settling.
        LiveCatalogFragment catalog = LiveRooms.catalog(LiveRooms.COURSE, LiveRooms.course("数学直播班"));
        BaseActivity course = LiveRooms.host(catalog);
        StandIn.settle();
        catalog.setUserVisibleHint(true); // the course detail's pager turns to the catalog tab

        View bubble = withText(course.getWindow().getDecorView(), "一起学习");
        assertNotNull("learn-together bubble shown", bubble);
        // The tap goes to the label's parent, not to the label itself, so the touch lands on the
        // bubble's container.
        tap((View) bubble.getParent());
        StandIn.settle();

        LearnTogetherDialog dialog = shownDialog(course);
        assertNotNull("study group shown", dialog);
        assertEquals("扫码加入直播课学习群", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("和同学一起打卡，老师群内答疑", ((TextView) dialog.getView().findViewById(R.id.tv_desc)).getText().toString());

        // WeChat is installed on this phone
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Adds WeChat's launcher activity and a MAIN/LAUNCHER filter, so the package manager can
        // resolve a launcher entry in that package when the app goes to open it.
        shadowOf(course.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(course.getPackageManager()).addIntentFilterForActivity(weChat, launcher);

        dialog.getView().findViewById(R.id.tv_save).performClick();
        Intent opened = null;
        // Settles up to 40 times and stops at the first recorded activity start; saving and
        // launching may take several rounds. If nothing starts, opened stays null and the next
        // assertion fails.
        for (int i = 0; i < 40 && opened == null; i++) {
            StandIn.settle();
            opened = shadowOf(course).getNextStartedActivity();
        }
        assertNotNull("WeChat opened", opened);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(weChat, opened.getComponent());
        // Tested with a bitwise AND, so other flags may be set alongside FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // listFiles returns null when the "ixneren" folder is missing; the assertion covers that
        // case. Only the first file's length is checked.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ixneren").listFiles();
        assertTrue("QR saved to the gallery", saved != null && saved.length > 0 && saved[0].length() > 0);
    }
}
