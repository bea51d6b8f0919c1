package com.bokecc.sdk.mobile.live.util.json;

/**
 * JSON entry point of the CC live SDK, backed by fastjson: bean to JSON text.
 */
public final class JSON {
    private JSON() {
    }

    /** Serializes a bean (its getters) to JSON text. */
    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
