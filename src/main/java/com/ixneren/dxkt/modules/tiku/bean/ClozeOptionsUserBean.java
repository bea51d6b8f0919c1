/*
 * Immutable set of four int indexes, fixed by the constructor and read through getters.
 */
package com.ixneren.dxkt.modules.tiku.bean;

/**
 * Data object used by ClozeOptiosFragment, ClozeQuestionFragment, ComprehensionQuestionFragment,
 * PopupWindowCloze.
 */
public class ClozeOptionsUserBean {
    private int groupIndex;
    private int itemIndex;
    private int position;
    private int subIndex;

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getPosition() {
        return position;
    }

    public int getSubIndex() {
        return subIndex;
    }

    /**
     * Arguments run position, groupIndex, itemIndex, subIndex, which differs from the field order;
     * for example new ClozeOptionsUserBean(5, 0, 2, 1) gives getPosition() 5 and getItemIndex() 2.
     */
    public ClozeOptionsUserBean(int position, int groupIndex, int itemIndex, int subIndex) {
        this.position = position;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.subIndex = subIndex;
    }
}
