/*
 * Exercises phone-based account flows by building each screen from the intent the previous screen
 * started, since Robolectric only records those starts. The "type" extra selects the flow: 1
 * registers, 2 logs in by code, 3 resets a password, and 4 binds a phone after a first WeChat
 * sign-in. Codes are read from the store with lastCode and entered with Codes.type. Server routes
 * can be swapped through StandIn.server().route to capture a request or make it fail. Outcomes are
 * checked both in the store and in the user saved by SharedPreferenceUtil.
 */
package com.ixneren.dxkt.modules.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.wechatbind.ui.DuxueBindWechatActivity;
import com.valtarix.ixneren.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import ixneren.backend.Store;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8 (SMS code login), J10 (WeChat login, binding a phone), J11 (register), J12 (reset a forgotten password) and their wrong-input paths. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /**
     * The tests add users to this store and read sent codes and saved passwords back from it.
     */
    private static Store store() {
        return StandIn.server().store();
    }

    private static LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the phone on RegisterPhoneActivity (opened by the intent) and asks for a code. */
    private static Intent askCode(Intent phoneScreen, String phone) throws Exception {
        // Builds the phone screen from the given intent, types the phone and presses next. Returns
        // the next started intent, or null when the screen started nothing.
        RegisterPhoneActivity screen = Robolectric.buildActivity(RegisterPhoneActivity.class, phoneScreen).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.btn_next).performClick();
        StandIn.settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** J8: code login from the login screen's SMS panel with the code the stand-in sent. */
    @Test
    public void smsCodeLoginSignsIn() throws Exception {
        LoginActivity login = openLogin();
        // Switches the login screen to its SMS panel, which holds et_phone_msg.
        login.findViewById(R.id.tv_ver_login).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        ((EditText) login.findViewById(R.id.et_phone_msg)).setText("13800000002");
        login.findViewById(R.id.btn_next).performClick();
        StandIn.settle();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterVerCodeActivity.class.getName(), next.getComponent().getClassName());
        // 2 marks code login; the code screen reads this extra to choose its flow.
        assertEquals(2, next.getIntExtra("type", 0));
        RegisterVerCodeActivity codeScreen = Robolectric.buildActivity(RegisterVerCodeActivity.class, next).setup().get();
        // Only the code is typed, with no button press; settling afterwards is enough for the
        // screen to sign in and finish.
        Codes.type(codeScreen, store().lastCode("13800000002"));
        StandIn.settle();

        assertTrue(codeScreen.isFinishing());
        User user = SharedPreferenceUtil.getInstance().getUser();
        assertEquals(1002, user.getUid());
        assertEquals(1002, store().userByToken(user.getToken()).uid);
        assertNull("the code is used up", store().lastCode("13800000002"));
    }

    /** J11: 注册 → phone → code → password; the account exists and is signed in, then WeChat binding. */
    @Test
    public void registerNewAccount() throws Exception {
        // A phone not yet in the store, so registration is allowed.
        String phone = "13900000011";
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        Intent phoneScreen = shadowOf(login).getNextStartedActivity();
        // 1 marks registration.
        assertEquals(1, phoneScreen.getIntExtra("type", 0));

        Intent codeIntent = askCode(phoneScreen, phone);
        RegisterVerCodeActivity codeScreen = Robolectric.buildActivity(RegisterVerCodeActivity.class, codeIntent).setup().get();
        // The password screen's intent is read straight after typing, with no settle in between.
        Codes.type(codeScreen, store().lastCode(phone));
        Intent pwdIntent = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(RegisterPwdActivity.class.getName(), pwdIntent.getComponent().getClassName());

        RegisterPwdActivity pwdScreen = Robolectric.buildActivity(RegisterPwdActivity.class, pwdIntent).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.et_pwd)).setText("secret77");
        pwdScreen.findViewById(R.id.btn_sure).performClick();
        StandIn.settle();

        Store.User made = store().userByLoginName(phone);
        assertNotNull(made);
        assertEquals("secret77", made.password);
        assertEquals(made.uid, SharedPreferenceUtil.getInstance().getUser().getUid());
        // Advances the main looper by three seconds of virtual time; the WeChat binding screen is
        // asserted only after that wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DuxueBindWechatActivity.class.getName(),
                shadowOf(pwdScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** J12: 忘记密码 → phone → code → new password; the old password no longer works. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13900000012";
        // The account must exist beforehand, or the phone screen refuses the reset.
        store().addUser(phone, "oldpass1");
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent phoneScreen = shadowOf(login).getNextStartedActivity();
        // 3 marks the forgotten-password flow.
        assertEquals(3, phoneScreen.getIntExtra("type", 0));

        RegisterVerCodeActivity codeScreen = Robolectric.buildActivity(RegisterVerCodeActivity.class,
                askCode(phoneScreen, phone)).setup().get();
        Codes.type(codeScreen, store().lastCode(phone));
        RegisterPwdActivity pwdScreen = Robolectric.buildActivity(RegisterPwdActivity.class,
                shadowOf(codeScreen).getNextStartedActivity()).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.et_pwd)).setText("newpass2");
        pwdScreen.findViewById(R.id.btn_sure).performClick();
        StandIn.settle();

        assertEquals("newpass2", store().userByLoginName(phone).password);
        // After the reset, the password screen starts LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(pwdScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pwdScreen.isFinishing());
    }

    /** J12: the new password and the code go in the form body of a POST, not in the URL that logs keep. */
    @Test
    public void resetPasswordIsPostedInBody() throws Exception {
        // A one-element array lets the lambda record the request method, because a captured local
        // must be effectively final.
        String[] method = new String[1];
        StandIn.server().route("port/passport/get_findpwd_pwdreset", req -> {
            method[0] = req.method;
            // Throws after recording, so the request fails; only the method is asserted, not how
            // the screen handles the failure.
            throw new IllegalStateException("down");
        });
        // The extras supply the phone, code and type 3 directly, skipping the earlier screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPwdActivity.class)
                .putExtra("phone", "13800000001").putExtra("vercode", "1234").putExtra("type", 3);
        RegisterPwdActivity pwdScreen = Robolectric.buildActivity(RegisterPwdActivity.class, intent).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.et_pwd)).setText("newpass2");
        pwdScreen.findViewById(R.id.btn_sure).performClick();
        StandIn.settle();

        assertEquals("POST", method[0]);
    }

    /** Hands the login screen the WeChat sign-in ShareSDK would return for the openid (its stand-in only fails). */
    private static LoginActivity signInWechat(String openId) throws Exception {
        // Writes the openid and nickname into the WeChat platform's db, then calls the account
        // fragment's onComplete as if the sign-in had succeeded.
        LoginActivity login = openLogin();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.getDb().put("userID", openId);
        wechat.getDb().put("nickname", "微信新学员");
        ((AccountLoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.fl_fragment))
                .onComplete(wechat, Platform.ACTION_USER_INFOR, new HashMap<>());
        StandIn.settle();
        return login;
    }

    /**
     * J10: a first WeChat login makes an account and asks for a phone (type 4); code and password bind
     * it and sign in; the phone and password log in to it, and so does the next WeChat login.
     */
    @Test
    public void thirdPartyAccountBindsPhone() throws Exception {
        String phone = "13900000014";
        // A first login with this openid creates the account and leads to the phone screen with
        // type 4.
        Intent phoneScreen = shadowOf(signInWechat("oWx-new-1014")).getNextStartedActivity();
        assertEquals(RegisterPhoneActivity.class.getName(), phoneScreen.getComponent().getClassName());
        assertEquals(4, phoneScreen.getIntExtra("type", 0));
        // The new account is looked up by the uid that the login saved in preferences.
        Store.User made = store().user(SharedPreferenceUtil.getInstance().getUser().getUid());
        assertEquals("oWx-new-1014", made.bindings.get("Wechat"));
        assertEquals("微信新学员", made.uname);

        RegisterVerCodeActivity codeScreen = Robolectric.buildActivity(RegisterVerCodeActivity.class,
                askCode(phoneScreen, phone)).setup().get();
        Codes.type(codeScreen, store().lastCode(phone));
        Intent pwdIntent = shadowOf(codeScreen).getNextStartedActivity();
        // Type 4 is carried from the code screen to the password screen, so the password binds the
        // phone rather than registering.
        assertEquals(4, pwdIntent.getIntExtra("type", 0));
        RegisterPwdActivity pwdScreen = Robolectric.buildActivity(RegisterPwdActivity.class, pwdIntent).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.et_pwd)).setText("secret10");
        pwdScreen.findViewById(R.id.btn_sure).performClick();
        StandIn.settle();

        assertEquals(made.uid, store().userByToken(SharedPreferenceUtil.getInstance().getUser().getToken()).uid);
        // The phone now resolves to the account the WeChat login created, not to a new one.
        assertEquals(made, store().userByLoginName(phone));
        assertEquals("secret10", made.password);
        // A second WeChat sign-in with the same openid finishes the login screen directly, without
        // asking for a phone.
        assertTrue(signInWechat("oWx-new-1014").isFinishing());
        assertEquals(made.uid, store().userByToken(SharedPreferenceUtil.getInstance().getUser().getToken()).uid);
    }

    @Test
    public void wrongCodeIsRejected() throws Exception {
        // The phone screen is built directly with type 1, without going through the login screen.
        Intent phoneScreen = new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneActivity.class)
                .putExtra("type", 1);
        RegisterVerCodeActivity codeScreen = Robolectric.buildActivity(RegisterVerCodeActivity.class,
                askCode(phoneScreen, "13900000013")).setup().get();
        // Picks a code that differs from the sent one: if "0000" was sent it types "1111",
        // otherwise it types "0000".
        String wrong = store().lastCode("13900000013").equals("0000") ? "1111" : "0000";
        Codes.type(codeScreen, wrong);

        assertEquals("验证码错误", Shown.toast());
        // A wrong code starts no next screen.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
    }

    @Test
    public void registeredPhoneCannotRegisterAgain() throws Exception {
        // Registering an already-used phone ends the phone screen without starting the code
        // screen, and no code is stored.
        Intent phoneScreen = new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneActivity.class)
                .putExtra("type", 1);
        RegisterPhoneActivity screen = Robolectric.buildActivity(RegisterPhoneActivity.class, phoneScreen).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        screen.findViewById(R.id.btn_next).performClick();
        StandIn.settle();

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        assertNull("no code sent", store().lastCode("13800000001"));
    }

    @Test
    public void unknownPhoneCannotResetPassword() throws Exception {
        // A reset for an unknown phone starts nothing, and the screen stays open, unlike the
        // registered-phone case, which finishes.
        Intent phoneScreen = new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneActivity.class)
                .putExtra("type", 3);
        RegisterPhoneActivity screen = Robolectric.buildActivity(RegisterPhoneActivity.class, phoneScreen).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000099");
        screen.findViewById(R.id.btn_next).performClick();
        StandIn.settle();

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
