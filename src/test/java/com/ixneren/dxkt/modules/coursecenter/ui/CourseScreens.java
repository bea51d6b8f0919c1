package com.ixneren.dxkt.modules.coursecenter.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers of the course-centre and course-detail tests. */
final class CourseScreens {

    private CourseScreens() {
    }

    /** Lets the stand-in answer and runs the main thread, including posts delayed up to a few seconds. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            StandIn.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    /** A check that may read the stand-in. */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Settles until the check holds (answers can be slow on a busy machine), for at most 20 seconds. */
    static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.holds() && System.currentTimeMillis() < end) {
            StandIn.settle();
        }
    }

    /** Lays the list out at phone size, so that its rows exist as views. */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    /** The texts of all TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The course detail screen started with the intent, storage permission granted as the user would. */
    static CourseVideoCourseDetailActivity openDetail(Intent intent) throws Exception {
        return openDetail(Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, intent));
    }

    /** The same, through a controller that the test keeps for driving the page's life cycle. */
    static CourseVideoCourseDetailActivity openDetail(org.robolectric.android.controller.ActivityController<CourseVideoCourseDetailActivity> page) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseVideoCourseDetailActivity detail = page.setup().get();
        // The page's fragments come with the detail answer.
        await(() -> detail.getSupportFragmentManager().getFragments().size() > 1);
        settle();
        return detail;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The tab of the tab row that shows the title. */
    static View tab(View row, String title) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) return tabs.getChildAt(i);
        }
        throw new AssertionError("no tab " + title + " in " + texts(row));
    }

    /** What the stand-in answers to a GET of the path as the signed-in user, for reading back the state it kept. */
    static String get(String path) throws java.io.IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(StandIn.server().baseUrl() + path);
        String token = com.ixneren.dxkt.common.utils.SharedPreferenceUtil.getInstance().getUser().getToken();
        if (token != null && !token.isEmpty()) builder.header("token", token);
        okhttp3.Request request = builder.build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        layOut(list.getRootView());
        return list.findViewHolderForAdapterPosition(position);
    }
}
