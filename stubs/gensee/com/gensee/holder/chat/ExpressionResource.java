/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * loads the chat emoticons before chat views are used. */
package com.gensee.holder.chat;

import android.content.Context;

import com.gensee.chat.gif.SpanResource;

public class ExpressionResource {
    private static boolean initialized;

    public static void initExpressionResource(Context context) {
        if (initialized) return;
        initialized = true;
        SpanResource.getBrowMap(context);
    }
}
