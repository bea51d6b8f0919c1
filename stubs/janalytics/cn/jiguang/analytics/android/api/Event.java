/* Stand-in for JAnalytics (cn.jiguang.analytics.android.api), not served by any registry:
 * base of the analytics events; each carries its fields as a map. */
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    protected final Map<String, String> extra = new LinkedHashMap<>();

    /** Adds a custom field to the event. */
    public Event addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public abstract String getType();

    @Override
    public String toString() {
        return getType() + extra;
    }
}
