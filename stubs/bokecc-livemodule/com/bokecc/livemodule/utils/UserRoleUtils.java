/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the colour a sender's name gets by role (publisher, teacher, host, student). */
package com.bokecc.livemodule.utils;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

public class UserRoleUtils {
    public static ForegroundColorSpan getUserRoleColorSpan(String role) {
        if ("publisher".equals(role)) return new ForegroundColorSpan(Color.parseColor("#12ad1a"));
        if ("teacher".equals(role)) return new ForegroundColorSpan(Color.parseColor("#6633cc"));
        if ("host".equals(role)) return new ForegroundColorSpan(Color.parseColor("#ff6633"));
        return new ForegroundColorSpan(Color.parseColor("#79808b"));
    }
}
