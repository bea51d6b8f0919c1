/*
 * Drives the my-notes screen under Robolectric, opened from the mine tab, and checks each user
 * action twice: on the rendered list and in what standIn reads back from the server side. Every
 * test starts from setUp, which records privacy consent and signs in. The first test runs its
 * steps in a fixed order on shared state. Page 0 holds note 5004 and page 1 holds collected note
 * 5003, and each later step expects the changes made by the earlier ones. The failure test makes
 * both list routes throw, and the edit test builds the editor dialog by hand.
 */
package com.ixneren.dxkt.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixneren.dxkt.modules.personal.ui.PersonalCollectionsTest.*;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.domain.MyNoteMultiItem;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J131 (my notes and collected notes). */
@RunWith(RobolectricTestRunner.class)
public class PersonalNotesTest {

    /**
     * JUnit applies StandIn.Watch around every test in this class; rule fields must be public.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // Set before StandIn.signIn() and before any activity starts, so every screen a test opens
        // is built with consent already recorded.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        StandIn.signIn();
    }

    /** J131: my notes listed and one deleted; a collected note liked, then uncollected off its tab. */
    @Test
    public void myNotesAndCollectedNotes() throws Exception {
        // Sends note_set_collect for note 5003 in section 200111 before the screen opens, so the
        // collected page already lists it on its first load.
        standIn("v1/course_detail/note_set_collect", "id", "5003", "section_id", "200111");
        MyNoteActivity notes = fromMineTab(R.id.rl_my_note, MyNoteActivity.class);
        // Index 0 is the page of the user's own notes and index 1 the collected page, as the note
        // ids asserted below show.
        RecyclerView mine = laidOut(page(notes, MyNoteFragment.class, 0), R.id.rv_note);
        assertEquals(1, rows(mine));
        // The rendered text is searched for the JSON pair, so the row must carry note id 5004 in
        // that form.
        assertTrue(shown(mine).contains("\"id\":\"5004\""));
        RecyclerView collected = laidOut(page(notes, MyNoteFragment.class, 1), R.id.rv_note);
        assertEquals(1, rows(collected));
        assertTrue(shown(collected).contains("\"id\":\"5003\""));

        // Tapping iv_support on collected row 0 acts on note 5003; settle() lets the request
        // finish before the server state is read.
        collected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_support).performClick();
        StandIn.settle();
        String section = standIn("v1/course_detail/note_list?vid=2001&jid=200111&pagesize=20").toString();
        // The regex needs note_zan_state 1 inside the same JSON object as id 5003, because [^}]*
        // cannot cross a closing brace; a like on another note would not match. The section text
        // is the message, so a failure prints it.
        assertTrue(section, section.matches(".*\"id\":\"5003\"[^}]*\"note_zan_state\":1.*"));

        // mine was laid out earlier and is reused; its row 0 is note 5004.
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove_note).performClick();
        // The delete waits on a confirmation, which confirm() answers before settling.
        confirm();
        StandIn.settle();
        // The page is laid out again instead of reusing mine, so the count is taken from the list
        // as it stands after the delete.
        assertEquals(0, rows(laidOut(page(notes, MyNoteFragment.class, 0), R.id.rv_note)));
        assertFalse(standIn("v1/course_detail/note_list?vid=2001&jid=200111&pagesize=20").toString().contains("\"id\":\"5004\""));

        Thread.sleep(1100);   // the app ignores a second tap within a second
        // Laid out afresh so that row 0 is looked up after all the earlier steps.
        collected = laidOut(page(notes, MyNoteFragment.class, 1), R.id.rv_note);
        collected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collect).performClick();
        StandIn.settle();
        assertEquals(0, rows(laidOut(page(notes, MyNoteFragment.class, 1), R.id.rv_note)));
        // The server-side count of note_collect_list must be 0, so the uncollect reached the
        // server and did not only drop the row.
        assertEquals(0, standIn("v1/course_detail/note_collect_list").getAsJsonObject("data").get("count").getAsInt());
    }

    /** J131's error path: both note lists fail to load (server error); the app does not crash. */
    @Test
    public void notesLoadFail() throws Exception {
        // Both list routes throw on every request, so both loads fail; the test checks only that
        // the activity is not finishing afterwards.
        StandIn.server().route("v1/course_detail/note_list", req -> { throw new IllegalStateException("server down"); });
        StandIn.server().route("v1/course_detail/note_collect_list", req -> { throw new IllegalStateException("server down"); });
        MyNoteActivity notes = fromMineTab(R.id.rl_my_note, MyNoteActivity.class);
        assertFalse(notes.isFinishing());
    }

    /**
     * J131: the note editor (nothing opens PersonalCenterEditNoteDialog: it is built as its
     * constructor implies, on MyNoteActivity with the note and its list) saves the new text, which
     * my notes then show.
     */
    @Test
    public void editMyNote() throws Exception {
        MyNoteActivity notes = fromMineTab(R.id.rl_my_note, MyNoteActivity.class);
        // The first MyNoteFragment wins because the null check skips later matches; if none is
        // found, mine stays null and getView() below throws.
        MyNoteFragment mine = null;
        for (Fragment f : notes.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyNoteFragment && mine == null) mine = (MyNoteFragment) f;
        }
        RecyclerView list = laidOut(mine.getView(), R.id.rv_note);
        // Row 0's adapter data is cast to MyNoteMultiItem; its getDataBean() is the note handed to
        // the dialog.
        MyNoteMultiItem item = (MyNoteMultiItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        // mine is the fragment whose list is read again after the save.
        PersonalCenterEditNoteDialog dialog = new PersonalCenterEditNoteDialog(notes, item.getDataBean(), mine);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_note)).setText("词根 dict 说，改写后");
        dialog.findViewById(R.id.tv_save_note).performClick();
        StandIn.settle();
        // The dialog must close after the save. The two checks that follow look at the on-screen
        // list and at the server's note_list for section 200111.
        assertFalse(dialog.isShowing());
        assertTrue(shown(laidOut(mine.getView(), R.id.rv_note)).contains("词根 dict 说，改写后"));
        assertTrue(standIn("v1/course_detail/note_list?vid=2001&jid=200111&pagesize=20").toString().contains("词根 dict 说，改写后"));
    }
}
