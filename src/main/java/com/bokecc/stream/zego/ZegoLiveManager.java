/*
 * Maps BaseLiveManager's streaming operations onto the singletons ZegoRoomClient,
 * ZegoStreamPublisher, ZegoStreamPlayer and ZegoMediaControl. The constructor only copies room,
 * user and credential values; init then prepares the client context and starts SDK initialization,
 * reporting through ZegoInitCallbackAdapter. joinChannel logs in only once ZegoRoomClient reports
 * the SDK initialized, so init must come first. Preview and publishing go through the publisher,
 * and remote streams go through the player. renderedStreams, shared by setupRemoteVideo,
 * stopRemoteVideo, leaveChannel and destroy, decides whether a remote stream is started or only
 * moved to a new view.
 */
package com.bokecc.stream.zego;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZegoLiveManager extends BaseLiveManager {
	final String TAG = ZegoLiveManager.class.getName();
	/**
	 * Role value handed unchanged to loginRoom in joinChannel.
	 */
	private final int roomRole = 2;
	private final String logPath = Tools.getRootPath() + "/bokecc/zg";
	/**
	 * 10 * 1024 * 1024 = 10,485,760, the log size limit given to initContext.
	 */
	private final long logFileSizeLimit = 10 * 1024 * 1024;
	/**
	 * Frame rate reapplied on every setResolution call.
	 */
	private final int fps = 15;
	private Context context;
	
	// 房间Id
	private String roomId;
	// 用户Id
	private String userId;
	// 即构用户token
	private String zegoToken;
	// 即构自己定义的streamId
	String zegoStreamId;
	// 即构AppId
	private long zegoAppId;
	// 即构AppSign
	private byte[] zegoAppSign;
	
	/**
	 * Changes only after setFrontCam succeeds, so switchCamera always flips from the camera
	 * actually in use.
	 */
	private boolean isFrontCamera = true;
	
	/**
	 * Set by setAppOrientation; setResolution reads it to order width and height, so orientation
	 * should be set before resolution.
	 */
	private boolean isLandscape = true;
	
	// 已经显示了的流，防止重复显示
	private Map<String, Boolean> renderedStreams = new HashMap<String, Boolean>();
	
	IZegoRoomCallback roomCallback = new ZegoRoomEventListener(this);
	
	@Override
	public String getStreamId() {
		return zegoStreamId;
	}
	
	/**
	 * Makes no SDK call. getZegoInfo must return non-null, and the log line masks the token as ***
	 * when it is present.
	 */
	public ZegoLiveManager(Context context, CCStreamInfo ccStreamInfo, CCStreamCallback liveManagerListener) {
		this.context = context;
		this.roomId = ccStreamInfo.getRoomId();
		this.userId = ccStreamInfo.getUserId();
		this.zegoToken = ccStreamInfo.getZegoInfo().getZegoToken();
		this.zegoStreamId = ccStreamInfo.getZegoInfo().getZegoStreamId();
		this.zegoAppId = ccStreamInfo.getZegoInfo().getZegoAppId();
		this.zegoAppSign = ccStreamInfo.getZegoInfo().getZegoAppSign();
		this.liveManagerListener = liveManagerListener;
		Tools.log(TAG, "initSDK:roomId=" + roomId + ",userId=" + userId + ",zegoToken=" + (zegoToken == null ? null : "***") + ",zegoStreamId=" + zegoStreamId + ",zegoAppId=" + zegoAppId + ",zegoAppSign=" + zegoAppSign);
	}
	
	/**
	 * Built once per manager and reinstalled on the player each time setupRemoteVideo runs.
	 */
	private IZegoLivePlayerCallback playerCallback = new ZegoPlayerEventListener(this);
	
	/**
	 * Built once and reinstalled on the publisher by every startPublish.
	 */
	private IZegoLivePublisherCallback publisherCallback = new ZegoPublisherEventListener(this);;
	
	@Override
	public void init() {
		// The client context has to be set before initSdk.
		ZegoRoomClient.getInstance().initContext(userId, logPath, null, logFileSizeLimit, context);
		ZegoInitCallbackAdapter callbackAdapter = new ZegoInitCallbackAdapter(this);
		// The outcome reaches ZegoInitCallbackAdapter; joinChannel later checks isSdkInitialized
		// rather than waiting on this call.
		ZegoRoomClient.getInstance().initSdk(zegoAppId, zegoAppSign, false, callbackAdapter);
	}
	
	@Override
	public void setAppOrientation(int orientation) {
		Tools.log(TAG, "setAppOrientation:" + orientation);
		// Portrait and square yield false; every other value, including landscape and undefined,
		// yields true.
		isLandscape = orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_SQUARE ? false : true;
		ZegoMediaControl.getInstance().setAppOrientation(orientation);
	}
	
	@Override
	public void destroy() {
		Tools.log(TAG, "destroy");
		// Callbacks are unregistered first, then the SDK is uninitialized and the client released.
		// Clearing renderedStreams makes a later setup start playback afresh.
		ZegoRoomClient.getInstance().unregisterRoomCallback();
		ZegoRoomClient.getInstance().unregisterLiveEventCallback();
		ZegoRoomClient.getInstance().uninitSdk();
		ZegoRoomClient.getInstance().release();
		
		renderedStreams.clear();
	}
	
	@Override
	public void joinChannel() {
		Tools.log(TAG, "joinChannel");
		// Not initialized yields onInitFailure(1000) without a login attempt. A false loginRoom
		// yields onJoinFailure(1001); a true one leaves the outcome to ZegoLoginListener.
		if (ZegoRoomClient.getInstance().isSdkInitialized()) {
			boolean success = ZegoRoomClient.getInstance().loginRoom(zegoToken, roomId, roomRole, new ZegoLoginListener(this));
			// 登录房间失败
			if (!success && liveManagerListener != null) {
				liveManagerListener.onJoinFailure(1001);
			}
			
		} else if (liveManagerListener != null) {
			liveManagerListener.onInitFailure(1000);
		}
	}
	
	@Override
	public void stopPublish() {
		Tools.log(TAG, "stopPublish");
		ZegoStreamPublisher.getInstance().stopPublishing();
	}
	
	@Override
	public void enableLocalAudio(boolean enableLocalAudio) {
		Tools.log(TAG, "enableLocalAudio:" + enableLocalAudio);
		ZegoMediaControl.getInstance().enableMic(enableLocalAudio);
	}
	
	@Override
	public void enableLocalVideo(boolean enableLocalVideo) {
		Tools.log(TAG, "enableLocalVideo:" + enableLocalVideo);
		ZegoMediaControl.getInstance().enableCamera(enableLocalVideo);
	}
	
	@Override
	public boolean setCameraType(boolean isFrontCamera) {
		// The field is updated only on success, keeping it in step with the camera switchCamera
		// toggles.
		boolean success = ZegoMediaControl.getInstance().setFrontCam(isFrontCamera);
		if (success) {
			this.isFrontCamera = isFrontCamera;
		}
		return success;
	}
	
	@Override
	public SurfaceView startPreview(Context context, int renderMode) {
		Tools.log(TAG, "startPreview:renderMode=" + renderMode);
		SurfaceView renderView = createRendererView(context);
		// renderMode 2 selects preview view mode 0; any other renderMode selects 1.
		if (2 == renderMode) {
			ZegoMediaControl.getInstance().setPreviewViewMode(0);
		} else {
			ZegoMediaControl.getInstance().setPreviewViewMode(1);
		}
		ZegoStreamPublisher.getInstance().startPreview(renderView);
		return renderView;
	}
	
	@Override
	public void stopPreview() {
		Tools.log(TAG, "stopPreview");
		ZegoStreamPublisher.getInstance().stopPreview();
	}
	
	@Override
	public void leaveChannel() {
		Tools.log(TAG, "leaveChannel");
		// Preview and publishing stop before the room logout. Clearing renderedStreams means that
		// after rejoining, each remote stream is started again rather than only updated.
		ZegoStreamPublisher.getInstance().stopPreview();
		ZegoStreamPublisher.getInstance().stopPublishing();
		ZegoRoomClient.getInstance().getZegoLiveRoom().logoutRoom();
		renderedStreams.clear();
	}

	@Override
	public void muteRemoteAudioStream(CCStream ccStream, boolean isMute) {
		Tools.log(TAG, "muteRemoteAudioStream:" + ccStream.getStreamId() + "-" + isMute);
		ZegoMediaControl.getInstance().activateAudioPlayStream(ccStream.getStreamId(), isMute);
	}
	
	@Override
	public void muteRemoteVideoStream(CCStream ccStream, boolean isMute) {
		Tools.log(TAG, "muteRemoteVideoStream:" + ccStream.getStreamId() + "-" + isMute);
		ZegoMediaControl.getInstance().activateVideoPlayStream(ccStream.getStreamId(), isMute);
	}
	
	@Override
	public void setVideoMirrorMode(int mode) {
		// The mode is passed with a fixed second argument of 0.
		ZegoRoomClient.getInstance().getZegoLiveRoom().setVideoMirrorMode(mode,0);
	}
	
	@Override
	public SurfaceView setupRemoteVideo(Context context, CCStream ccStream, int renderMode, boolean isChangeMinOrMax) {
		Tools.log(TAG, "setupRemoteVideo:" + ccStream.getStreamId());
		SurfaceView renderView = createRendererView(context);
		ZegoStreamPlayer.getInstance().setPlayerCallback(playerCallback);
		// containsKey is checked first, so get never unboxes a null Boolean.
		boolean rendered = renderedStreams.containsKey(ccStream.getStreamId()) ? renderedStreams.get(ccStream.getStreamId()) : false;
		if (rendered) {
			boolean updated = ZegoRoomClient.getInstance().getZegoLiveRoom().updatePlayView(ccStream.getStreamId(), renderView);
			ZegoRoomClient.getInstance().getZegoLiveRoom().enableViewMirror(isChangeMinOrMax, ccStream.getStreamId());
			if (updated) {
				return renderView;
			}
		} else {
			boolean playStream = ZegoStreamPlayer.getInstance().startPlaying(ccStream.getStreamId(), renderView);
			if (2 == renderMode) {
				ZegoMediaControl.getInstance().setRemoteViewMode(0, ccStream.getStreamId());
			} else {
				ZegoMediaControl.getInstance().setRemoteViewMode(1, ccStream.getStreamId());
			}
			// 画面镜像
			ZegoRoomClient.getInstance().getZegoLiveRoom().enableViewMirror(isChangeMinOrMax, ccStream.getStreamId());
			// The stream is recorded even when startPlaying returned false, so the next call takes
			// the update path; only stopRemoteVideo, leaveChannel or destroy remove the entry.
			renderedStreams.put(ccStream.getStreamId(), true);
			if (playStream) {
				return renderView;
			}
		}
		return null;
	}
	
	@Override
	public SurfaceView setupRemoteVideo(Context context, CCStream ccStream, int renderMode) {
		Tools.log(TAG, "setupRemoteVideo:" + ccStream.getStreamId());
		SurfaceView renderView = createRendererView(context);
		ZegoStreamPlayer.getInstance().setPlayerCallback(playerCallback);
		boolean rendered = renderedStreams.containsKey(ccStream.getStreamId()) ? renderedStreams.get(ccStream.getStreamId()) : false;
		if (rendered) {
			boolean updated = ZegoRoomClient.getInstance().getZegoLiveRoom().updatePlayView(ccStream.getStreamId(), renderView);
			if (updated) {
				return renderView;
			}
		} else {
			boolean playStream = ZegoStreamPlayer.getInstance().startPlaying(ccStream.getStreamId(), renderView);
			if (2 == renderMode) {
				ZegoMediaControl.getInstance().setRemoteViewMode(0, ccStream.getStreamId());
			} else {
				ZegoMediaControl.getInstance().setRemoteViewMode(1, ccStream.getStreamId());
			}
			renderedStreams.put(ccStream.getStreamId(), true);
			if (playStream) {
				return renderView;
			}
		}
		return null;
	}
	
	@Override
	public void setLocalVideoMirrorMode(boolean isChangeMinOrMax) {
		Tools.log(TAG, "setLocalVideoMirrorMode:" + isChangeMinOrMax);
		ZegoRoomClient.getInstance().getZegoLiveRoom().enablePreviewMirror(isChangeMinOrMax);
	}
	
	@Override
	public void setRemoteVideoMirrorMode(CCStream ccStream, boolean isChangeMinOrMax) {
		Tools.log(TAG, "setRemoteVideoMirrorMode:" + isChangeMinOrMax);
	}
	
	@Override
	public void startPublish() {
		Tools.log(TAG, "startPublish");
		try {
			// The publisher callback is installed before publishing, so publish events reach this
			// manager.
			ZegoStreamPublisher.getInstance().setPublisherCallback(publisherCallback);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("platform", 1);
			// The flags come from ZegoMediaControl, which setResolution fills. After setResolution
			// the extra info reads {"platform":1,"audio":true,"video":true}.
			jsonObj.put("audio", ZegoMediaControl.getInstance().getPublishFlags().get("audio"));
			jsonObj.put("video", ZegoMediaControl.getInstance().getPublishFlags().get("video"));
			// The stream id from the constructor is passed along with an empty string and 0; the
			// boolean result is only logged.
			boolean startPublishingSucc = ZegoStreamPublisher.getInstance().startPublishing(this.zegoStreamId, "", 0, jsonObj.toString());
			Tools.log(TAG, "startPublish:" + startPublishingSucc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean switchCamera() {
		Tools.log(TAG, "switchCamera:" + isFrontCamera);
		// The target is the opposite of the tracked camera. On failure the field keeps its value
		// and only an error is logged.
		boolean switchSuccess = ZegoMediaControl.getInstance().setFrontCam(!isFrontCamera);
		if (switchSuccess) {
			isFrontCamera = !isFrontCamera;
		} else {
			Log.e("switchCamera", "error: -90001");
		}
		return switchSuccess;
	}
	
	@Override
	public void setResolution(int resolution) {
		Tools.log(TAG, "setResolution:" + resolution);
		// 240 maps to index 2, 480 to index 1, and anything else, such as 720, to index 0. The
		// initial 2 is overwritten in every branch.
		int index = 2;
		if (resolution == 240) {
			index = 2;
		} else if (resolution == 480) {
			index = 1;
		} else {
			index = 0;
		}
		// 设置视频分辨率(宽高)和码率
		if (isLandscape) {
			ZegoMediaControl.getInstance().setVideoSize(ZegoResolutionTable.WIDTHS[index], ZegoResolutionTable.HEIGHTS[index]);
		} else {
			ZegoMediaControl.getInstance().setVideoSize(ZegoResolutionTable.HEIGHTS[index], ZegoResolutionTable.WIDTHS[index]);
		}
		ZegoMediaControl.getInstance().setVideoFps(fps);
		// getVideoBitrate gives kilobits, scaled here to bits; 480 gives 500 * 1000 = 500,000.
		ZegoMediaControl.getInstance().setVideoBitrate(getVideoBitrate(resolution) * 1000);
		// Audio and video are both flagged true on every call; startPublish reads these flags into
		// its JSON.
		HashMap<String, Boolean> publishFlags = new HashMap<String, Boolean>();
        publishFlags.put("audio", true);
        publishFlags.put("video", true);
        ZegoMediaControl.getInstance().setPublishFlags(publishFlags);
	}
	
	/**
	 * 240 yields 250, 480 yields 500 and 720 yields 800; any other value keeps 250. For instance,
	 * 360 gets 250 here while setResolution picks table index 0 for it.
	 */
	private int getVideoBitrate(int resolution) {
		int videoBitrate = 250;
		switch (resolution) {
		case 240:
			videoBitrate = 250;
			break;
		case 480:
			videoBitrate = 500;
			break;
		case 720:
			videoBitrate = 800;
			break;
		default:
			break;
		}
		return videoBitrate;
	}
	
	@Override
	protected SurfaceView createRendererView(Context context) {
		Tools.log(TAG, "createRendererView");
		SurfaceView v = new SurfaceView(context);
		v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		v.setVisibility(View.VISIBLE);
		return v;
	}
	
	@Override
	public void stopRemoteVideo(CCStream ccStream) {
		Tools.log(TAG, "stopRemoteVideo");
		// Dropping the record means the next setupRemoteVideo for this id calls startPlaying again
		// instead of only updating the view.
		ZegoStreamPlayer.getInstance().stopPlaying(ccStream.getStreamId());
		if (renderedStreams.containsKey(ccStream.getStreamId())) {
			renderedStreams.remove(ccStream.getStreamId());
		}
	}
	
}
