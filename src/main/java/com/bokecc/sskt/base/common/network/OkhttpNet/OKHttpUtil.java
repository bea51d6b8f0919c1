/*
 * Holds one lazily built OkHttpClient that every upload shares, and sends multipart form posts
 * with it. Results are delivered on the Android main thread. updateFile calls init itself, so
 * callers need no setup order. A network failure and a failed body read both end in
 * listener.onFailed with code -1. An HTTP reply is split by its status range.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared OkHttp client of the SDK, used for file uploads (chat pictures to OSS). */
public final class OKHttpUtil {
    /**
     * The field is volatile, so a thread that sees it non-null in init's unlocked first check also
     * sees a fully built client.
     */
    private static volatile OkHttpClient client;
    /**
     * Handler on the main looper. Every listener call is posted through it, so listeners run on
     * the main thread although OkHttp calls back on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OKHttpUtil() {
    }

    /** Builds the shared client once; later calls keep it. */
    public static void init() {
        if (client == null) {
            synchronized (OKHttpUtil.class) {
                if (client == null) {
                    // Timeouts are 15 s to connect, 60 s to write the upload body and 30 s to
                    // read.
                    client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
                }
            }
        }
    }

    /** Posts file as multipart "file" with the form fields (OSS policy upload). */
    public static void updateFile(Context context, String url, File file, Map<String, String> fields,
                                  final OKHttpStatusListener listener) {
        // Makes sure the client exists, so updateFile works even if init was never called.
        init();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Null fields means only the file part is sent. Otherwise the fields are added first, so
        // they come before the file part in the body.
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) body.addFormDataPart(e.getKey(), e.getValue());
        }
        // The part is named "file", carries the file's own name and is sent as generic binary.
        // file must not be null, since its name is read here.
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onFailed(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and body text are captured before the response is closed, because the
                // posted Runnable runs later on the main thread.
                final int code = response.code();
                final String text;
                try {
                    // A missing body becomes empty text, so the listener never receives null here.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A failed body read is reported like a network failure, with code -1. The
                    // finally block still closes the response before the return.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        // Only 2xx counts as success. For example, a 413 reply calls onFailed(413,
                        // text) with the server's body as the message.
                        if (code >= 200 && code < 300) listener.onSuccessed(text);
                        else listener.onFailed(code, text);
                    }
                });
            }
        });
    }
}
