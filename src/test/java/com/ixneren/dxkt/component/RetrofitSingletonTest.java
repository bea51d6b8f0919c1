/*
 * Drives the app's Retrofit API service against an in-process ixneren.backend Server. Before each
 * test the server is started, the base-URL property is pointed at it, and RetrofitSingleton's
 * static instance is cleared so the next getInstance() builds one for that server. After each test
 * the saved instance and property are restored and the server is stopped. Every call is subscribed
 * on the io scheduler and then blocked on, so assertions see the finished response. One test walks
 * through login, storing the user, two user-info reads and logout while checking the server's
 * token store; the other covers refused logins.
 */
package com.ixneren.dxkt.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.domain.UserInfo;
import com.ixneren.dxkt.modules.wechatbind.domain.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.reactivex.schedulers.Schedulers;
import ixneren.backend.Server;

@RunWith(RobolectricTestRunner.class)
public class RetrofitSingletonTest {

    private Server server;
    /**
     * Null when the property was unset before the test; stopBackend branches on this.
     */
    private String previousBaseUrl;
    /**
     * The singleton that existed before the test, possibly null, put back in stopBackend.
     */
    private Object previousInstance;

    /**
     * RetrofitSingleton reads "ixneren.baseUrl" once, when its instance is made, and keeps that
     * instance for the process. The test sets the property to its own server and lets the next
     * getInstance() build a new instance; afterwards it puts back what was there before.
     */
    @Before
    public void startBackend() throws Exception {
        server = Server.start();
        previousBaseUrl = System.getProperty(RetrofitSingleton.BASE_URL_PROPERTY);
        System.setProperty(RetrofitSingleton.BASE_URL_PROPERTY, server.baseUrl());
        // Clearing the static instance matters as much as setting the property: an instance built
        // earlier would keep its old base URL.
        previousInstance = swapInstance(null);
    }

    @After
    public void stopBackend() throws Exception {
        swapInstance(previousInstance);
        // System.setProperty throws NullPointerException for a null value, so an unset property is
        // restored by clearing it.
        if (previousBaseUrl == null) {
            System.clearProperty(RetrofitSingleton.BASE_URL_PROPERTY);
        } else {
            System.setProperty(RetrofitSingleton.BASE_URL_PROPERTY, previousBaseUrl);
        }
        server.stop();
    }

    /**
     * Reads and replaces the private static sInstance through reflection and returns the old
     * value; passing null as the target object works because the field is static.
     */
    private static Object swapInstance(Object replacement) throws Exception {
        Field field = RetrofitSingleton.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, replacement);
        return old;
    }

    /**
     * Sends the app name "DXKT", version "1.0" and Robolectric's Build values along with the
     * credentials. blockingFirst returns the first response the Observable emits.
     */
    private static JsonObject login(String loginName, String password, String device) {
        // the fields AccountLoginFragment.userLogin sends (getDeviceInfo fills them)
        return RetrofitSingleton.getInstance().getsApiService()
                .login(loginName, password, device, "DXKT", "1.0", Build.MODEL, Build.BRAND, "Android",
                        Build.VERSION.RELEASE)
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** Login gives the user with token and session, user info is read for its uid, logout ends the session. */
    @Test
    public void loginThenUserInfoFromBackend() {
        // The same device id is passed again to logout below.
        String device = SystemUtils.getDeviceId(RuntimeEnvironment.getApplication());
        JsonObject answer = login("13800000001", "123456", device);
        assertEquals(1, answer.get("flag").getAsInt());

        // as AccountLoginFragment.upUserInfo reads it
        JsonObject data = answer.getAsJsonObject("data");
        // Gson builds the User from data.user only; token and sess_id are siblings of user inside
        // data, so they are copied in by hand.
        User user = new Gson().fromJson(data.get("user"), User.class);
        user.setToken(data.get("token").getAsString());
        user.setSess_id(data.get("sess_id").getAsString());
        assertEquals("MBA", data.getAsJsonObject("user").get("professional").getAsString());
        // Saving and then reading back with getUser puts the user through the preference store's
        // JSON round trip before the checks.
        SharedPreferenceUtil.getInstance().setUser(user);

        User stored = SharedPreferenceUtil.getInstance().getUser();
        assertEquals(1001, stored.getUid());
        assertEquals("13800000001", stored.getPhone());
        assertEquals(9, stored.getRank()); // the place of the study-time ranking
        assertFalse(stored.getToken().isEmpty());
        // The server's store is queried directly, so the token is checked on the backend side;
        // after logout the same lookup gives null.
        assertEquals(1001, server.store().userByToken(stored.getToken()).uid);

        UserInfo info = RetrofitSingleton.getInstance().getsApiService()
                .getUserInfo(stored.getUidString()).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, info.getFlag());
        // getUserInfo returns uid and study_time as strings ("1001", "5400"), while the stored
        // User holds them as ints.
        assertEquals("1001", info.getData().getUser().getUid());
        assertEquals("学员小张", info.getData().getUser().getUname());
        assertEquals("5400", info.getData().getUser().getStudy_time());
        assertEquals(stored.getPassword(), info.getData().getUser().getPassword());
        assertEquals("4", info.getData().getDiscount_num());   // the usable coupons of 我的优惠券
        assertEquals(1, info.getData().getUnread_message_count());

        UserInfoBean infoNew = RetrofitSingleton.getInstance().getsApiService()
                .getUserInfoNew(stored.getUidString()).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, infoNew.getState());
        assertEquals("北京大学", infoNew.getData().getIntention_college());

        JsonObject out = RetrofitSingleton.getInstance().getsApiService().logout(device, "DXKT")
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, out.get("flag").getAsInt());
        assertNull(server.store().userByToken(stored.getToken()));
        // SharedPreferenceUtil is a process-wide singleton, so clearing the user keeps it from
        // reaching later tests.
        SharedPreferenceUtil.getInstance().setUser(null); // as the screens do on flag 1
    }

    /** A wrong password or an unknown account is refused with flag 0, a message and no data. */
    @Test
    public void wrongPasswordIsRefused() {
        // Account 13800000002's password is abc123, so 123456, which is right for 13800000001
        // above, is wrong here.
        JsonObject wrong = login("13800000002", "123456", "device-x");
        assertEquals(0, wrong.get("flag").getAsInt());
        assertFalse(wrong.get("msg").getAsString().isEmpty());
        // A refused login has no "data" key at all, not an empty one.
        assertFalse(wrong.has("data"));

        JsonObject unknown = login("13899999999", "abc123", "device-x");
        assertEquals(0, unknown.get("flag").getAsInt());

        JsonObject right = login("13800000002", "abc123", "device-x");
        assertEquals(1, right.get("flag").getAsInt());
        assertNotNull(right.getAsJsonObject("data").get("token"));
        assertTrue(right.getAsJsonObject("data").getAsJsonObject("user").get("uid").getAsInt() == 1002);
    }
}
