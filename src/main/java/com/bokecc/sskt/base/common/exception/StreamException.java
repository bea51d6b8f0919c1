package com.bokecc.sskt.base.common.exception;

/** Raised when a stream cannot be published, subscribed or detached. */
public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
