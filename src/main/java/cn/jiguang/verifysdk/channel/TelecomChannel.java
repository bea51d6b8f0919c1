package cn.jiguang.verifysdk.channel;

import android.content.Context;

import cn.jiguang.verifysdk.config.VerifyCall;
import cn.jiguang.verifysdk.listener.ResultListener2;

/** China Telecom sign-in channel; see {@link AuthChannel}. */
public abstract class TelecomChannel extends AuthChannel {
    /** Creates the channel implementation of the carrier SDK. */
    public interface Listener {
        TelecomChannel create(Context context);
    }

    private static volatile Listener listener;
    private static TelecomChannel instance;

    public static void registerListener(Listener l) {
        listener = l;
    }

    /** The channel, created on first use; null when no implementation is registered. */
    public static synchronized TelecomChannel getInstance(Context context) {
        if (instance == null && listener != null && context != null) {
            instance = listener.create(context.getApplicationContext());
        }
        return instance;
    }

    public abstract void setAppId(String appId);

    /** Gets a login token through the carrier gateway; the result goes to call.sendMessage. */
    public abstract void login(Context context, String appId, String appKey, VerifyCall call);

    /** Pre-fetches the masked number; the result goes to call.sendMessage, then listener (may be null). */
    public abstract void preLogin(Context context, String appId, String appKey, VerifyCall call, ResultListener2 listener);
}
