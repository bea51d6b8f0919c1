/*
 * Asks the view service for a room's drawing history, using the room id, user id and session key
 * of the CCAtlasClient singleton. onParserBody walks datas.meta.draw and treats any missing level
 * as an empty array, and the listener methods forward success or failure to the CCRequestCallback.
 */
package com.bokecc.ccdocview.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the drawing history of the current room (datas.meta.draw of the view service); the
 * callback gets the array, or an empty one when the room has no drawings.
 */
public class DrawHistoryRequest extends CCBaseRequest<JSONArray> implements RequestListener {
    public DrawHistoryRequest(CCRequestCallback<JSONArray> callback) {
        super(callback);
        CCAtlasClient client = CCAtlasClient.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", client.getRoomId());
        params.put("userid", client.getUserId());
        params.put("key", client.getmSessionId());
        // Constructing the object starts the GET at once; there is no separate send call.
        onGet(ApiUrls.VIEW_HOST + ApiUrls.VIEW_INFO_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // A missing success key counts as success; on failure the server's msg is kept in
        // responseMessage and null is returned.
        if (!body.optBoolean("success", true)) {
            responseMessage = body.optString("msg");
            return null;
        }
        JSONObject datas = body.optJSONObject("datas");
        JSONObject meta = datas == null ? null : datas.optJSONObject("meta");
        JSONArray draw = meta == null ? null : meta.optJSONArray("draw");
        responseCode = 0;
        return draw == null ? new JSONArray() : draw;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The cast holds because onParserBody returns a JSONArray on every success path.
        if (callback != null) callback.onSuccess((JSONArray) data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (callback != null) callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object data) {
        // Returning false says the listener did not handle the result itself.
        return false;
    }
}
