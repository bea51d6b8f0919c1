package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.modules.coursecenter.ui.EvaluateDialog;
import com.ixneren.dxkt.modules.live.adapter.ReplayChatAdapter;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import ixneren.backend.LiveApi;

/** J81 (watch a downloaded CC replay) and J88 (rate the live course when its class ends). */
@RunWith(RobolectricTestRunner.class)
public class CCReplayTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    private static final String RECORD = "CC-REC-76011";

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
        com.ixneren.dxkt.modules.download.ui.DownloadState.serveFileDownloader();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the downloaded, unzipped recording: a 10-minute video and the class chat
        File dir = new File(Constants.CC_LIVE_DOWNLOAD_HIDE_PATH, RECORD);
        dir.mkdirs();
        File video = new File(dir, "replay.mp4");
        Files.write(video.toPath(), new byte[1024]);
        Files.write(new File(dir, "chat.json").toPath(), ("["
                + "{\"chatId\":\"1\",\"userId\":\"t1\",\"userName\":\"吴老师\",\"content\":\"先审题再立意\",\"time\":5,\"status\":\"0\"},"
                + "{\"chatId\":\"2\",\"userId\":\"s1\",\"userName\":\"学员小李\",\"content\":\"明白了\",\"time\":20,\"status\":\"0\"},"
                + "{\"chatId\":\"3\",\"userId\":\"s2\",\"userName\":\"学员小王\",\"content\":\"已屏蔽\",\"time\":25,\"status\":\"1\"},"
                + "{\"chatId\":\"4\",\"userId\":\"t1\",\"userName\":\"吴老师\",\"content\":\"下课\",\"time\":590,\"status\":\"0\"}]")
                .getBytes(StandardCharsets.UTF_8));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** The replay of lesson 76011 as the live catalog opens a finished download of it. */
    private static ActivityController<CCLivePlayBackActivity> openDownloaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCLivePlayBackActivity.class)
                .putExtra("file_name", RECORD + ".zip")
                .putExtra("title", "1.1 立意与结构")
                .putExtra("id", "706")
                .putExtra("record_id", RECORD)
                .putExtra("section_id", "76011")
                .putExtra("course_name", "管综写作直播课")
                .putExtra("url", "https://img.example.org/live/706.png")
                .putExtra("start_time", 0L)
                .putExtra("material_file_url", "");
        ActivityController<CCLivePlayBackActivity> replay = Robolectric.buildActivity(CCLivePlayBackActivity.class, intent).setup();
        StandIn.settle();
        return replay;
    }

    /** Plays on for the given time, letting the room's and the chat's timers tick. */
    private static void play(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        for (int i = 0; i < 3; i++) StandIn.settle(); // the chat looks every 2 s
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(StandIn.server().baseUrl() + path).openStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static EvaluateDialog rating(BaseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EvaluateDialog && ((EvaluateDialog) f).getDialog() != null && ((EvaluateDialog) f).getDialog().isShowing()) {
                return (EvaluateDialog) f;
            }
        }
        return null;
    }

    /**
     * J81: the replay plays with its chat shown up to the playing second, sends danmu at that
     * second, changes speed, and when it ends reports the study session and the watched position.
     */
    @Test
    public void replayFollowsChatAndKeepsRecords() throws Exception {
        ActivityController<CCLivePlayBackActivity> screen = openDownloaded();
        BaseActivity replay = screen.get();
        assertEquals("1.1 立意与结构", ((TextView) replay.findViewById(R.id.tv_live_title)).getText().toString());

        play(30);
        RecyclerView chat = replay.findViewById(com.bokecc.livemodule.R.id.chat_container);
        assertEquals(2, ((ReplayChatAdapter) chat.getAdapter()).getChatListSize()); // said by second 30

        replay.findViewById(R.id.tv_danmu).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_danmu)).setText("立意要准");
        send.findViewById(R.id.tv_send_danmu).performClick();
        StandIn.settle();
        String danmu = get("v1/videos/get_video_bullet_chat_list?id=706&item_id=76011&type=1");
        assertTrue(danmu, danmu.contains("\"content\":\"立意要准\"") && danmu.contains("\"sec\":30"));

        TextView speed = replay.findViewById(R.id.replay_speed_landscape);
        speed.performClick();
        assertEquals("1.25倍", speed.getText().toString());
        assertEquals(1.25f, DWReplayMixCoreHandler.getInstance().getPlayer().getSpeed(1f), 0f);

        play(600); // to the end, then back out
        replay.onBackPressed();
        assertTrue(replay.isFinishing());
        screen.pause().stop().destroy(); // as the system does after finish
        StandIn.settle();
        assertEquals("600", LiveApi.watchedTo(StandIn.server(), 1001, "76011"));
        List<LiveApi.StudySession> sessions = LiveApi.studySessions(StandIn.server());
        assertEquals(1, sessions.size());
        assertEquals("706", sessions.get(0).kid);
        assertEquals("7601", sessions.get(0).zid);
        assertEquals("600", sessions.get(0).videoTo);
    }

    /** J81: after the bar is dragged back the chat shows what was said by then, and playing on adds each message once. */
    @Test
    public void chatFollowsSeekBack() throws Exception {
        BaseActivity replay = openDownloaded().get();
        play(30);
        ReplayChatAdapter chat = (ReplayChatAdapter) ((RecyclerView) replay.findViewById(com.bokecc.livemodule.R.id.chat_container)).getAdapter();
        assertEquals(2, chat.getChatListSize());

        SeekBar bar = replay.findViewById(R.id.replay_progressbar);
        bar.setProgress(10_000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        play(4);
        assertEquals(1, chat.getChatListSize()); // said by second 14
        play(16);
        assertEquals(2, chat.getChatListSize()); // said by second 30, each once
        play(600); // to the end, so the place kept on this device does not move the next replay's start
    }

    /** J88: at the end of the class the rating opens; a 4-star rating with a comment is kept. */
    @Test
    public void courseIsRatedOnceWhenClassEnds() throws Exception {
        BaseActivity replay = openDownloaded().get();
        play(600);
        EvaluateDialog dialog = rating(replay);
        assertNotNull("rating offered", dialog);
        dialog.getView().findViewById(R.id.iv_star4).performClick();
        ((EditText) dialog.getView().findViewById(R.id.et_evaluate)).setText("条理清楚");
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<LiveApi.CourseRating> ratings = LiveApi.courseRatings(StandIn.server());
        assertEquals(1, ratings.size());
        assertEquals(4, ratings.get(0).score);
        assertEquals("条理清楚", ratings.get(0).comment);
        assertEquals("706", ratings.get(0).kid);
        assertNull(rating(replay));
    }

    /** J81: leaving the replay at second 30 keeps the place: the course catalog reopens it there. */
    @Test
    public void catalogResumesWhereReplayWasLeft() throws Exception {
        ActivityController<CCLivePlayBackActivity> screen = openDownloaded();
        play(30);
        screen.get().onBackPressed();
        screen.pause().stop().destroy(); // as the system does after finish
        StandIn.settle();

        BaseActivity course = LiveRooms.host(LiveRooms.catalog("706", LiveRooms.course("管综写作直播课")));
        StandIn.settle();
        RecyclerView list = course.findViewById(R.id.recycleview);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).performClick(); // the replay logs in to CC first
        StandIn.settle();
        Intent again = shadowOf(course).getNextStartedActivity();
        assertEquals(CCLivePlayBackActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(RECORD, again.getStringExtra("record_id"));
        assertEquals(30L, again.getLongExtra("start_time", 0));
    }
}
