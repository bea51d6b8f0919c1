package com.bokecc.sskt.base.common.exception;

/** Raised when a server API answers with an error. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
