/*
 * The mutable state of one stream: who owns it, which tracks it carries, and the SurfaceView it
 * renders into. Setters store values directly. The only logic is detach, which pulls the view out
 * of its parent and clears the field, and toString for logging.
 */
package com.bokecc.stream.bean;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bokecc.sskt.base.common.exception.StreamException;

/**
 * One audio/video stream of the room as the RTC backends report it. userInfo is the engine's
 * numeric user id (the Agora uid); userid is its text form.
 */
public class CCStream {
    private String streamId;
    private String userid;
    private String userName;
    private int userInfo;
    private int template;
    /**
     * Together with hasVideo this is false until set; ZegoRoomEventListener.toStream sets both to
     * true unless extraInfo says otherwise.
     */
    private boolean hasAudio;
    private boolean hasVideo;
    private boolean hasImprove;
    private boolean screenStream;
    private boolean interCutVideo;
    /**
     * ZegoRoomEventListener.toStream sets this false for every room stream it builds.
     */
    private boolean remoteIsLocal;
    /**
     * setSurfaceView replaces this without removing the old view from its parent; only detach does
     * that.
     */
    private SurfaceView surfaceView;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    /** Stream template; 8 marks an inter-cut (insert) video. */
    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean getHasImprove() {
        return hasImprove;
    }

    public void setHasImprove(boolean hasImprove) {
        this.hasImprove = hasImprove;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    public void setScreenStream(boolean screenStream) {
        this.screenStream = screenStream;
    }

    public boolean isInterCutVideo() {
        return interCutVideo;
    }

    public void setInterCutVideo(boolean interCutVideo) {
        this.interCutVideo = interCutVideo;
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /** Takes the render view off screen and forgets it; fails when the stream has no view. */
    public void detach() throws StreamException {
        // Copies the field into a local, so the check and the removal act on the same view.
        SurfaceView view = surfaceView;
        if (view == null) {
            // Thrown before anything changes, so a stream without a view is left as it was.
            throw new StreamException("stream " + streamId + " has no render view");
        }
        ViewParent parent = view.getParent();
        // A view with no parent, or with a parent that is not a ViewGroup, is not removed, but the
        // field is still cleared.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // Cleared last, after removal, so a second detach throws.
        surfaceView = null;
    }

    @Override
    public String toString() {
        // Leaves out userName, userInfo, template, hasImprove, remoteIsLocal and the view, so two
        // streams that differ only in those print the same.
        return "CCStream{streamId=" + streamId + ", userid=" + userid + ", audio=" + hasAudio + ", video=" + hasVideo
                + ", screen=" + screenStream + ", interCut=" + interCutVideo + "}";
    }
}
