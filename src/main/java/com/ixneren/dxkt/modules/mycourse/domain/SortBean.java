/*
 * One sort option whose select flag, its only mutable field, drives SortSelectAdapter's text
 * colour and tick.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * Data object used by HomeStudyCenterFragment.
 */
public class SortBean {
    private boolean select;
    private String title;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public SortBean(boolean select, String title) {
        this.select = select;
        this.title = title;
    }
}
