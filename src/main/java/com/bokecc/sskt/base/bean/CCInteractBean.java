/*
 * Gathers room, user, live, server, media and display values into one mutable holder whose getters
 * and setters only store and return fields, with no checks, defaults or links between them. Object
 * fields (Room, UserSetting, both JSONObject fields and the byte array) are kept by reference, so
 * a change made through a returned object shows here too. Setters can run in any order and any
 * number of times; the last call wins, and an unset field stays null, 0 or false.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * Everything the join response (and later setting messages) says about the room and the local user.
 */
public class CCInteractBean {
    /**
     * Shared with whoever passes it in; it is null until setRoom runs, so callers of getRoom must
     * allow for that.
     */
    private Room room;
    /**
     * The four user strings each stay null until set, and none is checked for being empty.
     */
    private String userId;
    private String userName;
    private String userRole;
    private String userSessionId;
    /**
     * Kept by reference like room; a later setUserSetting replaces the whole object rather than
     * merging its fields.
     */
    private UserSetting userSetting;
    private int platform;
    /**
     * Plain int with no range check; it is 0 until set, so 0 cannot be told apart from a value
     * that was never set.
     */
    private int liveStatus;
    /**
     * Live id, time and token are separate strings, and no link is enforced between them or to
     * liveStatus.
     */
    private String liveId;
    /**
     * Held as a string, not a number or time type, so any parsing is left to the reader.
     */
    private String liveTime;
    private String liveToken;
    private int aid;
    /**
     * Area code and isp strings are stored as given and stay null until set.
     */
    private String areaCode;
    private String isp;
    /**
     * Server addresses and the queue token are stored as given; no URL format or scheme is
     * checked.
     */
    private String chatURL;
    private String docServer;
    private String newMqServer;
    private String mqServerToken;
    /**
     * Mode and template codes are bare ints with no named constants here, so this class does not
     * enforce their allowed values.
     */
    private int lianmaiMode;
    private int mediaMode;
    private int template;
    /**
     * No bound is kept against other fields, and nothing stops it from being 0 or negative.
     */
    private int roomMaxMaiCount;
    /**
     * Snake-case names carry over to getMax_resolution and getDefault_resolution; this class does
     * not relate the two values to each other.
     */
    private int max_resolution;
    private int default_resolution;
    /**
     * Bitrates are ints with no unit fixed by this class; each is 0 until set.
     */
    private int presenterBitrate;
    private int talkerBitrate;
    /**
     * These switch-like fields are ints rather than booleans, so any value, not just 0 or 1, is
     * stored unchanged.
     */
    private int talkerOpenAudio;
    private int assistantSwitch;
    private int doubleTechSwitch;
    /**
     * Stored as given; this class does not check it against room's id.
     */
    private String techRoomId;
    private String followId;
    /**
     * Spelled videZoom, with matching getVideZoom and setVideZoom; it is a string, so any numeric
     * use needs parsing by the reader.
     */
    private String videZoom;
    private boolean allAllowAudio;
    /**
     * Spelled aollowChat, with isAollowChat and setAollowChat to match, so renaming it means
     * changing every caller.
     */
    private boolean aollowChat;
    private boolean lock;
    /**
     * Unlike the other booleans, these two are read with get-prefixed methods, getHasAudioMedia
     * and getHasVideoMedia, not with is-prefixed ones.
     */
    private boolean hasAudioMedia;
    private boolean hasVideoMedia;
    /**
     * JSONObject kept by reference, so edits made to it after setAudio or through getAudio change
     * what this bean holds; the same holds for video.
     */
    private JSONObject audio;
    private JSONObject video;
    private String videoId;
    /**
     * Int code stored with no check against hasAudioMedia or hasVideoMedia.
     */
    private int mediaType;
    private String agoAppId;
    private String agoToken;
    private String agoRtmpCdn;
    /**
     * An int switch like the ones above; it is 0 until set.
     */
    private int pubCdnSwitch;
    /**
     * The only long field; its getter and setter keep the m prefix, as getmZegoAppId and
     * setmZegoAppId.
     */
    private long mZegoAppId;
    /**
     * The array is stored and returned by reference, not copied, so writing into the returned
     * array changes what this bean holds; it is null until set.
     */
    private byte[] mZegoAppsign;
    private String mZegoToken;
    /**
     * Kept separate from videoId; this class does not link the two.
     */
    private String zegoStreamId;
    /**
     * Background URL and colour are free strings, and no format is checked.
     */
    private String roomBackgroundUrl;
    private String roomBackgroundColor;
    /**
     * False until setRoomMirror(true) runs.
     */
    private boolean roomMirror;

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getChatURL() {
        return chatURL;
    }

    public void setChatURL(String chatURL) {
        this.chatURL = chatURL;
    }

    public String getDocServer() {
        return docServer;
    }

    public void setDocServer(String docServer) {
        this.docServer = docServer;
    }

    public String getNewMqServer() {
        return newMqServer;
    }

