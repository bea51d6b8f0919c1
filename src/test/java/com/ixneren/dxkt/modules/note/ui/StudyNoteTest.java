/*
 * Opens the featured study notes from the discovery page's quick-entry row and checks the notes
 * list. The list holds an ad row followed by a first page of ten notes, and a second page adds
 * two. The ad row and a note each open their course page. A share dialog closes once a share
 * target is chosen.
 */
package com.ixneren.dxkt.modules.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.discovery.ui.NewDiscoveryFragment;
import com.ixneren.dxkt.modules.discovery.ui.Screens;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J42: featured study notes, reached from the discovery page's quick entry: the ad row and the paged notes open their courses; share. */
@RunWith(RobolectricTestRunner.class)
public class StudyNoteTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() {
        // setUp records privacy agreement but signs nobody in, so the notes page is used without a
        // user.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
    }

    @Test
    public void notesPageOpenCourseAndShare() throws Exception {
        BaseActivity main = Screens.host();
        NewDiscoveryFragment discovery = new NewDiscoveryFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        StandIn.settle();
        // Position 1 of the quick-entry row opens the notes; the intent is read with
        // getNextStartedActivityForResult because it was started for a result.
        Screens.click((RecyclerView) discovery.getView().findViewById(R.id.rv_hot_key), 1);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(StudyNoteActivity.class.getName(), intent.getComponent().getClassName());

        // The notes screen is built from the intent that the discovery page sent, so it gets the
        // extras the quick entry gives it.
        StudyNoteActivity notes = Robolectric.buildActivity(StudyNoteActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = notes.findViewById(R.id.rv_note_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the ad row, then ten notes
        assertEquals(11, adapter.getData().size());
        assertTrue(Screens.texts(Screens.row(list, 1)).contains("课程笔记1：英语阅读"));
        assertTrue(Screens.texts(Screens.row(list, 1)).contains("免费"));
        // 11 + 2 = 13: the second page adds two notes below the first page.
        notes.onLoadMoreRequested();
        Screens.later();
        assertEquals(13, adapter.getData().size());

        // Row 0 is the ad row and opens course 2002; row 2 is the second note and opens course
        // 2006.
        Screens.click(list, 0);
        Intent ad = shadowOf(notes).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("2002", ad.getStringExtra("vid"));
        Screens.click(list, 2);
        Intent course = shadowOf(notes).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2006", course.getStringExtra("vid"));

        Screens.row(list, 2).findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof StudyNoteShareDialog && share.isShowing());
        share.findViewById(R.id.ll_share_wechat_friend).performClick();
        StandIn.settle();
        // Choosing the friend target dismisses the dialog once StandIn.settle() has run.
        assertTrue(!share.isShowing());
    }
}
