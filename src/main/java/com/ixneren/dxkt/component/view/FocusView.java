/*
 * Keeps one focus point and a showing flag: showFocus sets both and schedules the hide runnable,
 * which clears the flag, and onDraw draws the square only while the flag is set. Each call cancels
 * the pending hide first, so quick repeated taps keep the square up until one second after the
 * last one.
 */
package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Camera focus marker for the photo screen: showFocus(x, y) draws a square around the touched
 * point (in this view's coordinates) for a moment, then it disappears.
 */
public class FocusView extends View {

    private static final long SHOW_MILLIS = 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square, 36dp, so the square is 72dp wide and centred on the point.
     */
    private final float halfSize;
    private float focusX;
    private float focusY;
    private boolean showing;
    /**
     * Also the key for removeCallbacks, so it has to stay the same instance.
     */
    private final Runnable hide = () -> {
        showing = false;
        invalidate();
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * density);
        paint.setColor(Color.parseColor("#FFD700"));
        halfSize = 36 * density;
    }

    public void showFocus(float x, float y) {
        focusX = x;
        focusY = y;
        showing = true;
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MILLIS);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide so it does not run after the view is detached.
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            canvas.drawRect(focusX - halfSize, focusY - halfSize, focusX + halfSize, focusY + halfSize, paint);
        }
    }
}
