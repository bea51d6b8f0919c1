package cn.jiguang.verifysdk.callback;

/** Result of an internal step (init, preload): a code and its payload. */
public interface ResultCallback<T> {
    void onResult(int code, T data);
}
