/*
 * Describes one entry of a replay page list. The constructor fixes time, title and index. The
 * select flag starts false and is the only field that can change afterwards, through setSelect.
 */
package com.ixneren.dxkt.modules.live.domain;

/**
 * Data object used by ZSLivePptListAdapter, ZSLivePptListFragment.
 */
public class ZSReplayPageBean {
    private int time;
    private boolean select;
    private String pageTitle;
    /**
     * The index is kept as a String, so ordering by it compares text rather than numbers.
     */
    private String index;

    public ZSReplayPageBean(int time, String pageTitle, String index) {
        this.time = time;
        this.pageTitle = pageTitle;
        this.index = index;
    }

    public int getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getIndex() {
        return index;
    }
}
