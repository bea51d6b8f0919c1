/*
 * Fetches a room's current context with a GET and returns the parsed JSON to the callback
 * unchanged.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 房间状态获取
 */
public class RoomContextRequest extends CCBaseRequest implements RequestListener {
    public RoomContextRequest(String roomId, CCRequestCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        // The key here is "room_id", while most other requests in this package send "roomid".
        params.put("room_id", roomId);
        String Url = ApiUrls.BASE_URL + ApiUrls.ROOM_CONTEXT_PATH ;
        onGet(Url, params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
        // Reached only when responseCode is 0, which here means an "OK" envelope.
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseRoomContext(data);
    }

    public JSONObject parseRoomContext(JSONObject data) {
        // Identity pass-through: the object is the inner "data" object or the whole body, as
        // CCBaseRequest.parserTask chose.
        return data;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object data) {
        return false;
    }

}
