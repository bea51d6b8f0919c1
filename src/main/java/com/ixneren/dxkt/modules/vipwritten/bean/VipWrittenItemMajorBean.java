/*
 * A major's display name and id. It has setters so it can be built in code, and
 * VipWrittenMajorListAdapter picks the chosen major by its id.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Data object used by VipWrittenAddExamCollegeDialog.
 */
public class VipWrittenItemMajorBean {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
