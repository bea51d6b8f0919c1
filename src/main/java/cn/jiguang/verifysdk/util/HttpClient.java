/*
 * Performs blocking HTTP GET and POST requests through HttpURLConnection and turns every outcome,
 * failures included, into an HttpResponse instead of an exception. Both requests may be bound to
 * an Android Network taken from the HttpRequest and get headers and timeouts from
 * applyRequestConfig. Each then reads the whole body as newline-joined lines and records the
 * status plus the Expires and Cache-Control headers. Errors map to local codes: 3004 for a
 * malformed URL, 2998 for other I/O, 3001 for a timeout, 3003 for an unknown host, and -1 for any
 * other throwable in POST. HTTPS posts first rebuild the shared sslContext and trustManager
 * through createSslConnection.
 */
package cn.jiguang.verifysdk.util;

import android.annotation.SuppressLint;
import android.net.Network;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cn.jiguang.verifysdk.config.ConfigManager.ConfigListener;

@SuppressLint("NewApi")
public class HttpClient {

    /**
     * Shared by all callers and rewritten by every HTTPS post; httpPost installs it only when both
     * it and trustManager are non-null.
     */
    public static SSLContext sslContext = null;
    public static TrustManager trustManager;
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    /**
     * 普通的http get请求
     *
     * @param httpRequest 请求
     * @return 响应
     */
    public static HttpResponse httpGet(HttpRequest httpRequest) {
        // A null request gives a null response; this is the only path that returns no HttpResponse
        // object.
        if (null == httpRequest) {
            return null;
        }
        HttpResponse httpResponse = new HttpResponse(httpRequest.getUrl());
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(httpRequest.getUrl());
            // Network.openConnection exists from API 21 on; below that, or when no network is set,
            // the connection takes the default route.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Network network = httpRequest.getNetwork();
                if (null != network) {
                    connection = (HttpURLConnection) network.openConnection(url);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            applyRequestConfig(httpRequest, connection);

            // getResponseCode sends the request. Codes below 400 are read from the input stream
            // and 4xx/5xx from the error stream. The error stream may be null, and an empty stream
            // then replaces it so the read loop still runs.
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            reader = new BufferedReader(new InputStreamReader(in != null ? in : new ByteArrayInputStream(new byte[0])));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line terminators, so each line gets a "\n" appended; a body "a\r\nb"
            // becomes "a\nb\n".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            httpResponse.setContent(builder.toString());
            fillResponseInfo(connection, httpResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            httpResponse.setCode(3004);
            httpResponse.setContent("MalformedURLException");
        } catch (IOException e) {
            Logger2.error("HttpUtils", "httpGet e:" + e);
            httpResponse.setCode(2998);
            httpResponse.setContent("网络错误");
            // The generic network code is set first and then replaced for the two IOException
            // subtypes that have their own codes.
            if (e instanceof SocketTimeoutException) {
                httpResponse.setCode(3001);
                httpResponse.setContent("请求超时");
            } else if (e instanceof UnknownHostException) {
                httpResponse.setCode(3003);
                httpResponse.setContent("域名无效");
            }
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger2.error("HttpUtils", "httpGet e:" + e);
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }

        return httpResponse;
    }

    /**
     * 普通的Https的Post请求
     *
     * @param httpRequest http request
     * @param body        请求体
     * @param listener    请求开始和结束时的回调，可为null
     * @return 响应
     */
    public static HttpResponse httpPost(HttpRequest httpRequest, String body, ConfigListener listener) {
        if (null == httpRequest) {
            return null;
        }

        HttpResponse httpResponse = new HttpResponse(httpRequest.getUrl());
        HttpURLConnection con = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(httpRequest.getUrl());
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Network network = httpRequest.getNetwork();
                if (null != network) {
                    con = (HttpURLConnection) network.openConnection(url);
                } else {
                    con = (HttpURLConnection) url.openConnection();
                }
            } else {
                con = (HttpURLConnection) url.openConnection();
            }

            // Only HTTPS posts get this socket factory and host verifier; httpGet keeps the
            // connection's default TLS setup.
            if (con instanceof HttpsURLConnection) {
                createSslConnection();
                if (sslContext != null && trustManager != null) {
                    ((HttpsURLConnection) con).setSSLSocketFactory(sslContext.getSocketFactory());
                    ((HttpsURLConnection) con).setHostnameVerifier(new HostVerifier(con.getURL().getHost()));
                }
            }

            // These defaults are set before applyRequestConfig, so a request header with the same
            // name replaces them.
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("content-type", "application/json;charset=UTF-8");
            applyRequestConfig(httpRequest, con);

            con.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream, which throws on a connection not set
            // for output.
            con.setDoOutput(true);
            // onFetchStart runs before the body is written. onFetchEnd runs only after a full
            // read, so a failed request reports a start without an end.
            if (listener != null) {
                listener.onFetchStart();
            }

            OutputStream out = con.getOutputStream();
            out.write(body.getBytes());

            // Unlike httpGet, only status 200 reads the input stream; every other code, including
            // other 2xx codes, reads the error stream or an empty one.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            } else {
                InputStream err = con.getErrorStream();
                reader = new BufferedReader(new InputStreamReader(err != null ? err : new ByteArrayInputStream(new byte[0]), "UTF-8"));
            }
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            if (listener != null) {
                listener.onFetchEnd();
            }
            String result = builder.toString();
            httpResponse.setContent(result);
            // The status was already fetched when choosing the stream, so this call returns the
            // stored code without sending again.
            httpResponse.setCode(con.getResponseCode());
            httpResponse.setHeader("expires", con.getHeaderField("Expires"));
            httpResponse.setHeader("cache-control", con.getHeaderField("Cache-Control"));

        } catch (MalformedURLException e) {
            httpResponse.setCode(3004);
            httpResponse.setContent("MalformedURLException");
        } catch (IOException e) {
            Logger2.error("HttpUtils", "httpPost e:" + e);
            httpResponse.setCode(2998);
            httpResponse.setContent("网络错误");
            if (e instanceof SocketTimeoutException) {
                httpResponse.setCode(3001);
                httpResponse.setContent("请求超时");
            } else if (e instanceof UnknownHostException) {
                httpResponse.setCode(3003);
                httpResponse.setContent("域名无效");
            }
        } catch (Throwable e) {
            // Catches anything that is not an IOException, such as a null body failing at
            // body.getBytes(), and reports code -1.
            httpResponse.setCode(-1);
            httpResponse.setContent("unknown network error");
            Logger2.info("HttpUtils", "[httpPost] unknown error. e = " + e.getMessage());
        } finally {
            // Cleanup runs on every path, so the reader is closed and the connection is
            // disconnected even when reading failed.
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger2.error("HttpUtils", "httpPost e:" + e);
                }
            }
            if (null != con) {
                con.disconnect();
            }
        }
        return httpResponse;
    }

    public static void createSslConnection() {
        try {
            // Passing a null KeyStore initializes the factory with the platform's default trusted
            // certificates.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            trustManager = null;
            // The first X509TrustManager is kept; without one, sslContext is cleared so httpPost
            // skips installing it.
            for (TrustManager candidate : tmf.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    trustManager = candidate;
                    break;
                }
            }
            if (trustManager == null) {
                sslContext = null;
                return;
            }
            TrustManager[] tm = new TrustManager[1];
            tm[0] = trustManager;
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, null);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // On exception the method only logs. trustManager may already hold the new value while
            // sslContext keeps its earlier one.
            Logger2.error("HttpUtils", "createSSLConnection e:" + e);
        }
    }

    /**
     * Headers are applied first, then timeouts. A negative timeout leaves the connection's own
     * default, while zero is passed through and means no timeout.
     */
    private static void applyRequestConfig(HttpRequest httpRequest, HttpURLConnection connection) {
        if (null == httpRequest || null == connection) {
            return;
        }


        // 设置请求的头
        setHeaders(httpRequest.getHeaders(), connection);

        // 设置连接超时
        if (httpRequest.getConnectTimeout() >= 0) {
            connection.setConnectTimeout(httpRequest.getConnectTimeout());
        }

        // 设置读取超时
        if (httpRequest.getReadTimeout() >= 0) {
            connection.setReadTimeout(httpRequest.getReadTimeout());
        }
    }

    /**
     * Called by httpGet only after the body has been read, so getResponseCode returns the status
     * already fetched.
     */
    private static void fillResponseInfo(HttpURLConnection httpURLConnection, HttpResponse httpResponse) throws IOException {
        if (null == httpResponse || null == httpURLConnection) {
            return;
        }
        // 获取响应的code
        httpResponse.setCode(httpURLConnection.getResponseCode());

        // expire、cache-control头
        httpResponse.setHeader("expires", httpURLConnection.getHeaderField("Expires"));
        httpResponse.setHeader("cache-control", httpURLConnection.getHeaderField("Cache-Control"));

    }

    /**
     * A null or empty map and a null connection are no-ops. Entries with null or blank keys are
     * skipped, and setRequestProperty replaces any earlier value under the same key.
     */
    public static void setHeaders(Map<String, String> headers, HttpURLConnection conn) {
        if (null == headers || headers.size() == 0) {
            return;
        }
        if (null == conn) {
            return;
        }

        Set<Map.Entry<String, String>> entries = headers.entrySet();
        Iterator<Map.Entry<String, String>> iter = entries.iterator();

        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            if (Hasher.isEmpty(entry.getKey())) {
                continue;
            }
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }
}
