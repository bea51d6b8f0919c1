/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * chat messages that carry an image as "[img_URL]". */
package com.bokecc.livemodule.utils;

public class ChatImageUtils {
    private static final String PREFIX = "[img_";
    private static final String SUFFIX = "]";

    public static boolean isImgChatMessage(String msg) {
        return msg != null && msg.startsWith(PREFIX) && msg.endsWith(SUFFIX) && msg.length() > PREFIX.length() + SUFFIX.length();
    }

    public static String getImgUrlFromChatMessage(String msg) {
        if (!isImgChatMessage(msg)) return "";
        return msg.substring(PREFIX.length(), msg.length() - SUFFIX.length());
    }

    public static boolean isGifImgUrl(String url) {
        return url != null && url.toLowerCase().contains(".gif");
    }
}
