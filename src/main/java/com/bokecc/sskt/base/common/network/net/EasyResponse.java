package com.bokecc.sskt.base.common.network.net;

/** A finished HTTP response whose body has already been read. */
public class EasyResponse {
    private final int code;
    private final String body;

    public EasyResponse(int code, String body) {
        this.code = code;
        this.body = body == null ? "" : body;
    }

    public int code() {
        return code;
    }

    /** The body text; can be read any number of times. */
    public String string() {
        return body;
    }
}
