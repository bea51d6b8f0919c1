package com.unicom.xiaowo.login.util;

/**
 * Process-wide state of the sign-in SDK: the app secret the answers are encrypted with and the
 * progress flags of the pre-check, login and auth steps (0 idle).
 */
public final class SdkConfig {
    private static volatile String secretKey = "";
    private static volatile int precheckState;
    private static volatile int loginState;
    private static volatile int authState;

    private SdkConfig() {
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static void setPrecheckState(int state) {
        precheckState = state;
    }

    public static void setLoginState(int state) {
        loginState = state;
    }

    public static void setAuthState(int state) {
        authState = state;
    }
}
