package com.renraro.version.ixneren;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow (address picker, onboarding steps, the pay flow of
 * multi-section buy / confirm order / Alipay) so the whole flow can be closed in one go once it is
 * done. The list is shared by every instance; callers hold an instance or use the static methods.
 */
public class CacheActivity {

    private static final List<Activity> activityList = new ArrayList<>();

    /** Registers a screen of the current flow (once). */
    public static void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /** Finishes every registered screen and forgets them. */
    public void finishActivity() {
        finishAll();
    }

    /** Finishes the screens of the pay flow once an order is paid (or free). */
    public static void finishPayActivity() {
        finishAll();
    }

    /** Forgets one screen and finishes it if it is still open. */
    public void finishSingleActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityList.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private static void finishAll() {
        List<Activity> copy = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : copy) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
