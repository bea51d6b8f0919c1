/*
 * Sends a GET with the room id as soon as it is constructed, and turns the JSON data into a
 * CCStartBean. Each field is read from a nested "live" object when one is present, otherwise from
 * the data object itself. Results and failures go to the callback when one is set. Cancellation is
 * ignored, and onHandleCode returns false for every code.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.bean.CCStartBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks whether the room is live; answers a CCStartBean (whether it is live, and the live id).
 */
public class LiveStatusRequest extends CCBaseRequest implements RequestListener {
    /**
     * Constructing the object fires the query; create one instance per check.
     */
    public LiveStatusRequest(String roomId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        onGet(ApiUrls.BASE_URL + ApiUrls.LIVE_STAT_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        CCStartBean bean = new CCStartBean();
        JSONObject live = data.optJSONObject("live");
        JSONObject src = live != null ? live : data;
        // The live id prefers "id", then "liveid", then null. So {"liveid":"L1"} gives L1.
        bean.setLiveId(src.optString("id", src.optString("liveid", null)));
        // The room is live when "status" equals 1. Without a status, a true "start" counts as 1.
        // So {"start":true} is live, but {"status":0,"start":true} is not.
        bean.setStart(src.optInt("status", src.optBoolean("start") ? 1 : 0) == 1);
        return bean;
    }

    @Override
    public void onRequestSuccess(Object data) {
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
