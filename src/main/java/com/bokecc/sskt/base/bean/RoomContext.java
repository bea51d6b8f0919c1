/*
 * Holds a user list and three counters as mutable fields; the list is shared by reference, and
 * nothing here orders or compares the values.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Snapshot of the room: its users and the sequence numbers of the last applied changes.
 */
public class RoomContext {
    private ArrayList<CCUser> onLineUsers;
    /**
     * Plain ints that start at 0; no setter checks that a new value is larger than the old one.
     */
    private int usersSeq;
    private int settingSeq;
    private long timestamp;

    public ArrayList<CCUser> getOnLineUsers() {
        return onLineUsers;
    }

    public void setOnLineUsers(ArrayList<CCUser> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }

    public int getUsersSeq() {
        return usersSeq;
    }

    public void setUsersSeq(int usersSeq) {
        this.usersSeq = usersSeq;
    }

    public int getSettingSeq() {
        return settingSeq;
    }

    public void setSettingSeq(int settingSeq) {
        this.settingSeq = settingSeq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
