package cn.jiguang.verifysdk.cache;

import android.content.Context;

/**
 * The last SMS code request id of a device not yet registered with JCore (uid 0), kept so the
 * verification can be matched later.
 */
public class CodeInfoCache {
    private static final String FILE = "jv_code_info";
    private final long time;
    private String uuid;

    public CodeInfoCache(long time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void save(Context context) {
        if (context == null) return;
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString("uuid", uuid).putLong("time", time).apply();
    }
}
