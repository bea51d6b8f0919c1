package cn.jiguang.verifysdk.api;

/** Result of preLogin: 7000 when the number was pre-fetched, else an error code. */
public interface PreLoginListener {
    void onResult(int code, String message);
}
