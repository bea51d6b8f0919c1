/*
 * Covers the interview course from two sides. A signed-in user who has not bought it searches for
 * it, opens its detail page as a web view and buys it. The user that StandIn.signIn() gives by
 * default is a buyer and is sent to the live room instead. Screens are not launched by the app.
 * Each started intent is caught with shadowOf(...).getNextStartedActivity() and then opened by the
 * test through CourseScreens.open, which also settles. The server state is checked at the end by
 * posting to the StandIn server directly, using the signed-in user's token from
 * SharedPreferenceUtil.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.ui.SearchCenterActivity;
import com.ixneren.dxkt.modules.live.ui.LiveBroadcastActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.renraro.version.ixneren.pay.DoAlipayActivity;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J62: the interview course (kctype "4"), found by the legacy course search. The search's callers
 * (HomeFragment, HomeProjectPageFragment, CourseCenterFragment) are not attached by the app, so the
 * search is started with the plain intent they build.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewCourseTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J62: search, open the interview course as its web page, buy it: an unpaid order on the Alipay screen. */
    @Test
    public void searchOpensWebPageAndBuyingMakesUnpaidOrder() throws Exception {
        // The test expects the buy button for this account, so this account must not own course
        // 2201, unlike the default account in the second test.
        StandIn.signIn("13800000002", "abc123");
        SearchCenterActivity search = CourseScreens.open(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class));
        EditText words = search.findViewById(R.id.et_search_center);
        words.setText("面试");
        // Pressing send on the keyboard starts the search. The results arrive only after the
        // settle that follows.
        words.onEditorAction(EditorInfo.IME_ACTION_SEND);
        CourseScreens.settle();
        // CourseScreens.row first lays the list out at phone size; without that the holder at
        // position 0 would not exist and this would throw.
        CourseScreens.row(search.findViewById(R.id.rv_search), 0).itemView.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseInterviewCourseDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The caught intent is opened as it stands, so the vid it carries is the one the search
        // row put in.
        CourseInterviewCourseDetailActivity page = CourseScreens.open(CourseInterviewCourseDetailActivity.class, opened);
        assertEquals("http://m.course-site.example/course/get_video_view?vid=2201&type=1&app=1",
                shadowOf((WebView) page.findViewById(R.id.course_introduce)).getLastLoadedUrl());
        // The live entry is hidden for a user who has not bought the course.
        assertEquals(View.GONE, page.findViewById(R.id.tv_enter_live_broadcast).getVisibility());

        page.findViewById(R.id.quick_buy).performClick();
        // This lets the order-creation reply arrive before the Alipay intent is read.
        CourseScreens.settle();
        Intent alipay = shadowOf(page).getNextStartedActivity();
        assertEquals(DoAlipayActivity.class.getName(), alipay.getComponent().getClassName());
        // The course id and the price travel as strings, so the price here is "299", with no
        // decimals.
        assertEquals("2201", alipay.getStringExtra("vid"));
        assertEquals("299", alipay.getStringExtra("price"));
        DoAlipayActivity pay = CourseScreens.open(DoAlipayActivity.class, alipay);
        String rechargeId = ((TextView) pay.findViewById(R.id.tv_order_id)).getText().toString();
        // The order number shown to the user is the rechargeid that the detail page handed over.
        assertEquals(alipay.getStringExtra("rechargeid"), rechargeId);

        // The stand-in keeps the order unpaid (flag 1) at the course's price.
        FormBody form = new FormBody.Builder().add("recharge_id", rechargeId)
                .add("access_token", SharedPreferenceUtil.getInstance().getUser().getToken()).build();
        // The order is read back with a client of its own, so the check does not depend on the
        // app's network code.
        Request request = new Request.Builder().url(StandIn.server().baseUrl() + "v1/Shopping_order/order_info").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject info = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertEquals(1, info.get("flag").getAsInt());
            // The stored total comes back with two decimals, "299.00", while the intent carried
            // "299".
            assertEquals("299.00", info.getAsJsonObject("data").get("total_fee").getAsString());
        }
    }

    /** J62: for a buyer the live entry replaces buying and, while the live runs, opens its room. */
    @Test
    public void buyerEntersTheLiveWhileItRuns() throws Exception {
        StandIn.signIn();
        CourseInterviewCourseDetailActivity page = CourseScreens.open(CourseInterviewCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseInterviewCourseDetailActivity.class).putExtra("vid", "2201"));
        // For a buyer the buy button is gone and the live entry takes its place.
        assertEquals(View.GONE, page.findViewById(R.id.quick_buy).getVisibility());

        page.findViewById(R.id.tv_enter_live_broadcast).performClick();
        // There is no settle before this read, so the click itself starts LiveBroadcastActivity.
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), live.getComponent().getClassName());
        // The room address is handed over in the live_url extra and ends with the course id 2201.
        assertEquals("https://live.learnsite.example/room/2201", live.getStringExtra("live_url"));
    }
}
