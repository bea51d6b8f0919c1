package com.ixneren.dxkt.component.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging near a corner resizes it; the frame stays inside the picture. getCroppedImage() cuts
 * the framed part out of the picture at its full resolution.
 */
public class CropImageView extends View {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE_LT = 2;
    private static final int RESIZE_RT = 3;
    private static final int RESIZE_LB = 4;
    private static final int RESIZE_RB = 5;

    private Drawable drawable;
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private int initialCropWidth;
    private int initialCropHeight;
    private boolean frameSet;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final float touchRange;
    private final float minFrame;

    private int mode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
        cornerPaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.parseColor("#99000000"));
        touchRange = 24 * density;
        minFrame = 48 * density;
    }

    /**
     * Sets the picture and the starting size of the frame in view pixels (clamped to the picture),
     * centred on it.
     */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.initialCropWidth = cropWidth;
        this.initialCropHeight = cropHeight;
        this.frameSet = false;
        requestLayout();
        invalidate();
    }

    /** Sets the picture from a bitmap (a camera frame or a gallery pick), the frame at its default size. */
    public void setImageBitmap(Bitmap bitmap) {
        setDrawable(new BitmapDrawable(getResources(), bitmap), 0, 0);
    }

    /** Whether a picture is set, that is, whether there is anything to crop. */
    public boolean isBitmapNotNull() {
        return drawable != null;
    }

    /** The framed part of the picture, with the frame's place in this view. */
    public CropperImage getCroppedImage() {
        if (drawable == null || imageRect.isEmpty()) {
            return null;
        }
        Bitmap source = toBitmap(drawable);
        float scale = source.getWidth() / imageRect.width();
        int left = clamp(Math.round((frame.left - imageRect.left) * scale), 0, source.getWidth() - 1);
        int top = clamp(Math.round((frame.top - imageRect.top) * scale), 0, source.getHeight() - 1);
        int width = clamp(Math.round(frame.width() * scale), 1, source.getWidth() - left);
        int height = clamp(Math.round(frame.height() * scale), 1, source.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        return new CropperImage(cropped, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutImage();
    }

    private void layoutImage() {
        if (drawable == null || getWidth() == 0 || getHeight() == 0) return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) return;
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        float w = dw * scale;
        float h = dh * scale;
        float l = (getWidth() - w) / 2f;
        float t = (getHeight() - h) / 2f;
        imageRect.set(l, t, l + w, t + h);
        drawable.setBounds(Math.round(l), Math.round(t), Math.round(l + w), Math.round(t + h));
        if (!frameSet) {
            float fw = Math.min(w, initialCropWidth > 0 ? initialCropWidth : w * 0.8f);
            float fh = Math.min(h, initialCropHeight > 0 ? initialCropHeight : h * 0.4f);
            frame.set(imageRect.centerX() - fw / 2f, imageRect.centerY() - fh / 2f,
                    imageRect.centerX() + fw / 2f, imageRect.centerY() + fh / 2f);
            frameSet = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) return;
        drawable.draw(canvas);
        // Shade outside the frame.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        float c = touchRange;
        canvas.drawLine(frame.left, frame.top, frame.left + c, frame.top, cornerPaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + c, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right - c, frame.top, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + c, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + c, frame.bottom, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - c, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - c, frame.bottom, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = hitTest(x, y);
                lastX = x;
                lastY = y;
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                applyDrag(dx, dy);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int hitTest(float x, float y) {
        boolean nearLeft = Math.abs(x - frame.left) < touchRange;
        boolean nearRight = Math.abs(x - frame.right) < touchRange;
        boolean nearTop = Math.abs(y - frame.top) < touchRange;
        boolean nearBottom = Math.abs(y - frame.bottom) < touchRange;
        if (nearLeft && nearTop) return RESIZE_LT;
        if (nearRight && nearTop) return RESIZE_RT;
        if (nearLeft && nearBottom) return RESIZE_LB;
        if (nearRight && nearBottom) return RESIZE_RB;
        if (frame.contains(x, y)) return MOVE;
        return NONE;
    }

    private void applyDrag(float dx, float dy) {
        switch (mode) {
            case MOVE:
                dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                frame.offset(dx, dy);
                break;
            case RESIZE_LT:
                frame.left = Math.max(imageRect.left, Math.min(frame.right - minFrame, frame.left + dx));
                frame.top = Math.max(imageRect.top, Math.min(frame.bottom - minFrame, frame.top + dy));
                break;
            case RESIZE_RT:
                frame.right = Math.min(imageRect.right, Math.max(frame.left + minFrame, frame.right + dx));
                frame.top = Math.max(imageRect.top, Math.min(frame.bottom - minFrame, frame.top + dy));
                break;
            case RESIZE_LB:
                frame.left = Math.max(imageRect.left, Math.min(frame.right - minFrame, frame.left + dx));
                frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + minFrame, frame.bottom + dy));
                break;
            case RESIZE_RB:
                frame.right = Math.min(imageRect.right, Math.max(frame.left + minFrame, frame.right + dx));
                frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + minFrame, frame.bottom + dy));
                break;
            default:
                break;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
