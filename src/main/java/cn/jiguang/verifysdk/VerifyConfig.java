package cn.jiguang.verifysdk;

/** Global switches of the verification SDK. */
public final class VerifyConfig {
    /** Verbose logging (Logger2.debug/info) on when true. */
    public static volatile boolean debugMode = false;

    private VerifyConfig() {
    }
}
