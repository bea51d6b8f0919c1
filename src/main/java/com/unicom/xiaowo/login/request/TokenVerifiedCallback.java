/*
 * Filters GET responses by token: TraceManager is released for every response, then results whose
 * token no longer equals the session's currentToken are dropped. The rest map to status 1 with the
 * body, or to status 2 when empty.
 */
package com.unicom.xiaowo.login.request;

import android.text.TextUtils;

import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.util.TraceManager;

/**
 * GET 请求的响应回调，只处理当前请求的结果
 */
public final class TokenVerifiedCallback {

    private SessionState state;
    private HttpCallback callback;

    TokenVerifiedCallback(SessionState state, HttpCallback requestCallback) {
        this.state = state;
        callback = requestCallback;
    }

    public final void onVerifiedResponse(String response, String token) {
        UniAuthHelper.info(response);
        // Released before the token check, so stale responses release it too.
        TraceManager.getInstance().release();
        // 忽略已过期请求的结果
        if (!state.currentToken.equals(token)) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            callback.onPrecheckResult(2, "");
        } else {
            callback.onPrecheckResult(1, response);
        }
    }
}
