package com.bokecc.sskt.base.common.util;

/** Argument checks. */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    /** Returns object, or throws NullPointerException with message when it is null. */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
