/*
 * Holds a room's id, name and description as three mutable strings, each null until set; since
 * equals is not overridden, two Room objects are equal only if they are the same object.
 */
package com.bokecc.sskt.base.bean;

/**
 * Room of a classroom session, as the join response describes it.
 */
public class Room {
    private String roomId;
    private String roomName;
    private String roomDesc;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }
}
