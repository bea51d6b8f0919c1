package cn.jiguang.verifysdk.utils;

import android.util.Base64;
import android.util.Pair;

import cn.jiguang.verifysdk.config.ConfigManager;
import cn.jiguang.verifysdk.util.HttpClient;
import cn.jiguang.verifysdk.util.HttpRequest;
import cn.jiguang.verifysdk.util.HttpResponse;

import org.json.JSONObject;

/**
 * Posts the config request to the config service. The answer is (0, config text) on success,
 * else (service or network error code, message).
 */
public class ConfigFetcher {
    private final String url;

    public ConfigFetcher(String url) {
        this.url = url;
    }

    /** signed: whether the request carries the app key as Basic authorization. */
    public Pair<Integer, String> request(String body, String appKey, boolean signed, ConfigManager.ConfigListener listener) throws Exception {
        HttpRequest request = new HttpRequest(url);
        request.setTimeout(10 * 1000);
        if (signed && appKey != null) {
            request.setHeader("Authorization", "Basic " + Base64.encodeToString((appKey + ":").getBytes(), Base64.NO_WRAP));
        }
        HttpResponse response = HttpClient.httpPost(request, body, listener);
        if (response.getCode() != 200) {
            return new Pair<>(response.getCode(), response.getBody());
        }
        JSONObject obj = new JSONObject(response.getBody());
        int code = obj.optInt("code", -1);
        if (code != 0) {
            return new Pair<>(code, obj.optString("msg"));
        }
        JSONObject content = obj.optJSONObject("content");
        return new Pair<>(0, content != null ? content.toString() : obj.optString("content"));
    }
}
