package com.ixneren.dxkt.component;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain OkHttp GET for whole-file fetches (the app's update package). The callback runs on an
 * OkHttp worker thread, and the response body is left for the callback to read and close.
 */
public class OkHttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .build();

    public void askGet(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
