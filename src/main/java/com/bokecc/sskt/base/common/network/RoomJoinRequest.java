/*
 * Joins a room with a GET carrying the user, the session id and the isp value, and converts the
 * reply into a CCInteractBean through ParseUtil.parseLogin.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.common.util.ParseUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 房间加入请求
 */
public class RoomJoinRequest extends CCBaseRequest implements RequestListener{
    /**
     * sessionId is sent as a query parameter, separately from the shared token header.
     */
    public RoomJoinRequest(String userId, String sessionId, String isp, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("sessionid", sessionId);
        params.put("isp", isp);
        onGet(ApiUrls.BASE_URL + ApiUrls.ROOM_JOIN_PATH, params, this);
    }


    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseJoin(data);
    }

    public CCInteractBean parseJoin(JSONObject joinResultObj)
            throws Exception {
        // Any exception thrown by ParseUtil.parseLogin propagates out of parserTask instead of
        // becoming a null result.
        return ParseUtil.parseLogin(joinResultObj);
    }


    @Override
    public void onRequestSuccess(Object data) {
        // callback is raw-typed, so the CCInteractBean reaches onSuccess as a plain Object.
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
