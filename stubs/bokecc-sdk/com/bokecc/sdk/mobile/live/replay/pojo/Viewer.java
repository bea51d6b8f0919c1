/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the viewer of a recording. */
package com.bokecc.sdk.mobile.live.replay.pojo;

public class Viewer {
    private String id;
    private String name;

    public Viewer() {
    }

    public Viewer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
