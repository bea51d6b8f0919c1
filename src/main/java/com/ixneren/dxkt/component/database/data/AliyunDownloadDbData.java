/*
 * Holds one download record as plain mutable fields, filled either all at once through the
 * 24-argument constructor or one by one through the no-argument constructor and the setters.
 * Nothing here checks or converts a value: every field is a boxed type or a String, so each may be
 * null, and the times are kept as String, so any parsing is left to callers. Field and accessor
 * names keep their underscores, matching the constructor's parameter names one for one.
 */
package com.ixneren.dxkt.component.database.data;

public class AliyunDownloadDbData {
    /**
     * Unlike every other field this one has no private modifier, so classes in the same package
     * can read and write it directly as well as through getId and setId.
     */
    Long id;
    private String vid;
    private String course_id;
    private String chapter_id;
    private String section_id;
    private String course_title;
    private String material_url;
    /**
     * Stored as text, so neither this class nor its setter checks its format or compares it
     * against the current time.
     */
    private String expire_time;
    private String broadcast_time;//开始直播时间
    private String chat_room_id;//互动房间id
    private String uid;
    /**
     * Declared as a boxed Integer rather than a boolean, so besides any numeric value it can also
     * be null, for example when the no-argument constructor was used and the setter was never
     * called.
     */
    private Integer is_public_course;
    private String quality;
    private String cover_url;
    private String title;
    /**
     * Both this and size are boxed Long, so unboxing them in arithmetic throws
     * NullPointerException when they were never set.
     */
    private Long duration;
    private Long size;
    /**
     * This class places no bounds on progress, status, watched or vid_type; any int or null is
     * stored as given.
     */
    private Integer progress;
    private Integer status;
    private String path;
    private String track_index;
    private Integer watched;
    private Integer vid_type;
    private String format;

    /**
     * Arguments are assigned in the same order the fields are declared. Many neighbouring
     * parameters are Strings, such as course_id, chapter_id and section_id, so swapping two at a
     * call site still compiles and silently stores each value in the wrong field; callers must
     * keep this exact order.
     */
    public AliyunDownloadDbData(Long id, String vid, String course_id, String chapter_id, String section_id, String course_title, String material_url, String expire_time, String broadcast_time, String chat_room_id, String uid, Integer is_public_course, String quality, String cover_url, String title, Long duration, Long size, Integer progress, Integer status, String path, String track_index, Integer watched, Integer vid_type, String format) {
        this.id = id;
        this.vid = vid;
        this.course_id = course_id;
        this.chapter_id = chapter_id;
        this.section_id = section_id;
        this.course_title = course_title;
        this.material_url = material_url;
        this.expire_time = expire_time;
        this.broadcast_time = broadcast_time;
        this.chat_room_id = chat_room_id;
        this.uid = uid;
        this.is_public_course = is_public_course;
        this.quality = quality;
        this.cover_url = cover_url;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.progress = progress;
        this.status = status;
        this.path = path;
        this.track_index = track_index;
        this.watched = watched;
        this.vid_type = vid_type;
        this.format = format;
    }

    /**
     * Leaves every field null, including id; a record built this way has only the values later
     * given to it through the setters.
     */
    public AliyunDownloadDbData() {
    }

    /**
     * Returns the boxed value, which is null until a constructor argument or setId supplies one.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getIs_public_course() {
        return is_public_course;
    }

    public void setIs_public_course(Integer is_public_course) {
        this.is_public_course = is_public_course;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTrack_index() {
        return track_index;
    }

    public void setTrack_index(String track_index) {
        this.track_index = track_index;
    }

    public Integer getWatched() {
        return watched;
    }

    public void setWatched(Integer watched) {
        this.watched = watched;
    }

    public Integer getVid_type() {
        return vid_type;
    }

    public void setVid_type(Integer vid_type) {
        this.vid_type = vid_type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * These two accessors sit after format although their fields are declared after expire_time;
     * they behave like the others, returning the stored String, or null if none was set.
     */
    public String getBroadcast_time() {
        return broadcast_time;
    }

    public void setBroadcast_time(String broadcast_time) {
        this.broadcast_time = broadcast_time;
    }

    public String getChat_room_id() {
        return chat_room_id;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }
}
