package com.ixneren.dxkt.modules.tiku.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * One blank of a cloze text (完形填空). It replaces the blank's characters with an underlined gap
 * as wide as the widest option ({@link SpanController#mWidthStr}), and draws the option the user
 * filled in ({@link #mText}) on that line.
 */
public class ReplaceSpan extends ReplacementSpan {

    /** Told when a blank is tapped. */
    public interface OnClick {
        /**
         * @param textView the text view holding the blank
         * @param start    the blank's start offset in the text
         * @param span     the tapped blank
         * @param index    the blank's number, from 0
         */
        void OnClick(TextView textView, int start, ReplaceSpan span, int index);
    }

    /** The blank's number, from 0. */
    public int id;
    /** The text filled into the blank; empty while the blank is open. */
    public String mText = "";
    /** Text whose width sets the gap width; the blank's own text when empty. */
    public String mWidthStr = "";
    /** Colour of the filled text; null keeps the text view's colour. */
    public Integer mTextColor;
    /** Colour of the underline. */
    public int mLineColor = Color.parseColor("#1CB877");

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReplaceSpan(int id) {
        this.id = id;
        mLinePaint.setStrokeWidth(2f);
    }

    private float gapWidth(Paint paint) {
        String widthText = TextUtils.isEmpty(mWidthStr) ? "" : mWidthStr;
        float width = paint.measureText(widthText);
        float textWidth = paint.measureText(mText == null ? "" : mText);
        // the gap always has room for the filled text and a little air at both ends
        return Math.max(width, textWidth) + paint.measureText("  ");
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.top = metrics.top;
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.bottom = metrics.bottom;
            fm.leading = metrics.leading;
        }
        return (int) Math.ceil(gapWidth(paint));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        float width = gapWidth(paint);
        mLinePaint.setColor(mLineColor);
        float lineY = y + paint.descent() / 2f;
        canvas.drawLine(x, lineY, x + width, lineY, mLinePaint);
        if (!TextUtils.isEmpty(mText)) {
            int oldColor = paint.getColor();
            if (mTextColor != null) {
                paint.setColor(mTextColor);
            }
            float textX = x + (width - paint.measureText(mText)) / 2f;
            canvas.drawText(mText, textX, y, paint);
            paint.setColor(oldColor);
        }
    }
}
