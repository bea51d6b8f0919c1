package com.ixneren.dxkt.modules.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.login.domain.EventBusInstantLoginState;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J7 (password login) and its error path, J9 (one-tap login through the failing JVerification
 * stand-in), J15 (log in to keep watching a video).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    private static LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** J7: phone and password, the login button, the stored user holds a live session. */
    @Test
    public void passwordLoginStoresSignedInUser() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_msg)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        assertTrue(login.findViewById(R.id.ll_login).isEnabled());
        login.findViewById(R.id.ll_login).performClick();
        StandIn.settle();

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User user = SharedPreferenceUtil.getInstance().getUser();
        assertEquals(1002, user.getUid());
        assertEquals(1002, StandIn.server().store().userByToken(user.getToken()).uid);
        assertEquals("13800000002", SharedPreferenceUtil.getInstance().getLastLoginPhone());
    }

    @Test
    public void wrongPasswordKeepsLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_msg)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong-pass");
        login.findViewById(R.id.ll_login).performClick();
        StandIn.settle();

        assertFalse(login.isFinishing());
        assertEquals("用户名或密码错误", Shown.toast());
    }

    /** J7's error path: the login request fails (server error); the screen stays and the app does not crash. */
    @Test
    public void failedLoginRequestKeepsLoginScreen() throws Exception {
        StandIn.server().route("port/passport/login", req -> {
            throw new IllegalStateException("server down");
        });
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_msg)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        login.findViewById(R.id.ll_login).performClick();
        StandIn.settle();

        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.ll_login).isEnabled());
    }

    /** J9: 本机号码一键登录; the carrier sign-in is not available, so the app asks for another way and stays. */
    @Test
    public void oneTapLoginFailureOffersOtherWays() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_pwd_fast).performClick();
        StandIn.settle();

        assertEquals("登录失败，请使用其他方式登录", Shown.toast());
        assertFalse(login.isFinishing());
    }

    /** Receives the video screen's login result. */
    public static class WatchListener {
        final List<String> states = new ArrayList<>();

        @Subscribe
        public void onLogin(EventBusInstantLoginState state) {
            states.add(state.getMsg());
        }
    }

    /** The video's login screen after 13800000002 signs in on it with the given password. */
    private static ContinueToWatchLoginActivity signInToKeepWatching(String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContinueToWatchLoginActivity.class);
        ContinueToWatchLoginActivity login = Robolectric.buildActivity(ContinueToWatchLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.ll_login).performClick();
        StandIn.settle();
        return login;
    }

    /** J15: the video's login screen signs in and tells the player to go on ("500"). */
    @Test
    public void loginToKeepWatching() throws Exception {
        WatchListener player = new WatchListener();
        EventBus.getDefault().register(player);
        try {
            ContinueToWatchLoginActivity login = signInToKeepWatching("abc123");

            assertTrue(login.isFinishing());
            assertEquals("[500]", player.states.toString());
            java.lang.reflect.Field headimg = ContinueToWatchLoginActivity.class.getDeclaredField("headimg");
            headimg.setAccessible(true);
            assertEquals("every user field of the answer was read (headimg is the last)", "", headimg.get(login));
        } finally {
            EventBus.getDefault().unregister(player);
        }
    }

    /** J15 with a wrong password: the server's reason is shown, the screen stays, no "500". */
    @Test
    public void rejectedLoginToKeepWatchingStays() throws Exception {
        WatchListener player = new WatchListener();
        EventBus.getDefault().register(player);
        try {
            ContinueToWatchLoginActivity login = signInToKeepWatching("wrong-pass");

            assertFalse(login.isFinishing());
            assertEquals("[]", player.states.toString());
            assertEquals("用户名或密码错误", Shown.toast());
        } finally {
            EventBus.getDefault().unregister(player);
        }
    }
}
