/*
 * Mutable holder of one document's data with plain getters and setters and no checks.
 * DocResponseParser fills it: ids and name from the answer, allImgUrls with one URL per page in
 * page order, pageTotalNum from the answer or the URL count, docMode defaulting to 1 and position
 * set to 0.
 */
package com.bokecc.ccdocview.model;

import java.util.List;

/**
 * A document of the room: id, name, pages (image URLs), size and display mode.
 */
public class DocInfo {
    private String docId;
    private String roomId;
    private String name;
    /**
     * Can differ from the size of allImgUrls when the answer gives pageSize or totalPage.
     */
    private int pageTotalNum;
    private int width;
    private int height;
    private boolean useSDK;
    /**
     * Display mode number as sent by the service; 1 when the answer omits it.
     */
    private int docMode;
    /**
     * Index of the current page; parsing starts it at 0.
     */
    private int position;
    private int step;
    private boolean setupTeacher;
    /**
     * Page image URLs, index i for page i; may be empty but is not null after parsing.
     */
    private List<String> allImgUrls;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public int getDocMode() {
        return docMode;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public List<String> getAllImgUrls() {
        return allImgUrls;
    }

    public void setAllImgUrls(List<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }
}
