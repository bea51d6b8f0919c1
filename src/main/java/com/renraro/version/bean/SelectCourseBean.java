/*
 * Mutable record of one course child item: group_child, childName, childDuration and childId as
 * strings, plus the int isBuy and the group and child order numbers. Every field has both a getter
 * and a setter, so instances are built and edited field by field.
 */
package com.renraro.version.bean;

/**
 * Data object used by CourseDetailFragment, CourseVideoCourseDetailActivity,
 * MultiCourseBuyActivity, NewCourseDetailFragment.
 */
public class SelectCourseBean {
    private String group_child;
    private String childName;
    private String childDuration;
    /**
     * An int rather than a boolean, so any number can be stored here; an instance that is never
     * set reads 0.
     */
    private int isBuy;
    private String childId;
    /**
     * Both order numbers also read 0 until they are set.
     */
    private int group_order;
    private int child_order;

    public String getGroup_child() {
        return group_child;
    }

    public void setGroup_child(String group_child) {
        this.group_child = group_child;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildDuration() {
        return childDuration;
    }

    public void setChildDuration(String childDuration) {
        this.childDuration = childDuration;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public int getGroup_order() {
        return group_order;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public int getChild_order() {
        return child_order;
    }

    public void setChild_order(int child_order) {
        this.child_order = child_order;
    }
}
