/* Stand-in for the ZXing Android capture sample copy (com.google.zxing.activity/camera/decoding/
 * view), which no library ships and which is not in src/main/java:
 * dims the screen outside the framing square and draws its corners and a moving scan line. */
package com.google.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.camera.CameraManager;

/**
 * On each draw, dims everything outside the camera framing rectangle, marks its four corners and
 * moves a scan line down about 2 dp, restarting it at the top. It then schedules a redraw of the
 * frame area 16 ms later.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) return;
        Rect frame = manager.getFramingRect();
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        frame.offset(-loc[0], -loc[1]);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(0xFF1CB877);
        int len = (int) (16 * density);
        int thick = (int) (3 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        scanLineTop += (int) (2 * density);
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + density, paint);
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
