/*
 * Posts the room id, user id and live type as soon as it is constructed, and turns the JSON data
 * into the new live id as a String. Results and failures go to the callback when one is set.
 * Cancellation is ignored, and onHandleCode returns false for every code.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Starts the live class; answers the new live id.
 */
public class StartLiveRequest extends CCBaseRequest implements RequestListener {
    /**
     * Constructing the object starts the class; create one instance per start.
     */
    public StartLiveRequest(String roomId, String userId, int liveType, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // liveType is sent as the "type" parameter without any check.
        params.put("type", liveType);
        onPost(ApiUrls.BASE_URL + ApiUrls.LIVE_START_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        JSONObject live = data.optJSONObject("live");
        // With a nested "live" object, its "id" is the result, or empty text if that is missing.
        // Otherwise "liveid" is used, then "id", then empty text. So {"live":{"id":"A"}} gives A
        // and {"id":"B"} gives B.
        return live != null ? live.optString("id") : data.optString("liveid", data.optString("id"));
    }

    @Override
    public void onRequestSuccess(Object data) {
        // With a null callback the live id is dropped.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object data) {
        return false;
    }
}
