package com.bokecc.sskt.base.common.network;

/** Outcome of a {@link CCBaseRequest}; runs on the main thread. */
public interface CCRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
