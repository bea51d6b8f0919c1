/*
 * Draws a progress ring inside the largest square that fits within the padding, centred in the
 * view. setProgress clamps the value and redraws only when it changes. onDraw then paints a full
 * circle with mBackPaint and, on top of it, a sweep of mProgress out of MAX_PROGRESS with
 * mProgressPaint. Both paints share one stroke width, so the arc sits exactly over the ring.
 */
package com.ixneren.dxkt.modules.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度圆环：灰色底环上按进度（0~100）画一段主题色圆弧，从顶部顺时针增长。
 */
public class CircularProgressView extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 2 dp turned into pixels through the display density, for example 6 px at
        // density 3.
        float strokeWidth = 2 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(strokeWidth);
        mBackPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps round off the two ends of the arc; the background is a closed circle and has
        // no ends.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#1CB877"));
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * @param progress 0~100，超出范围的值按边界处理
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0. An unchanged value
        // skips invalidate().
        int value = Math.max(0, Math.min(MAX_PROGRESS, progress));
        if (value != mProgress) {
            mProgress = value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is inset by half the stroke on every side, because the stroke is centred on
        // the path and would otherwise be clipped at the edge.
        float half = mProgressPaint.getStrokeWidth() / 2;
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Padding as large as the view leaves a content size of zero or less, and nothing is
        // drawn.
        if (size <= 0) {
            return;
        }
        // Centres the square on the longer axis: in a 200x100 content area with no padding, size
        // is 100 and left is 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mRectF.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // Angles start at 3 o'clock and run clockwise, so -90 is the top; progress 25 sweeps 90
        // degrees and ends at the right side.
        canvas.drawArc(mRectF, -90, 360f * mProgress / MAX_PROGRESS, false, mProgressPaint);
    }
}
