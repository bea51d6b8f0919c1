/*
 * Holds one study record as plain fields, with an all-arguments constructor, an empty constructor,
 * and getters and setters. Unlike the beans in LiveSectionBean it does not implement Serializable.
 * Its fields are package-private, so code in the same package can read or write them without the
 * accessors.
 */
package com.ixneren.dxkt.modules.live.domain;

public class LiveStudyRecordBean {
    /**
     * A boxed Long, so it can be null, which is distinct from 0; unboxing a null id into a long
     * throws NullPointerException.
     */
    Long id;
    String number;
    String vod_id;
    /**
     * Times and ranges are strings, stored exactly as passed.
     */
    String studytime;
    String zid;
    String video_from;
    String video_to;
    String endtime;

    String kid;
    String jid;

    boolean isupload;//是否上传过


    /**
     * Assigns all eleven fields in declared order; several neighbouring parameters share the
     * String type, so swapped arguments compile and go unnoticed.
     */
    public LiveStudyRecordBean(Long id, String number, String vod_id, String studytime, String zid, String video_from, String video_to, String endtime, String kid, String jid, boolean isupload) {
        this.id = id;
        this.number = number;
        this.vod_id = vod_id;
        this.studytime = studytime;
        this.zid = zid;
        this.video_from = video_from;
        this.video_to = video_to;
        this.endtime = endtime;
        this.kid = kid;
        this.jid = jid;
        this.isupload = isupload;
    }

    /**
     * Leaves id and every string null and isupload false until setters run.
     */
    public LiveStudyRecordBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getStudytime() {
        return studytime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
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

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * Returns false until set, since a primitive boolean starts false.
     */
    public boolean getIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }
}
