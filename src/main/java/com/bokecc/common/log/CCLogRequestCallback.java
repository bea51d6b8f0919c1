package com.bokecc.common.log;

/** Outcome of a log upload. */
public interface CCLogRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String error);
}
