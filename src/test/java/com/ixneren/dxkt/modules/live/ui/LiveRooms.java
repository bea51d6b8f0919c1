package com.ixneren.dxkt.modules.live.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.compont.appjump.GoToPlayPage;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService;
import com.ixneren.dxkt.modules.live.domain.LiveCourseBean;
import com.ixneren.dxkt.modules.scan.bean.VideoPlayBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers of the live part: a host screen for live fragments, the seeded live course. */
public final class LiveRooms {

    /** The seeded live course of live.json that user 1001 bought. */
    static final String COURSE = "701";

    private LiveRooms() {
    }

    /** A live test's start (in its @Before, after StandIn.Watch): a signed-in user, the study-time service. */
    public static void signedIn() throws Exception {
        StandIn.signIn();
        studyTimeService();
    }

    /** Lets the live rooms bind the study-time service, as the system would hand them its binder. */
    public static void studyTimeService() {
        Application app = RuntimeEnvironment.getApplication();
        UserStudyTimeRecordService service = Robolectric.buildService(UserStudyTimeRecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UserStudyTimeRecordService.class), service.onBind(new Intent()));
    }

    /** A screen that opens lessons the way the study centre, calendar and messages do (they implement GoToPlayPage). */
    public static final GoToPlayPage PLAY = new GoToPlayPage() {
        @Override
        public void toPlayVideo(Activity activity, String id, boolean isFromMessage, boolean isCourse, String coachId) {
            GoToPlayPage.DefaultImpls.toPlayVideo(this, activity, id, isFromMessage, isCourse, coachId);
        }

        @Override
        public void doCCReplayLogin(Activity activity, VideoPlayBean.Data data, boolean isfromMessage) {
            GoToPlayPage.DefaultImpls.doCCReplayLogin(this, activity, data, isfromMessage);
        }
    };

    /**
     * Opens the lesson id (with isCourse, session coachId of course id) as the study centre and the
     * live calendar do (GoToPlayPage); returns the screen that asked, which started the room.
     */
    public static BaseActivity play(String id, boolean isCourse, String coachId) throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PLAY.toPlayVideo(caller, id, false, isCourse, coachId);
        StandIn.settle();
        return caller;
    }

    /** Opens the lesson as the study centre and calendar open lessons (GoToPlayPage) and starts the room it lands in. */
    static <T extends Activity> T room(Class<T> room, String lessonId) throws Exception {
        BaseActivity caller = play(lessonId, false, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        T activity = Robolectric.buildActivity(room, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    /** A screen holding the fragment, as the course detail's pager holds its tabs. */
    static BaseActivity host(Fragment fragment) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The course detail's live course (data.video), as CourseVideoCourseDetailActivity reads it. */
    static LiveCourseBean course(String title) {
        String json = "{\"flag\":1,\"data\":{\"video\":{\"id\":\"" + COURSE + "\",\"video_title\":\"" + title
                + "\",\"imgurl\":\"https://img.example.org/701.png\",\"isbuy\":1,\"userId\":\"CC-USER-1\","
                + "\"live_student_client_token\":\"student-token\",\"show_tag_name\":\"直播课\"}}}";
        return new Gson().fromJson(json, LiveCourseBean.class);
    }

    /** The catalog tab as CourseVideoCourseDetailActivity builds it for a live course. */
    static LiveCatalogFragment catalog(String vid, LiveCourseBean liveCourseBean) {
        LiveCatalogFragment fragment = new LiveCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", vid);
        bundle.putString("imageurl", liveCourseBean.getData().getVideo().getImgurl());
        bundle.putString("title", liveCourseBean.getData().getVideo().getVideo_title());
        bundle.putSerializable("liveCourseBean", liveCourseBean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
