package com.bokecc.sskt.base.common.exception;

/** Raised when CCInteractSDK.init is called again. */
public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
