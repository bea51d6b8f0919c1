package com.bokecc.sskt.base;

/** Build constants of the classroom SDK. */
public final class BuildConstants {
    /** Tag the SDK registers with in ApplicationData: product name and version. */
    public static final String SDK_TAG = "sskt_6.3.0";

    private BuildConstants() {
    }
}
