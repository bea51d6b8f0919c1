/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * a live room (id, name, description). */
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private String id;
    private String name;
    private String desc;
    private int delayTime;

    public RoomInfo() {
    }

    public RoomInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Seconds the stream lags behind the teacher. */
    public int getDelayTime() {
        return delayTime;
    }

    public String getDesc() {
        return desc;
    }
}
