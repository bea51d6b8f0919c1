/*
 * Holds a room id and a document id as a plain pair with getters and setters and no checks, so
 * either is null until set.
 */
package com.bokecc.ccdocview;

/**
 * 房间文档关联关系
 */
public class RoomDocRelate {
    private String mRoomId;
    private String mDocid;

    public void setmRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String getmRoomId(){
        return mRoomId;
    }

    public void setmDocid(String mDocid) {
        this.mDocid = mDocid;
    }

    public String getmDocid(){
        return mDocid;
    }
}
