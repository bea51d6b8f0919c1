package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J73: the legacy note screen. Nothing in the app starts NoteActivity, so it is started with the
 * extras it reads: vid, zid, jid and video_time_sec (seconds into the video).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    private static NoteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)
                .putExtra("vid", "2003").putExtra("zid", "20031").putExtra("jid", "200311")
                .putExtra("video_time_sec", 95);
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        // the user taps into the note field
        shadowOf(note).setCurrentFocus(note.findViewById(R.id.noteEditText));
        return note;
    }

    /** The open notes of section 200311 of course 2003, as the section's note list reads them. */
    private static JsonArray openNotes() throws Exception {
        Request request = new Request.Builder().url(StandIn.server().baseUrl()
                + "v1/course_detail/note_list?vid=2003&jid=200311&pageNum=1&pagesize=10").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class)
                    .getAsJsonObject("data").getAsJsonArray("data");
        }
    }

    /** J73: a public note is sent with its time in the video and shows in the section's notes. */
    @Test
    public void publicNoteIsCommitted() throws Exception {
        int before = openNotes().size();
        NoteActivity note = open();
        assertEquals("01:35", ((TextView) note.findViewById(R.id.noteTimeTextView)).getText().toString());
        EditText text = note.findViewById(R.id.noteEditText);
        text.setText("  生产力决定生产关系  ");
        ((CheckBox) note.findViewById(R.id.notePublicCheckBox)).setChecked(true);
        note.findViewById(R.id.noteCommitRightImageView).performClick();
        StandIn.settle();

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(note).getResultCode());
        assertTrue(note.isFinishing());
        JsonArray notes = openNotes();
        assertEquals(before + 1, notes.size());
        JsonObject mine = notes.get(0).getAsJsonObject();
        assertEquals("生产力决定生产关系", mine.get("content").getAsString());
        assertEquals("95", mine.get("video_time_sec").getAsString());
        assertEquals("1001", mine.get("uid").getAsString());
    }

    /** J73: an empty note is refused on the screen; a private one is kept out of the public list. */
    @Test
    public void emptyNoteRefusedAndPrivateNoteNotListed() throws Exception {
        int before = openNotes().size();
        NoteActivity note = open();
        EditText text = note.findViewById(R.id.noteEditText);
        text.setText("   ");
        note.findViewById(R.id.noteCommitRightImageView).performClick();
        StandIn.settle();
        assertEquals("笔记不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());

        text.setText("只给自己看");
        note.findViewById(R.id.noteCommitRightImageView).performClick();
        StandIn.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());
        assertEquals(before, openNotes().size());
    }

    /** J73: a note the server fails to take keeps the screen open with a message. */
    @Test
    public void failedCommitKeepsScreen() throws Exception {
        StandIn.server().route("port/video/add_new_note", req -> {
            throw new IllegalStateException("server error");
        });
        NoteActivity note = open();
        ((EditText) note.findViewById(R.id.noteEditText)).setText("生产力决定生产关系");
        note.findViewById(R.id.noteCommitRightImageView).performClick();
        StandIn.settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
    }
}
