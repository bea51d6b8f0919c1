/*
 * Authenticates a user for a room with a GET and stores the returned session id in the token that
 * all requests share. Calls made after that carry it in their "token" header.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 房间验证
 */
public class RoomAuthRequest extends CCBaseRequest implements RequestListener {

    public RoomAuthRequest(String roomid, String userid, int role, String name, String code, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomid", roomid);
        map.put("userid", userid);
        // role goes out as a decimal string, code is sent as "password", and "client" is fixed to
        // "1".
        map.put("role", String.valueOf(role));
        map.put("name", name);
        map.put("password", code);
        map.put("client", "1");
        onGet(ApiUrls.BASE_URL + ApiUrls.ROOM_AUTH_PATH, map, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // The static token is overwritten whenever a body reaches this parser, even when the final
        // code is not 0. A body without "sessionid" sets it to an empty string.
        token = data.optString("sessionid");
        return token;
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
