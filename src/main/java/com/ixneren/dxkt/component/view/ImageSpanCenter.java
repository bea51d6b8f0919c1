/*
 * Both methods work from the drawable's bounds. getSize widens the line's font metrics to fit the
 * drawable centred on the middle of the text and reports the bounds' right edge as the span width;
 * draw then shifts the canvas so the drawable's middle lands on that same point.
 */
package com.ixneren.dxkt.component.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * ImageSpan centred on the text line rather than sitting on the baseline. The drawable needs its
 * bounds set.
 */
public class ImageSpanCenter extends ImageSpan {

    public ImageSpanCenter(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = rect.height();
            // Middle of the text between ascent and descent, relative to the baseline; e.g. ascent
            // -40 and descent 10 give -15.
            int centerY = pfm.ascent + fontHeight / 2;
            // Grows the line only when the drawable is taller than the text, never shrinks it;
            // e.g. a 60px drawable around -15 needs ascent -45 and descent 15.
            fm.ascent = Math.min(pfm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so adding the text's middle offset and subtracting half the drawable
        // height puts both centres at the same height.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
