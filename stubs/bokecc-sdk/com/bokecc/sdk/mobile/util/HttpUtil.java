/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the SDK's HTTP log level. */
package com.bokecc.sdk.mobile.util;

public class HttpUtil {
    public enum HttpLogLevel {
        GENERAL, DETAIL
    }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.GENERAL;
}
