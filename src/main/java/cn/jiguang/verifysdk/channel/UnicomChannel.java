package cn.jiguang.verifysdk.channel;

import android.content.Context;

import cn.jiguang.verifysdk.config.VerifyCall;
import cn.jiguang.verifysdk.listener.ResultListener2;

/** China Unicom sign-in channel; see {@link AuthChannel}. */
public abstract class UnicomChannel extends AuthChannel {
    /** Creates the channel implementation of the carrier SDK. */
    public interface Listener {
        UnicomChannel create(Context context);
    }

    private static volatile Listener listener;
    private static UnicomChannel instance;

    public static void registerListener(Listener l) {
        listener = l;
    }

    /** The channel, created on first use; null when no implementation is registered. */
    public static synchronized UnicomChannel getInstance(Context context) {
        if (instance == null && listener != null && context != null) {
            instance = listener.create(context.getApplicationContext());
        }
        return instance;
    }

    public abstract void setAppId(String appId);

    /** Gets a login token through the carrier gateway; the result goes to call.sendMessage. */
    public abstract void login(VerifyCall call);

    /** Pre-fetches the masked number; the result goes to call.sendMessage, then listener (may be null). */
    public abstract void preLogin(Context context, VerifyCall call, ResultListener2 listener);
}
