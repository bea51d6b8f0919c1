package com.bokecc.sskt.base.doc;

/** One point of a drawn line, relative to the page (0..1 of its width and height). */
public class LinePoint {
    public String drawId;
    public double x;
    public double y;

    public LinePoint(String drawId, double x, double y) {
        this.drawId = drawId;
        this.x = x;
        this.y = y;
    }
}
