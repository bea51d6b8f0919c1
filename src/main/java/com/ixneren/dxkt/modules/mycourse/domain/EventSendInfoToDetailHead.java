package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * Sent by the catalog when a section is chosen: its position in the course ("group_child"),
 * title, duration, whether it can be watched (watch-button state), where it plays from, and its
 * video id.
 */
public class EventSendInfoToDetailHead {

    private final String group_child;
    private final String title;
    private final String duration;
    private final int watchButtonState;
    private final String from;
    private final String vid;

    public EventSendInfoToDetailHead(String group_child, String title, String duration,
                                     int watchButtonState, String from, String vid) {
        this.group_child = group_child;
        this.title = title;
        this.duration = duration;
        this.watchButtonState = watchButtonState;
        this.from = from;
        this.vid = vid;
    }

    public String getGroup_child() {
        return group_child;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public int getWatchButtonState() {
        return watchButtonState;
    }

    public String getFrom() {
        return from;
    }

    public String getVid() {
        return vid;
    }
}
