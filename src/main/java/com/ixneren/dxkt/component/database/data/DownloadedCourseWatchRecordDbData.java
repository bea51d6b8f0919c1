/*
 * Plain data holder with a constructor for all fields, a no-argument one that leaves them unset,
 * and getter and setter pairs; nothing checks the values.
 */
package com.ixneren.dxkt.component.database.data;

/**
 * Where the user stopped watching a downloaded course video, in seconds, one row per video_id.
 */
public class DownloadedCourseWatchRecordDbData {
    /**
     * A Long, so it can be null; end_time is an int and reads 0 until set.
     */
    private Long id;
    private String video_id;
    private int end_time;

    public DownloadedCourseWatchRecordDbData(Long id, String video_id, int end_time) {
        this.id = id;
        this.video_id = video_id;
        this.end_time = end_time;
    }

    public DownloadedCourseWatchRecordDbData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
