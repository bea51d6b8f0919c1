/*
 * Sends document service requests through one shared OkHttpClient and delivers every outcome to
 * the HttpCallback on the main thread through a Handler on the main looper. request builds a form
 * POST or a GET with query parameters from an HttpRequest and enqueues it; bad URLs, I/O errors
 * and non-2xx codes go to onFailed, and 2xx bodies go to onSuccessed. Parameters with null values
 * are skipped in both forms.
 */
package com.bokecc.ccdocview.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs document service requests on OkHttp and answers on the main thread. */
public final class HttpHelper2 {
    private static volatile OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpHelper2() {
    }

    /**
     * Double-checked locking on the volatile field creates the client once; request calls this
     * first, so an explicit init is optional.
     */
    public static void init() {
        if (client == null) {
            synchronized (HttpHelper2.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS).build();
                }
            }
        }
    }

    public static void request(Context context, HttpRequest request, final HttpCallback callback) {
        init();
        Request.Builder rb = new Request.Builder();
        Map<String, Object> params = request.getParams();
        if (request.getMethod() == HttpRequest.METHOD_POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            rb.url(request.getUrl()).post(form.build());
        } else {
            HttpUrl base = HttpUrl.parse(request.getUrl());
            if (base == null) {
                // HttpUrl.parse returns null for a malformed URL; the failure is still posted to
                // the main thread, with code -1.
                fail(callback, -1, "bad url: " + request.getUrl());
                return;
            }
            HttpUrl.Builder ub = base.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            rb.url(ub.build()).get();
        }
        client.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as a timeout report code -1 with the exception message.
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(callback, -1, e.getMessage());
                    return;
                } finally {
                    // The response is closed once the body is read or reading fails, releasing its
                    // connection.
                    response.close();
                }
                if (code < 200 || code >= 300) {
                    // For a non-2xx status the HTTP code and raw body are passed as the error,
                    // e.g. 404 with the server's error text.
                    fail(callback, code, body);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onSuccessed(body);
                    }
                });
            }
        });
    }

    /**
     * Posts to the main looper so the callback never runs on OkHttp's thread; a null callback
     * drops the result.
     */
    private static void fail(final HttpCallback callback, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFailed(code, msg);
            }
        });
    }
}
