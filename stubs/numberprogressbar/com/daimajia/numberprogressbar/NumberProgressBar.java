/* Stand-in for NumberProgressBar (com.daimajia.numberprogressbar): the served artifact holds
 * only sources, no classes. A progress line with the percentage drawn at its end. */
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a reached bar up to the progress fraction, then the whole percentage, then an unreached
 * bar. Colors and the 10sp text size are fixed here, and the AttributeSet is only passed on to
 * View, whereas the library reads its own XML attributes for them.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFF1CB877);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFF1CB877);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        if (progress <= max && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) Math.max(textPaint.getTextSize() + 4 * density, 12 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float offset = 3 * density;
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * offset;
        float reachedEnd = getPaddingLeft() + available * progress / max;
        float cy = getHeight() / 2f;
        float lineH = 1.5f * density;
        if (progress > 0) {
            canvas.drawRect(getPaddingLeft(), cy - lineH, reachedEnd, cy + lineH, reachedPaint);
        }
        float textStart = reachedEnd + offset;
        canvas.drawText(text, textStart, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, cy - lineH / 2, getWidth() - getPaddingRight(), cy + lineH / 2, unreachedPaint);
        }
    }
}
