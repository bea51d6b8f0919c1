/*
 * Plain data holder with a constructor for all fields, a no-argument one that leaves them unset,
 * and getter and setter pairs; nothing checks the values.
 */
package com.ixneren.dxkt.component.database.data;

/**
 * Where the user stopped watching a live replay, in seconds, one row per section_id.
 */
public class PlaybackWatchRecordDbData {
    /**
     * A Long, so it can be null; end_time is an int and reads 0 until set.
     */
    private Long id;
    private String section_id;
    private int end_time;

    public PlaybackWatchRecordDbData(Long id, String section_id, int end_time) {
        this.id = id;
        this.section_id = section_id;
        this.end_time = end_time;
    }

    public PlaybackWatchRecordDbData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
