package com.bokecc.common.http.listener;

import org.json.JSONObject;

/**
 * Stages of a {@link com.bokecc.common.http.BaseRequest}: parsing the body on the worker thread,
 * then the outcome on the main thread.
 */
public interface RequestListener {
    Object onParserBody(JSONObject data) throws Exception;

    void onRequestSuccess(Object data);

    void onRequestFailed(int errorCode, String errorMsg);

    void onRequestCancel();

    /** Returns true when the listener handled the result itself. */
    boolean onHandleCode(int responseCode, String responseMsg, Object data);
}
