/*
 * Converts dp to pixels by the screen density, adding 0.5 so the cast rounds: 10dp at density 1.5
 * gives 15.
 */
package com.bokecc.ccdocview;

import android.content.Context;

/** dp to px conversion. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
