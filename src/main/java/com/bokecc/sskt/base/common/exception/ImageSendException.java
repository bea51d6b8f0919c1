package com.bokecc.sskt.base.common.exception;

/** Raised when an image cannot be sent to the chat. */
public class ImageSendException extends Exception {
    public ImageSendException(String message) {
        super(message);
    }
}
