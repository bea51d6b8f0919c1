/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * holds the storage the SDK keeps its keys in. */
package com.bokecc.sdk.mobile.util;

public class DWStorageUtil {
    private static DWSdkStorage storage;

    public static void setDWSdkStorage(DWSdkStorage s) {
        storage = s;
    }

    public static DWSdkStorage getDWSdkStorage() {
        return storage;
    }
}
