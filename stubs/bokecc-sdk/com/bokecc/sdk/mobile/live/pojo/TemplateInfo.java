/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the room template (which panels it has). */
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private String type;

    public String getType() {
        return type;
    }
}
