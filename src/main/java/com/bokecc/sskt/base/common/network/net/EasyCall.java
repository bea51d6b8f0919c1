/*
 * Wraps one prepared OkHttp Call so that its outcome reaches an EasyCallback on the main thread.
 * enqueue reads the whole body on OkHttp's thread, closes the response, then posts either an
 * EasyResponse or an error. Non-2xx statuses are turned into an IOException that carries the code.
 * A failure on a cancelled call is not reported.
 */
package com.bokecc.sskt.base.common.network.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** One prepared request of {@link EasyOKHttp}; enqueue runs it, cancel drops it. */
public class EasyCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Call call;

    /**
     * Package-private constructor; instances come from EasyOKHttp.createCall.
     */
    EasyCall(Call call) {
        this.call = call;
    }

    /**
     * Use at most once per EasyCall, because OkHttp refuses to enqueue the same Call twice.
     */
    public void enqueue(final EasyCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                // A cancelled call fails in OkHttp with an IOException. That case is dropped
                // silently, so cancel() does not trigger the caller's error path.
                if (callback == null || c.isCanceled()) return;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(EasyCall.this, e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                final int code = response.code();
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // Body-read errors go through onFailure, which also applies the null-callback
                    // and cancel checks. The finally block still closes the response.
                    onFailure(c, e);
                    return;
                } finally {
                    response.close();
                }
                // The body is read and the response closed even when there is no callback, so the
                // connection is released either way.
                if (callback == null) return;
                final EasyResponse easy = new EasyResponse(code, text);
                final boolean ok = code >= 200 && code < 300;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, status 404 calls onFailure with an IOException whose
                        // message is "HTTP 404". The body text is not passed on in that case.
                        if (ok) callback.onResponse(EasyCall.this, easy);
                        else callback.onFailure(EasyCall.this, new IOException("HTTP " + code));
                    }
                });
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
