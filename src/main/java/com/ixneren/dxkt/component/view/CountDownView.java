/*
 * Draws a progress ring driven by one ValueAnimator. startCountDown builds the animator, whose
 * updates store a 0 to 1 progress and redraw; onDraw turns that single value into both the arc
 * sweep and the whole seconds shown. stopCountDown and onDetachedFromWindow cancel the animator
 * and reset progress to zero. A per-run flag set in onAnimationCancel is what keeps a stopped run
 * from reaching the listener. The listener field is read only when a run ends, so it may be set
 * before or during a run.
 */
package com.ixneren.dxkt.component.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round countdown shown when a video ends: a ring fills up over the countdown time with the
 * seconds left in the middle. When it runs out the listener's countDownFinished() is called;
 * stopCountDown() ends it early without calling the listener.
 */
public class CountDownView extends View {

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    /**
     * Total run time; onDraw also derives the seconds label from it, so changing it changes both
     * the ring speed and the numbers shown.
     */
    private static final long COUNT_DOWN_MILLIS = 5000L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /**
     * Null while no countdown runs; replaced on each start.
     */
    private ValueAnimator animator;
    /**
     * Fraction of the countdown elapsed, 0 to 1, written by the animator's updates and read by
     * onDraw.
     */
    private float progress;
    private OnCountDownFinishListener listener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths and text size are given in dp and turned into pixels with the screen
        // density.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown from the beginning, ending a running one first. */
    public void startCountDown() {
        // Cancelling the old animator first keeps two runs from writing progress at once, and its
        // cancel flag keeps it from calling the listener.
        stopCountDown();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(COUNT_DOWN_MILLIS);
        // Linear timing makes the ring grow at a constant rate and the seconds tick evenly.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Needed because Android calls onAnimationEnd after onAnimationCancel as well; this
            // flag is what tells a finished run from a stopped one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.countDownFinished();
                }
            }
        });
        animator.start();
    }

    public void stopCountDown() {
        if (animator != null) {
            animator.cancel();
            // Dropping the reference makes a later stop only reset the drawing.
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the run so the animator no longer redraws a detached view or calls the listener.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring is centred in the largest square that fits, inset by one stroke width on each
        // side so the stroke is not clipped at the edges.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        arcRect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise by progress times 360.
        canvas.drawArc(arcRect, -90, 360 * progress, false, progressPaint);
        // Rounded up, so the label reads 5s at the start and 1s until the very end; e.g. progress
        // 0.5 gives ceil(2.5) = 3s, and only progress 1 gives 0s.
        long secondsLeft = (long) Math.ceil(COUNT_DOWN_MILLIS * (1f - progress) / 1000f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline that puts the middle of the glyphs on the ring's centre; ascent is negative and
        // descent positive, so their half-sum is the offset from baseline to text middle.
        float baseline = arcRect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(secondsLeft + "s", arcRect.centerX(), baseline, textPaint);
    }
}
