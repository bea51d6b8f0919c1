package com.ixneren.dxkt.modules.wechatbind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import ixneren.backend.Store;

import java.io.IOException;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J19 (bind WeChat after registration) and J20 (WeChat notifications from the personal centre):
 * the WeChat sign-in goes through the ShareSDK stand-in, which fails, so nothing is linked and the
 * user stays on the screen with the loading dialog gone; a sign-in handed over by the test is bound
 * and read back by the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatBindTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        user = StandIn.server().store().user(1002);
        StandIn.signIn("13800000002", "abc123");
    }

    /** J19: 绑定微信 fails and links nothing; 暂不绑定 leaves the screen. */
    @Test
    public void bindAfterRegistration() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuxueBindWechatActivity.class);
        DuxueBindWechatActivity bind = Robolectric.buildActivity(DuxueBindWechatActivity.class, intent).setup().get();
        bind.findViewById(R.id.btnBind).performClick();
        StandIn.settle();

        assertFalse(bind.isFinishing());
        assertFalse(bind.loadingDialog.isShowing());
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertFalse(user.bindings.containsKey("Wechat"));

        bind.findViewById(R.id.btnNoBind).performClick();
        assertTrue(bind.isFinishing());
    }

    /** J20: step 1's 绑定 fails, links nothing and stays on step 1; back closes it. */
    @Test
    public void notificationStepOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartWeiChatNotificationStep1.class);
        StartWeiChatNotificationStep1 step = Robolectric.buildActivity(StartWeiChatNotificationStep1.class, intent).setup().get();
        step.findViewById(R.id.btnBind).performClick();
        StandIn.settle();

        assertFalse(step.isFinishing());
        assertFalse(step.loadingDialog.isShowing());
        assertNull(shadowOf(step).getNextStartedActivity());
        assertFalse(user.bindings.containsKey("Wechat"));

        step.findViewById(R.id.ivBack).performClick();
        assertTrue(step.isFinishing());
    }

    /** Hands the screen the WeChat sign-in ShareSDK would return after 绑定 (its stand-in only fails). */
    private static void signInWechat(PlatformActionListener screen) throws Exception {
        handSignIn(screen);
        assertEquals("oWx-1002", StandIn.server().store().user(1002).bindings.get("Wechat"));
        assertEquals("uWx-1002", StandIn.server().store().user(1002).weixin_unionid);
    }

    private static void handSignIn(PlatformActionListener screen) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.getDb().put("userID", "oWx-1002");
        wechat.getDb().put("nickname", "微信学员");
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("unionid", "uWx-1002");
        screen.onComplete(wechat, Platform.ACTION_USER_INFOR, profile);
        StandIn.settle();
    }

    private static void failing(String path) {
        StandIn.server().route(path, req -> {
            throw new IOException("server down");
        });
    }

    /**
     * A failed nickname update still opens the next step, whose failed check on return keeps it
     * open; a failed bind keeps the user on the bind screen. None of them crashes the app.
     */
    private static void failedRequests(Class<? extends Activity> bindStep, Class<? extends Activity> nextStep) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), bindStep);
        failing("port/ucenter/set_info");
        Activity bind = Robolectric.buildActivity(bindStep, intent).setup().get();
        handSignIn((PlatformActionListener) bind);
        StandIn.assertNoCrash();
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(nextStep.getName(), next.getComponent().getClassName());

        failing("port/ucenter/get_user_info");
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(nextStep, next).setup();
        screen.pause().resume();
        StandIn.assertNoCrash();
        assertFalse(screen.get().isFinishing());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        failing("port/passport/thirdparty_binding");
        bind = Robolectric.buildActivity(bindStep, intent).setup().get();
        handSignIn((PlatformActionListener) bind);
        StandIn.assertNoCrash();
        assertFalse(bind.isFinishing());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    /** J19: the bind, nickname and profile requests fail. */
    @Test
    public void bindWithFailingServer() throws Exception {
        failedRequests(DuxueBindWechatActivity.class, DuxueFollowWeChatActivity.class);
    }

    /** J20: the same on the notification steps. */
    @Test
    public void notificationWithFailingServer() throws Exception {
        failedRequests(StartWeiChatNotificationStep1.class, StartWeiChatNotificationStep2.class);
    }

    /** The next step, on the user's return from WeChat, reads the bound openid and opens the success screen. */
    private static void nextStepReadsBinding(Class<? extends Activity> step, Intent next) throws Exception {
        assertEquals(step.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(step, next).setup();
        screen.pause().resume();
        StandIn.settle();
        assertEquals(OpenServiceSucActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** J19: a WeChat sign-in is bound to the account; the follow screen then finds it. */
    @Test
    public void wechatSignInIsBound() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuxueBindWechatActivity.class);
        DuxueBindWechatActivity bind = Robolectric.buildActivity(DuxueBindWechatActivity.class, intent).setup().get();
        signInWechat(bind);
        nextStepReadsBinding(DuxueFollowWeChatActivity.class, shadowOf(bind).getNextStartedActivity());
    }

    /** J20: step 1's WeChat sign-in is bound; step 2 then finds it. */
    @Test
    public void notificationSignInIsBound() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartWeiChatNotificationStep1.class);
        StartWeiChatNotificationStep1 step = Robolectric.buildActivity(StartWeiChatNotificationStep1.class, intent).setup().get();
        signInWechat(step);
        nextStepReadsBinding(StartWeiChatNotificationStep2.class, shadowOf(step).getNextStartedActivity());
    }
}
