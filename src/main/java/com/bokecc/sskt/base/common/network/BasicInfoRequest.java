/*
 * Sends a one-off report of room, user, stream and device details as a POST to the stats host,
 * with no callback. The response is parsed to an empty string, and every listener method ignores
 * the outcome.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

public class BasicInfoRequest extends CCBaseRequest implements RequestListener{

	/**
	 * Starts the POST as soon as it is constructed, and the no-arg super constructor leaves
	 * callback null, so nothing is reported back. The booleans and the int device flag go into the
	 * map unconverted, unlike the String fields.
	 */
	public BasicInfoRequest(String roomId, String userId, String liveId, String nodeIp, String resolution, String bitrate, String systemInfo, String socketUrl, boolean speakersPermission, boolean microphonePermission, String sdkVersion, String role) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("roomid", roomId);
		data.put("userid", userId);
		data.put("liveid", liveId);
		data.put("nodeip", nodeIp);
		data.put("device", 1);
		data.put("resolution", resolution);
		data.put("bitrate", bitrate);
		data.put("system_info", systemInfo);
		data.put("socketurl", socketUrl);
		data.put("speakers_permission", speakersPermission);
		data.put("microphone_permission", microphonePermission);
		data.put("atlas_token", "123456");
		data.put("sdkversion", sdkVersion);
		data.put("role", role);
		String Url =ApiUrls.DEAN_HOST + ApiUrls.BASIC_INFO_PATH;
		onPost(Url, data, this);
	}

	@Override
	public Object onParserBody(JSONObject data) {
		return "";
	}

	@Override
	public void onRequestSuccess(Object data) {

	}

	@Override
	public void onRequestFailed(int errorCode, String errorMsg) {

	}

	@Override
	public void onRequestCancel() {

	}

	@Override
	public boolean onHandleCode(int responseCode, String responseMsg, Object data) {
		// Returning false lets CCBaseRequest.finishTask go on to onRequestFailed or
		// onRequestSuccess, both of which do nothing here.
		return false;
	}
}
