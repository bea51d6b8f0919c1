package com.ixneren.dxkt.modules.coursecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.ui.MyOrderActivity;
import com.ixneren.dxkt.modules.personal.ui.MyOrderFragment;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixneren.backend.OrderApi;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J60: pay an unpaid order of "my orders" again, by Alipay or WeChat; it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayAgainTest {

    /** The WeChat client's signing certificate, which the WeChat SDK checks before it counts WeChat as installed. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    private static final String[] WXPAY_SETTINGS = {"ixneren.wxpay.appId", "ixneren.wxpay.mchId", "ixneren.wxpay.apiKey", "ixneren.wxpay.notifyUrl"};

    @Before
    public void setUp() throws Exception {
        StandIn.baseUrl();
        StandIn.watchCrashes();
        StandIn.signIn();
    }

    @After
    public void tearDown() throws Exception {
        for (String setting : WXPAY_SETTINGS) {
            System.clearProperty(setting);
        }
        StandIn.assertNoCrash();
    }

    /** Opens "my orders", goes to the unpaid tab and taps its first order, as the user does. */
    private static PayAgainActivity payFirstUnpaidOrder() throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.vp_my_order)).setCurrentItem(1);
        StandIn.settle();
        RecyclerView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderFragment && "0".equals(f.getArguments().getString("order_status"))) {
                list = f.getView().findViewById(R.id.recycleview);
            }
        }
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // newest first: order 19000002 (399.00, 349.00 after a coupon) before 19000001
        assertEquals("订单号：19000002", ((TextView) first.findViewById(R.id.tv_order_id)).getText().toString());
        first.performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayAgainActivity.class.getName(), intent.getComponent().getClassName());
        PayAgainActivity pay = Robolectric.buildActivity(PayAgainActivity.class, intent).setup().get();
        assertEquals("金融专硕431精讲", text(pay, R.id.tv_title));
        assertEquals("349.00", text(pay, R.id.tv_total_price1));
        return pay;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stand-in's order_info answer: flag 1 for an order still unpaid. */
    private static int orderFlag(String rechargeId) throws Exception {
        FormBody form = new FormBody.Builder()
                .add("access_token", SharedPreferenceUtil.getInstance().getUser().getToken())
                .add("recharge_id", rechargeId).build();
        Request request = new Request.Builder().url(StandIn.server().baseUrl() + "v1/Shopping_order/order_info").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class).get("flag").getAsInt();
        }
    }

    /** WeChat as the WeChat SDK finds it on a phone: signed by Tencent, new enough to pay. */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION",
                com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * J60: Alipay answers that nothing was paid: the screen says so and stays, the order stays
     * unpaid. (The Alipay SDK, a served library, answers resultStatus 5000 here: its guard against
     * a second pay call within 3 s of boot, as the simulated clock stands near zero.)
     */
    @Test
    public void alipayLeavesOrderUnpaid() throws Exception {
        PayAgainActivity pay = payFirstUnpaidOrder();
        pay.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            StandIn.settle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(1, orderFlag("19000002"));
    }

    /**
     * J60: WeChat: the unified order hands out a prepay id for the order's amount in fen, the pay
     * request goes to WeChat, and the order stays unpaid.
     */
    @Test
    public void weChatGetsPrepayButOrderStaysUnpaid() throws Exception {
        installWeChat();
        // the merchant the stand-in WeChat knows (order.json)
        System.setProperty("ixneren.wxpay.appId", "wx0000standin0001");
        System.setProperty("ixneren.wxpay.mchId", "1900000001");
        System.setProperty("ixneren.wxpay.apiKey", "StandInMerchantKey00000000000001");
        System.setProperty("ixneren.wxpay.notifyUrl", "https://m.learnsite.example/notify/wxpay");
        PayAgainActivity pay = payFirstUnpaidOrder();
        pay.findViewById(R.id.rbtn_wechat_Pay).performClick();
        pay.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 10 && OrderApi.wechatPrepays(StandIn.server()).isEmpty(); i++) {
            StandIn.settle();
        }
        StandIn.settle();
        assertEquals("34900", OrderApi.wechatPrepays(StandIn.server()).get("19000002"));
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(1, orderFlag("19000002"));
    }

    /** J60: without WeChat on the phone the user is told so and WeChat is never asked. */
    @Test
    public void weChatMissingIsSaid() throws Exception {
        PayAgainActivity pay = payFirstUnpaidOrder();
        pay.findViewById(R.id.rbtn_wechat_Pay).performClick();
        pay.findViewById(R.id.tv_submit).performClick();
        StandIn.settle();
        assertEquals("尚未微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderApi.wechatPrepays(StandIn.server()).isEmpty());
    }
}
