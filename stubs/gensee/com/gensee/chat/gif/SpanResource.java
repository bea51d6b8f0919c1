/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the chat emoticons: text codes such as "【微笑】" mapped to drawables. The SDK's own images
 * are not shipped, so the map starts empty unless the app registers images. */
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpanResource {
    private static final Map<String, Drawable> BROW = new LinkedHashMap<>();

    public static Map<String, Drawable> getBrowMap(Context context) {
        return BROW;
    }

    public static void addBrow(String code, Drawable drawable) {
        BROW.put(code, drawable);
    }
}
