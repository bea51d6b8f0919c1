/*
 * Fixed record of one course attachment: an id, a display name and an int purchase flag, all set
 * once by the constructor because there are no setters.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Data object used by CourseFileAdapter, CourseIntroFragment.
 */
public class CourseFileBean {
    private int isBuy;
    private String attach_id;
    private String attach_name;

    public int getIsBuy() {
        return isBuy;
    }

    public String getAttach_id() {
        return attach_id;
    }

    public String getAttach_name() {
        return attach_name;
    }

    /**
     * Argument order is id, name, flag, not the field declaration order.
     */
    public CourseFileBean(String attach_id, String attach_name, int isBuy) {
        this.attach_id = attach_id;
        this.attach_name = attach_name;
        this.isBuy = isBuy;
    }
}
