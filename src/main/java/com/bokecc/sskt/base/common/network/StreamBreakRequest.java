/*
 * Reports a dropped stream for a user in a room with a POST and returns the response JSON to the
 * callback as text.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推流掉线请求
 */
public class StreamBreakRequest extends CCBaseRequest implements RequestListener {

    public StreamBreakRequest(String userId, String roomId, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("roomid", roomId);
        // Uses POST, and the path resolves to "/api/atlas/stream/break" under BASE_URL.
        onPost(ApiUrls.BASE_URL + ApiUrls.STREAM_BREAK_PATH, map, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseBodyString(data);
    }

    public String parseBodyString(JSONObject data) {
        // Returns the JSON text of the inner "data" object or of the whole body, so callers that
        // need fields must parse it again.
        return data.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
            callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object data) {
        return false;
    }
}
