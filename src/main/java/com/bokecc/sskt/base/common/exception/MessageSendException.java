package com.bokecc.sskt.base.common.exception;

/** Raised when a chat message cannot be sent (empty or too long); a kind of chat refusal. */
public class MessageSendException extends ChatForbiddenException {
    public MessageSendException(String message) {
        super(message);
    }
}
