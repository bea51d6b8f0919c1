package com.bokecc.ccdocview.http;

/** Result of an {@link HttpHelper2} request; runs on the main thread. */
public interface HttpCallback {
    void onSuccessed(String result);

    void onFailed(int responseCode, String error);
}
