package com.ixneren.dxkt.modules.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper;
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper;
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo;
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerDBController;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.ui.AliyunLivePlayBackActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Live replays downloaded over HTTP from the stand-in: J97 (choose), J98 (browse, play, delete).
 * Gensee's recording site is not reachable here (see GenseeReplayTest), so the Gensee download of
 * J98 is one left finished on the device; so is the CC replay (CC's record service is not the
 * app's backend and is not reachable here).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLiveTest {

    /** Live course 704 (bought by the seeded user): two Aliyun replays, 74011 and 74014, two lessons still live. */
    private static final String COURSE = "704", TITLE = "政治直播冲刺班";
    private static final String REPLAY1 = "ALI-VOD-74011", REPLAY2 = "ALI-VOD-74014";

    @Before
    public void setUp() throws Exception {
        StandIn.baseUrl();
        StandIn.watchCrashes();
        StandIn.signIn();
        DownloadState.reset();
        DownloadState.serveFileDownloader();
        DownloadState.resetAliyun();
        DownloadState.resetCC();
        network(ConnectivityManager.TYPE_WIFI);
    }

    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @After
    public void noCrash() throws Exception {
        StandIn.assertNoCrash();
    }

    /** Opens the replay picker as the live course's detail page does (vid and title extras). */
    private static DownloadMoreLiveActivity openPicker() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadMoreLiveActivity.class)
                .putExtra("vid", COURSE).putExtra("tabel", TITLE);
        DownloadMoreLiveActivity picker = Robolectric.buildActivity(DownloadMoreLiveActivity.class, intent).setup().get();
        StandIn.settle();
        return picker;
    }

    private static int completed() {
        return AliyunDownloadDbHelper.getIntance().getCompletedData().size();
    }

    /** Picks every replay of the course and downloads them; returns when both are stored. */
    private static DownloadMoreLiveActivity downloadReplays() throws Exception {
        DownloadMoreLiveActivity picker = openPicker();
        picker.findViewById(R.id.ll_select_all).performClick();
        picker.findViewById(R.id.tv_download).performClick();
        for (int i = 0; i < 100 && completed() < 2; i++) {
            StandIn.settle();
        }
        StandIn.settle();
        return picker;
    }

    private static View row(DownloadMoreLiveActivity picker, int child) {
        ExpandableListView elv = picker.findViewById(R.id.downloadELV);
        return elv.getExpandableListAdapter().getChildView(0, child, false, null, elv);
    }

    private static void assertServedBytes(String vid, int size, File file) throws Exception {
        assertEquals(size, file.length());
        byte[] id = vid.getBytes(StandardCharsets.UTF_8);
        byte[] tail = new byte[500];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(size - tail.length);
            raf.readFully(tail);
        }
        for (int i = 0; i < tail.length; i++) {
            int at = size - tail.length + i;
            assertEquals((byte) (id[at % id.length] ^ (at / id.length)), tail[i]);
        }
    }

    /** J97: select all takes only the replays; both are fetched one after the other, stored and recorded. */
    @Test
    public void chosenReplaysAreDownloadedAndRecorded() throws Exception {
        DownloadMoreLiveActivity picker = downloadReplays();

        AliyunDownloadMediaInfo first = AliyunDownloadDbHelper.getIntance().getBean(REPLAY1);
        AliyunDownloadMediaInfo second = AliyunDownloadDbHelper.getIntance().getBean(REPLAY2);
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, first.getMStatus());
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, second.getMStatus());
        assertEquals(TITLE, first.getMCourseTitle());
        assertEquals("74011", first.getMSectionId());
        assertServedBytes(REPLAY1, 50000, new File(first.getMSavePath()));
        assertServedBytes(REPLAY2, 30000, new File(second.getMSavePath()));
        // the lessons still live could not be chosen; the replays now show as downloaded
        assertEquals(View.VISIBLE, row(picker, 0).findViewById(R.id.tv_downloaded).getVisibility());
        assertEquals(View.VISIBLE, row(picker, 1).findViewById(R.id.iv_cannot_download).getVisibility());
        assertEquals(View.VISIBLE, row(picker, 3).findViewById(R.id.tv_downloaded).getVisibility());
    }

    /** J97: on mobile data the picker asks first; nothing is fetched until the user goes on. */
    @Test
    public void mobileDataAsksBeforeDownloading() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadMoreLiveActivity picker = openPicker();
        picker.findViewById(R.id.ll_select_all).performClick();
        picker.findViewById(R.id.tv_download).performClick();
        StandIn.settle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNull(AliyunDownloadDbHelper.getIntance().getBean(REPLAY1));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 100 && completed() < 2; i++) {
            StandIn.settle();
        }
        assertEquals(2, completed());
    }

    private static View firstRow(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }

    /** J98: the downloads screen opens the course's replays; one plays from the device, then all are deleted. */
    @Test
    public void downloadedReplaysPlayAndCanBeDeleted() throws Exception {
        downloadReplays();
        File stored = new File(AliyunDownloadDbHelper.getIntance().getBean(REPLAY1).getMSavePath());
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        StandIn.settle();
        View course = firstRow(home.findViewById(R.id.rv_aliyun_live));
        assertEquals(TITLE, ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        course.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        DownloadedAliyunLiveDetailsActivity detail =
                Robolectric.buildActivity(DownloadedAliyunLiveDetailsActivity.class, next).setup().get();
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        assertEquals(2, lessons.getAdapter().getItemCount());

        View lesson = firstRow(lessons);
        lesson.findViewById(R.id.rl_root_view).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(AliyunLivePlayBackActivity.class.getName(), play.getComponent().getClassName());
        String shown = ((TextView) lesson.findViewById(R.id.tv_title)).getText().toString();
        assertEquals(REPLAY1.equals(play.getStringExtra("record_id")) ? "1.1 唯物论" : "1.4 实践论", shown);

        detail.findViewById(R.id.tv_right).performClick();
        detail.findViewById(R.id.tv_select_all).performClick();
        assertEquals("删除(2)", ((TextView) detail.findViewById(R.id.tv_delete)).getText().toString());
        detail.findViewById(R.id.tv_delete).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();

        assertFalse(stored.exists());
        assertNull(AliyunDownloadDbHelper.getIntance().getBean(REPLAY1));
        assertEquals(0, completed());
        assertTrue(detail.isFinishing());
    }

    /**
     * A Gensee replay of course 701 as a finished download leaves it: the file, the downloader's
     * list in its folder (its own index file) and the app's record with the local path.
     */
    private static File finishedGenseeReplay(String vodId) throws Exception {
        File dir = new File(Constants.ZSHD_LIVE_DOWNLOAD_PATH);
        dir.mkdirs();
        File file = new File(dir, vodId + ".dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, ".vod_downloads.json"))) {
            out.write(("[{\"id\":\"" + vodId + "\",\"subject\":\"整数与分数\",\"status\":2,\"percent\":100,\"path\":\""
                    + file.getPath() + "\"}]").getBytes(StandardCharsets.UTF_8));
        }
        long expire = System.currentTimeMillis() / 1000 + 86400;
        DownloadLivebackBean bean = new DownloadLivebackBean("GS-VOD-71011", vodId, "管理类联考数学直播班", "701", "71011", "7101",
                "1.1 整数与分数", "第一章 算术", "1", "1", "GS-ROOM-1", null, file.getPath(), String.valueOf(expire), 1,
                1001, "直播课", "120分钟", "https://img.example.org/live/701.png", 4096);
        LivebackDBHlper.getIntance().insert(bean);
        return file;
    }

    /** J98: a downloaded Gensee replay is listed under its course, plays from its file, and is deleted with its record. */
    @Test
    public void downloadedGenseeReplayPlaysAndCanBeDeleted() throws Exception {
        String vodId = "VOD-71011";
        File file = finishedGenseeReplay(vodId);
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        StandIn.settle();
        View course = firstRow(home.findViewById(R.id.rv_zshd_live));
        assertEquals("管理类联考数学直播班", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        course.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        DownloadedZSHDLiveDetailsActivity detail =
                Robolectric.buildActivity(DownloadedZSHDLiveDetailsActivity.class, next).setup().get();
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        assertEquals(1, lessons.getAdapter().getItemCount());

        firstRow(lessons).findViewById(R.id.rl_root_view).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getPath(), play.getStringExtra("localpath"));

        detail.findViewById(R.id.tv_right).performClick();
        detail.findViewById(R.id.tv_select_all).performClick();
        assertEquals("删除(1)", ((TextView) detail.findViewById(R.id.tv_delete)).getText().toString());
        detail.findViewById(R.id.tv_delete).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();

        assertFalse(file.exists());
        assertNull(LivebackDBHlper.getIntance().getBean(vodId));
        assertTrue(com.gensee.download.VodDownLoader.instance(detail, null, Constants.ZSHD_LIVE_DOWNLOAD_PATH)
                .getDownloadList().isEmpty());
        assertTrue(detail.isFinishing());
    }

    /**
     * A CC replay of course 706 as a finished download leaves it: the task added as the picker
     * adds it, its package on the device, and the task marked unpacked as the download listener
     * marks it.
     */
    private static TasksManagerModel finishedCCReplay() throws Exception {
        String name = "CC-REC-76011.ccr";
        long expire = System.currentTimeMillis() / 1000 + 86400;
        TasksManager tasks = TasksManager.getImpl();
        assertEquals(TasksManager.CODE_OK, tasks.addTask("706", "管综写作直播课", "直播课", "https://img.example.org/live/706.png",
                "90分钟", 8192, "76011", "7601", "1.1 立意与结构", "", "CC-REC-76011", String.valueOf(expire), 1001,
                name, "http://offline.example.org/" + name, Constants.CC_LIVE_DOWNLOAD_HIDE_PATH, 0));
        TasksManagerModel model = tasks.getModelByRecordId("CC-REC-76011");
        File file = new File(model.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[8192]);
        }
        model.setTaskStatus(20);
        tasks.updateTaskModelStatus(model.getId(), 20);
        tasks.removeNoFinishTask(model.getId());
        return model;
    }

    /** J98: a downloaded CC replay is listed under its course, opens its player, and is deleted with its task. */
    @Test
    public void downloadedCCReplayPlaysAndCanBeDeleted() throws Exception {
        finishedCCReplay();
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        StandIn.settle();
        View course = firstRow(home.findViewById(R.id.rv_cc_live));
        assertEquals("管综写作直播课", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        course.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        DownloadedCCLiveDetailsActivity detail =
                Robolectric.buildActivity(DownloadedCCLiveDetailsActivity.class, next).setup().get();
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        assertEquals(1, lessons.getAdapter().getItemCount());

        firstRow(lessons).findViewById(R.id.rl_root_view).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("CC-REC-76011", play.getStringExtra("record_id"));

        detail.findViewById(R.id.tv_right).performClick();
        detail.findViewById(R.id.tv_select_all).performClick();
        assertEquals("删除(1)", ((TextView) detail.findViewById(R.id.tv_delete)).getText().toString());
        detail.findViewById(R.id.tv_delete).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();

        assertNull(TasksManager.getImpl().getModelByRecordId("CC-REC-76011"));
        assertTrue(new TasksManagerDBController().getAllTasks().isEmpty());
        assertTrue(detail.isFinishing());
    }
}
