/*
 * Pairs a title that is fixed at construction with a selection flag; after the constructor sets
 * both, only the flag can change, through setSelect.
 */
package com.ixneren.dxkt.modules.live.domain;

/**
 * Data object used by ExitLiveAdapter, ExitLiveDialog.
 */
public class ExitLiveBean {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ExitLiveBean(boolean select, String title) {
        this.select = select;
        this.title = title;
    }
}
