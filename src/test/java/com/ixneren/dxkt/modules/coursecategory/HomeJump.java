package com.ixneren.dxkt.modules.coursecategory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.ui.NewHomeFragment;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;

import org.robolectric.Robolectric;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

/** Opens a page as the home tab does for a jump rule of the backend, from the app's start. */
public final class HomeJump {

    private HomeJump() {
    }

    /** Starts MainActivity (privacy agreed), lets the home tab follow the rule, returns the started intent. */
    public static Intent follow(String rule) throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        NewHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) home = (NewHomeFragment) f;
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        home.jump(rule, main, home, s -> Unit.INSTANCE, s -> Unit.INSTANCE, s -> Unit.INSTANCE,
                JvmClassMappingKt.getKotlinClass(NewHomeFragment.class));
        return shadowOf(main).getNextStartedActivity();
    }
}
