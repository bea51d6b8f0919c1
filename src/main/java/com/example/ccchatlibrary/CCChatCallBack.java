package com.example.ccchatlibrary;

/** Result of a chat manager operation. */
public interface CCChatCallBack<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
