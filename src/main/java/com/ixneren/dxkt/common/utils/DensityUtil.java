package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Pixel conversions and screen sizes. */
public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Same as dip2px. */
    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /** Same as dip2px. */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Height of the status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
