/*
 * Tests the note tab of the live room opened for lesson 74013. setUp signs in, opens the room and
 * finds its NoteFragment. Each test then drives the note editor dialog against the StandIn server,
 * settling after every request. The tests check what the tab lists after a note is saved, liked,
 * deleted, refused when empty, or saved with a class screenshot. The list() helper must be called
 * again after each change, because rows exist only after a layout pass.
 */
package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixneren.backend.LiveApi;

/** J85: notes taken during a live class, in the room's note tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveNotesTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Set fresh in setUp for each test, because JUnit creates a new instance per test method.
     */
    private BaseActivity room;
    private NoteFragment notes;

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
        // the Gensee lesson on air
        room = LiveRooms.room(LiveBeingActivity.class, "74013");
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            // If the room has no NoteFragment, notes stays null and the assertion below fails.
            if (f instanceof NoteFragment) notes = (NoteFragment) f;
        }
        assertNotNull("note tab", notes);
    }

    /**
     * Measures and lays the list out at exactly 1080 by 4000 so the adapter binds its rows;
     * without this pass getChildAt returns null. Call it again after the data changes to get
     * current rows.
     */
    private RecyclerView list() {
        RecyclerView list = notes.getView().findViewById(R.id.recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Opens the editor from the room's note button, types the text, saves and settles. It returns
     * the dialog so the caller can check whether saving closed it.
     */
    private Dialog writeNote(String text) throws Exception {
        room.findViewById(R.id.iv_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditNoteDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_note)).setText(text);
        dialog.findViewById(R.id.tv_save_note).performClick();
        StandIn.settle();
        return dialog;
    }

    /** J85: a written note is listed in the note tab; a like is counted; deleting it empties the tab. */
    @Test
    public void noteIsWrittenLikedAndDeleted() throws Exception {
        // The tab starts empty, so every count below comes from this test's own actions.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData().size());

        Dialog dialog = writeNote("对立统一规律是核心");
        // A successful save closes the editor.
        assertTrue(!dialog.isShowing());
        RecyclerView list = list();
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View row = list.getChildAt(0);
        assertEquals("对立统一规律是核心", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("我", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

        row.findViewById(R.id.iv_support).performClick();
        StandIn.settle();
        // Re-reads the notes so the like count comes from the server, not from the row's local
        // state; the second settle lets that answer arrive.
        notes.refresh(); // read back from the server
        StandIn.settle();
        // Fetched again because the refresh rebinds the list, and the earlier row view may no
        // longer show current data.
        row = list().getChildAt(0);
        assertEquals("1人", ((TextView) row.findViewById(R.id.tv_support_count)).getText().toString());

        row.findViewById(R.id.iv_remove_note).performClick();
        // Cast to the support AlertDialog to reach getButton for the confirm action.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData().size());
    }

    /** J85: an empty note is refused by the server and the editor stays open with nothing listed. */
    @Test
    public void emptyNoteIsRefused() throws Exception {
        Dialog dialog = writeNote("");
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());
        // On refusal the editor stays open, so the typed note is not lost.
        assertTrue(dialog.isShowing());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData().size());
    }

    /** J85: the editor's screenshot button uploads the class picture (submitFeedbackImage); the saved note shows it. */
    @Test
    public void screenshotIsUploaded() throws Exception {
        room.findViewById(R.id.iv_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_screenshot).performClick();
        StandIn.settle();
        assertEquals("课程截图已上传", ShadowToast.getTextOfLatestToast());
        // Exactly one upload reaches the server for one tap.
        assertEquals(1, LiveApi.uploads(StandIn.server()).size());
        byte[] png = LiveApi.uploads(StandIn.server()).get(0);
        // A PNG file's signature starts with one non-ASCII byte followed by "PNG", so bytes 1 to 3
        // identify the upload as a PNG image.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));

        ((EditText) dialog.findViewById(R.id.et_note)).setText("矛盾分析法");
        dialog.findViewById(R.id.tv_save_note).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.image).getVisibility());
    }

    /** J85: a screenshot that is uploaded and then tapped away again is not attached to the saved note. */
    @Test
    public void removedScreenshotIsNotAttached() throws Exception {
        room.findViewById(R.id.iv_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_screenshot).performClick();
        StandIn.settle();
        // A second tap on the same button, after the upload has settled, is what removes the
        // screenshot again.
        dialog.findViewById(R.id.iv_screenshot).performClick();
        ((EditText) dialog.findViewById(R.id.et_note)).setText("矛盾分析法");
        dialog.findViewById(R.id.tv_save_note).performClick();
        StandIn.settle();
        // Serialises the adapter's note data with Gson so the test can check the saved note's
        // screenshot field is an empty string.
        String saved = new com.google.gson.Gson().toJson(((BaseQuickAdapter<?, ?>) list().getAdapter()).getData());
        assertTrue(saved, saved.contains("矛盾分析法") && saved.contains("\"screenshot\":\"\""));
    }
}
