/*
 * Opens the live room for lesson 74013 as a signed-in user and checks its materials tab end to
 * end. The test waits for the material row to arrive and checks its title. It then taps the row,
 * waits for the download progress to go away, and checks that the PDF view shows and that the
 * saved file holds the lesson's PDF.
 */
package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J86: the class materials of a live room, downloaded from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveMaterialTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // Signs in and also binds the study-time service, which the live room binds when it
        // starts.
        LiveRooms.signedIn();
        // Runs in setup, before any room is opened, so the download the test starts later is
        // served.
        com.ixneren.dxkt.modules.download.ui.DownloadState.serveFileDownloader();
    }

    /** J86: the materials tab of the live class lists the lesson's PDF; a tap downloads it with FileDownloader. */
    @Test
    public void materialIsDownloaded() throws Exception {
        File file = new File(Constants.DOWNFILE_PATH + "renshilun.pdf");
        // Removing any earlier copy means the bytes read at the end must come from this run's
        // download; a missing file only makes delete return false.
        file.delete();
        BaseActivity room = LiveRooms.room(LiveBeingActivity.class, "74013");
        View tab = null;
        // Keeps the last LiveMaterialFileFragment found; if there is none, tab stays null and the
        // next assertion fails.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveMaterialFileFragment) tab = f.getView();
        }
        assertNotNull("materials tab", tab);
        // the material row comes with the stand-in's answer: wait for it as for the download below
        View empty = tab.findViewById(R.id.ll_empty_view);
        // Wall-clock deadline of 20 seconds; the loop ends either when the empty view leaves
        // VISIBLE or when time runs out, and the assertion after it tells which happened.
        long end = System.currentTimeMillis() + 20000;
        while (empty.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            StandIn.settle();
        }
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("认识论", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());

        tab.findViewById(R.id.ll_material_file).performClick();
        View progress = tab.findViewById(R.id.percentlemon_progress);
        // Checked right after the click, before any settling, so the progress view must show at
        // once.
        assertEquals(View.VISIBLE, progress.getVisibility());
        end = System.currentTimeMillis() + 20000;
        while (progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            StandIn.settle();
        }
        assertEquals(View.VISIBLE, tab.findViewById(R.id.pdfView).getVisibility());
        // US-ASCII is enough here because the "%PDF" header and the "lesson 74013" marker are
        // plain ASCII; the decoded text doubles as the failure message.
        String kept = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(kept, kept.startsWith("%PDF") && kept.contains("lesson 74013"));
    }
}
