/*
 * Animates BAR_COUNT vertical bars whose heights follow a sine wave. startAnimation sets mRunning
 * and posts mTick, which increments mFrame, redraws and reposts itself every FRAME_DELAY
 * milliseconds for as long as mRunning holds. stopAnimation clears the flag, drops pending ticks
 * and resets mFrame, so onDraw shows every bar at half height. The detach and attach hooks remove
 * and re-post the tick without touching mRunning.
 */
package com.ixneren.dxkt.modules.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "正在缓存" 的小动画：几根竖条轮流起伏，startAnimation() 开始，stopAnimation() 停下并回到静止状态。
 */
public class WaveView extends View {

    private static final int BAR_COUNT = 3;
    /**
     * Delay between frames in milliseconds, roughly 16 frames per second.
     */
    private static final long FRAME_DELAY = 60L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private int mFrame;

    /**
     * Self-scheduling frame loop. It checks mRunning first, so a tick that is still queued after
     * stopAnimation does nothing.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mFrame++;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#1CB877"));
    }

    public void startAnimation() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // Removing before posting keeps at most one tick in the queue, so the frame rate cannot
        // double.
        removeCallbacks(mTick);
        post(mTick);
    }

    public void stopAnimation() {
        mRunning = false;
        removeCallbacks(mTick);
        mFrame = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending tick is removed and mRunning stays set, so onAttachedToWindow resumes
        // the loop when the view returns.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTick);
            post(mTick);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The width is split into 2*BAR_COUNT-1 equal slots, with bars on even slots and gaps on
        // odd ones. With 3 bars there are 5 slots, so a 100 px width gives 20 px bars at 0, 40 and
        // 80.
        float slot = w / (float) (BAR_COUNT * 2 - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar follows the same wave, shifted by a third of a period.
            double phase = mRunning ? (mFrame * 0.3 + i * 2 * Math.PI / BAR_COUNT) : 0;
            // sin is mapped from [-1,1] to [0.35,1.0] of the height; sin 0 gives 0.675. Each frame
            // adds 0.3 radians, so one cycle takes about 21 frames, roughly 1.3 s.
            float level = mRunning ? (float) (0.35 + 0.65 * (Math.sin(phase) + 1) / 2) : 0.5f;
            float left = getPaddingLeft() + i * 2 * slot;
            float bottom = getPaddingTop() + h;
            // Bars grow upward from the bottom of the content area.
            canvas.drawRect(left, bottom - h * level, left + slot, bottom, mPaint);
        }
    }
}
