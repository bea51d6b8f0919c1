/*
 * A plain mutable holder for one set of study-time values; each getter and setter pair returns or
 * stores its field unchanged. Unlike the SectionBean types, it does not implement Serializable.
 */
package com.renraro.version.bean;

public class StudyTimeBean {

    private String type;
    private String studytime;
    /**
     * jid and zid are ints and read 0 until set, while kid stays a String.
     */
    private int jid;
    private String kid;
    private int zid;
    private String video_from;
    private String video_to;
    private String endtime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public String getStudytime() {
        return studytime;
    }

    public void setZid(int zid) {
        this.zid = zid;
    }

    public int getZid() {
        return zid;
    }

    /**
     * The accessors use camel case while the field keeps its underscore, so code that maps by
     * field name sees video_from, not videoFrom.
     */
    public void setVideoFrom(String video_from) {
        this.video_from = video_from;
    }

    public String getVideoFrom() {
        return video_from;
    }

    public void setVideoTo(String video_to) {
        this.video_to = video_to;
    }

    public String getVideoTo() {
        return video_to;
    }


    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getKid() {
        return kid;
    }

    public void setJid(int jid) {
        this.jid = jid;
    }

    public int getJid() {
        return jid;
    }
}
