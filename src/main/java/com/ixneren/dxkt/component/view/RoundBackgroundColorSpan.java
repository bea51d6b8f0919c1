/*
 * Sizes the badge in getSize and paints it in draw, both from the same paint copy, so the reserved
 * width and the drawn rectangle agree. The badge height follows the badge text size, not the line.
 * The characters under the span are never drawn, only the badge text.
 */
package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

/**
 * Badge span ("正在直播", "最新", "未购买"): draws the given text in its own colour and size on a
 * rounded background, vertically centred on the line, in place of the characters it covers.
 * Sizes are in pixels; leftMargin and rightMargin keep space before and after the badge.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    /**
     * The five-argument constructor uses this right margin with no left margin.
     */
    private static final float DEFAULT_RIGHT_MARGIN = 10f;

    private final int bgColor;
    private final int textColor;
    private final String text;
    private final float textSize;
    private final float leftMargin;
    private final float rightMargin;
    private final float padding;

    public RoundBackgroundColorSpan(Context context, @ColorRes int bgColorRes, String text, float textSize,
                                    @ColorRes int textColorRes) {
        this(context, bgColorRes, text, textSize, textColorRes, 0f, DEFAULT_RIGHT_MARGIN);
    }

    public RoundBackgroundColorSpan(Context context, @ColorRes int bgColorRes, String text, float textSize,
                                    @ColorRes int textColorRes, float leftMargin, float rightMargin) {
        this.bgColor = ContextCompat.getColor(context, bgColorRes);
        this.textColor = ContextCompat.getColor(context, textColorRes);
        this.text = text == null ? "" : text;
        this.textSize = textSize;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        // The padding grows with the text size: at textSize 30 it is 10 pixels on each side.
        this.padding = textSize / 3f;
    }

    /**
     * A copy, so the paint of the surrounding text keeps its own size.
     */
    private Paint badgePaint(Paint base) {
        Paint p = new Paint(base);
        p.setTextSize(textSize);
        p.setAntiAlias(true);
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
        float textWidth = badgePaint(paint).measureText(text);
        return Math.round(leftMargin + padding + textWidth + padding + rightMargin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence chars, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Paint p = badgePaint(paint);
        float textWidth = p.measureText(text);
        Paint.FontMetrics badge = p.getFontMetrics();
        Paint.FontMetrics line = paint.getFontMetrics();
        // Ascent is negative, so this is the middle of the surrounding text's glyph box around the
        // baseline y.
        float lineCenter = y + (line.ascent + line.descent) / 2f;
        float badgeHeight = badge.descent - badge.ascent + padding / 2f;

        // The rectangle spans the text plus both paddings; the right margin stays empty after it.
        RectF rect = new RectF(x + leftMargin, lineCenter - badgeHeight / 2f,
                x + leftMargin + padding * 2 + textWidth, lineCenter + badgeHeight / 2f);
        p.setColor(bgColor);
        // The corner radius is a quarter of the height, so taller badges get rounder corners.
        float radius = badgeHeight / 4f;
        canvas.drawRoundRect(rect, radius, radius, p);

        p.setColor(textColor);
        // Shifts the baseline so the middle of the badge text lands on the line centre.
        float baseline = lineCenter - (badge.ascent + badge.descent) / 2f;
        canvas.drawText(text, rect.left + padding, baseline, p);
    }
}
