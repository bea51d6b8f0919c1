package com.ixneren.dxkt.modules.tiku.bean;

/**
 * Data object used by ClozeOptiosFragment, ClozeQuestionFragment, ComprehensionQuestionFragment,
 * PopupWindowCloze.
 */
public class ClozeOptionsUserBean {
    private int i;
    private int j;
    private int position;
    private int k;

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public int getPosition() {
        return position;
    }

    public int getK() {
        return k;
    }

    public ClozeOptionsUserBean(int position, int i, int j, int k) {
        this.position = position;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
