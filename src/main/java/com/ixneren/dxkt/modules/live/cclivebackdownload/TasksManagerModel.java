/*
 * A plain mutable record of one replay download task: every field has a getter and setter with no
 * checks, and toContentValues turns the whole record into one table row. It is filled field by
 * field and then written out, so any field never set reaches the row as Java's default, 0 for
 * numbers and null for strings.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

import android.content.ContentValues;

/**
 * One CC replay download task: the course/section it belongs to, where the package is downloaded
 * and its status (below 20 unfinished, 18 downloaded and waiting to unzip, 20 unzipped/finished,
 * 21 unzip failed). Stored in the cclivedownloadinfo table.
 */
public class TasksManagerModel {

    /**
     * Written to the id column, the table's primary key, so it has to be set before the row is
     * saved; two tasks left at 0 would both claim key 0.
     */
    private int id;
    private String courseName;
    private String showTagName;
    private String courseImgUrl;
    private String duration;
    /**
     * Kept as long, as is total, so values above the int range are not cut off on the way into the
     * INTEGER column.
     */
    private long size;
    private String sectionId;
    private String name;
    private String url;
    private String path;
    /**
     * Any int is accepted and stored as task_status; nothing here checks which values are
     * meaningful.
     */
    private int taskStatus;
    private long total;
    private String videoTitle;
    private String videoId;
    private String materialUrl;
    private String recordId;
    private String expireTime;
    private int uid;
    /**
     * Stored as download_progress with no range check.
     */
    private int downloadProgress;
    private String zid;
    /**
     * An int, not a boolean, so it can be written straight into the INTEGER is_public_course
     * column.
     */
    private int isPublicCourse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getShowTagName() {
        return showTagName;
    }

    public void setShowTagName(String showTagName) {
        this.showTagName = showTagName;
    }

    public String getCourseImgUrl() {
        return courseImgUrl;
    }

    public void setCourseImgUrl(String courseImgUrl) {
        this.courseImgUrl = courseImgUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public int getIsPublicCourse() {
        return isPublicCourse;
    }

    public void setIsPublicCourse(int isPublicCourse) {
        this.isPublicCourse = isPublicCourse;
    }

    /** The row written for this task; column names as read back by TasksManagerDBController. */
    public ContentValues toContentValues() {
        // Each key must match a column created by TasksManagerDBOpenHelper; SQLite rejects an
        // insert naming a column the table lacks.
        ContentValues cv = new ContentValues();
        // The id is put explicitly, so the row key is the task's id rather than one SQLite
        // assigns.
        cv.put("id", id);
        cv.put("course_name", courseName);
        cv.put("show_tag_name", showTagName);
        cv.put("course_img_url", courseImgUrl);
        cv.put("duration", duration);
        cv.put("size", size);
        // Null string fields are put as null and stored as SQL NULL, not as empty text.
        cv.put("section_id", sectionId);
        cv.put("name", name);
        cv.put("url", url);
        cv.put("path", path);
        cv.put("task_status", taskStatus);
        cv.put("total", total);
        cv.put("videotitle", videoTitle);
        cv.put("videoid", videoId);
        cv.put("materialurl", materialUrl);
        cv.put("recordid", recordId);
        cv.put("expiretime", expireTime);
        cv.put("uid", uid);
        cv.put("download_progress", downloadProgress);
        cv.put("zid", zid);
        cv.put("is_public_course", isPublicCourse);
        return cv;
    }
}
