/*
 * Both methods open an HttpURLConnection with 10-second connect and read timeouts and share read,
 * which accepts only HTTP 200 and returns the whole body as UTF-8 text. get can route through a
 * given Network, while post always uses the default route and sends a UTF-8 JSON body.
 */
package com.unicom.xiaowo.login.request;

import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Blocking HTTP of the sign-in requests; GET may be bound to a given (cellular) network. */
final class HttpClient {
    private static final int TIMEOUT = 10_000;

    private HttpClient() {
    }

    static String get(String url, Network network) throws Exception {
        URL u = new URL(url);
        // A non-null network opens the connection through Network.openConnection, so the request
        // goes over that network rather than the default one.
        HttpURLConnection conn = (HttpURLConnection) (network != null ? network.openConnection(u) : u.openConnection());
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("GET");
        return read(conn);
    }

    static String post(String url, String message, Map<?, ?> headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (headers != null) {
            for (Map.Entry<?, ?> h : headers.entrySet()) {
                // Extra headers are applied after Content-Type, so a header with that name
                // replaces it; keys and values pass through String.valueOf.
                conn.setRequestProperty(String.valueOf(h.getKey()), String.valueOf(h.getValue()));
            }
        }
        OutputStream out = conn.getOutputStream();
        try {
            out.write((message == null ? "" : message).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return read(conn);
    }

    private static String read(HttpURLConnection conn) throws Exception {
        try {
            int code = conn.getResponseCode();
            // Any other status, 204 included, throws an IOException naming the code, for example
            // HTTP 404.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) buf.write(b, 0, n);
            in.close();
            // Decoding only after the whole body is buffered keeps intact any multi-byte character
            // that is split across 4096-byte reads.
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
