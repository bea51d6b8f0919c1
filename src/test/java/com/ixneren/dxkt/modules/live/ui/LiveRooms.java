package com.ixneren.dxkt.modules.live.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.coursecenter.service.UserStudyTimeRecordService;
import com.ixneren.dxkt.modules.live.domain.LiveCourseBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers of the live part: a host screen for live fragments, the seeded live course. */
public final class LiveRooms {

    /** The seeded live course of live.json that user 1001 bought. */
    static final String COURSE = "701";

    private LiveRooms() {
    }

    /** Lets the live rooms bind the study-time service, as the system would hand them its binder. */
    public static void studyTimeService() {
        Application app = RuntimeEnvironment.getApplication();
        UserStudyTimeRecordService service = Robolectric.buildService(UserStudyTimeRecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UserStudyTimeRecordService.class), service.onBind(new Intent()));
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
