/*
 * Fetches a room description with a GET and delivers it to the callback as JSON text.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

public class RoomDescRequest extends CCBaseRequest implements RequestListener {
    public RoomDescRequest(String roomId, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> data = new HashMap<>();
        data.put("roomid", roomId);
        onGet(ApiUrls.BASE_URL + ApiUrls.ROOM_DESC_PATH, data, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseRoomDesc(data);
    }

    public String parseRoomDesc(JSONObject data) throws Exception {
        // Serializes whatever object parserTask handed over, so the caller gets a string, for
        // example {"a":1} becomes the text "{"a":1}". The caller must parse it again to read
        // fields.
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
