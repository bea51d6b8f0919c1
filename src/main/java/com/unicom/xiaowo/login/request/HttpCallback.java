package com.unicom.xiaowo.login.request;

/** Outcome of a sign-in request: status 1 with the body, or 2 when nothing came back. */
public interface HttpCallback {
    void onPrecheckResult(int status, String result);
}
