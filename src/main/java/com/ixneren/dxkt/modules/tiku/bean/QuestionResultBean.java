/*
 * Pairs a question's int position with its record and a mark flag, and serves as the item type of
 * AnswerCodeSection rows.
 */
package com.ixneren.dxkt.modules.tiku.bean;

public class QuestionResultBean {
    private int sort;
    private Object record;
    private boolean isMark;

    /**
     * The argument order is sort, isMark, record, which differs from the field order.
     */
    public QuestionResultBean(int sort, boolean isMark, Object record) {
        this.sort = sort;
        this.record = record;
        this.isMark = isMark;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Object getRecord() {
        return record;
    }

    public void setRecord(Object record) {
        this.record = record;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }
}
