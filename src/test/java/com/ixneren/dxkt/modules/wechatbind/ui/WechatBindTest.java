package com.ixneren.dxkt.modules.wechatbind.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import ixneren.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J19 (bind WeChat after registration) and J20 (WeChat notifications from the personal centre):
 * the WeChat sign-in goes through the ShareSDK stand-in, which fails, so nothing is linked and the
 * user stays on the screen with the loading dialog gone.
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
}
