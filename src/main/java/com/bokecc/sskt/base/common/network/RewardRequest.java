/*
 * Queries reward data for a room and live session with a GET to the reward host and passes the
 * parsed JSON straight to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

public class RewardRequest extends CCBaseRequest implements RequestListener {


    public RewardRequest(String roomId, String liveId, CCRequestCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("liveid", liveId);
        // HAND_HOST ends with a slash and REWARD_PATH begins without one, so plain concatenation
        // yields a single separator.
        onGet(ApiUrls.HAND_HOST + ApiUrls.REWARD_PATH, map, this);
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


    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // No conversion is done: the callback gets the inner "data" object or the whole body, as
        // chosen by CCBaseRequest.parserTask.
        return data;
    }


}
