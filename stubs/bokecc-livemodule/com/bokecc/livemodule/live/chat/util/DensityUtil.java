/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * dp to px. */
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
