/* Stand-in for the Piwik/Matomo Android SDK (org.piwik.sdk), not served by any registry:
 * one tracking record, a map of Piwik query parameters (action_name, e_c, e_a, c_n ...). */
package org.piwik.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> mValues = new LinkedHashMap<>();

    public synchronized TrackMe set(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
        return this;
    }

    public synchronized TrackMe set(String key, Object value) {
        return set(key, value == null ? null : String.valueOf(value));
    }

    public synchronized String get(String key) {
        return mValues.get(key);
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(mValues);
    }

    @Override
    public synchronized String toString() {
        return mValues.toString();
    }
}
