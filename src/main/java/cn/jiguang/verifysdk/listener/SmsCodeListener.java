package cn.jiguang.verifysdk.listener;

/** Outcome of an SMS/voice code request. */
public interface SmsCodeListener {
    void onSuccess(String uuid);

    void onFailure(int code, String msg);
}
