/*
 * Entry point for requesting SMS verification codes. init must run first with a non-null context:
 * it keeps the application context and fills DeviceInfo, and until then checkParams rejects
 * requests with 3001. requestSmsCode checks its arguments, starts one SmsCodeRequest thread for
 * each call, and turns listener events into a single RequestCallback result. The static interval,
 * set through setInterval, is the shortest gap the request thread allows between sends to one
 * phone and type.
 */
package cn.jiguang.verifysdk.sms;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.action.SmsCodeAction;
import cn.jiguang.verifysdk.callback.RequestCallback;
import cn.jiguang.verifysdk.device.DeviceInfo;
import cn.jiguang.verifysdk.listener.SmsCodeListener;
import cn.jiguang.verifysdk.util.Logger2;

/**
 * 短信验证码
 */
public class SmsCodeManager {

    /**
     * 默认接口调用间隔时间
     */
    public static long interval = 30 * 1000;
    /**
     * Lazily created singleton; it is the only holder of initialized and appContext.
     */
    private static SmsCodeManager instance;
    private boolean initialized;
    private Context appContext;

    private SmsCodeManager() {

    }

    public static SmsCodeManager getInstance() {
        if (instance == null) {
            instance = new SmsCodeManager();
        }
        return instance;
    }

    private void doRequestSmsCode(Context context, String phone, String signId, String tempId, int type, int language, SmsCodeListener listener) {
        if (!checkParams(phone,signId,tempId, listener)) {
            return;
        }
        SmsCodeAction.SmsCodeRequest smsCodeRequest = new SmsCodeAction.SmsCodeRequest(context, phone, signId, tempId,  type, language, listener);
        smsCodeRequest.start();
    }

    /**
     * 检查参数合法性,并返回错误
     *
     * @param phone    被检查字段
     * @param listener callback
     * @return 参数是否合法
     */
    private boolean checkParams(String phone, String signId, String tempId, SmsCodeListener listener) {
        // Checks run in order: not initialized gives 3001, an empty phone gives 3002, and a null
        // listener rejects the request silently because there is nothing to report to.
        String errorMsg = "";
        int errorCode = 2000;
        if (!initialized || appContext == null) {
            errorCode = 3001;
            errorMsg = "";
            Logger2.warn("", "please init sdk");
        } else if (TextUtils.isEmpty(phone)) {
            errorCode = 3002;
            errorMsg = "";
            Logger2.warn("", "phone is null");
        } else if (listener == null) {
            Logger2.warn("", "smscodelistener is null");
            return false;
        } else {
            return true;
        }
        listener.onFailure(errorCode,errorMsg);
        return false;
    }

    /**
     * Writes the shared static interval, so the new value applies to every later request.
     */
    public void setInterval(long interval) {
        this.interval = validInterval(interval);
    }

    /**
     * sdk 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger2.warn("", "context  == null ");
            return;
        }
        this.appContext = context.getApplicationContext();
        DeviceInfo.getInstance().init(context);
        initialized = true;
    }


    /**
     * 发送短信验证码
     *
     * @param context   上下文
     * @param phone     电话号码
     * @param callback  回调监听
     */
    public void requestSmsCode(Context context, String phone, String signId, String tempId, final RequestCallback<String> callback) {
        // Type 0 selects the SMS path, where language 0 is not sent. The thread gets the caller's
        // context, which SmsCodeRequest reduces to its application context, and the callback runs
        // on that thread.
        doRequestSmsCode(context, phone, signId, tempId, 0, 0, new SmsCodeListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }

            @Override
            public void onSuccess(String uuid) {
                if (callback != null) {
                    // Success is reported as code 3000 with the uuid in place of a message;
                    // failures pass on their own code and message.
                    callback.onResult(3000, uuid);
                }
            }
        });
    }

    /**
     * Values outside the range 0 to 300000 ms, both ends excluded, fall back to 30000; for
     * example, 60000 stays 60000, while 0 or 300000 become 30000.
     */
    protected long validInterval(long value) {
        return (value <= 0 || value >= 5 * 60 * 1000) ? 30 * 1000 : value;
    }

}
