/* Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), served only from Mob's own
 * repository: the stored authorization of a platform. Nothing is ever authorized here, so
 * it holds only what was put into it (empty by default). */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public boolean isValid() {
        String token = getToken();
        return token != null && token.length() > 0;
    }

    public void removeAccount() {
        values.clear();
    }
}
