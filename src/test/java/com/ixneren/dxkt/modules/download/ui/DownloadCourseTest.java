/*
 * Exercises course-video downloads end to end under Robolectric, against the server that StandIn
 * provides, with a DownloadService created before each test and destroyed after it. Helpers open
 * the section picker with a vid extra, select every section and start the download, then poll
 * DataSet until a video's status reads 400, which the tests treat as finished. Other helpers seed
 * an interrupted record through DownloadController.init, set the active network type and lay lists
 * out to reach their first row. The tests then check the stored file, its database row and what
 * the downloads, running-downloads, legacy manager and lesson screens show.
 */
package com.ixneren.dxkt.modules.download.ui;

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
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadDBHelper;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.home.ui.ViewFinder;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.ui.PersonalCentreTest;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Course-video downloads over HTTP from the stand-in: J96, J94, J95, J98, J99, J100. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCourseTest {

    /** Course 2003 (bought by the seeded user) has one section, video V200311, served as 60000 bytes. */
    private static final String COURSE = "2003", TITLE = "考研政治马原精讲", VIDEO = "V200311";
    /**
     * Both the length the stored file must reach and the base of the tail offsets checked in the
     * first test.
     */
    private static final int SIZE = 60000;

    /**
     * Created fresh in setUp and destroyed in tearDown, so no instance is carried from one test
     * into the next.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        StandIn.baseUrl();
        StandIn.watchCrashes();
        StandIn.signIn();
        DownloadState.reset();
        DownloadState.serveFileDownloader();
        // Wi-Fi is the default for every test; tests that need mobile data call network again
        // after setUp.
        network(ConnectivityManager.TYPE_WIFI);
        // MainActivity starts this service; it moves finished downloads into the finished list.
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        StandIn.assertNoCrash();
    }

    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        // A connected NetworkInfo of the given type, with subtype 0 and marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // Installs it as the active network on the application's ConnectivityManager, so code
        // asking for the active network sees this type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Opens the section picker as the course detail page does (vid extra). */
    private static DownloadMoreCourseActivity openPicker(String course) throws Exception {
        // The course id travels in the vid extra; studyTabCourseSectionsCanBePicked asserts that
        // the course detail page fills it the same way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadMoreCourseActivity.class)
                .putExtra("vid", course);
        DownloadMoreCourseActivity picker = Robolectric.buildActivity(DownloadMoreCourseActivity.class, intent).setup().get();
        StandIn.settle();
        return picker;
    }

    private static String rowText(DownloadMoreCourseActivity picker) {
        ExpandableListView elv = picker.findViewById(R.id.downloadELV);
        // Builds the first child of the first group straight from the adapter with no view to
        // reuse, so the text reflects the adapter's current data without laying the list out.
        View row = elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv);
        return ((TextView) row.findViewById(R.id.tv_info)).getText().toString();
    }

    /** Picks every section of the course and downloads it; returns when the download of its last video has finished. */
    private static DownloadMoreCourseActivity downloadCourse(String course, String lastVideo) throws Exception {
        DownloadMoreCourseActivity picker = openPicker(course);
        // Check-all comes before the download tap, which acts on the sections selected at that
        // moment.
        picker.findViewById(R.id.ll_check_all).performClick();
        picker.findViewById(R.id.tv_download).performClick();
        // statusOf gives -1 until a record exists, so the loop runs until the record reaches 400
        // or 100 settle rounds pass; the callers' own asserts catch a download that never
        // finished.
        for (int i = 0; i < 100 && statusOf(lastVideo) != 400; i++) {
            StandIn.settle();
        }
        // The wait gives the service created in setUp one tick to move the finished download into
        // the finished list before callers read the screens.
        Thread.sleep(1200); // one DownloadService tick
        StandIn.settle();
        return picker;
    }

    private static int statusOf(String videoId) {
        DownloadInfo info = DataSet.getDownloadInfo(videoId);
        // -1 marks a missing record, distinct from the 0, 200, 300 and 400 statuses the tests
        // compare against.
        return info == null ? -1 : info.getStatus();
    }

    private static File stored(String videoId) {
        // The expected path is Constants.VIDEO_DOWNLOAD plus the video id and ".mp4", for example
        // V200311.mp4.
        return new File(Constants.VIDEO_DOWNLOAD, videoId + ".mp4");
    }

    /** J96: sections picked on a bought course are fetched from the server, stored and recorded. */
    @Test
    public void chosenSectionsAreDownloadedAndRecorded() throws Exception {
        DownloadMoreCourseActivity picker = downloadCourse(COURSE, VIDEO);

        File file = stored(VIDEO);
        assertTrue(file.exists());
        assertEquals(SIZE, file.length());
        // the head of the file is scrambled for this device; the rest is the served bytes
        byte[] tail = new byte[1000];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // Reads offsets 59000 to 59999, the last 1000 of the 60000 bytes, which lie outside
            // the scrambled head.
            raf.seek(SIZE - tail.length);
            raf.readFully(tail);
        }
        byte[] id = VIDEO.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < tail.length; i++) {
            int at = SIZE - tail.length + i;
            // Each served byte is the id byte at the offset modulo the id length, XORed with the
            // offset divided by that length. At 59000, with the 7-byte id, that is id[4], the
            // character '3', XOR 8428, which casts to the byte 0xDF.
            assertEquals((byte) (id[at % id.length] ^ (at / id.length)), tail[i]);
        }
        // the record is in the database (a fresh helper reads it from the table)
        DownloadInfo row = new DownloadDBHelper(RuntimeEnvironment.getApplication()).getDownloadInfo(VIDEO);
        assertNotNull(row);
        assertEquals(400, row.getStatus());
        assertEquals(TITLE, row.getCoursetitle());
        // rowText also serves as the failure message, so a failing check shows the row's actual
        // text.
        assertTrue(rowText(picker), rowText(picker).endsWith("已下载"));
    }

    /** J96: with the video host out of reach the section is not recorded as downloaded. */
    @Test
    public void unreachableVideoIsNotRecordedAsDownloaded() throws Exception {
        DownloadMoreCourseActivity picker = openPicker(COURSE);
        String host = System.getProperty(RetrofitSingleton.BASE_URL_PROPERTY);
        // Changed only after openPicker, so the course details still come from StandIn and only
        // the requests made after this point go to port 1 on the loopback address.
        System.setProperty(RetrofitSingleton.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            picker.findViewById(R.id.ll_check_all).performClick();
            picker.findViewById(R.id.tv_download).performClick();
            // Stops at status 0 or 400, whichever comes first; the assert below then requires 0.
            for (int i = 0; i < 100 && statusOf(VIDEO) != 0 && statusOf(VIDEO) != 400; i++) {
                StandIn.settle();
            }
        } finally {
            // Restored in finally, so later tests see the original host even when the loop throws.
            System.setProperty(RetrofitSingleton.BASE_URL_PROPERTY, host);
        }
        assertEquals(0, statusOf(VIDEO));
    }

    /** J96: when the server fails the course's details, the picker says so and closes instead of crashing. */
    @Test
    public void failedCourseDetailsClosePicker() throws Exception {
        // Every request to the course-detail route throws on the server, so the picker's detail
        // load fails.
        StandIn.server().route("port/video2/get_video_detail2", request -> {
            throw new IllegalStateException("server error");
        });
        DownloadMoreCourseActivity picker = openPicker(COURSE);

        assertEquals("未获取到课程，请联系工作人员", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // isFinishing being true means the activity called finish after showing the toast.
        assertTrue(picker.isFinishing());
    }

    /** J96: a course of the study tab (one the user bought) opens its page, whose download picker takes its sections. */
    @Test
    public void studyTabCourseSectionsCanBePicked() throws Exception {
        // Set before MainActivity is built, so the main screen opens with the privacy agreement
        // already given.
        com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        com.ixneren.dxkt.modules.main.ui.MainActivity main = Robolectric.buildActivity(com.ixneren.dxkt.modules.main.ui.MainActivity.class).setup().get();
        StandIn.settle();
        View list = ViewFinder.studyTab(main).findViewById(R.id.rv_recycler_view);
        ViewFinder.row(ViewFinder.text(list, "管理类联考逻辑精讲"))
                .findViewById(R.id.rl_root_view).performClick();
        // Granted before the detail page is built and its download icon is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.app.Activity detail = Robolectric.buildActivity(com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        detail.findViewById(R.id.iv_download).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        // The study-tab course opens a picker for course 2006, passed on in the vid extra.
        assertEquals("2006", pick.getStringExtra("vid"));
        DownloadMoreCourseActivity picker = Robolectric.buildActivity(DownloadMoreCourseActivity.class, pick).setup().get();
        StandIn.settle();

        picker.findViewById(R.id.ll_check_all).performClick();
        assertTrue(((android.widget.CheckBox) picker.findViewById(R.id.cb_all)).isChecked());
        // The download button stays enabled once every section is checked.
        assertTrue(picker.findViewById(R.id.tv_download).isEnabled());
    }

    /** J96: on mobile data with the default setting nothing is downloaded; the user is sent to the settings. */
    @Test
    public void mobileDataDownloadNeedsPermission() throws Exception {
        // Replaces the Wi-Fi set in setUp before the picker opens.
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadMoreCourseActivity picker = openPicker(COURSE);
        picker.findViewById(R.id.ll_check_all).performClick();
        picker.findViewById(R.id.tv_download).performClick();
        StandIn.settle();

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("去设置", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Neither a record nor a file may exist after the download tap on mobile data.
        assertNull(DataSet.getDownloadInfo(VIDEO));
        assertFalse(stored(VIDEO).exists());
    }

    /** J94: the downloads screen lists the finished course; with nothing downloaded it shows the empty view. */
    @Test
    public void downloadsScreenListsFinishedCourses() throws Exception {
        DownloadHomeActivity empty = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        // Checked before any download, so the downloads screen starts out empty.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.fl_empty_view).getVisibility());

        downloadCourse(COURSE, VIDEO);
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        StandIn.settle();
        assertEquals(View.GONE, home.findViewById(R.id.fl_empty_view).getVisibility());
        View row = firstRow(home.findViewById(R.id.rv_course));
        assertEquals(TITLE, ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());
    }

    private static View firstRow(RecyclerView rv) {
        // Measured exactly 1080 wide and at most 1920 tall, then laid out, so the list creates its
        // row views; getChildAt(0) then returns the first row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getAdapter().getItemCount());
        return rv.getChildAt(0);
    }

    /**
     * A download that was running when the app last stopped: its record says downloading; at the
     * next start (MainActivity calls DownloadController.init) it comes back paused.
     */
    private static void interruptedDownload() throws Exception {
        // The seeded record has status 200 and uses the course, title, video id and size of course
        // 2003, so resuming it fetches the same 60000-byte file.
        DataSet.addDownloadInfo(new DownloadInfo("1.1", "101", "0", "20031", "200311", "", TITLE, VIDEO, "物质与意识",
                "1.1 物质与意识", -1, COURSE, "", "", 200, 0, "0", 0, "", SIZE, "1001"));
        DownloadState.reset();
        // Runs after the record is added and DownloadState is reset; the tests below expect this
        // call to leave the record paused.
        com.ixneren.dxkt.common.utils.download.DownloadController.init();
    }

    /** Opens the running-downloads screen from the banner of the downloads screen. */
    private static DownloadingActivity openDownloading() throws Exception {
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        // The banner counts one task: the seeded record.
        assertEquals("1个任务", ((TextView) home.findViewById(R.id.tv_task_count)).getText().toString());
        home.findViewById(R.id.rl_downloading).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class, next).setup().get();
        StandIn.settle();
        return downloading;
    }

    /** J95: an interrupted download is listed paused; tapping it resumes it until the file is complete. */
    @Test
    public void pausedDownloadResumesOnTap() throws Exception {
        interruptedDownload();
        DownloadingActivity downloading = openDownloading();
        View row = firstRow(downloading.findViewById(R.id.rv_course));
        assertEquals("已暂停", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        row.findViewById(R.id.rl_root_view).performClick();
        // Same polling as downloadCourse: up to 100 settle rounds until the record reaches 400.
        for (int i = 0; i < 100 && statusOf(VIDEO) != 400; i++) {
            StandIn.settle();
        }
        Thread.sleep(1200); // one DownloadService tick
        StandIn.settle();
        assertEquals(SIZE, stored(VIDEO).length());
        assertEquals(400, new DownloadDBHelper(RuntimeEnvironment.getApplication()).getDownloadInfo(VIDEO).getStatus());
        assertTrue(downloading.isFinishing()); // nothing left to download
    }

    /** J95: selecting all running downloads and deleting them removes their records. */
    @Test
    public void runningDownloadsCanBeDeleted() throws Exception {
        interruptedDownload();
        DownloadingActivity downloading = openDownloading();
        downloading.findViewById(R.id.tv_right).performClick();
        downloading.findViewById(R.id.tv_select_all).performClick();
        // The delete label carries the number of selected rows, one here.
        assertEquals("删除(1)", ((TextView) downloading.findViewById(R.id.tv_delete)).getText().toString());
        downloading.findViewById(R.id.tv_delete).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();

        assertNull(new DownloadDBHelper(RuntimeEnvironment.getApplication()).getDownloadInfo(VIDEO));
        // Checks the in-memory running list as well as the database, since the screen and the
        // table are separate.
        assertTrue(com.ixneren.dxkt.common.utils.download.DownloadController.downloadingList.isEmpty());
        assertTrue(downloading.isFinishing());
    }

    /** J99: switching to mobile data while a download is listed asks first; continuing downloads it. */
    @Test
    public void mobileDataWarnsBeforeGoingOn() throws Exception {
        interruptedDownload();
        // The built screen is not kept; the connectivity broadcast sent next is what the dialog
        // checked below reacts to.
        Robolectric.buildActivity(DownloadHomeActivity.class).setup();
        network(ConnectivityManager.TYPE_MOBILE);
        // Sent by hand just after the shadowed ConnectivityManager is switched to mobile data.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        StandIn.settle();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadCourseNetChangeDialog);
        assertTrue(dialog.isShowing());
        // While the dialog waits for an answer, the seeded record reads status 300 rather than
        // 200.
        assertEquals(300, statusOf(VIDEO));
        dialog.findViewById(R.id.tv_continue).performClick();
        for (int i = 0; i < 100 && statusOf(VIDEO) != 400; i++) {
            StandIn.settle();
        }
        assertEquals(SIZE, stored(VIDEO).length());
        // Tapping continue also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** J100: the legacy download manager lists the interrupted download; a long press deletes it. */
    @Test
    public void legacyManagerDeletesOnLongPress() throws Exception {
        interruptedDownload();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadManageActivity.class);
        DownloadManageActivity manage = Robolectric.buildActivity(DownloadManageActivity.class, intent).setup().get();
        android.widget.ListView list = manage.findViewById(R.id.lv_downloading);
        // Row 0 is built straight from the adapter with no view to reuse, so the list is never
        // laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已暂停", ((TextView) row.findViewById(R.id.loadingNumberProgressTextView)).getText().toString());

        // The long-click listener is called directly with position 0 and id 0 instead of through a
        // touch.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();

        // The adapter is empty after the delete, as well as the table.
        assertEquals(0, list.getAdapter().getCount());
        assertNull(new DownloadDBHelper(RuntimeEnvironment.getApplication()).getDownloadInfo(VIDEO));
    }

    /** J98: a downloaded course opens its lessons; selecting all and deleting removes file and record. */
    @Test
    public void downloadedLessonsCanBeDeleted() throws Exception {
        downloadCourse(COURSE, VIDEO);
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        StandIn.settle();
        firstRow(home.findViewById(R.id.rv_course)).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadedCourseDetailActivity.class.getName(), next.getComponent().getClassName());

        DownloadedCourseDetailActivity detail = Robolectric.buildActivity(DownloadedCourseDetailActivity.class, next).setup().get();
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        // One lesson, because course 2003 has a single section.
        assertEquals(1, lessons.getAdapter().getItemCount());
        detail.findViewById(R.id.tv_right).performClick();
        detail.findViewById(R.id.tv_select_all).performClick();
        assertEquals("删除(1)", ((TextView) detail.findViewById(R.id.tv_delete)).getText().toString());
        detail.findViewById(R.id.tv_delete).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();

        assertFalse(stored(VIDEO).exists());
        assertNull(new DownloadDBHelper(RuntimeEnvironment.getApplication()).getDownloadInfo(VIDEO));
        assertTrue(detail.isFinishing());
    }

    /** Taps the downloaded section of the only course on 我的下载 and returns the player's intent. */
    private static Intent openDownloadedSection(String title) throws Exception {
        DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        StandIn.settle();
        firstRow(home.findViewById(R.id.rv_course)).performClick();
        DownloadedCourseDetailActivity detail = Robolectric.buildActivity(DownloadedCourseDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView lessons = detail.findViewById(R.id.recycleview);
        // Laid out so that ViewFinder can find the row by its visible title.
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        lessons.layout(0, 0, 1080, 1920);
        ViewFinder.row(ViewFinder.text(lessons, title))
                .findViewById(R.id.rl_root_view).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static long videoto(Intent play) {
        // Reads videoto from the PlayVideoBean serialized under "videoplay"; the tests treat it as
        // the start position, in seconds.
        return ((PlayVideoBean) play.getSerializableExtra("videoplay")).getVideoto();
    }

    /** J98: 2006's 1.2 played 60 s from 我的下载 and closed reopens there; a section never played there starts at 0. */
    @Test
    public void downloadedSectionResumesWhereLeft() throws Exception {
        // V200621 is given as the last video, so polling waits for the whole course; the section
        // played below is V200612.
        downloadCourse("2006", "V200621");
        Intent play = openDownloadedSection("1.2 假言命题");
        assertEquals(0, videoto(play));
        // Gives the player a 1500000 ms duration and no preparation delay for the stored file's
        // path, so it can prepare that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stored("V200612").getPath()),
                new ShadowMediaPlayer.MediaInfo(1500000, 0));
        PersonalCentreTest.playFor(play, 60);

        // The 60 seconds played above come back as the start position when section 1.2 is
        // reopened.
        assertEquals(60, videoto(openDownloadedSection("1.2 假言命题")));
        // Section 1.1 was never played from the downloads screen, so it starts at 0.
        assertEquals(0, videoto(openDownloadedSection("1.1 直言命题")));
    }
}
