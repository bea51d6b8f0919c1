package com.ixneren.dxkt.modules.live.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper;
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** J83: an Aliyun replay, its chat, and its move on to the next replay of the course. */
@RunWith(RobolectricTestRunner.class)
public class AliyunReplayTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        LiveRooms.signedIn();
    }

    /** J83: the replay knows the course's next replay (skipping lessons without one) and moves on to it. */
    @Test
    public void replayMovesOnToNextReplay() throws Exception {
        BaseActivity caller = LiveRooms.play("74011", false, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        AliyunLivePlayBackActivity replay = Robolectric.buildActivity(AliyunLivePlayBackActivity.class, intent).setup().get();
        StandIn.settle();
        TextView title = replay.findViewById(R.id.tv_live_title);
        assertEquals("1.1 唯物论", title.getText().toString());
        View next = replay.findViewById(R.id.iv_next);
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick(); // 1.2 and 1.3 have no replay
        StandIn.settle();
        assertEquals("1.4 实践论", title.getText().toString());
        assertEquals(View.GONE, next.getVisibility()); // the last replay of the course
    }

    /** J83: played from its download, the replay's chat shows at 0:30 the course the teacher linked, as a course card. */
    @Test
    public void replayChatShowsLinkedCourse() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ALI-VOD-74011.mp4");
        Files.write(video.toPath(), new byte[1024]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        AliyunDownloadMediaInfo download = new AliyunDownloadMediaInfo();
        download.setMVid("ALI-VOD-74011");
        download.setMStatus(AliyunDownloadMediaInfo.Status.Complete);
        download.setMSavePath(video.getPath());
        AliyunDownloadDbHelper.getIntance().delete(download); // the one record of the replay
        AliyunDownloadDbHelper.getIntance().insert(download);

        AliyunLivePlayBackActivity replay = Robolectric.buildActivity(AliyunLivePlayBackActivity.class,
                shadowOf(LiveRooms.play("74011", false, "")).getNextStartedActivity()).setup().get();
        StandIn.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        RecyclerView chat = replay.findViewById(com.bokecc.livemodule.R.id.chat_container);
        TextView course = null;
        // the chat looks every 2 s; the card then asks for its course
        for (int i = 0; i < 20 && (course == null || course.getText().length() == 0); i++) {
            StandIn.settle();
            chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            chat.layout(0, 0, 1080, 4000);
            course = chat.getChildCount() < 3 ? null : chat.getChildAt(2).findViewById(com.bokecc.livemodule.R.id.tv_course_name);
        }
        assertEquals(3, chat.getAdapter().getItemCount());
        assertEquals("政治直播冲刺班", course.getText().toString());
    }
}
