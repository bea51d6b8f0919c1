package com.ixneren.dxkt.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen sizes of an activity's display. */
public class ScreenUtils {

    /** Width in pixels of the display the activity is on. */
    public static int getScreenW(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
