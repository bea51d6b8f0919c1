/*
 * Parses the JSON replies of the speaking (connect-mic) and bitrate-change requests, and turns a
 * failed reply into an exception. Each public method first calls isEmptyAndLog, which rejects null
 * or empty text with a JSONException and logs the raw reply. Then the method either reads a field
 * directly or passes the text to getJsonObj. getJsonObj returns the parsed object only when
 * "result" is "OK", and throws in every other case. The class keeps no state and cannot be
 * instantiated, so all access is through its static methods.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：请求连麦类的解码
 */
public class BarLeyUtil {

    /**
     * Log tag that isEmptyAndLog passes to LogUtil whenever a caller asks for the reply to be
     * logged.
     */
    private static final String TAG = "a";
    private static final String TALKER = "talker";
    private static final String ANDROID = "2";
    private static final String IOS = "3";
    private static final String PRESNETER = "presenter";

    private static final String OK = "OK";
    private static final String FAILED = "FAIL";

    /**
     * Throwing here, and not just keeping the constructor private, also blocks instantiation
     * through reflection.
     */
    private BarLeyUtil() {
        //屏蔽构造方法
        throw new UnsupportedOperationException();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so later code can pass callbackParam to new
     * JSONObject without a null check. JSON_PARAM_TAG only labels the exception message.
     */
    private static void isEmptyAndLog(String JSON_PARAM_TAG, String callbackParam, boolean needLog)
            throws JSONException {
        if (TextUtils.isEmpty(callbackParam)) {
            throw new JSONException("[ " + JSON_PARAM_TAG + " ] json data is empty");
        }
        if (needLog) {
            LogUtil.i(TAG, callbackParam);
        }
    }

    /**
     * Success is signalled only by returning the parsed object. A reply without a "result" key
     * fails inside getString with a JSONException. The match is case-sensitive, so "ok" falls to
     * the default branch.
     */
    private static JSONObject getJsonObj(String callbackParam) throws Exception {
        if (TextUtils.isEmpty(callbackParam)) {
            throw new JSONException("[ " + callbackParam + " ] json data is empty");
        }
        JSONObject jsonObject = new JSONObject(callbackParam);

        String result = jsonObject.getString("result");
        switch (result) {
            case OK:
                return jsonObject;
            case FAILED:
                // optString returns "" for a missing key, so each empty result moves on to the
                // next key. Example: {"result":"FAIL","reason":"busy"} skips errorMsg and string
                // and throws ApiException("busy").
                String errorString = jsonObject.optString("errorMsg");
                if (TextUtils.isEmpty(errorString)) {
                    errorString = jsonObject.optString("string");
                }
                if (TextUtils.isEmpty(errorString)) {
                    errorString = jsonObject.optString("reason");
                }
                if (TextUtils.isEmpty(errorString)) {
                    // The raw reply is the last fallback, so a FAIL reply always yields a
                    // non-empty message, because callbackParam was checked to be non-empty above.
                    errorString = callbackParam;
                }
                throw new ApiException(errorString);
            default:
                throw new ApiException("unknown error");
        }
    }

    /**
     * parse service result for connect.
     *
     * @param callbackParam param to be parsed.
     */
    public static void checkLianmaiResult(String callbackParam) throws JSONException, ApiException {
        String JSON_PARAM_TAG = "parseLianmaiJson";
        isEmptyAndLog(JSON_PARAM_TAG, callbackParam, true);

        // A failed, unknown or malformed result is passed on to callers of this method.
        try {
            // The returned object is discarded; the call is made only for the exceptions it
            // throws.
            getJsonObj(callbackParam);
        } catch (JSONException e) {
            throw e;
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception is printed and wrapped, so callers only ever see the two
            // declared exception types.
            e.printStackTrace();
            throw new ApiException(e.toString());
        }
    }


    /**
     * parse userid from service result.
     *
     * @param callbackParam param to be parsed.
     * @return the user id for connecting for the speaker.
     */
    public static String parseUserId(String callbackParam) throws JSONException {
        String JSON_PARAM_TAG = "parseUserId";
        isEmptyAndLog(JSON_PARAM_TAG, callbackParam, true);

        // Unlike the check methods, this does not look at "result" at all. getString throws a
        // JSONException when "userId" is absent.
        JSONObject jsonObject = new JSONObject(callbackParam);
        return jsonObject.getString("userId");
    }

    /**
     * parse service result for presenter bitrate change.
     *
     * @param callbackParam param to be parsed.
     */
    public static void checkBitrateChangeResult(String callbackParam) throws Exception {
        String JSON_PARAM_TAG = "parsePresenterBitrateChangeResult";
        isEmptyAndLog(JSON_PARAM_TAG, callbackParam, true);

        // Returns nothing. A FAIL or unknown result surfaces as an ApiException, and malformed
        // JSON as a JSONException.
        getJsonObj(callbackParam);
    }
}
