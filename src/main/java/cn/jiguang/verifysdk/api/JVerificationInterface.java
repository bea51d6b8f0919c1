/*
 * Public static facade over the verification engine. The class initializer runs before any public
 * method. It installs a ConfigManager factory and registers a private Verifier as the common
 * listener of VerifyInterface. loginAuth and preLogin reach the engine through
 * VerifyInterface.getInstance(), and each wraps the app's listener in an EventCallback tagged with
 * its listener type. Verifier allows the login task only when the app key's config enables the
 * login scene, and answers network checks with code 0 or 2016. It keeps the default timeout and
 * the current AuthCallback in volatile fields.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

import cn.jiguang.verifysdk.auth.VerifyInterface;
import cn.jiguang.verifysdk.callback.AuthCallback;
import cn.jiguang.verifysdk.callback.LoginParams;
import cn.jiguang.verifysdk.callback.ResultCallback;
import cn.jiguang.verifysdk.config.ConfigManager;
import cn.jiguang.verifysdk.config.ReportSession;
import cn.jiguang.verifysdk.config.VerifyCall;
import cn.jiguang.verifysdk.event.EventCallback;
import cn.jiguang.verifysdk.util.AppSigner;

/**
 * Public entry of the one-click login (JVerification): pre-fetch the number, show the carrier
 * authorization page styled by {@link JVerifyUIConfig}, and get a login token. The work is done
 * by {@link VerifyInterface}; this class installs its implementation on first use.
 */
public class JVerificationInterface {
    /**
     * Milliseconds. loginAuth always passes it, and it is the starting value of
     * Verifier.defaultTimeout.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    /**
     * Written by setCustomUIWithConfig; volatile, so a config set on one thread is visible to the
     * others.
     */
    private static volatile JVerifyUIConfig uiConfig;

    static {
        // The factory returns an anonymous ConfigManager subclass that overrides nothing.
        ConfigManager.setFactory(new ConfigManager.ConfigManagerFactory() {
            @Override
            public ConfigManager createInstance() {
                return new ConfigManager() {
                };
            }
        });
        // Done in the static block, so the listener is registered before the first loginAuth or
        // preLogin call.
        VerifyInterface.registerCommonListener(new Verifier());
    }

    private JVerificationInterface() {
    }

    /** Style of the authorization page for the next loginAuth. */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /** Opens the authorization page and answers with the login token (code 6000) or an error. */
    public static void loginAuth(Context context, VerifyListener listener) {
        // Fixed options: a 10000 ms timeout, active set to true and no page event listener (null
        // AuthCallback).
        VerifyInterface.getInstance().loginAuth(context, new LoginParams(DEFAULT_TIMEOUT, true, null),
                new EventCallback<>(listener, EventCallback.EventType.VERIFYLISTENER));
    }

    /** Pre-fetches the masked number within timeout ms (7000 on success). */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        // The timeout is passed on unchanged; this method does not check it.
        VerifyInterface.getInstance().preLogin(context, timeout,
                new EventCallback<>(listener, EventCallback.EventType.PRELOGINLISTENER));
    }

    /** The VerifyInterface the public API drives. */
    private static final class Verifier extends VerifyInterface {
        /**
         * Starts at 10000 ms, is replaced by setTimeout, and is used by prepareLogin when the
         * caller gives no positive timeout.
         */
        private volatile long defaultTimeout = DEFAULT_TIMEOUT;
        /**
         * Set by handleLoginAuthCallback and cleared by onAuthFinished whether or not the auth
         * timed out.
         */
        private volatile AuthCallback authCallback;

        @Override
        protected boolean runLoginTask(VerifyCall call) {
            // The scene check below reads call.config, so it must come after this request. A false
            // result stops the task here without any message from this method.
            if (!ConfigManager.getInstance().requestConfig(true, "logintoken_info", call)) {
                return false;
            }
            // A null config, a disabled scene or an expired scene (see ConfigData.supports) ends
            // the call with code 4033.
            if (call.config == null || !call.config.supports("logintoken_info")) {
                call.msg = "appkey is not support login";
                call.sendMessage(4033);
                return false;
            }
            // Records the carrier in the report only once the task is allowed to run.
            call.currentReport.carrier = AppSigner.getNetOperator(call.appContext);
            return true;
        }

        @Override
        public void setTimeout(long timeout) {
            // The long is narrowed to int before normalizeTimeout, and the result is kept for
            // later prepareLogin calls.
            defaultTimeout = normalizeTimeout((int) timeout);
        }

        @Override
        public void onLocalInit(Context context) {
            ConfigManager.getInstance().loadCachedConfig();
        }

        @Override
        public void prepareLogin(Context context, int timeout, EventCallback callback) {
            // Example: a timeout of 0 or -1 falls back to defaultTimeout (10000 unless changed by
            // setTimeout), while 5000 is used as given.
            preLogin(context, timeout > 0 ? timeout : (int) defaultTimeout, callback);
        }

        @Override
        public void checkCellularEnv(boolean wait, ResultCallback<String> callback) {
            boolean enable = checkVerifyEnable(appContext, false);
            if (callback != null) {
                // Code 0 carries the carrier name; 2016 carries a fixed text. A null callback only
                // skips this answer.
                callback.onResult(enable ? 0 : 2016, enable ? AppSigner.getNetOperator(appContext) : "network type not supported");
            }
        }

        @Override
        public boolean performLogin(EventCallback callback, ReportSession currentReport) {
            // When the check passes, the method returns at once and touches neither the report nor
            // the callback.
            if (checkVerifyEnable(appContext, true)) {
                return true;
            }
            String desc = "network type not supported";
            if (currentReport != null) {
                currentReport.code = 2016;
                currentReport.errorMessage = desc;
                // finish copies code into resultCode, so it must run after code is set to 2016 and
                // before report sends the payload.
                currentReport.finish();
                currentReport.report(appContext);
            }
            if (callback != null) {
                // The callback gets the same 2016 code as the report, after the report is sent.
                callback.onResult(2016, desc);
            }
            return false;
        }

        @Override
        protected void onAuthFinished(boolean timeout) {
            authCallback = null;
        }

        @Override
        protected boolean isPreLoginPending() {
            return preLoginRunning.get();
        }

        @Override
        protected void handleLoginAuthCallback(AuthCallback callback) {
            authCallback = callback;
        }
    }
}
