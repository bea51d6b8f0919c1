package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valtarix.ixneren.R;

/**
 * A speech-bubble container: a rounded box in the theme colour with a small arrow under its left
 * part, pointing at the view the tip belongs to (the practice tip over the player, the discount
 * tip over a course price). Children are laid out inside the box, above the arrow.
 */
public class BubbleLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float arrowOffset;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        arrowWidth = 10 * density;
        arrowHeight = 6 * density;
        arrowOffset = 16 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.theme));
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowHeight);
    }

    /** Colour of the box and its arrow (the discount tip takes the colour of its offer). */
    public void setBubbleBackGroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight() - arrowHeight;
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        float left = Math.min(arrowOffset, Math.max(0, w - arrowWidth));
        path.moveTo(left, h);
        path.lineTo(left + arrowWidth / 2, h + arrowHeight);
        path.lineTo(left + arrowWidth, h);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
