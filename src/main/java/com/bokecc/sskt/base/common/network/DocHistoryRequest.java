package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches a room's configuration JSON with a GET and hands it, unmodified, to a callback that it
 * keeps in its own field rather than in the inherited one.
 */
public class DocHistoryRequest extends CCBaseRequest implements RequestListener{
	/**
	 * Held separately because the no-arg super constructor leaves the inherited callback null.
	 * Both the success and failure paths check it for null.
	 */
	private CCRequestCallback<JSONObject>   docCallback;

	public DocHistoryRequest(String roomId, CCRequestCallback<JSONObject> callback) {
		docCallback = callback;
		Map<String, Object> map = new HashMap<>();
		map.put("roomId", roomId);
		// The address is joined at call time, so it follows the current BASE_URL, unlike
		// ApiUrls.ROOM_CONFIG_URL, which is fixed when that class loads.
		onGet(ApiUrls.BASE_URL + "/cloudclass-core-api/api/room/config", map, this);
	}

	@Override
	public void onRequestSuccess(Object data) {
		Tools.log("DocHistoryRequest", "onRequestSuccess");
		if (docCallback != null) {
			// The cast holds because onParserBody returns the JSONObject it was given.
			docCallback.onSuccess((JSONObject) data);
		}
	}

	@Override
	public void onRequestFailed(int errorCode, String errorMsg) {
		Tools.log("DocHistoryRequest", "onRequestFailed=" +errorCode);
		if (docCallback != null) {
			docCallback.onFailure(errorCode,errorMsg);
		}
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
		// Returns either the inner "data" object or the whole body, as chosen by
		// CCBaseRequest.parserTask.
		return data;
	}
}
