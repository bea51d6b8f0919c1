/*
 * Base for CC SDK HTTP calls on one shared OkHttpClient. A subclass calls onGet or onPost with a
 * listener; execute adds the subclass headers, enqueues the call and keeps it for cancel. On the
 * worker thread a successful body goes to parserTask, then the outcome is posted to the main
 * looper, where finishTask gets the result or the listener hears onRequestFailed or
 * onRequestCancel. A second onGet or onPost on the same instance replaces the stored listener and
 * call.
 */
package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request of the CC SDKs. The body is parsed on OkHttp's worker thread by
 * {@link #parserTask(String)}; {@link #finishTask(Object)} then runs on the main thread.
 * Transport failures go to the listener as code -1.
 */
public abstract class BaseRequest {
    /**
     * Shared by every request, so connection pooling and the 10-second connect, read and write
     * timeouts apply to all subclasses.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context context;
    protected RequestListener requestListener;
    /**
     * The last enqueued call; cancel acts only on it.
     */
    private Call call;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        this.context = context;
    }

    /** Headers sent with every request. */
    protected abstract Map<String, String> getRequestHeaders();

    /** Turns the response body into the result object; runs off the main thread. */
    protected abstract Object parserTask(String bodyString) throws Exception;

    /** Delivers the parsed result; runs on the main thread. */
    protected abstract void finishTask(Object result);

    protected void onGet(String url, Map<String, ?> params, RequestListener listener) {
        this.requestListener = listener;
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // Appends with & if the URL already has a query, so "a?x=1" with {y: 2} gives
            // "a?x=1&y=2".
            sb.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (!first) sb.append('&');
                first = false;
                // Keys and values are URL-encoded as UTF-8; a null value is sent as the text
                // "null".
                sb.append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
            }
        }
        execute(new Request.Builder().url(sb.toString()).get());
    }

    protected void onPost(String url, Map<String, ?> params, RequestListener listener) {
        this.requestListener = listener;
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Unlike onGet, null values are left out of the form.
                if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        execute(new Request.Builder().url(url).post(form.build()));
    }

    /** Cancels the request; the listener hears onRequestCancel. */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void execute(Request.Builder builder) {
        Map<String, String> headers = getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // header replaces any earlier value of the same name; entries with null values are
                // skipped.
                if (h.getValue() != null) builder.header(h.getKey(), h.getValue());
            }
        }
        call = CLIENT.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Read on the OkHttp thread so a canceled call reaches onRequestCancel rather than
                // onRequestFailed.
                final boolean canceled = c.isCanceled();
                final String msg = e.getMessage() == null ? "network error" : e.getMessage();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener == null) return;
                        if (canceled) requestListener.onRequestCancel();
                        else requestListener.onRequestFailed(-1, msg);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                final int httpCode = response.code();
                Object parsed = null;
                String error = null;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    // The body is read even for an error status, but only a 2xx response reaches
                    // parserTask.
                    if (!response.isSuccessful()) {
                        error = "HTTP " + httpCode;
                    } else {
                        parsed = parserTask(body);
                    }
                } catch (Exception e) {
                    // Exceptions from reading the body or from parserTask become an error message,
                    // so the listener hears a failure.
                    Tools.handleException("BaseRequest", e);
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                } finally {
                    response.close();
                }
                final Object result = parsed;
                final String err = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err != null) {
                            // A failure on HTTP 200 reports -1; other codes report the HTTP
                            // status, e.g. "HTTP 500" with code 500.
                            if (requestListener != null) requestListener.onRequestFailed(httpCode == 200 ? -1 : httpCode, err);
                        } else {
                            // finishTask runs on success even when requestListener is null;
                            // delivering to the listener is left to the subclass.
                            finishTask(result);
                        }
                    }
                });
            }
        });
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            return s;
        }
    }
}
