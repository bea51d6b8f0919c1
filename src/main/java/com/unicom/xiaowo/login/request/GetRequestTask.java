/*
 * Runnable that performs a GET over the given Network and hands the response, together with the
 * token it was started for, to a TokenVerifiedCallback, which uses that token to drop stale
 * results. A successful response is only forwarded while a ResultDispatcher listener is set.
 */
package com.unicom.xiaowo.login.request;

import android.net.Network;

import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.auth.ResultDispatcher;

final class GetRequestTask implements Runnable {

    private RequestEngine engine;
    private String url;
    private Network network;
    private TokenVerifiedCallback callback;
    private String token;

    GetRequestTask(RequestEngine requestEngine, String url, Network network, TokenVerifiedCallback responseCallback, String token) {
        engine = requestEngine;
        this.url = url;
        this.network = network;
        callback = responseCallback;
        this.token = token;
    }

    @Override
    public final void run() {
        String response;
        try {
            response = HttpClient.get(url, network);
            // 监听已被清除时不再回调
            if (ResultDispatcher.getInstance().getListener() != null) {
                callback.onVerifiedResponse(response, token);
            }
        } catch (Exception e) {
            // On any exception the callback gets null, which it treats as an empty response; this
            // path does not check the listener.
            response = null;
            callback.onVerifiedResponse(response, token);
            UniAuthHelper.error("requestGet error!", e);
        }
    }
}
