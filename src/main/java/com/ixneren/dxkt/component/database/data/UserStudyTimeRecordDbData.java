/*
 * Plain data holder with a constructor for all four fields, a no-argument one that leaves them
 * unset, and getter and setter pairs; nothing checks or updates the values itself.
 */
package com.ixneren.dxkt.component.database.data;

/**
 * A user's study time for the day (seconds) and when it was last written (epoch seconds), one
 * row per user_id.
 */
public class UserStudyTimeRecordDbData {
    /**
     * A Long, so it can be null, while both int fields read 0 until set.
     */
    private Long id;
    private String user_id;
    private int study_time;
    /**
     * Whoever writes study_time has to set this as well, since the setters are independent and
     * neither one touches the other.
     */
    private int update_time;

    public UserStudyTimeRecordDbData(Long id, String user_id, int study_time, int update_time) {
        this.id = id;
        this.user_id = user_id;
        this.study_time = study_time;
        this.update_time = update_time;
    }

    public UserStudyTimeRecordDbData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getStudy_time() {
        return study_time;
    }

    public void setStudy_time(int study_time) {
        this.study_time = study_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }
}
