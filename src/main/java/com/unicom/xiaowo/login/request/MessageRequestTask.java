/*
 * Runnable that POSTs a message with a header map and passes the raw response body to a
 * ResponseCallback. Successful responses are dropped once the ResultDispatcher listener has been
 * cleared.
 */
package com.unicom.xiaowo.login.request;

import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.auth.ResultDispatcher;

import java.util.HashMap;

final class MessageRequestTask implements Runnable {

    private RequestEngine engine;
    private String url;
    private String message;
    private HashMap headMap;
    private ResponseCallback callback;

    MessageRequestTask(RequestEngine requestEngine, String url, String message, HashMap headMap, ResponseCallback requestCallback) {
        engine = requestEngine;
        this.url = url;
        this.message = message;
        this.headMap = headMap;
        callback = requestCallback;
    }

    @Override
    public final void run() {
        try {
            String response = HttpClient.post(url, message, headMap);
            // 监听已被清除时不再回调
            if (ResultDispatcher.getInstance().getListener() != null) {
                callback.onRawResponse(response);
            }
        } catch (Exception e) {
            // A failed request reports null, which ResponseCallback maps to status 2, and it is
            // sent whether or not a listener is still set.
            callback.onRawResponse(null);
            UniAuthHelper.error("requestMessage error!", e);
        }
    }
}
