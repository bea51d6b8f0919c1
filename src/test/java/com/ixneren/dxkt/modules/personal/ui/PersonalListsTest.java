package com.ixneren.dxkt.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.domain.MyCouponMultipleItem;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J128 (coupons), J129 (collected courses), J126 (my orders), J123 (nickname, log out), J125 (feedback). */
@RunWith(RobolectricTestRunner.class)
public class PersonalListsTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        StandIn.signIn();
    }

    private static <T extends android.app.Activity> T open(Class<T> cls) throws Exception {
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        StandIn.settle();
        return activity;
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String shown(RecyclerView list) {
        return new Gson().toJson(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    /** J128: usable coupons on the first tab, expired ones on the third, none mixed. */
    @Test
    public void couponsByState() throws Exception {
        MyCouponListActivity coupons = open(MyCouponListActivity.class);
        String usable = couponTab(coupons, "管综课程满减券");
        ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.vp_view_pager)).setCurrentItem(2, false);
        StandIn.settle();
        String expired = couponTab(coupons, "暑期限时券");
        assertTrue("usable tab lists its coupons", usable != null && usable.contains("图书满减券"));
        assertFalse(usable.contains("英语课程满减券") || usable.contains("暑期限时券"));
        assertTrue("expired tab lists the expired coupon", expired != null && !expired.contains("图书满减券"));
    }

    /** The shown list of the coupon tab that lists the given coupon, or null. */
    private static String couponTab(MyCouponListActivity coupons, String title) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MyCouponListFragment) || f.getView() == null) continue;
            String s = shown(f.getView().findViewById(R.id.recycleview));
            if (s.contains(title)) return s;
        }
        return null;
    }

    /** J129: collected courses with their collected sections under them. */
    @Test
    public void collectedCoursesWithSections() throws Exception {
        MyCollectCourseActivity collect = open(MyCollectCourseActivity.class);
        RecyclerView list = laidOut(collect.getWindow().getDecorView(), R.id.rv_recycler_view);
        String s = shown(list);
        assertTrue(s, s.contains("管综数学基础精讲") && s.contains("管综逻辑真题串讲"));
        assertTrue(s, s.contains("第四节 方程与不等式"));
    }

    /** J126: my orders by state; cancelling the unpaid order takes it off the list. */
    @Test
    public void ordersListedAndUnpaidCancelled() throws Exception {
        NewMyOrderActivity orders = open(NewMyOrderActivity.class);
        NewMyOrderFragment all = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMyOrderFragment && f.getView() != null && all == null) all = (NewMyOrderFragment) f;
        }
        RecyclerView list = laidOut(all.getView(), R.id.rv_order);
        int before = list.getAdapter().getItemCount();
        assertTrue(shown(list).contains("DX20231101001"));

        TextView cancel = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView left = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_btn_left);
            if (left.getVisibility() == View.VISIBLE && left.getText().toString().equals(orders.getString(R.string.cancel_order))) cancel = left;
        }
        cancel.performClick();
        StandIn.settle();
        list = laidOut(all.getView(), R.id.rv_order);
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertFalse(shown(list).contains("DX20231101001"));
    }

    /** J126: a shipped order shows its parcel's traces, and confirming receipt completes it. */
    @Test
    public void shippedOrderTrackedThenReceived() throws Exception {
        NewMyOrderActivity orders = open(NewMyOrderActivity.class);
        NewMyOrderFragment all = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMyOrderFragment && f.getView() != null && all == null) all = (NewMyOrderFragment) f;
        }
        RecyclerView list = laidOut(all.getView(), R.id.rv_order);
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) r.findViewById(R.id.tv_order_state)).getText().toString().equals("待收货")) row = r;
        }
        row.findViewById(R.id.tv_btn_left).performClick();
        StandIn.settle();
        android.app.Dialog express = ShadowDialog.getLatestDialog();
        assertTrue(express instanceof ExpressInfoDialog && express.isShowing());
        assertEquals("运单号：SF1234567890", ((TextView) express.findViewById(R.id.tv_express_number)).getText().toString());
        assertEquals(3, ((RecyclerView) express.findViewById(R.id.rv_express_info)).getAdapter().getItemCount());
        express.dismiss();

        row.findViewById(R.id.tv_btn_right).performClick();
        StandIn.settle();
        assertTrue(standIn("v1/personal/my_order_list?type=6").contains("DX20231002002"));
        assertFalse(standIn("v1/personal/my_order_list?type=5").contains("DX20231002002"));
    }

    /** J123: a new nickname is saved, stored and shown by the personal centre's stand-in answers. */
    @Test
    public void changeNickname() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.rl_nickname).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        NewModifyUserNameActivity edit = Robolectric.buildActivity(NewModifyUserNameActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("考研人");
        edit.findViewById(R.id.tv_right).performClick();
        StandIn.settle();
        assertTrue(edit.isFinishing());
        assertEquals("考研人", SharedPreferenceUtil.getInstance().getUser().getUname());
        ixneren.backend.Store.User account = StandIn.server().store().user(1001);
        try {
            assertEquals("kept by the stand-in", "考研人", account.uname);
        } finally {
            account.uname = "学员小张";   // the seeded name again, for the other tests sharing the stand-in
        }
    }

    /** J123: a wrong old password is refused; the right one changes the account's password. */
    @Test
    public void changePassword() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.change_password).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        ixneren.backend.Store.User account = StandIn.server().store().user(1001);
        try {
            NewChangePasswordActivity change = Robolectric.buildActivity(NewChangePasswordActivity.class, next).setup().get();
            ((EditText) change.findViewById(R.id.et_old_pswd)).setText("000000");
            ((EditText) change.findViewById(R.id.et_new_pswd)).setText("abcdef12");
            ((EditText) change.findViewById(R.id.et_conform_pswd)).setText("abcdef12");
            change.findViewById(R.id.tv_right).performClick();
            StandIn.settle();
            assertFalse(change.isFinishing());
            assertEquals("123456", account.password);

            ((EditText) change.findViewById(R.id.et_old_pswd)).setText("123456");
            change.findViewById(R.id.tv_right).performClick();
            StandIn.settle();
            assertTrue(change.isFinishing());
            assertEquals("abcdef12", account.password);
        } finally {
            account.password = "123456";   // the seeded password again, for the other tests
        }
    }

    /** J123: a new e-mail is saved to the account and handed back to the profile screen. */
    @Test
    public void changeEmail() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.rl_email).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        ixneren.backend.Store.User account = StandIn.server().store().user(1001);
        String seeded = account.email;
        try {
            NewChangeEmailActivity change = Robolectric.buildActivity(NewChangeEmailActivity.class, next).setup().get();
            ((EditText) change.findViewById(R.id.et_useremail)).setText("zhang.new@example.com");
            change.findViewById(R.id.tv_right).performClick();
            StandIn.settle();
            assertTrue(change.isFinishing());
            assertEquals("zhang.new@example.com", account.email);
            assertEquals("zhang.new@example.com", SharedPreferenceUtil.getInstance().getUser().getEmail());
        } finally {
            account.email = seeded;
        }
    }

    /** The stand-in's answer to a signed-in GET, for reading back what it kept. */
    private static String standIn(String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(StandIn.server().baseUrl() + path)
                .header("token", SharedPreferenceUtil.getInstance().getUser().getToken()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** J123: logging out after confirming clears the stored user. */
    @Test
    public void logOut() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class);
        info.findViewById(R.id.tv_exit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertTrue(info.isFinishing());
        assertEquals(0, SharedPreferenceUtil.getInstance().getUser().getUid());
    }

    /** J134: top three in the header, fourth place onwards in the list, my place and its rise. */
    @Test
    public void studyRanking() throws Exception {
        StudyRankingActivity ranking = open(StudyRankingActivity.class);
        RecyclerView list = laidOut(ranking.getWindow().getDecorView(), R.id.rv_ranking);
        String rows = shown(list);
        assertTrue(rows, rows.contains("数学学霸") && rows.contains("早起学习"));
        assertFalse(rows, rows.contains("考研小王") || rows.contains("\"uid\":\"1001\""));
        assertEquals("7", ((TextView) ranking.findViewById(R.id.tv_my_ranking)).getText().toString());
        assertEquals("上升1名，加油你是最棒的", ((TextView) ranking.findViewById(R.id.tv_ranking_change)).getText().toString());
    }

    /** J133: my contracts; a signed one opens its PDF, an unsigned one its signing page. */
    @Test
    public void contractsOpenPdfOrSigning() throws Exception {
        MyContractListActivity contracts = open(MyContractListActivity.class);
        RecyclerView list = laidOut(contracts.getWindow().getDecorView(), R.id.rv_recycler_view);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pdf = org.robolectric.Shadows.shadowOf(contracts).getNextStartedActivity();
        assertEquals("管综全程班协议.pdf", pdf.getStringExtra("attach_name"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent sign = org.robolectric.Shadows.shadowOf(contracts).getNextStartedActivity();
        assertEquals("https://m.learnsite.example/contract/sign?id=HT2023002", sign.getStringExtra("url"));
    }

    /** J135: my latest study records under the year chart, and the share of learners I beat. */
    @Test
    public void learningProcess() throws Exception {
        LearningProcessActivity process = open(LearningProcessActivity.class);
        RecyclerView list = laidOut(process.getWindow().getDecorView(), R.id.recycleview);
        java.util.List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(5, rows.size());
        assertTrue(shown(list).startsWith("[{\"title\":\"第三节 整式与分式\""));
        View header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
        assertEquals("14%", ((TextView) header.findViewById(R.id.tv_beat_num)).getText().toString());
        com.github.mikephil.charting.charts.LineChart chart = header.findViewById(R.id.chart);
        assertEquals(7, chart.getData().getEntryCount());
    }

    /** J124: the Wi-Fi-only download switch is kept and shown again; about opens its page. */
    @Test
    public void settingsKeepWifiSwitch() throws Exception {
        AppSetActivity set = open(AppSetActivity.class);
        android.widget.CheckBox wifi = set.findViewById(R.id.set_download);
        wifi.setChecked(!wifi.isChecked());
        boolean chosen = wifi.isChecked();
        assertEquals(chosen ? "1" : "2", SharedPreferenceUtil.getInstance().getString("wifi_download_yes", ""));
        AppSetActivity again = open(AppSetActivity.class);
        assertEquals(chosen, ((android.widget.CheckBox) again.findViewById(R.id.set_download)).isChecked());

        again.findViewById(R.id.rl_about_us).performClick();
        assertEquals(AboutIxnerenActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** J125: feedback text is sent and the screen closes; empty feedback is not sent. */
    @Test
    public void sendFeedback() throws Exception {
        NewAppFeedBackActivity feedback = open(NewAppFeedBackActivity.class);
        feedback.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("视频偶尔卡顿");
        feedback.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertTrue(feedback.isFinishing());
    }
}
