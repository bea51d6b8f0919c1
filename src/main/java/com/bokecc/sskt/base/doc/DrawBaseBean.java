/*
 * A plain mutable holder whose getters and setters read and write each field directly, with no
 * checks and no copying. Unset fields keep Java defaults: null for strings and 0 for numbers.
 * DrawTextBean extends it with text-only fields.
 */
package com.bokecc.sskt.base.doc;

/**
 * One drawing on a document page, as the draw message carries it.
 */
public class DrawBaseBean {
    /**
     * The kind of drawing; DrawTextBean's doc ties the value 5 to text drawings.
     */
    private int pusherType;
    private String currentDrawId;
    private String currentDocId;
    private String currentFileName;
    /**
     * The page index within the document. Nothing here fixes a base or a range, so an unset page
     * and page 0 read the same.
     */
    private int currentPage;
    /**
     * The colour is kept as text exactly as set; nothing here parses or validates it.
     */
    private String currentColor;
    private float currentSize;
    /**
     * Like drawHeight, this stays 0 until set, so any reader that divides by it must guard against
     * zero.
     */
    private int drawWidth;
    private int drawHeight;

    public int getPusherType() {
        return pusherType;
    }

    public void setPusherType(int pusherType) {
        this.pusherType = pusherType;
    }

    public String getCurrentDrawId() {
        return currentDrawId;
    }

    public void setCurrentDrawId(String currentDrawId) {
        this.currentDrawId = currentDrawId;
    }

    public String getCurrentDocId() {
        return currentDocId;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    public void setCurrentFileName(String currentFileName) {
        this.currentFileName = currentFileName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public float getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(float currentSize) {
        this.currentSize = currentSize;
    }

    public int getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
    }

    public int getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }
}
