/*
 * Describes one knowledge point with its id, name, child count, question and record counts,
 * correct rate, and two position values, a tree depth and an index. The constructor fills every
 * field except is_last and index.
 */
package com.ixneren.dxkt.modules.tiku.bean;

public class KnowledgePointBean {
    private String point_id;
    private String point;
    /**
     * A count supplied by the caller; it is not checked against any actual list of children.
     */
    private int child;
    private int question_count;

    public boolean isIs_last() {
        return is_last;
    }

    public void setIs_last(boolean is_last) {
        this.is_last = is_last;
    }

    /**
     * Not a constructor argument, so it stays false until setIs_last is called.
     */
    private boolean is_last;
    private int record_count;
    /**
     * An int, so the rate is whole numbers on whatever scale the caller supplies.
     */
    private int correct_rate;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Starts at 0 and is only changed through setIndex.
     */
    private int index=0;


    public int getTreeDepth() {
        return treeDepth;
    }

    public void setTreeDepth(int treeDepth) {
        this.treeDepth = treeDepth;
    }

    /**
     * Also defaults to 0, but the constructor always overwrites it with the given depth.
     */
    private int treeDepth = 0;

    public KnowledgePointBean(String point_id, String point, int child, int question_count, int record_count, int correct_rate, int treeDepth) {
        this.point_id = point_id;
        this.point = point;
        this.child = child;
        this.question_count = question_count;
        this.record_count = record_count;
        this.correct_rate = correct_rate;
        this.treeDepth = treeDepth;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public int getCorrect_rate() {
        return correct_rate;
    }

    public void setCorrect_rate(int correct_rate) {
        this.correct_rate = correct_rate;
    }

}
