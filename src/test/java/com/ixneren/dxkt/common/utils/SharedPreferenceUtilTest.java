package com.ixneren.dxkt.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    private SharedPreferenceUtil prefs;

    /**
     * SharedPreferenceUtil is a process-wide singleton, so values written by an earlier test in the
     * same sandbox would still be there: start each test from an empty "DOUXUE" file, as after a
     * fresh install.
     */
    @Before
    public void emptyStore() throws Exception {
        prefs = SharedPreferenceUtil.getInstance();
        Field field = SharedPreferenceUtil.class.getDeclaredField("mPrefs");
        field.setAccessible(true);
        ((SharedPreferences) field.get(prefs)).edit().clear().commit();
    }

    /** The signed-in user is kept as JSON; logging out (as MainActivity/AppSetActivity do) clears it and the tokens. */
    @Test
    public void userIsStoredReadAndClearedOnLogout() {
        User empty = prefs.getUser();
        assertNotNull(empty);
        assertEquals(0, empty.getUid());
        assertEquals("0", empty.getUidString());

        User user = new User();
        user.setUid(1001);
        user.setUname("学员小张");
        user.setPhone("13800000001");
        user.setToken("tok-1");
        user.setSess_id("sess-1");
        user.setStudy_time(5400);
        prefs.setUser(user);
        prefs.setVipToken("vip-1");
        prefs.setRongYunToken("im-1");

        User read = prefs.getUser();
        assertEquals(1001, read.getUid());
        assertEquals("1001", read.getUidString());
        assertEquals("学员小张", read.getUname());
        assertEquals("13800000001", read.getPhone());
        assertEquals("tok-1", read.getToken());
        assertEquals("sess-1", read.getSess_id());
        assertEquals(5400, read.getStudy_time());
        assertEquals("vip-1", prefs.getVipToken());
        assertEquals("im-1", prefs.getRongYunToken());

        // logout: the same three calls the screens make on flag 1
        prefs.setUser(null);
        prefs.setVipToken(null);
        prefs.setRongYunToken(null);
        assertEquals(0, prefs.getUser().getUid());
        assertNull(prefs.getUser().getToken());
        assertEquals("", prefs.getVipToken());
        assertEquals("", prefs.getRongYunToken());
        assertFalse(prefs.getString(SharedPreferenceUtil.USER, "missing").contains("1001"));

        // an unreadable entry yields an empty user and is dropped
        prefs.putString(SharedPreferenceUtil.USER, "{not json");
        assertEquals(0, prefs.getUser().getUid());
        assertEquals("", prefs.getString(SharedPreferenceUtil.USER, ""));
    }

    /** A fresh install has neither flag set; MainActivity/UserPrivacyDialog set them once and they stay set. */
    @Test
    public void firstLaunchAndPrivacyFlags() {
        assertFalse(prefs.getIsNotFirstLaunch());
        assertFalse(prefs.getAgreeUserPrivacy());

        prefs.putIsNotFirstLaunch(true);
        assertTrue(prefs.getIsNotFirstLaunch());
        assertFalse(prefs.getAgreeUserPrivacy());

        prefs.setAgreeUserPrivacy(true);
        assertTrue(prefs.getAgreeUserPrivacy());

        // logging out leaves both flags alone
        prefs.setUser(null);
        prefs.setVipToken(null);
        assertTrue(prefs.getIsNotFirstLaunch());
        assertTrue(prefs.getAgreeUserPrivacy());
    }
}
