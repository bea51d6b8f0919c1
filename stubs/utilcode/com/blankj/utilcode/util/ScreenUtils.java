/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util.ScreenUtils), not served for the
 * support library: the real size of the default display in px. */
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        Point point = realSize();
        return point != null ? point.x : Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Point point = realSize();
        return point != null ? point.y : Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    private static Point realSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return null;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
