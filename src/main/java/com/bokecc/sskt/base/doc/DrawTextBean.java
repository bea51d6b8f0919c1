/*
 * Adds a text label, a position, an integer font size, a box size and a slide size to the common
 * drawing data of DrawBaseBean. Every setter stores its value as given, with no checks.
 */
package com.bokecc.sskt.base.doc;

/**
 * A text drawing (pusher type 5): label, position and font size.
 */
public class DrawTextBean extends DrawBaseBean {
    private String label;
    private float x;
    private float y;
    /**
     * An integer font size, kept separate from the inherited float currentSize.
     */
    private int textSize;
    /**
     * The width and height here are separate from drawWidth and drawHeight in the base class.
     */
    private int width;
    private int height;
    /**
     * The slide's own size, held next to the inherited drawWidth and drawHeight; it stays 0 until
     * set.
     */
    private int ppt_width;
    private int ppt_Height;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPpt_width() {
        return ppt_width;
    }

    public void setPpt_width(int ppt_width) {
        this.ppt_width = ppt_width;
    }

    public int getPpt_Height() {
        return ppt_Height;
    }

    public void setPpt_Height(int ppt_Height) {
        this.ppt_Height = ppt_Height;
    }
}
