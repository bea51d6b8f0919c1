/*
 * Mutable record of one study session for a video section, keyed by a Long id plus three int ids.
 * Times and the watched range are strings, and a boolean tracks whether the record was uploaded. A
 * full constructor builds it in one call, and an empty one lets callers fill it field by field.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * A locally stored study record for a course video (course kid, chapter zid, section jid, time
 * studied, where playback ended, the watched range); isupload marks whether it has been sent.
 */
public class CourseStudyRecordBean {
    /**
     * Boxed Long, so unlike the int ids it can be null. The empty constructor leaves it null while
     * kid, zid and jid start at 0.
     */
    private Long id;
    private int kid;
    private int zid;
    private int jid;
    /**
     * Times and positions are kept as strings. Nothing here checks their format, or that
     * video_from comes before video_to.
     */
    private String studytime;
    private String endtime;
    private String video_from;
    private String video_to;
    /**
     * The empty constructor leaves this false.
     */
    private boolean isupload;

    /**
     * Parameters follow field order, and all nine values are stored unchanged.
     */
    public CourseStudyRecordBean(Long id, int kid, int zid, int jid, String studytime,
                                 String endtime, String video_from, String video_to,
                                 boolean isupload) {
        this.id = id;
        this.kid = kid;
        this.zid = zid;
        this.jid = jid;
        this.studytime = studytime;
        this.endtime = endtime;
        this.video_from = video_from;
        this.video_to = video_to;
        this.isupload = isupload;
    }

    public CourseStudyRecordBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public int getZid() {
        return zid;
    }

    public void setZid(int zid) {
        this.zid = zid;
    }

    public int getJid() {
        return jid;
    }

    public void setJid(int jid) {
        this.jid = jid;
    }

    public String getStudytime() {
        return studytime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getVideo_from() {
        return video_from;
    }

    public void setVideo_from(String video_from) {
        this.video_from = video_from;
    }

    public String getVideo_to() {
        return video_to;
    }

    public void setVideo_to(String video_to) {
        this.video_to = video_to;
    }

    public boolean getIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }
}
