package com.example.ccbarleylibrary;

/** Result of a barley (queue-for-mic) operation. */
public interface CCBarLeyCallBack<T> {
    void onSuccess(T result);

    void onFailure(String err);
}
