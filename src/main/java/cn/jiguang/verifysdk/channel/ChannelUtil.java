package cn.jiguang.verifysdk.channel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Which carrier channels this build can use ("CM", "CU", "CT"), as sent with the config request. */
public final class ChannelUtil {
    private static volatile Context appContext;

    private ChannelUtil() {
    }

    /** Binds the channels to the app; always succeeds (a missing channel only limits the carriers). */
    public static boolean init(Context context) {
        if (context == null) return false;
        appContext = context.getApplicationContext();
        return true;
    }

    public static List<String> getChannels() {
        List<String> list = new ArrayList<>();
        Context c = appContext;
        if (c == null) return list;
        if (MobileChannel.getInstance(c) != null) list.add("CM");
        if (UnicomChannel.getInstance(c) != null) list.add("CU");
        if (TelecomChannel.getInstance(c) != null) list.add("CT");
        return list;
    }
}
