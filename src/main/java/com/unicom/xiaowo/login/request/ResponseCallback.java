/*
 * Adapts a raw response string to HttpCallback.onPrecheckResult: null or empty becomes status 2
 * with an empty result, anything else status 1 with the body.
 */
package com.unicom.xiaowo.login.request;

import android.text.TextUtils;

import com.unicom.xiaowo.login.UniAuthHelper;

public final class ResponseCallback {

    private HttpCallback callback;

    ResponseCallback(HttpCallback requestCallback) {
        callback = requestCallback;
    }

    public final void onRawResponse(String response) {
        UniAuthHelper.info(response);
        if (TextUtils.isEmpty(response)) {
            callback.onPrecheckResult(2, "");
        } else {
            callback.onPrecheckResult(1, response);
        }
    }
}
