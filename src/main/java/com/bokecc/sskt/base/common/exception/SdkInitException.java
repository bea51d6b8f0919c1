package com.bokecc.sskt.base.common.exception;

/** Raised when the SDK is used before it was set up. */
public class SdkInitException extends Exception {
    public SdkInitException(String message) {
        super(message);
    }
}
