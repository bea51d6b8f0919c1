package com.ixneren.dxkt.modules.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.steps.ui.SelectProjectActivity;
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
 * J13: linking a third-party login to an existing account. No code opens RelatingOldAccountActivity,
 * so it starts by its manifest entry with the extras it reads: the uid that the third-party login's
 * first sign-in made ("userid") and the platform ("type").
 */
@RunWith(RobolectricTestRunner.class)
public class RelatingOldAccountTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    private Store store;
    private Store.User third;
    private Store.User old;

    @Before
    public void setUp() {
        store = StandIn.server().store();
        third = store.addUser("", "");
        third.bindings.put("Wechat", "oWx-first-login");
        old = store.addUser("13900000131", "oldpass13");
    }

    private RelatingOldAccountActivity relate(String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatingOldAccountActivity.class)
                .putExtra("userid", String.valueOf(third.uid)).putExtra("type", "Wechat");
        RelatingOldAccountActivity relate = Robolectric.buildActivity(RelatingOldAccountActivity.class, intent).setup().get();
        ((EditText) relate.findViewById(R.id.et_username)).setText(old.phone);
        ((EditText) relate.findViewById(R.id.et_password)).setText(password);
        relate.findViewById(R.id.tv_confirm).performClick();
        StandIn.settle();
        return relate;
    }

    /** J13: phone and password of the old account; the WeChat login moves to it, it is signed in and, with no project yet, asked for one. */
    @Test
    public void linkToOldAccountSignsItIn() throws Exception {
        RelatingOldAccountActivity relate = relate("oldpass13");

        assertEquals("oWx-first-login", old.bindings.get("Wechat"));
        assertFalse(third.bindings.containsKey("Wechat"));
        String token = SharedPreferenceUtil.getInstance().getUser().getToken();
        assertEquals(old.uid, store.userByToken(token).uid);
        assertEquals(store.imToken(old.uid), SharedPreferenceUtil.getInstance().getRongYunToken());
        assertEquals(SelectProjectActivity.class.getName(),
                shadowOf(relate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(relate.isFinishing());
    }

    @Test
    public void wrongPasswordLinksNothing() throws Exception {
        RelatingOldAccountActivity relate = relate("wrongpass");

        assertEquals("账号或密码错误", Shown.toast());
        assertFalse(relate.isFinishing());
        assertFalse(old.bindings.containsKey("Wechat"));
        assertEquals("oWx-first-login", third.bindings.get("Wechat"));
    }
}
