/*
 * Robolectric tests drive the welfare screens against the StandIn server: claiming a day's gift,
 * opening that gift's materials and downloading one, and opening the service chat, plus the same
 * screens when a route throws. Each test opens a screen, calls StandIn.settle to let pending
 * requests finish, then reads views or files. The layout helper must run on a RecyclerView before
 * any row is looked up. The storage helper must run before a download, so the file lands where the
 * test reads it.
 */
package com.ixneren.dxkt.modules.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.modules.coursecategory.HomeJump;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.welfare.ui.BaiduQiaoAskActivity;
import com.ixneren.dxkt.modules.welfare.ui.WelfareActivity;
import com.ixneren.dxkt.modules.welfare.ui.WelfareInformationActivity;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.support.v4.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J143 daily gifts claimed by login day, J144 a gift's materials downloaded, J145 the service chat. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Test
    public void claimGiftThenOpenItsMaterialsAndDownloadOne() throws Exception {
        // The screen is reached through HomeJump.follow, so it gets the intent that a home link to
        // the local welfare page would build, not one made by hand.
        Intent intent = HomeJump.follow("local.page/welfare");
        StandIn.signIn();
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class, intent).setup().get();
        StandIn.settle();
        // Rows get view holders only after a layout pass. Without it,
        // findViewHolderForAdapterPosition returns null. Position 1 is the second of the three
        // days.
        RecyclerView days = layout(welfare.findViewById(R.id.rv_welfare));
        assertEquals(3, days.getAdapter().getItemCount());
        TextView day2 = days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_get);
        assertEquals("领取", day2.getText().toString());

        day2.performClick();
        StandIn.settle();
        // The claim changes the adapter's data, so the list is laid out again and the holder
        // fetched anew. The TextView read before the click would still show the old label.
        layout(days);
        day2 = days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_get);
        assertEquals("received gifts are shown for viewing", "去查看", day2.getText().toString());

        day2.performClick();
        Intent info = shadowOf(welfare).getNextStartedActivity();
        assertEquals(WelfareInformationActivity.class.getName(), info.getComponent().getClassName());
        WelfareInformationActivity materials = Robolectric.buildActivity(WelfareInformationActivity.class, info).setup().get();
        StandIn.settle();
        RecyclerView files = layout(materials.findViewById(R.id.rv_information));
        assertEquals(2, files.getAdapter().getItemCount());

        // DOWNFILE_PATH is three folders below the storage root. Those three getParentFile calls
        // yield the folder handed to the FileProvider. Deleting first means the later isFile check
        // can only pass on a new download.
        File doc = new File(Constants.DOWNFILE_PATH + "管综考纲解读.doc");
        sharedStorageIs(doc.getParentFile().getParentFile().getParentFile());
        doc.delete();
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.settle();
        assertTrue("material downloaded", doc.isFile());
        // The content is read as UTF-8, and only its opening is compared, so a longer body still
        // passes.
        assertTrue(new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8).startsWith("管理类联考考纲解读"));

        materials.findViewById(R.id.cv_ask).performClick();
        Intent ask = shadowOf(materials).getNextStartedActivity();
        BaiduQiaoAskActivity chat = Robolectric.buildActivity(BaiduQiaoAskActivity.class, ask).setup().get();
        // The chat is a WebView page. Only the start of the last loaded URL is checked, so its
        // query part may vary.
        assertTrue(shadowOf((WebView) chat.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://p.qiao.baidu.com/im/index"));
    }

    /** J143: a claim the server fails leaves the gift to claim, and the app running. */
    @Test
    public void failedClaimLeavesTheGiftToClaim() throws Exception {
        StandIn.signIn();
        // This route throws before any reply is sent, so the claim request fails and the gift
        // should keep its 领取 label.
        StandIn.server().route("v2/welfare/receive", req -> {
            throw new IOException("server down");
        });
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class, HomeJump.follow("local.page/welfare")).setup().get();
        StandIn.settle();
        RecyclerView days = layout(welfare.findViewById(R.id.rv_welfare));
        // No settle runs after this click. The crash check and the fresh layout below are what
        // catch any failure of the claim.
        days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_get).performClick();
        StandIn.assertNoCrash();
        layout(days);
        TextView day2 = days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_get);
        assertEquals("领取", day2.getText().toString());
    }

    /** J143: a gift list the server fails leaves the screen open, empty, and the app running. */
    @Test
    public void failedListLeavesTheScreenOpen() throws Exception {
        StandIn.server().route("v2/welfare/list", req -> {
            // This route throws a runtime exception rather than an I/O one, so the list request
            // fails in a second way.
            throw new IllegalStateException("server down");
        });
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class, HomeJump.follow("local.page/welfare")).setup().get();
        StandIn.assertNoCrash();
        assertEquals(0, layout(welfare.findViewById(R.id.rv_welfare)).getAdapter().getItemCount());
    }

    /** J144: materials the server fails to list leave an empty grid; a failed download hides its progress. */
    @Test
    public void failedMaterialsAndDownloadLeaveTheScreenUsable() throws Exception {
        StandIn.signIn();
        // WELFARE_ID opens the materials of gift 2 directly, skipping the gift list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareInformationActivity.class)
                .putExtra(WelfareInformationActivity.WELFARE_ID, "2");
        StandIn.server().route("v2/welfare/detail", req -> {
            throw new IOException("server down");
        });
        WelfareInformationActivity materials = Robolectric.buildActivity(WelfareInformationActivity.class, intent).setup().get();
        StandIn.assertNoCrash();
        assertEquals(0, layout(materials.findViewById(R.id.rv_information)).getAdapter().getItemCount());

        // The reset drops the failing detail route, so the second screen lists its materials and
        // only the file request fails.
        StandIn.server().reset();
        StandIn.server().route("files/welfare/kaogang.doc", req -> {
            throw new IOException("connection lost");
        });
        materials = Robolectric.buildActivity(WelfareInformationActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView files = layout(materials.findViewById(R.id.rv_information));
        File doc = new File(Constants.DOWNFILE_PATH + "管综考纲解读.doc");
        sharedStorageIs(doc.getParentFile().getParentFile().getParentFile());
        doc.delete();
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.settle();
        assertFalse("nothing downloaded", doc.exists());
        // The progress view must return to GONE. A visible bar would block the screen after the
        // failed download.
        assertEquals("the progress goes once the download fails", View.GONE, materials.findViewById(R.id.pl_progress).getVisibility());
    }

    /**
     * Constants keeps the external storage folder of the first test of this JVM; the file
     * provider is pointed at the same folder, as on a device, where it does not change.
     */
    private static void sharedStorageIs(File root) throws Exception {
        // Robolectric's external storage is moved to the folder that Constants already holds.
        // FileProvider and Constants then resolve paths against the same root.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // FileProvider keeps its path strategies in the static sCache map. Clearing it by
        // reflection makes the next lookup read the new storage root instead of one cached by an
        // earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static RecyclerView layout(RecyclerView list) {
        // Both specs of zero mean UNSPECIFIED, so the list measures freely. The 1080 by 5000
        // bounds then leave room for every row these tests reach, such as three days or two files.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }
}
