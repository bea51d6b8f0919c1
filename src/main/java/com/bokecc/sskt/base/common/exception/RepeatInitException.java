package com.bokecc.sskt.base.common.exception;

/** Raised when CCInteractSDK.init is called again. */
public class RepeatInitException extends Exception {
    public RepeatInitException(String message) {
        super(message);
    }
}
