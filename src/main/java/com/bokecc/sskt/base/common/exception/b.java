package com.bokecc.sskt.base.common.exception;

/** Raised when the local user may not chat (user or room gagged). */
public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
