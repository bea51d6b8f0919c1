package com.bokecc.sskt.base.common.exception;

/** Raised when the local user may not chat (user or room gagged). */
public class ChatForbiddenException extends Exception {
    public ChatForbiddenException(String message) {
        super(message);
    }
}
