package cn.jiguang.verifysdk.config;

/** Address of the verification config service. */
final class ConfigSource {
    private static final String URL = "https://config.verify.example/v2/config";

    private ConfigSource() {
    }

    static String getUrl() {
        return URL;
    }
}
