/* Stand-in for NewbieGuide (com.app.hubert.guide.model.HighLight), not served by any registry:
 * a view left uncovered by the guide overlay, in a shape with corner radius and padding. */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final RelativeGuide relativeGuide;

    public HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }

    /** Bounds of the view (plus padding) in the coordinates of the given overlay view. */
    public RectF getRectF(View target) {
        RectF rect = new RectF();
        if (view == null || target == null) return rect;
        int[] a = new int[2];
        int[] b = new int[2];
        view.getLocationInWindow(a);
        target.getLocationInWindow(b);
        rect.left = a[0] - b[0] - padding;
        rect.top = a[1] - b[1] - padding;
        rect.right = a[0] - b[0] + view.getWidth() + padding;
        rect.bottom = a[1] - b[1] + view.getHeight() + padding;
        return rect;
    }
}
