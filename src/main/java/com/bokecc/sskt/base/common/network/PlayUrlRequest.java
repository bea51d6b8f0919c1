/*
 * Looks up the playback address of a recording with a GET and gives the callback the "app_playurl"
 * string from the response.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 回放请求
 */
public class PlayUrlRequest extends CCBaseRequest implements RequestListener {
    /**
     * userId is sent as account_id and recordId as video_id, and mediaType goes in as an int. The
     * raw callback type leaves the result type unchecked.
     */
    public PlayUrlRequest(String userId, String recordId, int mediaType, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> data = new HashMap<>();
        data.put("account_id", userId);
        data.put("video_id", recordId);
        data.put("media_type", mediaType);
        String Url = ApiUrls.BASE_URL + ApiUrls.PLAY_URL_PATH ;
        onGet(Url, data, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parsePlayUrl(data);
    }

    public String parsePlayUrl(JSONObject data) throws Exception {
        // optString gives an empty string when the field is missing, so a success carrying an
        // empty URL is possible.
        return data.optString("app_playurl");
    }

    @Override
    public void onRequestSuccess(Object data) {
        // Called only when the envelope result was "OK", since nothing here sets responseCode.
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
