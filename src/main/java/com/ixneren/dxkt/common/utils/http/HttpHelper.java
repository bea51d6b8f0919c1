package com.ixneren.dxkt.common.utils.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for file downloads. The reply is handed back as an HttpResponse (status line and
 * an entity whose content is the body stream) so callers can read the length and the stream.
 */
public class HttpHelper {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    /** Result of one request: the response and, for 2xx replies, the open body stream. */
    public static class HttpResult {
        public final HttpResponse mResponse;
        private final HttpURLConnection connection;
        private final InputStream inputStream;

        HttpResult(HttpResponse response, HttpURLConnection connection, InputStream inputStream) {
            this.mResponse = response;
            this.connection = connection;
            this.inputStream = inputStream;
        }

        public int getCode() {
            return mResponse.getStatusLine().getStatusCode();
        }

        /** The body stream, null when the server did not answer with 2xx. */
        public InputStream getInputStream() {
            return inputStream;
        }

        /** Closes the stream and the connection. */
        public void close() {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
            connection.disconnect();
        }
    }

    /** GETs the URL; null when the connection fails. */
    public static HttpResult download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            int code = conn.getResponseCode();
            String reason = conn.getResponseMessage();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, reason == null ? "" : reason);
            InputStream body = null;
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContentLength(conn.getContentLength());
            if (conn.getContentType() != null) {
                entity.setContentType(conn.getContentType());
            }
            if (code >= 200 && code < 300) {
                body = conn.getInputStream();
                entity.setContent(body);
            }
            response.setEntity(entity);
            return new HttpResult(response, conn, body);
        } catch (IOException e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }
    }
}
