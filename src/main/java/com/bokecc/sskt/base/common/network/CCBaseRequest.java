/*
 * Base for the network requests in this package. It adds identifying headers to each call, turns
 * the server's JSON envelope into a response code, a message and a parsed body, and then routes
 * the outcome to the listener. finishTask reads the code and message that parserTask left, so a
 * listener that sets responseCode inside onParserBody decides whether the request counts as a
 * success. The static token is shared by every request instance and is sent as a header on each
 * call.
 */
package com.bokecc.sskt.base.common.network;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封装请求
 */
public class CCBaseRequest<T> extends BaseRequest {
    /**
     * 自定义服务端请求成功返回码
     */
    public final int SUCCESS_OPERATION = 0;
    /**
     * 鉴权token
     */
    protected static String token = "";
    /**
     * 返回码
     */
    private String codeKey = "code";
    /**
     * 返回信息
     */
    private String messageKey = "message";
    /**
     * 错误信息
     */
    private String errorMsgKey = "errorMsg";
    /**
     * 服务端数据类
     */
    private String dataKey = "data";
    /**
     * 请求返回码
     */
    protected int responseCode = -1;
    /**
     * 请求返回提示信息
     */
    protected String responseMessage = "";

    /**
     * Typed callback that subclasses forward their outcome to; it is null when the no-arg
     * constructor is used.
     */
    protected CCRequestCallback<T> callback;

    public CCBaseRequest(CCRequestCallback<T> callback) {
        this.callback = callback;
    }

    public CCBaseRequest(Context context, CCRequestCallback<T> callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Leaves callback null, so subclasses using this constructor either keep their own callback or
     * report nothing.
     */
    public CCBaseRequest() {
        super();
    }

    @Override
    protected Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("version", Tools.getVersionName());
        headers.put("SDKVersion", "6.3.0");
        headers.put("phoneInfo", buildPhoneInfo());
        // Sends the shared static token, which stays empty until a RoomAuthRequest parses a
        // session id into it.
        headers.put("token", token);
        headers.put("ClientID", Tools.getAndroidID());
        return headers;
    }

    /**
     * 获取手机信息
     */
    private String buildPhoneInfo() {
        String systemVersion = "";
        try {
            // URL-encoding keeps spaces or semicolons in system or model names from breaking the
            // "key=value;" format built below. If encoding throws, the field stays empty.
            systemVersion = URLEncoder.encode(Tools.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String pm = "";
        try {
            pm = URLEncoder.encode(Tools.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ss = Tools.getScreenWidth() + "*" + Tools.getScreenHeight();
        // For example, a 1080 by 1920 screen gives "sv=...;pm=...;ss=1080*1920;did=...;", with
        // each value taken from Tools.
        return "sv=" + systemVersion + ";pm=" + pm + ";ss=" + ss + ";did=" + Tools.getAndroidID() + ";";
    }

    @Override
    protected Object parserTask(String bodyString) throws Exception {
        // 状态存储在“result”键值对中
        JSONObject bodyObj = new JSONObject(bodyString);
        // 获取状态码
        String result = bodyObj.optString("result");
        // 服务器返回失败
        if (result != null && result.equals("FAIL")) {
            // A FAIL body with an "error" object takes its code and message from that object.
            // Without one, only the message is set and responseCode keeps its prior value, -1 for
            // a fresh request, so finishTask still reports failure.
            JSONObject errorObj = bodyObj.optJSONObject("error");
            if (errorObj != null) {
                // 获取错误状态码
                responseCode = errorObj.optInt(codeKey);
                // 错误提示信息
                responseMessage = errorObj.optString(messageKey);
            } else {
                // 获取错误提示信息 普通错误  error_msg
                responseMessage = bodyObj.optString("error_msg");
            }
            // Returning null skips onParserBody, so listeners never parse failed bodies.
            return null;
        } else if (result != null && result.equals("error")) {
            // 普通错误
            responseMessage = bodyObj.optString("errorMsg");
            return null;
        } else if (result != null && result.equals("OK")) {
            // Only an "OK" result sets the success code here. Any other result leaves -1 unless
            // the listener's onParserBody sets responseCode itself, as ChatHistoryRequest does.
            responseCode = 0;
            if (!bodyObj.isNull(dataKey)) {
                // When "data" is an object, the listener parses only that inner object. When it is
                // an array or another non-object value, optJSONObject gives null and the whole
                // body is passed instead. For example, {"result":"OK","data":{"a":1}} yields
                // {"a":1}, while {"result":"OK","data":[1]} yields the full body.
                JSONObject dataObj = bodyObj.optJSONObject(dataKey);
                if (dataObj != null) {
                    return requestListener.onParserBody(bodyObj.getJSONObject("data"));
                } else {
                    return requestListener.onParserBody(bodyObj);
                }
            }
        }
        // Reached for "OK" with a missing or null "data", and for any unrecognized or absent
        // result; it passes the whole body.
        return requestListener.onParserBody(bodyObj);
    }

    @Override
    protected void finishTask(Object result) {
        if (requestListener != null) {
            // A listener returning true takes over handling completely and suppresses both
            // callbacks. Each request class here returns false.
            if (requestListener.onHandleCode(responseCode, responseMessage, result)) {
                return;
            }
        }
        // Any code other than 0, including the default -1, counts as failure.
        if (responseCode != SUCCESS_OPERATION) {
            // 请求失败
            if (requestListener != null) {
                requestListener.onRequestFailed(responseCode, responseMessage);
            } else {
                // Without a listener, the failure message is shown as a toast instead.
                Tools.showToast(responseMessage, false);
            }
        } else {
            // 请求成功
            if (requestListener != null) {
                requestListener.onRequestSuccess(result);
            }
        }
    }
}
