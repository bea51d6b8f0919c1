/*
 * Builds JSON log entries and sends them with OkHttp as asynchronous POSTs, so no method here
 * blocks on the network. One shared instance keeps the business code and app version from init and
 * a base map from setBaseInfo. log merges all of these into every entry, while reportLogInfo sends
 * only an id and the business code. Results arrive on OkHttp threads and are handed to a callback,
 * when one is given, on the main thread. log never passes a callback, so its outcome is only
 * written to the log.
 */
package com.bokecc.common.log;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.utils.Tools;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads SDK event logs. Each entry is the base info set by {@link #setBaseInfo} merged with the
 * entry's own fields, posted as JSON to the log service.
 */
public class CCLogManager {
    private static final String LOG_URL = "https://logger.cloudroom.example/api/v1/log";
    private static final String LOG_INFO_URL = "https://logger.cloudroom.example/api/v1/log/info";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by getInstance; volatile so the double-checked lock never hands out a
     * half-built object.
     */
    private static volatile CCLogManager instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Used only to move callback calls onto the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this object's lock: setBaseInfo replaces the contents and log copies them under
     * the same lock.
     */
    private final HashMap<String, Object> baseInfo = new HashMap<>();
    private String business = "";
    private String appVersion = "";

    public static CCLogManager getInstance() {
        if (instance == null) {
            synchronized (CCLogManager.class) {
                if (instance == null) instance = new CCLogManager();
            }
        }
        return instance;
    }

    /** business: the product code the logs are filed under. */
    public void init(String business, String appVersion) {
        // Null becomes empty text, so every entry still carries the business and appver keys.
        this.business = business == null ? "" : business;
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public synchronized void setBaseInfo(HashMap<String, Object> info) {
        // Cleared first, so keys from an earlier call never linger; a null map leaves the base
        // info empty.
        baseInfo.clear();
        if (info != null) baseInfo.putAll(info);
    }

    /** Posts one log entry; failures are only logged. */
    public void log(HashMap<String, Object> entry) {
        JSONObject obj = new JSONObject();
        try {
            synchronized (this) {
                // Copied under the lock so a concurrent setBaseInfo cannot change the map during
                // the loop.
                for (Map.Entry<String, Object> e : baseInfo.entrySet()) obj.put(e.getKey(), e.getValue());
            }
            if (entry != null) {
                // Entry fields are written after the base info, so an entry key overwrites a base
                // key of the same name.
                for (Map.Entry<String, Object> e : entry.entrySet()) obj.put(e.getKey(), e.getValue());
            }
            // Written last, so these three keys win over same-named keys from base info or the
            // entry. For example, base {uid:1} plus entry {uid:2, ev:join} posts uid 2, ev join,
            // business, appver and the upload time in milliseconds.
            obj.put("business", business);
            obj.put("appver", appVersion);
            obj.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            // A failing put drops the whole entry: it is logged and nothing is posted.
            Tools.handleException("CCLogManager", e);
            return;
        }
        post(LOG_URL, obj.toString(), null);
    }

    /** Asks the service to collect the logs filed under id (room_user). */
    public void reportLogInfo(String id, CCLogRequestCallback<Object> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("business", business);
        } catch (Exception ignored) {
        }
        // A failed put is ignored above, so the request is still sent with whatever fields were
        // set.
        post(LOG_INFO_URL, obj.toString(), callback);
    }

    private void post(String url, String body, final CCLogRequestCallback<Object> callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        // enqueue returns at once; the two callbacks below run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Tools.log("CCLogManager", "log upload failed: " + e.getMessage());
                // A failure without a response reports code -1 with the exception message.
                if (callback != null) main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text;
                try {
                    // A missing body counts as empty text; the body can be read only once, so it
                    // is kept here.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A body that cannot be read is handled as a network failure and reports -1.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closed on every path so the connection goes back to the client.
                    response.close();
                }
                if (callback != null) main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx codes count as success; any other status reports that code with
                        // the response text, so a 404 gives onFailure(404, body).
                        if (code >= 200 && code < 300) callback.onSuccess(text);
                        else callback.onFailure(code, text);
                    }
                });
            }
        });
    }
}
