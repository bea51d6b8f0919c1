/*
 * Each test makes a fresh store user with its own phone, pre-links a WeChat open id, signs in as
 * that user, and opens BindActivity. Linked state is read two ways: from each platform's "bound"
 * label visibility on the list, and from the user's bindings map in the store. Unbinding goes
 * through the row's dialog into UnBindActivity, and its result code 200 is handed back by hand.
 * Binding skips the platform UI entirely and calls BindActivity.onComplete with a prepared
 * ShareSDK platform.
 */
package com.ixneren.dxkt.modules.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import ixneren.backend.Store;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J14: linked third-party accounts, unbinding one, and binding one (the ShareSDK stand-in fails; a test hands over a sign-in). */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * Static, so it keeps counting across tests in the same JVM; each setUp gets a distinct phone,
     * "13900002000" first, then "13900002001".
     */
    private static int made;
    /**
     * The store's own record for this test's user; the tests read its bindings map directly after
     * the screens act.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        Store store = StandIn.server().store();
        user = store.addUser("1390000" + (2000 + made++), "bindpass1");
        // Pre-linking WeChat makes the list open with its bound label visible and QQ's hidden.
        user.bindings.put("Wechat", "oWx-test");
        StandIn.signIn(user.phone, "bindpass1");
    }

    private static BindActivity openBind() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class);
        // setup() runs the activity through create, start and resume, so the list is drawn before
        // the first settle.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        StandIn.settle();
        return bind;
    }

    /** J14: WeChat shows as linked; 解除绑定 → UnBindActivity → unbind; the list then shows it unlinked. */
    @Test
    public void unbindLinkedWechat() throws Exception {
        BindActivity bind = openBind();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_isbind_wechat).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.tv_isbind_qq).getVisibility());

        bind.findViewById(R.id.rl_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        // The row tap opened a dialog; its unbind button starts UnBindActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind).performClick();
        // Read through the for-result queue because the unbind screen is started for a result; its
        // "type" extra names the platform as the store keys it.
        Intent next = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals("Wechat", next.getStringExtra("type"));
        // Robolectric only records started activities, so the unbind screen is built here from the
        // recorded intent.
        UnBindActivity unbind = Robolectric.buildActivity(UnBindActivity.class, next).setup().get();
        unbind.findViewById(R.id.btn_unbind).performClick();
        StandIn.settle();

        assertTrue(unbind.isFinishing());
        // The screen reports 200 as its result code, not Activity.RESULT_OK.
        assertEquals(200, shadowOf(unbind).getResultCode());
        assertFalse(user.bindings.containsKey("Wechat"));
        // Delivers the unbind screen's result to BindActivity by hand, with the same intent and
        // code 200; the list is expected to refresh and hide WeChat's label.
        shadowOf(bind).receiveResult(next, 200, null);
        StandIn.settle();
        assertEquals(View.GONE, bind.findViewById(R.id.tv_isbind_wechat).getVisibility());
    }

    /** Binding Weibo needs the Weibo sign-in, which the ShareSDK stand-in reports as failed: nothing is linked. */
    @Test
    public void failedSignInLinksNothing() throws Exception {
        BindActivity bind = openBind();
        // The Weibo row's id is rl_sinaweobo, as spelled in the layout.
        bind.findViewById(R.id.rl_sinaweobo).performClick();
        StandIn.settle();

        assertEquals("三方授权错误", Shown.toast());
        assertFalse(user.bindings.containsKey("SinaWeibo"));
        assertEquals(View.GONE, bind.findViewById(R.id.tv_isbind_sina).getVisibility());
    }

    /** J14: the QQ sign-in ShareSDK hands back after a row's tap is bound; the list then shows QQ as 已绑定. */
    @Test
    public void signInBindsQq() throws Exception {
        BindActivity bind = openBind();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Puts a user id derived from the uid into the QQ platform's db, so the binding value the
        // store should hold is known in advance.
        qq.getDb().put("userID", "qq-open-" + user.uid);
        // Calls the ShareSDK completion callback directly with an empty result map, as if QQ's
        // user-info step had just succeeded.
        bind.onComplete(qq, Platform.ACTION_USER_INFOR, new HashMap<>());
        StandIn.settle();

        assertEquals("qq-open-" + user.uid, user.bindings.get("QQ"));
        TextView bound = bind.findViewById(R.id.tv_isbind_qq);
        assertEquals(View.VISIBLE, bound.getVisibility());
        assertEquals("已绑定", bound.getText().toString());
    }
}
