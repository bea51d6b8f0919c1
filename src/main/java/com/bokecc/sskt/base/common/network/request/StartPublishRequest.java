/*
 * Posts the room, user, stream and live ids plus the frame size and resolution to the stream-added
 * path as soon as it is constructed, with itself as listener. The reply body comes back as its
 * JSON text, and success or failure reaches a callback only when one is set, which the constructor
 * never does.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Tells the service the local stream started (stream id, live id, size, resolution). Nobody waits for the answer.
 */
public class StartPublishRequest extends CCBaseRequest implements RequestListener {
    public StartPublishRequest(String roomId, String userId, String streamId, String liveId, int width, int height, int resolution) {
        super((CCRequestCallback) null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("streamid", streamId);
        params.put("liveid", liveId);
        params.put("width", width);
        params.put("height", height);
        params.put("resolution", resolution);
        // Posting starts in the constructor, so building the object is what sends the request;
        // width, height and resolution go in as boxed ints.
        onPost(ApiUrls.BASE_URL + ApiUrls.STREAM_ADDED_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return data.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {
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
        // Returns false for every response code without reading data.
        return false;
    }
}
