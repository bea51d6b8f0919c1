/*
 * percent is the only value onDraw reads. setPercent writes it once, and animatToPercent lets a
 * ValueAnimator rewrite it on every frame; both end in invalidate so the view repaints. Only one
 * animator runs at a time, because each of these entry points cancels the previous one first.
 */
package com.renraro.version.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Round progress badge: a ring filled clockwise from the top to the percentage, with the number
 * ("35%") in the middle. setPercent jumps to a value, animatToPercent runs to it from 0.
 * Values are clamped to 0..100.
 */
public class PercentLemon extends View {

    private static final long ANIMATION_MILLIS = 800L;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float percent;
    private ValueAnimator animator;

    public PercentLemon(Context context) {
        this(context, null);
    }

    public PercentLemon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentLemon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width and text size are given in dp and scaled by screen density; with density 2
        // the ring is 6 px wide and the text 22 px.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        // Only the progress arc gets round caps; the track is drawn as a closed circle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2A7FF6"));
        textPaint.setColor(Color.parseColor("#2A7FF6"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setPercent(int value) {
        // Cancelling first keeps a running animation from overwriting the value set here on its
        // next frame.
        cancelAnimation();
        percent = clamp(value);
        invalidate();
    }

    public void animatToPercent(int value) {
        cancelAnimation();
        // Always starts from 0 rather than from the current percent, so calling it twice replays
        // the fill from empty.
        animator = ValueAnimator.ofFloat(0f, clamp(value));
        animator.setDuration(ANIMATION_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            percent = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private static float clamp(int value) {
        // Example: 150 becomes 100, -5 becomes 0, and 35 stays 35.
        return Math.max(0, Math.min(100, value));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end rather than cancel makes the animator jump to its final value, so a detached
            // view keeps the target percent.
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // Side of the largest square that fits inside the padding; for example, a 100 by 60 px
        // view with no padding gives size 60.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the padding leaves no room.
        if (size <= 0) return;
        // Centres the square in the free space and insets it by half the stroke so the stroke
        // stays inside the view. With the example above and a 6 px stroke, left is 23 and top is
        // 3, and the rect runs to 77, 57.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        arcRect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top of the circle; 35 percent sweeps 126 degrees.
        canvas.drawArc(arcRect, -90, 360 * percent / 100f, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent so the text's vertical middle sits on
        // the ring's centre; ascent is negative, so this usually shifts the text down.
        float baseline = arcRect.centerY() - (fm.ascent + fm.descent) / 2f;
        // Math.round shows a mid-animation 34.6 as 35.
        canvas.drawText(Math.round(percent) + "%", arcRect.centerX(), baseline, textPaint);
    }
}
