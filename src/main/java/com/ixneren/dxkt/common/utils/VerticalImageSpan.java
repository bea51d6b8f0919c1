/*
 * Keeps an image span vertically centred on its line of text. getSize widens the line's font
 * metrics just enough for a drawable taller than the text, and draw shifts the canvas so the
 * drawable's middle meets the middle of the font's ascent-to-descent box. Both read the drawable's
 * bounds, so those must be set before layout.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** ImageSpan drawn centred on the text line instead of sitting on the baseline. */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = rect.bottom - rect.top;
            // Example: ascent -40 and descent 10 give fontHeight 50 and centerY -15; an 80-pixel
            // drawable then widens ascent to -55 and descent to 25.
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the right edge of the bounds.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep the translation from moving the text drawn after the span.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so adding ascent and half the font height gives the middle of the
        // text.
        int centerY = y + fm.ascent + (fm.descent - fm.ascent) / 2;
        int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
