/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util.SizeUtils), not served for the
 * support library: dp to px with the device density. */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
