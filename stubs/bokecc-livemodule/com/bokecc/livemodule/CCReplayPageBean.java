/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * one document page of a recording, as an item of the page list (with its selection). */
package com.bokecc.livemodule;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

public class CCReplayPageBean {
    private ReplayPageInfo pageInfo;
    private boolean select;
    private int index;

    public ReplayPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ReplayPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** 1-based position of the page in the list. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
