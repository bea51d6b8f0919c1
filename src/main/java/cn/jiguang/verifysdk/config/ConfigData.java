package cn.jiguang.verifysdk.config;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verification config of the app key, as the config service sends it:
 * <pre>
 * {"scenes": {"logintoken_info": {"enable": 1, "expire": epochSeconds}, ...},
 *  "operator": {"cm_appid", "cm_appkey", "ct_appid", "ct_appkey"},
 *  "report": {"env_switch": 1}, "wifi_switch": 0}
 * </pre>
 */
public class ConfigData {
    public static class OperatorConfig {
        public String cmAppId;
        public String cmAppKey;
        public String ctAppId;
        public String ctAppKey;
    }

    public static class ReportSettings {
        public int envSwitch = 1;
    }

    private static class Scene {
        boolean enabled;
        long expire;
    }

    public OperatorConfig operatorConfig = new OperatorConfig();
    public ReportSettings reportSettings;
    public int wifiSwitch;
    private final HashMap<String, Scene> scenes = new HashMap<>();

    public static ConfigData parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        ConfigData data = new ConfigData();
        JSONObject scenes = obj.optJSONObject("scenes");
        if (scenes != null) {
            Iterator<String> keys = scenes.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject s = scenes.getJSONObject(k);
                Scene scene = new Scene();
                scene.enabled = s.optInt("enable") == 1;
                scene.expire = s.optLong("expire");
                data.scenes.put(k, scene);
            }
        }
        JSONObject op = obj.optJSONObject("operator");
        if (op != null) {
            data.operatorConfig.cmAppId = op.optString("cm_appid");
            data.operatorConfig.cmAppKey = op.optString("cm_appkey");
            data.operatorConfig.ctAppId = op.optString("ct_appid");
            data.operatorConfig.ctAppKey = op.optString("ct_appkey");
        }
        JSONObject report = obj.optJSONObject("report");
        if (report != null) {
            data.reportSettings = new ReportSettings();
            data.reportSettings.envSwitch = report.optInt("env_switch", 1);
        }
        data.wifiSwitch = obj.optInt("wifi_switch");
        return data;
    }

    /** Whether the app key may use the scene at all. */
    public boolean isSupported(String infoType) {
        Scene s = scenes.get(infoType);
        return s != null && s.enabled;
    }

    /** Whether the scene's config has passed its expiry (an unknown scene counts as expired). */
    public boolean isExpired(String infoType) {
        Scene s = scenes.get(infoType);
        return s == null || System.currentTimeMillis() / 1000 >= s.expire;
    }

    /** Supported and still valid: the scene can be used now. */
    public boolean supports(String infoType) {
        return isSupported(infoType) && !isExpired(infoType);
    }
}
