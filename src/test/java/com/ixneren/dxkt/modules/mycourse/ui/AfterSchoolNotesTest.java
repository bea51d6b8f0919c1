package com.ixneren.dxkt.modules.mycourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import ixneren.backend.OrderApi;

import com.ixneren.dxkt.modules.mycourse.domain.EventMessagePlayNextVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** J72: rating a lesson after watching it (stars, tags, a line of text). */
@RunWith(RobolectricTestRunner.class)
public class AfterSchoolNotesTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void tap(AfterSchoolNotesActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J72: stars, two tags (one tapped twice, so off again) and a text reach the server with the lesson. */
    @Test
    public void ratingIsSent() throws Exception {
        // as the player's "评价" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSchoolNotesActivity.class)
                .putExtra("jieid", "200111").putExtra("zhangid", "20011");
        AfterSchoolNotesActivity rate = Robolectric.buildActivity(AfterSchoolNotesActivity.class, intent).setup().get();
        int before = OrderApi.ratings(StandIn.server()).size();

        tap(rate, R.id.iv_star4);
        tap(rate, R.id.tv_assess1);
        tap(rate, R.id.tv_assess3);
        tap(rate, R.id.tv_assess6);
        tap(rate, R.id.tv_assess6);
        ((EditText) rate.findViewById(R.id.et_gain)).setText("词根讲得透");
        tap(rate, R.id.btn_submit);
        StandIn.settle();

        assertTrue(rate.isFinishing());
        List<Map<String, String>> ratings = OrderApi.ratings(StandIn.server());
        assertEquals(before + 1, ratings.size());
        Map<String, String> rating = ratings.get(ratings.size() - 1);
        assertEquals("1001", rating.get("uid"));
        assertEquals("20011", rating.get("zid"));
        assertEquals("200111", rating.get("jid"));
        assertEquals("4.0", rating.get("star"));
        assertEquals("讲解清晰#节奏适中#", rating.get("memo"));
        assertEquals("词根讲得透", rating.get("other_memo"));
    }

    /** J72: a lesson played to its end from its course page (1.1 of course 2001, from its download) opens the rating as the
     *  page's catalogue has it (for the lesson after the finished one), and the rating is kept for that lesson. */
    @Test
    public void lessonPlayedToItsEndOpensRating() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        java.io.File video = new java.io.File(com.ixneren.dxkt.common.utils.download.MediaUtil.getFileDir(), "V200111.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[1024]);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent course = new Intent(RuntimeEnvironment.getApplication(), com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.class)
                .putExtra("vid", "2001").putExtra("type", 1);
        android.app.Activity detail = Robolectric.buildActivity(com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.class, course).setup().get();
        NewCourseDetailFragment catalogue = null;
        for (int i = 0; i < 20 && (catalogue == null || catalogue.recycleview.getAdapter() == null || catalogue.recycleview.getAdapter().getItemCount() < 2); i++) {
            StandIn.settle();
            for (android.support.v4.app.Fragment f : ((com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof NewCourseDetailFragment) catalogue = (NewCourseDetailFragment) f;
            }
        }
        // the catalogue's row 1 (after the chapter header) is lesson 1.1; the player gets its surface once on screen
        detail.getWindow().getDecorView().measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        detail.getWindow().getDecorView().layout(0, 0, 1080, 8000);
        catalogue.recycleview.findViewHolderForAdapterPosition(1).itemView.performClick();
        android.app.Activity player = Robolectric.buildActivity(com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        StandIn.settle();
        android.view.TextureView surface = player.findViewById(R.id.texture_view);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 607);
        StandIn.settle();
        org.junit.Assert.assertNull(shadowOf(detail).getNextStartedActivity());
        // the 5 s lesson plays to its end
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        Intent rating = shadowOf(detail).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no rating opened", rating);
        assertEquals(AfterSchoolNotesActivity.class.getName(), rating.getComponent().getClassName());

        AfterSchoolNotesActivity rate = Robolectric.buildActivity(AfterSchoolNotesActivity.class, rating).setup().get();
        tap(rate, R.id.iv_star5);
        tap(rate, R.id.btn_submit);
        StandIn.settle();

        List<Map<String, String>> ratings = OrderApi.ratings(StandIn.server());
        Map<String, String> kept = ratings.get(ratings.size() - 1);
        assertEquals("20011", kept.get("zid"));
        assertEquals("200112", kept.get("jid"));
        assertEquals("5.0", kept.get("star"));
    }

    /** Counts the player's next-video requests. */
    public static class NextVideo {
        volatile int posted;

        @Subscribe
        public void on(EventMessagePlayNextVideo event) {
            posted++;
        }
    }

    private static Intent dialog() {
        return new Intent(RuntimeEnvironment.getApplication(), MyAlertDialogActivity.class)
                .putExtra("jieid", "200111").putExtra("zhangid", "20011");
    }

    /** J72: the rating dialog closed with back during its countdown neither starts the next video nor sends a rating afterwards. */
    @Test
    public void dialogClosedByBackSendsNothingLater() throws Exception {
        NextVideo player = new NextVideo();
        EventBus.getDefault().register(player);
        int before = OrderApi.ratings(StandIn.server()).size();
        org.robolectric.android.controller.ActivityController<MyAlertDialogActivity> controller =
                Robolectric.buildActivity(MyAlertDialogActivity.class, dialog().putExtra("nextvideo", "nextVideo")).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Thread.sleep(7500);   // past the six-second countdown
        StandIn.settle();
        assertEquals(0, player.posted);
        assertEquals(before, OrderApi.ratings(StandIn.server()).size());
    }

    /** J72: submitting the rating dialog opened with no next video does not start one. */
    @Test
    public void submitWithoutNextVideoStartsNone() throws Exception {
        NextVideo player = new NextVideo();
        EventBus.getDefault().register(player);
        MyAlertDialogActivity rate = Robolectric.buildActivity(MyAlertDialogActivity.class, dialog()).setup().get();
        rate.findViewById(R.id.btn_submit).performClick();
        StandIn.settle();
        assertEquals(0, player.posted);
    }

    /** J72: submitting the rating dialog while the server is down does not crash the app. */
    @Test
    public void dialogSubmitWhileServerDownDoesNotCrash() throws Exception {
        StandIn.server().route("port/memo/insertMemo", req -> { throw new IllegalStateException("down"); });
        MyAlertDialogActivity rate = Robolectric.buildActivity(MyAlertDialogActivity.class, dialog()).setup().get();
        rate.findViewById(R.id.btn_submit).performClick();
        StandIn.settle();
        StandIn.assertNoCrash();
    }
}
