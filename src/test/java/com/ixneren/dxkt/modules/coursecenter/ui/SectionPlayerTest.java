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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** J54 watching a bought section, J55 the section player's handouts, J56 writing a note from the player, J57 the notes list, J58 its 课后练习 button, J71 its 下载 button. */
@RunWith(RobolectricTestRunner.class)
public class SectionPlayerTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** The open notes of section 1.1 of course 2001 as the stand-in lists them. */
    private static final String NOTES = "v1/course_detail/note_list?vid=2001&jid=200111&pageNum=1&pagesize=10";

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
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

    /** The player as the bought catalogue of course 2006 opens it for section 1.1. */
    private static SectionPlayerActivity openBoughtSection() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                .putExtra("vid", "2006").putExtra("type", 1);
        CourseVideoCourseDetailActivity detail = CourseScreens.openDetail(intent);
        com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment catalogue = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment) {
                catalogue = (com.ixneren.dxkt.modules.coursedetail.ui.BoughtCatalogFragment) f;
            }
        }
        CourseScreens.row(catalogue.getView().findViewById(R.id.recycler_view), 1).itemView.performClick();
        CourseScreens.settle();
        return CourseScreens.open(SectionPlayerActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /** Whether the stand-in keeps section jid collected by the signed-in user. */
    private static boolean collected(String jid) throws Exception {
        return CourseScreens.get("port/video/is_favorite2?uid=1001&kid=" + jid + "&item_type=2&software_code=dxkt").contains("\"data\":true");
    }

    /** J54: next lesson, a lesson from the catalogue, collect and take it back. */
    @Test
    public void watchBoughtSection() throws Exception {
        SectionPlayerActivity player = openBoughtSection();
        SectionMediaPlayFragment video = player.getPlayerFragment();
        // The system hands the player its video surface once the view is on screen.
        android.view.TextureView surface = player.findViewById(R.id.texture_view);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 607);
        CourseScreens.settle();
        assertTrue(player.tvCurrentVideoTitle.getText().toString(), player.tvCurrentVideoTitle.getText().toString().endsWith("直言命题"));

        video.getView().findViewById(R.id.iv_next).performClick();
        CourseScreens.settle();
        assertEquals("1.2 假言命题", video.tvCurrentVideoTitle.getText().toString());
        assertEquals("1.2 假言命题", player.tvCurrentVideoTitle.getText().toString());

        player.tvExpansionContents.performClick();
        assertEquals(android.view.View.VISIBLE, player.expandableListView.getVisibility());
        android.widget.ExpandableListView catalogue = player.expandableListView;
        // Flat rows: chapter 1, 1.1, 1.2, chapter 2, 2.1.
        catalogue.performItemClick(catalogue.getAdapter().getView(4, null, catalogue), 4, 0);
        CourseScreens.settle();
        assertEquals("2.1 削弱与加强", video.tvCurrentVideoTitle.getText().toString());
        assertEquals("2.1 削弱与加强", player.tvCurrentVideoTitle.getText().toString());

        player.tvCollection.performClick();
        CourseScreens.settle();
        assertEquals("已收藏", player.tvCollection.getText().toString());
        assertTrue(collected("200621"));
        player.tvCollection.performClick();
        CourseScreens.settle();
        assertEquals("收藏", player.tvCollection.getText().toString());
        assertFalse(collected("200621"));

        // 2.1 is the last lesson: "next" stays on it.
        video.getView().findViewById(R.id.iv_next).performClick();
        CourseScreens.settle();
        assertEquals("已经是最后一节了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("2.1 削弱与加强", video.tvCurrentVideoTitle.getText().toString());

        // Back with the "more" panel open closes only the panel.
        video.getView().findViewById(R.id.iv_more).performClick();
        CourseScreens.settle();
        player.onBackPressed();
        assertFalse(video.isMoreOpen);
        assertFalse(player.isFinishing());
    }

    /** J54: the player's catalogue of a course not bought plays none of its lessons. */
    @Test
    public void catalogueRefusesLessonNotBought() throws Exception {
        SectionPlayerActivity player = openFreeSection();
        String title = player.tvCurrentVideoTitle.getText().toString();
        player.tvExpansionContents.performClick();
        android.widget.ExpandableListView catalogue = player.expandableListView;
        // Flat rows: chapter 1, 1.1, 1.2, chapter 2, 2.1.
        catalogue.performItemClick(catalogue.getAdapter().getView(2, null, catalogue), 2, 0);
        CourseScreens.settle();
        assertEquals("你还没有购买该节课", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(title, player.tvCurrentVideoTitle.getText().toString());
    }

    /** J54: what the share dialog collects is what the player's button and the next dialog show, so a second tap there takes it back. */
    @Test
    public void collectFromShareDialogThenTakeBack() throws Exception {
        SectionPlayerActivity player = openBoughtSection();
        android.view.View share = ((android.view.View) player.tvCollection.getParent()).findViewById(R.id.tv_share);
        share.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.ixneren.dxkt.modules.share.ui.VideoShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.ll_collect).performClick();
        CourseScreens.settle();
        assertTrue(collected("200611"));
        assertEquals("已收藏", player.tvCollection.getText().toString());

        share.performClick();
        android.app.Dialog again = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        again.findViewById(R.id.ll_collect).performClick();
        CourseScreens.settle();
        assertFalse(collected("200611"));
        assertEquals("收藏", player.tvCollection.getText().toString());
    }

    /** J54: in full screen the speed is picked from its list, danmu and the screen lock go off and on again. */
    @Test
    public void fullScreenControls() throws Exception {
        SectionPlayerActivity player = openBoughtSection();
        SectionMediaPlayFragment video = player.getPlayerFragment();
        video.getView().findViewById(R.id.iv_screen_change).performClick();
        assertTrue(video.getIsFullScreen());
        assertEquals(android.view.View.VISIBLE, video.tvDanmu.getVisibility());

        video.tvFullSpeedPlay.performClick();
        android.widget.PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup list = (android.view.ViewGroup) speeds.getContentView();
        list.getChildAt(3).performClick();
        CourseScreens.settle();
        assertFalse(speeds.isShowing());
        assertEquals("1.5X", video.tvFullSpeedPlay.getText().toString());

        video.ivDanmu.performClick();
        CourseScreens.settle();
        assertEquals(android.view.View.GONE, video.tvDanmu.getVisibility());
        video.ivDanmu.performClick();
        CourseScreens.settle();
        assertEquals(android.view.View.VISIBLE, video.tvDanmu.getVisibility());

        android.view.View top = video.getView().findViewById(R.id.rl_player_top);
        video.ivLock.performClick();
        CourseScreens.settle();
        assertEquals(android.view.View.GONE, top.getVisibility());
        video.ivLock.performClick();
        CourseScreens.settle();
        assertEquals(android.view.View.VISIBLE, top.getVisibility());
    }

    /** J57: the notes tab lists the section's open notes; a note is liked, collected, and the user's own one deleted. */
    @Test
    public void notesListLikeCollectDelete() throws Exception {
        SectionPlayerActivity player = openFreeSection();
        MyOrderPracticeFragment tab = notes(player);
        RecyclerView list = tab.getView().findViewById(R.id.wrv_course_note);
        CourseScreens.layOut(player.getWindow().getDecorView());
        List<String> shown = CourseScreens.texts(list);
        assertTrue(shown.toString(), shown.contains("spect 表示看，inspect 检查"));

        int other = position(list, "spect 表示看，inspect 检查");
        RecyclerView.ViewHolder row = CourseScreens.row(list, other);
        row.itemView.findViewById(R.id.iv_support).performClick();
        CourseScreens.settle();
        assertEquals("3人", ((TextView) CourseScreens.row(list, other).itemView.findViewById(R.id.tv_support_count)).getText().toString());
        CourseScreens.row(list, other).itemView.findViewById(R.id.iv_collect).performClick();
        CourseScreens.settle();
        assertEquals("1人", ((TextView) CourseScreens.row(list, other).itemView.findViewById(R.id.tv_collect_count)).getText().toString());
        String kept = CourseScreens.get(NOTES);
        assertTrue(kept, kept.contains("\"zan_count\":3") && kept.contains("\"note_zan_state\":1") && kept.contains("\"note_collect_state\":1"));
        // A second tap takes the like back.
        CourseScreens.row(list, other).itemView.findViewById(R.id.iv_support).performClick();
        CourseScreens.settle();
        assertEquals("2人", ((TextView) CourseScreens.row(list, other).itemView.findViewById(R.id.tv_support_count)).getText().toString());
        assertTrue(CourseScreens.get(NOTES).contains("\"note_zan_state\":0"));

        // Only the user's own note has the delete button; deleting asks first.
        assertEquals(android.view.View.GONE, CourseScreens.row(list, other).itemView.findViewById(R.id.iv_remove_note).getVisibility());
        CourseScreens.row(list, position(list, "词根 dict 说")).itemView.findViewById(R.id.iv_remove_note).performClick();
        AlertDialog ask = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CourseScreens.settle();
        assertFalse(CourseScreens.get(NOTES).contains("词根 dict 说"));
        CourseScreens.layOut(player.getWindow().getDecorView());
        shown = CourseScreens.texts(list);
        assertTrue(shown.toString(), !shown.contains("词根 dict 说") && shown.contains("spect 表示看，inspect 检查"));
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

    /** J55: the "资料" tab lists the section's handout files; the first tap downloads one and opens it. */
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

        // the first handout is fetched from the server and kept
        java.io.File file = new java.io.File(com.ixneren.dxkt.common.utils.Constants.DOWNFILE_PATH + "200111-1.pdf");
        file.delete();
        CourseScreens.row(handouts.getView().findViewById(R.id.rv_play_page_file), 0).itemView.performClick();
        android.view.View progress = handouts.getView().findViewById(R.id.percentlemon_progress);
        CourseScreens.await(() -> progress.getVisibility() == android.view.View.GONE);
        String kept = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.US_ASCII);
        assertTrue(kept, kept.startsWith("%PDF") && kept.contains("200111-1.pdf"));
        // and shown at once: the viewer opens it (pdfium, which Robolectric cannot load, then reports its load error)
        CourseScreens.Check opened = () -> org.robolectric.shadows.ShadowLog.getLogsForTag("PDFView").stream().anyMatch(l -> "load pdf error".equals(l.msg));
        CourseScreens.await(opened);
        assertTrue(opened.holds());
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

    /** J58: at the end of a section with exercises (1.1 of course 2001, played from its download) the player offers 课后练习, which opens them. */
    @Test
    public void exercisesOfferedAtTheEndOfASection() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        java.io.File video = new java.io.File(com.ixneren.dxkt.common.utils.download.MediaUtil.getFileDir(), "V200111.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[1024]);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        SectionPlayerActivity player = openFreeSection();
        android.view.TextureView surface = player.findViewById(R.id.texture_view);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 607);
        CourseScreens.settle();
        android.view.View exercise = player.getPlayerFragment().getView().findViewById(R.id.ll_exercise);
        assertEquals(android.view.View.VISIBLE, exercise.getVisibility());
        exercise.performClick();
        Intent exercises = shadowOf(player).getNextStartedActivity();
        assertEquals(com.ixneren.dxkt.modules.mycourse.ui.ExerciseActivity.class.getName(), exercises.getComponent().getClassName());
        assertEquals("200111", exercises.getStringExtra("jid"));
    }

    /** J71: the bottom bar's 下载 of a bought section opens the download picker on the course's chapters. */
    @Test
    public void downloadOpensSectionPicker() throws Exception {
        SectionPlayerActivity player = openBoughtSection();
        player.findViewById(R.id.btn_download).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult choice = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(com.ixneren.dxkt.modules.mycourse.ui.CourseDownloadChoiceActivity.class.getName(), choice.intent.getComponent().getClassName());
        assertEquals(5, choice.requestCode);
        assertFalse(((List<?>) choice.intent.getSerializableExtra("chapterList")).isEmpty());
    }

}