    public void setNewMqServer(String newMqServer) {
        this.newMqServer = newMqServer;
    }

    public String getMqServerToken() {
        return mqServerToken;
    }

    public void setMqServerToken(String mqServerToken) {
        this.mqServerToken = mqServerToken;
    }

    public int getLianmaiMode() {
        return lianmaiMode;
    }

    public void setLianmaiMode(int lianmaiMode) {
        this.lianmaiMode = lianmaiMode;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getRoomMaxMaiCount() {
        return roomMaxMaiCount;
    }

    public void setRoomMaxMaiCount(int roomMaxMaiCount) {
        this.roomMaxMaiCount = roomMaxMaiCount;
    }

    public int getMax_resolution() {
        return max_resolution;
    }

    public void setMax_resolution(int max_resolution) {
        this.max_resolution = max_resolution;
    }

    public int getDefault_resolution() {
        return default_resolution;
    }

    public void setDefault_resolution(int default_resolution) {
        this.default_resolution = default_resolution;
    }

    public int getPresenterBitrate() {
        return presenterBitrate;
    }

    public void setPresenterBitrate(int presenterBitrate) {
        this.presenterBitrate = presenterBitrate;
    }

    public int getTalkerBitrate() {
        return talkerBitrate;
    }

    public void setTalkerBitrate(int talkerBitrate) {
        this.talkerBitrate = talkerBitrate;
    }

    public int getTalkerOpenAudio() {
        return talkerOpenAudio;
    }

    public void setTalkerOpenAudio(int talkerOpenAudio) {
        this.talkerOpenAudio = talkerOpenAudio;
    }

    public int getAssistantSwitch() {
        return assistantSwitch;
    }

    public void setAssistantSwitch(int assistantSwitch) {
        this.assistantSwitch = assistantSwitch;
    }

    public int getDoubleTechSwitch() {
        return doubleTechSwitch;
    }

    public void setDoubleTechSwitch(int doubleTechSwitch) {
        this.doubleTechSwitch = doubleTechSwitch;
    }

    public String getTechRoomId() {
        return techRoomId;
    }

    public void setTechRoomId(String techRoomId) {
        this.techRoomId = techRoomId;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getVideZoom() {
        return videZoom;
    }

    public void setVideZoom(String videZoom) {
        this.videZoom = videZoom;
    }

    public boolean isAllAllowAudio() {
        return allAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        this.allAllowAudio = allAllowAudio;
    }

    public boolean isAollowChat() {
        return aollowChat;
    }

    public void setAollowChat(boolean aollowChat) {
        this.aollowChat = aollowChat;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean getHasAudioMedia() {
        return hasAudioMedia;
    }

    public void setHasAudioMedia(boolean hasAudioMedia) {
        this.hasAudioMedia = hasAudioMedia;
    }

    public boolean getHasVideoMedia() {
        return hasVideoMedia;
    }

    public void setHasVideoMedia(boolean hasVideoMedia) {
        this.hasVideoMedia = hasVideoMedia;
    }

    public JSONObject getAudio() {
        return audio;
    }

    public void setAudio(JSONObject audio) {
        this.audio = audio;
    }

    public JSONObject getVideo() {
        return video;
    }

    public void setVideo(JSONObject video) {
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getAgoAppId() {
        return agoAppId;
    }

    public void setAgoAppId(String agoAppId) {
        this.agoAppId = agoAppId;
    }

    public String getAgoToken() {
        return agoToken;
    }

    public void setAgoToken(String agoToken) {
        this.agoToken = agoToken;
    }

    public String getAgoRtmpCdn() {
        return agoRtmpCdn;
    }

    public void setAgoRtmpCdn(String agoRtmpCdn) {
        this.agoRtmpCdn = agoRtmpCdn;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public long getmZegoAppId() {
        return mZegoAppId;
    }

    public void setmZegoAppId(long mZegoAppId) {
        this.mZegoAppId = mZegoAppId;
    }

    public byte[] getmZegoAppsign() {
        return mZegoAppsign;
    }

    public void setmZegoAppsign(byte[] mZegoAppsign) {
        this.mZegoAppsign = mZegoAppsign;
    }

    public String getmZegoToken() {
        return mZegoToken;
    }

    public void setmZegoToken(String mZegoToken) {
        this.mZegoToken = mZegoToken;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }

    public String getRoomBackgroundUrl() {
        return roomBackgroundUrl;
    }

    public void setRoomBackgroundUrl(String roomBackgroundUrl) {
        this.roomBackgroundUrl = roomBackgroundUrl;
    }

    public String getRoomBackgroundColor() {
        return roomBackgroundColor;
    }

    public void setRoomBackgroundColor(String roomBackgroundColor) {
        this.roomBackgroundColor = roomBackgroundColor;
    }

    public boolean isRoomMirror() {
        return roomMirror;
    }

    public void setRoomMirror(boolean roomMirror) {
        this.roomMirror = roomMirror;
    }
}
