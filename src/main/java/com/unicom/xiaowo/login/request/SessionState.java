package com.unicom.xiaowo.login.request;

/** Token of the request now in flight; answers for older tokens are ignored. */
final class SessionState {
    volatile String currentToken = "";
}
