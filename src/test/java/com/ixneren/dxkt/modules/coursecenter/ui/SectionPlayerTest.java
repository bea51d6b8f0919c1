package com.ixneren.dxkt.modules.coursecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.mycourse.ui.NewCourseDetailFragment;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** J55 the section player's handouts, J56 writing a note from the player. */
@RunWith(RobolectricTestRunner.class)
public class SectionPlayerTest {

    /** The open notes of section 1.1 of course 2001 as the stand-in lists them. */
    private static final String NOTES = "v1/course_detail/note_list?vid=2001&jid=200111&pageNum=1&pagesize=10";

    @Before
    public void setUp() throws Exception {
        StandIn.baseUrl();
        StandIn.watchCrashes();
        StandIn.signIn();
    }

    @After
    public void noCrash() throws Exception {
        StandIn.assertNoCrash();
    }

    /** The player as the catalogue of course 2001 opens it for its free section 1.1. */
    private static SectionPlayerActivity openFreeSection() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                .putExtra("vid", "2001").putExtra("type", 1);
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(intent);
        NewCourseDetailFragment catalogue = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCourseDetailFragment) catalogue = (NewCourseDetailFragment) f;
        }
        CourseScreens.row(catalogue.recycleview, 1).itemView.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        return CourseScreens.open(SectionPlayerActivity.class, play);
    }

    /** The row of the notes list that shows the note text. */
    private static int position(RecyclerView list, String text) {
        List<?> rows = ((com.ixneren.dxkt.modules.coursecenter.adapter.CourseNoteAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (text.equals(((com.ixneren.dxkt.modules.coursecenter.adapter.CourseNoteMultiItem) rows.get(i)).getContent().getContent())) {
                return i;
            }
        }
        throw new AssertionError("no note " + text);
    }

    private static MyOrderPracticeFragment notes(SectionPlayerActivity player) {
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderPracticeFragment) return (MyOrderPracticeFragment) f;
        }
        throw new AssertionError("no notes tab");
    }

    /** J55: the "资料" tab lists the section's handout files. */
    @Test
    public void handoutsTabListsFiles() throws Exception {
        SectionPlayerActivity player = openFreeSection();
        CourseHandoutsFragment handouts = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseHandoutsFragment) handouts = (CourseHandoutsFragment) f;
        }
        CourseScreens.layOut(player.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(handouts.getView().findViewById(R.id.rv_play_page_file));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1.1 常见词根1", "1.1 常见词根2")));
    }

    /** J56: a note written from the player's note button is kept and listed as the user's own. */
    @Test
    public void writeNoteFromPlayer() throws Exception {
        SectionPlayerActivity player = openFreeSection();
        // The system hands the player its video surface once the view is on screen; the player then starts.
        android.view.TextureView video = player.findViewById(R.id.texture_view);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 607);
        CourseScreens.settle();
        CourseScreens.layOut(player.getWindow().getDecorView());
        player.findViewById(R.id.iv_note).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditNoteDialog && dialog.isShowing());
        ((android.widget.EditText) dialog.findViewById(R.id.et_note)).setText("re 表示再次");
        dialog.findViewById(R.id.tv_save_note).performClick();
        CourseScreens.await(() -> !dialog.isShowing());
        CourseScreens.settle();

        assertFalse(dialog.isShowing());
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String kept = CourseScreens.get(NOTES);
        assertTrue(kept, kept.contains("re 表示再次") && kept.contains("\"note_uid\":\"1001\""));
        CourseScreens.layOut(player.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(notes(player).getView().findViewById(R.id.wrv_course_note));
        assertTrue(shown.toString(), shown.contains("re 表示再次"));
    }

}
