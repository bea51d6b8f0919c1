package cn.jiguang.verifysdk.util;

/** Version and build id of the verification SDK. */
public final class SdkInfo {
    public static final String version = "2.6.4";
    public static final String buildPrefix = "jv_";
    public static final String buildSuffix = "264";

    private SdkInfo() {
    }
}
