package com.bokecc.sskt.base.callback;

/**
 * Result of an asynchronous CCAtlasClient call.
 */
public interface CCAtlasCallBack<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
