/*
 * Holds a tag record with an integer id and five string codes. The constructor sets every field at
 * once and the setters change them one at a time; there is no validation or derived logic.
 */
package com.ixneren.dxkt.modules.home.domain;

public class HomeTagBean {


    private int id;
    private String   firstCode;
    private String   secondCode;
    private String   thirdCode;
    private String   majorCode;
    private String    showMajor;
    /**
     * The only constructor takes all six values in declaration order, so callers cannot build a
     * partial instance. Null strings are stored as they are.
     */
    public HomeTagBean(int id, String firstCode, String secondCode, String thirdCode, String majorCode, String showMajor) {
        this.id = id;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.thirdCode = thirdCode;
        this.majorCode = majorCode;
        this.showMajor = showMajor;
    }


    public String getFirstCode() {
        return firstCode;
    }

    public void setFirstCode(String firstCode) {
        this.firstCode = firstCode;
    }

    public String getSecondCode() {
        return secondCode;
    }

    public void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getShowMajor() {
        return showMajor;
    }

    public void setShowMajor(String showMajor) {
        this.showMajor = showMajor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
