/*
 * Requests an SMS or voice verification code on a background thread and reports the result to a
 * listener. SmsCodeRequest.run checks the phone format, the network and the resend interval for
 * the phone. buildCodeInfo then builds and encrypts the request body, sendRequest posts it with
 * headers from addAuthHeaders and maps the reply to an SmsCodeInfo code, and dispatchResult turns
 * that code into onSuccess or onFailure. A send record is written before each post and removed
 * again on failure, so only a successful send holds back the next request.
 */
package cn.jiguang.verifysdk.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.util.Codec;
import cn.jiguang.verifysdk.util.HttpClient;
import cn.jiguang.verifysdk.util.HttpRequest;
import cn.jiguang.verifysdk.util.HttpResponse;
import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.util.RandomUtil;
import cn.jiguang.verifysdk.util.Hasher;
import cn.jiguang.verifysdk.util.NetworkUtil;
import cn.jiguang.verifysdk.device.DeviceInfo;
import cn.jiguang.verifysdk.device.Encryptor;
import cn.jiguang.verifysdk.device.SendRecordCache;
import cn.jiguang.verifysdk.sms.SmsCodeManager;
import cn.jiguang.verifysdk.listener.SmsCodeListener;
import cn.jiguang.verifysdk.model.SmsCodeInfo;
import cn.jiguang.verifysdk.cache.CodeInfoCache;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeAction {
    public static class SmsCodeRequest extends Thread {

        private static final String TAG = "SmsCodeAction";

        /**
         * Public and mutable, so the host can change where requests go; it is read through
         * getBaseUrl each time a URL is built.
         */
        public static String baseUrl = "https://sdk.sms.example";

        private Context appContext;
        private String phone;
        private String signId;
        private String tempId;
        private int language;
        private int type;
        private SmsCodeListener listener;

        public SmsCodeRequest(Context context, String phone, String signId, String tempId, int type, int language, SmsCodeListener listener) {
            // Only the application context is kept, so the thread does not hold on to the caller's
            // context.
            this.appContext = context.getApplicationContext();
            this.listener = listener;
            this.phone = phone;
            this.tempId = tempId;
            this.signId = signId;
            this.type = type;
            this.language = language;
        }

        /**
         * A 200 or 401 body with a non-empty uuid gives 2000. One without a uuid gives 3004 with
         * "code:text" taken from the error object or from the top-level fields. HTTP 2998, 3001,
         * 3003 or 3004 gives 2013 with the raw body, and any other status gives 3004 with
         * "status:body". Exceptions other than JSONException propagate to buildCodeInfo, which
         * reports them as 3004.
         */
        private static SmsCodeInfo sendRequest(SmsCodeInfo smsCodeInfo, String url, String authToken, String body) {
            String message;
            int code;
            try {
                Logger2.debug(TAG, "getCodeInfoWithUrl :" + url);
                final HttpRequest request = new HttpRequest(url);
                request.setTimeout(15 * 1000);
                addAuthHeaders(request, authToken, body);
                HttpResponse httpResponse = HttpClient.httpPost(request, body, null);
                Logger2.debug(TAG, "response = " + httpResponse.toString());
                code = httpResponse.getCode();
                // A 401 reply is read the same way as a 200, so its uuid or error fields are used
                // rather than the bare status.
                if (code == 200 || code == 401) {
                    message = httpResponse.getBody();
                    JSONObject responseObj = new JSONObject(message);
                    String uuid = responseObj.optString("uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        smsCodeInfo.setCode(2000);
                        smsCodeInfo.setUuid(uuid);
                        return smsCodeInfo;
                    }
                    // Example: {"error":{"code":4001,"message":"x"}} yields the message "4001:x"
                    // with code 3004; a missing inner code shows as 3004 in the text too.
                    JSONObject error = responseObj.optJSONObject("error");
                    int resCode;
                    String resMessage;
                    if (error != null) {
                        resCode = error.optInt("code", 3004);
                        resMessage = error.optString("message", "");
                        message = resCode + ":" + resMessage;
                        smsCodeInfo.setCode(3004);
                    } else {
                        resCode = responseObj.optInt("code", 3004);
                        resMessage = responseObj.optString("content", "");
                        message = resCode + ":" + resMessage;
                        smsCodeInfo.setCode(3004);
                    }
                } else {
                    message = httpResponse.getBody();
                    // These statuses are reported as 2013, the same code run uses when there is no
                    // network, and keep the body without a prefix.
                    if (code == 2998 || code == 3001 || code == 3003 || code == 3004) {
                        smsCodeInfo.setCode(2013);
                    } else {
                        message = code + ":" + message;
                        smsCodeInfo.setCode(3004);
                    }
                }
                smsCodeInfo.setMessage(message);
                return smsCodeInfo;
            } catch (JSONException e) {
                // A body that is not valid JSON ends here and is reported as 3004 with the
                // exception text.
                e.printStackTrace();
                smsCodeInfo.setCode(3004);
                smsCodeInfo.setMessage(e + "");
                return smsCodeInfo;

            }
        }

        /**
         * Type 0 posts to the SMS path with temp_id and sign_id. Type 1 posts to the voice path
         * with voice_lang. Any other type is logged but still posted to the SMS path without
         * either extra field. Any throwable on the way becomes code 3004.
         */
        private static SmsCodeInfo buildCodeInfo(String phone, String signId, String tempId, int type, int language) {
            Logger2.debug(TAG, "getSmsCodeInfo phone:" + phone + ",sign_id:" + signId + ",temp_id:" + tempId + ",type:" + type +",language:" + language);
            SmsCodeInfo smsCodeInfo = new SmsCodeInfo();
            smsCodeInfo.setPhone(phone);
            smsCodeInfo.setType(type);

            try {
                // A new 16-character random key for each request; it encrypts the body, and its
                // encrypted form is sent in the Authorization header.
                String randomStr = RandomUtil.randomString(16);
                String cipherKey = Codec.encrypt(randomStr, Codec.decode(""));
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("mobile", phone);
                // Device details come from the DeviceInfo singleton, which holds values only after
                // SmsCodeManager.init has run.
                JSONObject extraObj = DeviceInfo.getInstance().toJson();
                long uid = JCoreInterface.getUid();
                smsCodeInfo.setUid(uid);
                Logger2.debug(TAG, "uid = " + uid);
                // A uid of 0 is left out of the extra object; dispatchResult also uses the stored
                // uid to decide whether to cache the uuid locally.
                if (uid != 0) {
                    extraObj.put("uid", uid);
                }

                jsonBody.put("extra", extraObj);
                String path = "/v3/sms/android/sms_code/";
                String fullUrl = getBaseUrl() + path;
                if (type ==0) {
                    jsonBody.put("temp_id", tempId);
                    jsonBody.put("sign_id", signId);
                } else if (type == 1) {
                    path = "/v3/sms/android/voice_code/";
                    fullUrl = getBaseUrl() + path;
                    jsonBody.put("voice_lang", language);
                }else {
                    Logger2.error(TAG, "unknow type :" + type);
                }

                long time = System.currentTimeMillis();
                // The body is the current time in base 32 followed directly by the JSON, with no
                // separator; for example, a time of 1024 ms would give the prefix "100".
                String body = Long.toString(time, 32) + jsonBody.toString();
                String encryptData = Encryptor.encrypt(body, randomStr);
                Logger2.debug(TAG, "body:" + body);
                Logger2.debug(TAG, "" + encryptData);
                // The record is stored before the post so a later request for the same phone and
                // type already sees it; dispatchResult removes it again if the send fails.
                SendRecordCache.getInstance().saveRecord(phone, type, System.currentTimeMillis());
                return sendRequest(smsCodeInfo, fullUrl, cipherKey, encryptData);
            } catch (Throwable e) {
                e.printStackTrace();
                smsCodeInfo.setCode(3004);
                smsCodeInfo.setMessage(e + "");
                return smsCodeInfo;
            }
        }

        private static String getBaseUrl() {
            return baseUrl;
        }

        /**
         * On success with no positive uid, the uuid is saved through CodeInfoCache, together with
         * the current time in seconds, before onSuccess. On failure the send record is dropped so
         * the caller can retry without waiting out the interval. The listener is called on this
         * request thread.
         */
        private static void dispatchResult(Context context, SmsCodeInfo smsCodeInfo, SmsCodeListener listener) {
            if (smsCodeInfo.getCode() == 2000) {
                if (smsCodeInfo.getUid() <= 0) {
                    CodeInfoCache cache = new CodeInfoCache(System.currentTimeMillis() / 1000);
                    cache.setUuid(smsCodeInfo.getUuid());
                    // 保存到本地
                    cache.save(context);
                }
                listener.onSuccess(smsCodeInfo.getUuid());
            } else {
                if (smsCodeInfo.getPhone()!=null && SendRecordCache.getInstance().hasRecord(smsCodeInfo.getPhone(), smsCodeInfo.getType())) {
                    SendRecordCache.getInstance().removeRecord(smsCodeInfo.getPhone(), smsCodeInfo.getType());
                }
                listener.onFailure(smsCodeInfo.getCode(), smsCodeInfo.getMessage());
            }
        }

        /**
         * Authorization is HTTP Basic over "appKey:cipherKey", Base64-encoded URL-safe without
         * line breaks. Content-Length is the body's length from getBytes() in the platform default
         * charset.
         */
        private static void addAuthHeaders(HttpRequest request, String cipherKey, String body) {
            request.setUserAgent("Android-Sms-Code-V1");
            byte[] authKey = (JCoreInterface.getAppKey() + ":" + cipherKey).getBytes();
            String authorization = "Basic " + Base64.encodeToString(authKey, Base64.URL_SAFE | Base64.NO_WRAP);
            request.setHeader("Authorization", authorization);
            request.setHeader("Content-Length", String.valueOf(body.getBytes().length));
        }

        /**
         * Checks run in order: phone format (3002), network (2013), then the resend interval
         * (3003); the request is built and sent only when all pass. Example: with an interval of
         * 30000 and a record 10000 ms old, 10000 is below 30000, so the call fails with 3003 and
         * the message ends in 30.
         */
        @Override
        public void run() {
            if (!Hasher.isPhoneNumber(phone)) {
                listener.onFailure(3002, "手机号码无效");
                Log.e(TAG, "phonenum is invalid");
            } else if (!NetworkUtil.isConnected(appContext)) {
                listener.onFailure(2013, "");
                Log.e(TAG, "no network connected");
            } else {

                Long recordTime =  SendRecordCache.getInstance().getRecord(phone, type);
                // With no record the last send counts as time 0, which always passes the interval
                // check.
                long lastSendTime = recordTime != null ? recordTime : 0;
                if (System.currentTimeMillis() - lastSendTime < SmsCodeManager.interval) {
                    listener.onFailure(3003, "前后两次时间间隔不超过" + SmsCodeManager.interval / 1000 +"");
                    Log.e(TAG, "please get code after " + SmsCodeManager.interval / 1000 + "s every time");
                } else {
                    SmsCodeInfo codeInfo = buildCodeInfo(phone, signId, tempId, type, language);
                    Logger2.debug(TAG, "codeInfo:" + codeInfo);
                    dispatchResult(appContext, codeInfo, listener);
                }
            }
        }
    }
}
