package cn.jiguang.verifysdk.channel;

import android.content.Context;

import cn.jiguang.verifysdk.config.VerifyCall;
import cn.jiguang.verifysdk.listener.ResultListener2;

/** China Mobile sign-in channel; see {@link AuthChannel}. */
public abstract class MobileChannel extends AuthChannel {
    /** Creates the channel implementation of the carrier SDK. */
    public interface Listener {
        MobileChannel create(Context context);
    }

    private static volatile Listener listener;
    private static MobileChannel instance;

    public static void registerListener(Listener l) {
        listener = l;
    }

    /** The channel, created on first use; null when no implementation is registered. */
    public static synchronized MobileChannel getInstance(Context context) {
        if (instance == null && listener != null && context != null) {
            instance = listener.create(context.getApplicationContext());
        }
        return instance;
    }

    public abstract void setAppId(String appId);

    /** Gets a login token through the carrier gateway; the result goes to call.sendMessage. */
    public abstract void login(String appId, String appKey, VerifyCall call);

    /** Pre-fetches the masked number; the result goes to call.sendMessage, then listener (may be null). */
    public abstract void preLogin(boolean useCache, String appId, String appKey, VerifyCall call, ResultListener2 listener);

    /** Whether the channel may switch to mobile data by itself. */
    public abstract void setDataSwitch(boolean enable);
}
