/*
 * Posts the room and user ids to the switch-stop endpoint as soon as it is constructed, through
 * CCBaseRequest.onPost with itself as the listener. Parsing hands the data object on as its JSON
 * text. Failures reach the callback with their code and message. Cancellation is ignored, and
 * onHandleCode returns false for every code.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stops the live class when the presenter switches platform.
 */
public class HttpRequestHandler extends CCBaseRequest implements RequestListener {
    /**
     * Constructing the object fires the request; there is no separate send call, so create one
     * instance per request.
     */
    public HttpRequestHandler(String roomId, String userId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        onPost(ApiUrls.BASE_URL + ApiUrls.SWITCH_STOP_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // Returns the data object's JSON text instead of building a bean.
        return data.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {
        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        // Code and message are forwarded unchanged.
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
