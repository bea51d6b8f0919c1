/*
 * Builds requests against one base URL and wraps each in an EasyCall. Each instance owns its own
 * OkHttpClient, set from the Builder's timeouts in milliseconds. createCall first settles the full
 * URL. It then either encodes the non-null params as a form POST body or appends them as GET query
 * parameters. Nothing is sent until the caller enqueues the returned EasyCall.
 */
package com.bokecc.sskt.base.common.network.net;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Small OkHttp wrapper bound to one base URL; GET sends params in the query, POST as a form. */
public class EasyOKHttp {
    private final String baseUrl;
    private final OkHttpClient client;

    private EasyOKHttp(Builder b) {
        this.baseUrl = b.baseUrl;
        this.client = new OkHttpClient.Builder()
                .readTimeout(b.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(b.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(b.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** url may be absolute; otherwise it is resolved against the base URL. */
    public EasyCall createCall(String url, EasyOptions options) {
        // Absolute http or https URLs pass through unchanged; anything else is joined to baseUrl.
        String full = url != null && (url.startsWith("http://") || url.startsWith("https://")) ? url : join(baseUrl, url);
        // Null options gives a GET with no parameters, since only non-null options can select the
        // POST branch.
        Map<String, Object> params = options == null ? null : options.getParams();
        Request.Builder rb = new Request.Builder();
        // Only the exact string POST selects a form body. EasyOptions' builder normalizes the
        // method to GET or POST.
        if (options != null && EasyOptions.POST.equals(options.getMethod())) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // Entries with null values are skipped. Others are sent as their
                    // String.valueOf text, so Integer 3 becomes "3".
                    if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            rb.url(full).post(form.build());
        } else {
            // The GET branch parses the URL so it can append query parameters. An unparsable URL
            // fails at once with IllegalArgumentException and never reaches the network.
            HttpUrl parsed = HttpUrl.parse(full);
            if (parsed == null) throw new IllegalArgumentException("bad url: " + full);
            HttpUrl.Builder ub = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() != null) ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            rb.url(ub.build()).get();
        }
        return new EasyCall(client.newCall(rb.build()));
    }

    /**
     * Joins base and path with exactly one slash between them. "a/" + "/b" and "a" + "b" both give
     * "a/b". An empty or null base leaves the path as it is.
     */
    private static String join(String base, String path) {
        if (base == null) base = "";
        if (path == null) path = "";
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        if (!base.endsWith("/") && !path.startsWith("/") && !base.isEmpty()) return base + "/" + path;
        return base + path;
    }

    public static class Builder {
        /**
         * Defaults are an empty base URL and 10,000 ms for each timeout.
         */
        private String baseUrl = "";
        private long readTimeout = 10_000;
        private long connectTimeout = 10_000;
        private long writeTimeout = 10_000;

        public Builder baseUrl(String baseUrl) {
            // A null base URL is stored as empty, so join gets no null from here.
            this.baseUrl = baseUrl == null ? "" : baseUrl;
            return this;
        }

        /**
         * All three values are in milliseconds, in the order read, connect, write.
         */
        public Builder timeouts(long read, long connect, long write) {
            this.readTimeout = read;
            this.connectTimeout = connect;
            this.writeTimeout = write;
            return this;
        }

        public EasyOKHttp build() {
            return new EasyOKHttp(this);
        }
    }
}
