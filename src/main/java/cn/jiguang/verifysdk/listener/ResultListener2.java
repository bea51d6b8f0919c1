package cn.jiguang.verifysdk.listener;

/** Final result of a verify call: code, message (token on success) and detail (operator). */
public interface ResultListener2 {
    void onResult(int code, String msg, String detail);
}
