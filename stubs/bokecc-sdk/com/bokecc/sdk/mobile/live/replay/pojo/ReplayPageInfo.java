/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * a document page shown in a recording, and when (seconds). */
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageInfo {
    private String docId;
    private String docName;
    private String pageTitle;
    private int pageNum;
    private int time;

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTime() {
        return time;
    }
}
