package com.bokecc.common.socket;

/** Handler of one socket event; args are the event's payload items. */
public interface Listener {
    void call(Object... args);
}
