/* Stand-in for ShareSDK (cn.sharesdk.framework.Platform), served only from Mob's own
 * repository. No third-party client or SDK is present, so every sign-in (showUser/authorize)
 * and share reports failure to the listener on the main thread. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    /** Asks for the profile of the given account (null: the signed-in user). Always fails here. */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    void fail(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        final Platform self = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(self, action, new IllegalStateException(getName() + " is not available on this device"));
            }
        });
    }
}
