package com.ixneren.dxkt.modules.tiku.bean;

/**
 * Data object used by ClozeOptiosFragment, ClozeQuestionFragment, ComprehensionQuestionFragment.
 */
public class MarkBean {
    private int i;
    private int j;
    private int k;
    private boolean mark;

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public int getK() {
        return k;
    }

    public boolean isMark() {
        return mark;
    }

    public MarkBean(int i, int j, int k, boolean mark) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.mark = mark;
    }
}
