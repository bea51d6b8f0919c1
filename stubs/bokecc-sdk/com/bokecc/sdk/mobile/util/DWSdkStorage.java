/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * key/value storage the app lends to the SDK. */
package com.bokecc.sdk.mobile.util;

public interface DWSdkStorage {
    void put(String key, String value);

    String get(String key);
}
