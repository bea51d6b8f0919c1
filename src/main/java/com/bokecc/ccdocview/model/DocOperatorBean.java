/*
 * Plain mutable bean describing one window operation on a document: room, document and record ids,
 * the operation name, the window placement as leftR, topR, widthR and heightR, its stacking order
 * and two display flags. It has no logic; every field is read and written as stored.
 */
package com.bokecc.ccdocview.model;

/**
 * A document window operation (move, zoom, show) the presenter broadcasts.
 */
public class DocOperatorBean {
    private String roomId;
    private String docId;
    private String recordId;
    private String operation;
    /**
     * leftR, topR, widthR and heightR are doubles kept as received, with no range check.
     */
    private double leftR;
    private double topR;
    private double widthR;
    private double heightR;
    /**
     * Its getter and setter are named getzIndex and setzIndex, with a lower-case z.
     */
    private int zIndex;
    /**
     * display and pptDisplay are int flags stored unchanged.
     */
    private int display;
    private int pptDisplay;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public double getLeftR() {
        return leftR;
    }

    public void setLeftR(double leftR) {
        this.leftR = leftR;
    }

    public double getTopR() {
        return topR;
    }

    public void setTopR(double topR) {
        this.topR = topR;
    }

    public double getWidthR() {
        return widthR;
    }

    public void setWidthR(double widthR) {
        this.widthR = widthR;
    }

    public double getHeightR() {
        return heightR;
    }

    public void setHeightR(double heightR) {
        this.heightR = heightR;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getPptDisplay() {
        return pptDisplay;
    }

    public void setPptDisplay(int pptDisplay) {
        this.pptDisplay = pptDisplay;
    }
}
