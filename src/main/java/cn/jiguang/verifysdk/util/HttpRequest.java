package cn.jiguang.verifysdk.util;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

/** URL, headers, timeouts and (optionally) the network of a {@link HttpClient} request. */
public class HttpRequest {
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private int connectTimeout = -1;
    private int readTimeout = -1;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
    }

    /** Sets both the connect and the read timeout (ms). */
    public void setTimeout(int timeout) {
        this.connectTimeout = timeout;
        this.readTimeout = timeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** Network to send through; null, the default network (requests here are not bound to cellular). */
    public Network getNetwork() {
        return null;
    }
}
