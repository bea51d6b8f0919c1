/*
 * Immutable description of a request built through Builder: build requires a URL, and the method
 * is normalized to GET or POST, which HttpHelper2 uses to choose query or form encoding.
 */
package com.bokecc.ccdocview.http;

import java.util.HashMap;
import java.util.Map;

/** URL, method and parameters of a document service request. */
public class HttpRequest {
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    private final String url;
    private final int method;
    private final Map<String, Object> params;

    private HttpRequest(Builder b) {
        this.url = b.url;
        this.method = b.method;
        // The map is held as passed to the builder, not copied, so later changes by the caller
        // show up here.
        this.params = b.params;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder {
        private String url;
        private int method = METHOD_GET;
        private Map<String, Object> params = new HashMap<>();

        /** 1: GET (params in the query), 2: POST (params as a form). */
        public Builder method(int method) {
            // Any value other than 2, such as 0 or 3, falls back to GET.
            this.method = method == METHOD_POST ? METHOD_POST : METHOD_GET;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            // null becomes an empty map, so getParams never returns null.
            this.params = params == null ? new HashMap<String, Object>() : params;
            return this;
        }

        public HttpRequest build() {
            if (url == null) throw new IllegalStateException("url == null");
            return new HttpRequest(this);
        }
    }
}
