/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the publishing state of a live room. */
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
    private String status;

    public String getStatus() {
        return status;
    }
}
