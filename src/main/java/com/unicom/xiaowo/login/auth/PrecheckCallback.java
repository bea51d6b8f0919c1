/*
 * Turns a precheck HTTP result into SDK outcomes: status 1 carries a JSON body whose "code"
 * decides success, and any other status becomes an error message. On code "0" the "data" field is
 * decrypted with the configured secret key, URL-decoded and parsed for the mobile number and
 * access code. These either feed SessionManager.continueLogin or go out as a success through
 * ResultDispatcher, which also delivers every failure on the main thread.
 */
package com.unicom.xiaowo.login.auth;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.crypto.CipherUtil;
import com.unicom.xiaowo.login.util.SdkConfig;
import com.unicom.xiaowo.login.request.HttpCallback;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 预取号请求结果的回调<br>
 */
final class PrecheckCallback implements HttpCallback {

    private SessionManager session;
    /**
     * Value 1 hands the decrypted mobile and access code on to continueLogin; any other value
     * reports the decoded data directly as success.
     */
    private int mode;
    private Context context;

    PrecheckCallback(SessionManager m, int i, Context c) {
        session = m;
        mode = i;
        context = c;
    }

    /**
     * 拿到数据，解析数据
     */
    @Override
    public final void onPrecheckResult(int status, String result) {
        if (status == 1) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                String encryData = jsonObject.optString("data");
                // Any other code, including an empty one from a missing field, is a server-side
                // failure, and the still-encrypted data is passed along unchanged.
                if ("0".equals(code)) {
                    // 解密的数据
                    String decryData = CipherUtil.decrypt(encryData, SdkConfig.getSecretKey());
                    String dataValue = URLDecoder.decode(decryData, "UTF-8");
                    JSONObject dataJson = new JSONObject(dataValue);
                    String mobile = dataJson.optString("mobile");
                    String token = dataJson.optString("accessCode");
                    if (mode == 1) {
                        session.continueLogin(context, token, mobile);
                    } else {
                        ResultDispatcher.getInstance().postSuccess(msg, dataValue);
                    }
                } else {
                    ResultDispatcher.getInstance().postFailure(msg, encryData);
                }
            } catch (Exception e) {
                UniAuthHelper.error("requestPrecheck error!", e);
                ResultDispatcher.getInstance().postError("数据解析异常");
            }
            return;
        }
        // The response callbacks send status 2 with an empty string, so that case picks the fixed
        // network failure text.
        if (!TextUtils.isEmpty(result)) {
            ResultDispatcher.getInstance().postError(result);
        } else {
            ResultDispatcher.getInstance().postError("网络请求失败");
        }
    }
}
