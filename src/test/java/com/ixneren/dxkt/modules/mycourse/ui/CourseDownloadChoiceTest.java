/*
 * Robolectric tests of the screen where a user picks course sections and a video definition to
 * download. Each test sets the active network through the ConnectivityManager shadow and then
 * builds the screen. Two tests build it directly from the chapter JSON below, passed in the
 * "chapterList" extra. One reaches it the way a user does, through the main activity's study tab
 * and the section player. The tests click select all, the definition dialog and download, then
 * check the count label, whether the screen finishes, the result intent's extras, the latest toast
 * or the warning dialog.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.renraro.version.bean.SectionBean;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** J71: choosing the sections and the definition to download. */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadChoiceTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** A catalogue as the player hands it on: 1.1 and 2.1 bought and downloadable, 1.2 not bought. */
    private static final String CHAPTERS = "[{\"id\":\"20011\",\"order\":\"1\",\"video_title\":\"第一章 词根词缀\",\"jielist\":["
            + "{\"id\":\"200111\",\"video_id\":\"V200111\",\"video_title\":\"1.1 常见词根\",\"duration\":\"00:25:00\",\"isBuy\":1,\"allow_download\":\"1\"},"
            + "{\"id\":\"200112\",\"video_id\":\"V200112\",\"video_title\":\"1.2 常见前缀\",\"duration\":\"00:30:00\",\"isBuy\":0,\"allow_download\":\"1\"}]},"
            + "{\"id\":\"20012\",\"order\":\"2\",\"video_title\":\"第二章 真题词汇\",\"jielist\":["
            + "{\"id\":\"200121\",\"video_id\":\"V200121\",\"video_title\":\"2.1 阅读高频词\",\"duration\":\"00:40:00\",\"isBuy\":1,\"allow_download\":\"1\"}]}]";

    /**
     * Gson needs the TypeToken's full generic type, because a bare ArrayList.class would not give
     * it the element type DirBean. The parsed ArrayList is Serializable, so it travels in the
     * intent as a Serializable extra. setup() takes the activity through create, start and resume,
     * so its views and click listeners are ready.
     */
    private static CourseDownloadChoiceActivity open() {
        ArrayList<SectionBean.DataBean.DirBean> chapters = new Gson().fromJson(CHAPTERS,
                new TypeToken<ArrayList<SectionBean.DataBean.DirBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDownloadChoiceActivity.class)
                .putExtra("chapterList", chapters);
        return Robolectric.buildActivity(CourseDownloadChoiceActivity.class, intent).setup().get();
    }

    /**
     * type is one of the ConnectivityManager TYPE_ constants. The shadow then reports a connected,
     * available network of that type with subtype 0.
     */
    private static void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** J71: select all takes only the bought, downloadable sections; high definition is handed back with them on Wi-Fi. */
    @Test
    public void selectAllHandsBackDownloadableSections() {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        CourseDownloadChoiceActivity choice = open();
        choice.findViewById(R.id.tv_select_all).performClick();
        // Select all counts 2 of the 3 sections, because 1.2 has isBuy 0 while 1.1 and 2.1 have
        // isBuy 1.
        assertEquals("已选2个", ((TextView) choice.findViewById(R.id.tv_selected_count)).getText().toString());

        choice.findViewById(R.id.ll_select_definition).performClick();
        // getLatestDialog returns the definition dialog that the click just showed, so its tv_high
        // option can be clicked.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_high).performClick();
        assertEquals("高清", ((TextView) choice.findViewById(R.id.tv_select_definition)).getText().toString());

        choice.findViewById(R.id.tv_download).performClick();
        assertTrue(choice.isFinishing());
        // The expected result code 0 is the value of Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(choice).getResultCode());
        Intent result = shadowOf(choice).getResultIntent();
        // The video_id values come back under the "intent" key in catalogue order, 1.1 before 2.1.
        assertEquals(Arrays.asList("V200111", "V200121"), result.getStringArrayListExtra("intent"));
        // If the extra is missing, the default -1 is returned and the assertion fails.
        assertEquals(com.bokecc.sdk.mobile.play.DWMediaPlayer.HIGH_DEFINITION, result.getIntExtra("selected_definition", -1));
        assertEquals("2个视频准备下载", ShadowToast.getTextOfLatestToast());
    }

    /** J71: a course of the study tab (one the user bought) goes on at its latest lesson; the player's download takes all its sections. */
    @Test
    public void studyTabCourseSectionsCanAllBeChosen() throws Exception {
        StandIn.signIn();
        onNetwork(ConnectivityManager.TYPE_WIFI);
        // The privacy agreement is stored before MainActivity is built, so its setup sees it.
        com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        com.ixneren.dxkt.modules.main.ui.MainActivity main = Robolectric.buildActivity(com.ixneren.dxkt.modules.main.ui.MainActivity.class).setup().get();
        StandIn.settle();
        android.view.View list = com.ixneren.dxkt.modules.home.ui.ViewFinder.studyTab(main).findViewById(R.id.rv_recycler_view);
        com.ixneren.dxkt.modules.home.ui.ViewFinder.row(com.ixneren.dxkt.modules.home.ui.ViewFinder.text(list, "管理类联考逻辑精讲"))
                .findViewById(R.id.tv_status).performClick();
        StandIn.settle();
        // Robolectric does not launch started activities by itself. The player is built from the
        // intent that main recorded as its next started activity, and the choice screen is built
        // the same way from the player's intent.
        android.app.Activity player = Robolectric.buildActivity(com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle(); // the lesson, then its course's chapters
        StandIn.settle();
        player.findViewById(R.id.btn_download).performClick();
        CourseDownloadChoiceActivity choice = Robolectric.buildActivity(CourseDownloadChoiceActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();

        choice.findViewById(R.id.tv_select_all).performClick();
        // This course comes from the app's responses, not from CHAPTERS, and all 3 of its sections
        // are selectable.
        assertEquals("已选3个", ((TextView) choice.findViewById(R.id.tv_selected_count)).getText().toString());
    }

    /** J71: on mobile data, with carrier downloads not allowed, nothing is handed back. */
    @Test
    public void mobileDataWithoutPermissionDownloadsNothing() {
        // On a TYPE_MOBILE network the download click is expected to stop at a warning.
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        CourseDownloadChoiceActivity choice = open();
        choice.findViewById(R.id.tv_select_all).performClick();
        choice.findViewById(R.id.tv_download).performClick();
        // The screen stays open, so no result is handed back.
        assertFalse(choice.isFinishing());
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The warning must be an AlertDialog that is still showing, not just one that was created.
        assertTrue(warning instanceof android.support.v7.app.AlertDialog && warning.isShowing());
    }
}
