/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * a short countdown ring (5 s) before the next recording plays; tells its listener when done. */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class CountDownView extends View {
    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    private static final long DURATION = 5000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCountDownFinishListener listener;
    private long startedAt = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startedAt < 0) return;
            if (SystemClock.uptimeMillis() - startedAt >= DURATION) {
                startedAt = -1;
                invalidate();
                if (listener != null) listener.countDownFinished();
                return;
            }
            invalidate();
            postDelayed(this, 50);
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        startedAt = SystemClock.uptimeMillis();
        removeCallbacks(tick);
        post(tick);
    }

    public void stopCountDown() {
        startedAt = -1;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startedAt < 0) return;
        float done = Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) DURATION);
        float inset = paint.getStrokeWidth();
        RectF r = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(r, -90, 360 * (1 - done), false, paint);
    }
}
