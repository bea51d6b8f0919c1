/*
 * Records a mark flag for one position, addressed by group, item and sub-item indexes. All four
 * values are set by the constructor in that order and there are no setters, so changing a mark
 * means building a new instance.
 */
package com.ixneren.dxkt.modules.tiku.bean;

/**
 * Data object used by ClozeOptiosFragment, ClozeQuestionFragment, ComprehensionQuestionFragment.
 */
public class MarkBean {
    private int groupIndex;
    private int itemIndex;
    private int subIndex;
    private boolean mark;

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public boolean isMark() {
        return mark;
    }

    public MarkBean(int groupIndex, int itemIndex, int subIndex, boolean mark) {
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.subIndex = subIndex;
        this.mark = mark;
    }
}
