package cn.jiguang.verifysdk.callback;

/** Result of a request: a code (3000 success for SMS codes) and its payload. */
public interface RequestCallback<T> {
    void onResult(int code, T data);
}
