/*
 * Drives the app's replay download screens end to end under Robolectric: each test clicks through
 * real activities while StandIn serves the course data and the replay files. The download helper
 * sends every download the same way: it opens the picker, selects all, taps download, then settles
 * StandIn until a supplied check sees the record stored. The checks read back the store each
 * provider writes (the Aliyun download database, the Gensee replay database or the CC task
 * manager) and compare the stored files with the bytes served. Every test depends on setUp first
 * resetting the JVM-wide download state, because those stores outlive a single test.
 */
package com.ixneren.dxkt.modules.download.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerDBController;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.ui.AliyunLivePlayBackActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Live replays downloaded over HTTP from the stand-in: J97 (choose), J98 (browse, play, delete),
 * for Aliyun, Gensee (the Gensee SDK stand-in's site) and CC (CC's record service, its host set to
 * the stand-in by the ixneren.ccApiUrl setting).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLiveTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** Live course 704 (bought by the seeded user): two Aliyun replays, 74011 and 74014, two lessons still live. */
    private static final String COURSE = "704", TITLE = "政治直播冲刺班";
    /**
     * These record ids key the Aliyun download database lookups below, and each also seeds the
     * byte pattern assertServedBytes expects in its file (50000 bytes for the first, 30000 for the
     * second).
     */
    private static final String REPLAY1 = "ALI-VOD-74011", REPLAY2 = "ALI-VOD-74014";
    /** Gensee course 701 (bought): one replay, lesson 71011, recording VOD-71011 on the Gensee site. */
    private static final String GS_COURSE = "701", GS_TITLE = "管理类联考数学直播班", GS_VOD = "VOD-71011";
    /** CC course 706 (bought): one replay, lesson 76011, record CC-REC-76011. */
    private static final String CC_COURSE = "706", CC_TITLE = "管综写作直播课", CC_RECORD = "CC-REC-76011";

    /**
     * Order matters: DownloadState.reset points external storage at the download folder, and
     * resetAliyun then registers free space for that same directory, so reset must run first.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
        DownloadState.reset();
        DownloadState.serveFileDownloader();
        DownloadState.resetAliyun();
        DownloadState.resetCC();
        // Wi-Fi by default, so the picker starts downloading without asking;
        // mobileDataAsksBeforeDownloading switches to mobile data before opening it.
        network(ConnectivityManager.TYPE_WIFI);
    }

    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        // Arguments are the detailed state, the network type, subtype 0, available = true, and the
        // state; the shadow ConnectivityManager then reports this as the active network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Opens the replay picker as the live course's detail page does (vid and title extras). */
    private static DownloadMoreLiveActivity openPicker(String course, String title) throws Exception {
        // The extra keys "vid" and "tabel" are the ones the picker reads, spelled as they stand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadMoreLiveActivity.class)
                .putExtra("vid", course).putExtra("tabel", title);
        DownloadMoreLiveActivity picker = Robolectric.buildActivity(DownloadMoreLiveActivity.class, intent).setup().get();
        // setup() only runs the lifecycle to resumed; settling lets the course detail request
        // answer so the replay list is filled before the caller clicks anything.
        StandIn.settle();
        return picker;
    }

    private static int completed() {
        // Counts only completed rows, so a download that is still queued or running does not
        // satisfy the checks that wait on it.
        return AliyunDownloadDbHelper.getIntance().getCompletedData().size();
    }

    /** Picks every replay of the course and downloads them; returns when they are stored. */
    private static DownloadMoreLiveActivity download(String course, String title, BooleanSupplier stored) throws Exception {
        DownloadMoreLiveActivity picker = openPicker(course, title);
        picker.findViewById(R.id.ll_select_all).performClick();
        picker.findViewById(R.id.tv_download).performClick();
        // Polls for at most 100 settle rounds; if the check never turns true the helper still
        // returns, and the caller's own assertions then fail.
        for (int i = 0; i < 100 && !stored.getAsBoolean(); i++) {
            StandIn.settle();
        }
        // One extra settle after the records are stored lets the picker refresh its rows, which
        // row() reads.
        StandIn.settle();
        return picker;
    }

    private static View row(DownloadMoreLiveActivity picker, int child) {
        ExpandableListView elv = picker.findViewById(R.id.downloadELV);
        // Builds a fresh child view of group 0 from the adapter (no convert view), so it shows the
        // adapter's current state without laying out the list.
        return elv.getExpandableListAdapter().getChildView(0, child, false, null, elv);
    }

    private static void assertServedBytes(String vid, int size, File file) throws Exception {
        // The length is checked first; the seek below assumes size is at least 500, since it reads
        // the last 500 bytes.
        assertEquals(size, file.length());
        byte[] id = vid.getBytes(StandardCharsets.UTF_8);
        byte[] tail = new byte[500];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(size - tail.length);
            raf.readFully(tail);
        }
        for (int i = 0; i < tail.length; i++) {
            int at = size - tail.length + i;
            // Each expected byte is id[at % id.length] XOR (at / id.length), keeping the low 8
            // bits; e.g. for the 13-byte "ALI-VOD-74011" at offset 49500, 49500 % 13 = 9 and 49500
            // / 13 = 3807, so the byte is id[9] ^ 3807.
            assertEquals((byte) (id[at % id.length] ^ (at / id.length)), tail[i]);
        }
    }

    /** J97: select all takes only the replays; both are fetched one after the other, stored and recorded. */
    @Test
    public void chosenReplaysAreDownloadedAndRecorded() throws Exception {
        // The supplier is polled between settle rounds; it turns true once both replays are in the
        // completed list.
        DownloadMoreLiveActivity picker = download(COURSE, TITLE, () -> completed() == 2);

        AliyunDownloadMediaInfo first = AliyunDownloadDbHelper.getIntance().getBean(REPLAY1);
        AliyunDownloadMediaInfo second = AliyunDownloadDbHelper.getIntance().getBean(REPLAY2);
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, first.getMStatus());
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, second.getMStatus());
        assertEquals(TITLE, first.getMCourseTitle());
        // The section id is the lesson number with the record's "ALI-VOD-" prefix dropped.
        assertEquals("74011", first.getMSectionId());
        assertServedBytes(REPLAY1, 50000, new File(first.getMSavePath()));
        assertServedBytes(REPLAY2, 30000, new File(second.getMSavePath()));
        // the lessons still live could not be chosen; the replays now show as downloaded
        assertEquals(View.VISIBLE, row(picker, 0).findViewById(R.id.tv_downloaded).getVisibility());
        // Child 1 is one of the live lessons, shown as not downloadable; children 0 and 3 are the
        // two replays.
        assertEquals(View.VISIBLE, row(picker, 1).findViewById(R.id.iv_cannot_download).getVisibility());
        assertEquals(View.VISIBLE, row(picker, 3).findViewById(R.id.tv_downloaded).getVisibility());
    }

    /** J97: on mobile data the picker asks first; nothing is fetched until the user goes on. */
    @Test
    public void mobileDataAsksBeforeDownloading() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadMoreLiveActivity picker = openPicker(COURSE, TITLE);
        picker.findViewById(R.id.ll_select_all).performClick();
        picker.findViewById(R.id.tv_download).performClick();
        StandIn.settle();
        // The confirmation dialog is read as the latest dialog shown; no download record may exist
        // while it is open.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNull(AliyunDownloadDbHelper.getIntance().getBean(REPLAY1));

        // The negative button is the one that proceeds here: after it the two replays are
        // downloaded.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 100 && completed() < 2; i++) {
            StandIn.settle();
        }
        assertEquals(2, completed());
    }

    /** J97: when the server fails the course's details, the picker says so and closes instead of crashing. */
    @Test
    public void failedCourseDetailsClosePicker() throws Exception {
        // Any request to the course detail path throws inside the server handler, so the picker
        // receives a failure in place of the detail response.
        StandIn.server().route("port/video2/get_video_detail2", request -> {
            throw new IllegalStateException("server error");
        });
        DownloadMoreLiveActivity picker = openPicker(COURSE, TITLE);

        assertEquals("未获取到课程，请联系工作人员", ShadowToast.getTextOfLatestToast());
        // The picker finishes itself after the toast instead of waiting on an empty list.
        assertTrue(picker.isFinishing());
    }

    private static DownloadLivebackBean genseeReplay() {
        // The Gensee replay record is keyed by its VOD id; null until the download stores it.
        return LivebackDBHlper.getIntance().getBean(GS_VOD);
    }

    /** J97: the Gensee replay is found on its site, fetched into the download folder and recorded with its file. */
    @Test
    public void chosenGenseeReplayIsDownloaded() throws Exception {
        // Waits for the local path as well, since the record can exist before its file is written.
        DownloadMoreLiveActivity picker = download(GS_COURSE, GS_TITLE,
                () -> genseeReplay() != null && genseeReplay().getLocalPath() != null);

        assertEquals("71011", genseeReplay().getSection_id());
        try (okhttp3.Response site = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("ixneren.baseUrl") + "gensee/vod/" + GS_VOD + ".dat").build()).execute()) {
            assertArrayEquals("the recording as its site serves it", site.body().bytes(),
                    java.nio.file.Files.readAllBytes(new File(genseeReplay().getLocalPath()).toPath()));
        }
        assertEquals(View.VISIBLE, row(picker, 0).findViewById(R.id.tv_downloaded).getVisibility());
    }

    private static TasksManagerModel ccReplay() {
        return ccReplay(CC_RECORD);
    }

    private static TasksManagerModel ccReplay(String record) {
        // Looks the task up by CC record id; null until the picker has added it.
        return TasksManager.getImpl().getModelByRecordId(record);
    }

    /** Downloads the course's CC replay; its package (8 bytes a second of its 90-minute lesson) is fetched, unpacked and recorded. */
    private static void assertCCReplayDownloaded(String course, String title, String record, String lesson) throws Exception {
        // Waits until the task exists and its status reads 20, the value this test takes as
        // finished.
        download(course, title, () -> ccReplay(record) != null && ccReplay(record).getTaskStatus() == 20);

        // The latest toast is the failure message if no task was made.
        assertNotNull(ShadowToast.getTextOfLatestToast(), ccReplay(record));
        assertEquals(lesson, ccReplay(record).getSectionId());
        // 90 minutes is 5400 seconds, so the unpacked file holds 5400 * 8 = 43200 bytes, stored
        // under the record's own folder in the CC download path.
        assertServedBytes(record, 5400 * 8, new File(Constants.CC_LIVE_DOWNLOAD_HIDE_PATH, record + "/replay.mp4"));
    }

    /** J97: the CC replay's package, found by its signed record query, is fetched, unpacked and recorded. */
    @Test
    public void chosenCCReplayIsDownloadedAndUnpacked() throws Exception {
        assertCCReplayDownloaded(CC_COURSE, CC_TITLE, CC_RECORD, "76011");
    }

    /** J97: after 1002 buys live course 703 from its page (coupon 9005, ¥0.00), its CC replay 1.1 downloads too. */
    @Test
    public void boughtLiveCourseCCReplayIsDownloaded() throws Exception {
        // Signs in as a second user, who does not start out owning course 703, so the purchase
        // flow must run before the replay can be picked.
        StandIn.signIn("13800000002", "abc123");
        // The detail page needs storage read permission before it proceeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class)
                .putExtra("vid", "703").putExtra("type", CourseVideoCourseDetailActivity.LIVE);
        CourseVideoCourseDetailActivity detail = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, page).setup().get();
        StandIn.settle();
        detail.findViewById(R.id.tv_buytext).performClick();
        // The confirm-order screen is built from the intent the detail page started, so it
        // receives the same course extras.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        StandIn.settle();
        confirm.findViewById(R.id.rl_discount_coupon).performClick();
        // the coupon screen hands back 1002's coupon 9005 (100 off)
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), 300,
                new Intent().putExtra("couponPrice", "100").putExtra("couponId", "9005"));
        // Runs the queued main-looper work so the coupon result is applied before submit is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());

        assertCCReplayDownloaded("703", "英语写作单节课", "CC-REC-73011", "73011");
    }

    private static View firstRow(RecyclerView rv) {
        // A RecyclerView makes no child views until it is measured and laid out; 1080 wide and up
        // to 1920 high fits these short lists, so getChildAt(0) is the first row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }

    /** J98: the downloads screen opens the course's replays; one plays from the device, then all are deleted. */
    @Test
    public void downloadedReplaysPlayAndCanBeDeleted() throws Exception {
        download(COURSE, TITLE, () -> completed() == 2);
        File stored = new File(AliyunDownloadDbHelper.getIntance().getBean(REPLAY1).getMSavePath());
        DownloadedAliyunLiveDetailsActivity detail = openDetails(R.id.rv_aliyun_live, TITLE, DownloadedAliyunLiveDetailsActivity.class);
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        // Only the two replays are listed, not the lessons still live.
        assertEquals(2, lessons.getAdapter().getItemCount());

        View lesson = firstRow(lessons);
        lesson.findViewById(R.id.rl_root_view).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(AliyunLivePlayBackActivity.class.getName(), play.getComponent().getClassName());
        String shown = ((TextView) lesson.findViewById(R.id.tv_title)).getText().toString();
        // The list order is not fixed, so the expected title follows whichever record id the
        // player was given.
        assertEquals(REPLAY1.equals(play.getStringExtra("record_id")) ? "1.1 唯物论" : "1.4 实践论", shown);

        // Deletes both via edit, select all, delete and confirm; the label must read the count 2
        // first.
        DownloadState.deleteAll(detail, 2);

        // Deletion removes the stored file as well as the record; the file was located before
        // deleting because its path lives in the record.
        assertFalse(stored.exists());
        assertNull(AliyunDownloadDbHelper.getIntance().getBean(REPLAY1));
        assertEquals(0, completed());
        // With its last item deleted the details screen closes itself.
        assertTrue(detail.isFinishing());
    }

    /** The downloads screen, opened on the course listed first in the list; returns its details screen. */
    private static <T extends android.app.Activity> T openDetails(int list, String title, Class<T> details) throws Exception {
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        StandIn.settle();
        View course = firstRow(home.findViewById(list));
        // Confirms the first listed course is the one just downloaded before tapping it.
        assertEquals(title, ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        course.performClick();
        // The details screen is built from the intent home started, so it gets the course extras
        // home chose.
        return Robolectric.buildActivity(details, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** J98: a downloaded Gensee replay is listed under its course, plays from its file, and is deleted with its record. */
    @Test
    public void downloadedGenseeReplayPlaysAndCanBeDeleted() throws Exception {
        download(GS_COURSE, GS_TITLE, () -> genseeReplay() != null && genseeReplay().getLocalPath() != null);
        File file = new File(genseeReplay().getLocalPath());
        DownloadedZSHDLiveDetailsActivity detail = openDetails(R.id.rv_zshd_live, GS_TITLE, DownloadedZSHDLiveDetailsActivity.class);
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        assertEquals(1, lessons.getAdapter().getItemCount());

        firstRow(lessons).findViewById(R.id.rl_root_view).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // Gensee replays open a different player from the Aliyun one and pass the file path in the
        // "localpath" extra.
        assertEquals(com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getPath(), play.getStringExtra("localpath"));
        // Called before the player is built, as in the page-seeking test below.
        com.ixneren.dxkt.modules.live.ui.LiveRooms.studyTimeService();
        TextView time = Robolectric.buildActivity(com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity.class, play)
                .setup().get().findViewById(R.id.tv_play_time);
        StandIn.settle();
        // The player loaded the stored file: the clock shows the recording's full length, 120:00.
        assertEquals("plays from the file", "00:00/120:00", time.getText().toString());

        DownloadState.deleteAll(detail, 1);

        assertFalse(file.exists());
        assertNull(genseeReplay());
        // Besides the app's database, the Gensee SDK's own download list must be emptied too.
        assertTrue(com.gensee.download.VodDownLoader.instance(detail, null, Constants.ZSHD_LIVE_DOWNLOAD_PATH)
                .getDownloadList().isEmpty());
        assertTrue(detail.isFinishing());
    }

    /** J84/J98: the downloaded Gensee replay's 课件 tab lists its pages; a tap on one seeks to its time. */
    @Test
    public void downloadedGenseeReplayListsItsPagesAndSeeks() throws Exception {
        download(GS_COURSE, GS_TITLE, () -> genseeReplay() != null && genseeReplay().getLocalPath() != null);
        DownloadedZSHDLiveDetailsActivity detail = openDetails(R.id.rv_zshd_live, GS_TITLE, DownloadedZSHDLiveDetailsActivity.class);
        firstRow(detail.findViewById(R.id.recycleview)).findViewById(R.id.rl_root_view).performClick();
        com.ixneren.dxkt.modules.live.ui.LiveRooms.studyTimeService();
        android.support.v4.app.FragmentActivity replay = Robolectric.buildActivity(
                com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        StandIn.settle();
        com.flyco.tablayout.SlidingTabLayout tabs = replay.findViewById(R.id.slidingtablayout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        StandIn.settle();

        RecyclerView pages = null;
        for (android.support.v4.app.Fragment f : replay.getSupportFragmentManager().getFragments()) {
            // The pages list lives in a fragment; if none matches, pages stays null and the next
            // line throws.
            if (f instanceof com.ixneren.dxkt.modules.live.ui.ZSLivePptListFragment) pages = f.getView().findViewById(R.id.recycleview);
        }
        assertEquals(4, pages.getAdapter().getItemCount());
        // Lays out the list so all four page rows exist; child 3 is the last page.
        firstRow(pages);
        View last = pages.getChildAt(3);
        assertEquals("课堂小结", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        last.performClick();
        // Tapping a page moves the seek bar to that page's time in the recording.
        assertEquals("seeks to the page's time", 7080000,
                ((android.widget.SeekBar) replay.findViewById(R.id.sb_progress)).getProgress());
    }

    /** J98: a downloaded CC replay is listed under its course, opens its player, and is deleted with its task. */
    @Test
    public void downloadedCCReplayPlaysAndCanBeDeleted() throws Exception {
        download(CC_COURSE, CC_TITLE, () -> ccReplay() != null && ccReplay().getTaskStatus() == 20);
        DownloadedCCLiveDetailsActivity detail = openDetails(R.id.rv_cc_live, CC_TITLE, DownloadedCCLiveDetailsActivity.class);
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        assertEquals(1, lessons.getAdapter().getItemCount());

        firstRow(lessons).findViewById(R.id.rl_root_view).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity.class.getName(), play.getComponent().getClassName());
        // The CC player gets the record id, not a file path.
        assertEquals(CC_RECORD, play.getStringExtra("record_id"));

        DownloadState.deleteAll(detail, 1);

        assertNull(ccReplay());
        // Checks the task database itself, not just the manager's cached list, so the task row is
        // gone.
        assertTrue(new TasksManagerDBController().getAllTasks().isEmpty());
        assertTrue(detail.isFinishing());
    }
}
