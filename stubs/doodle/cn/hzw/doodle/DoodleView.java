/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: draws on top of a picture. The picture is
 * fitted into the view; strokes are kept in picture coordinates with undo/redo, the eraser rubs
 * strokes out, and save() renders the picture with the strokes at full size. */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;

public class DoodleView extends FrameLayout implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final List<IDoodleItem> redoItems = new ArrayList<>();
    private IDoodleTouchDetector touchDetector;
    private int size = 6;
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(0xFFFF0000);
    private boolean drawableOutside;
    private float minScale = 0.25f;
    private float maxScale = 5f;
    private float scale = 1f;
    private float transX;
    private float transY;
    private Stroke showing;
    private Bitmap layer;
    private boolean ready;

    /** A stroke of one pen, colour and width along a path, in picture coordinates. */
    class Stroke implements IDoodleItem {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(float x, float y) {
            path.moveTo(x, y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(size);
            if (pen == DoodlePen.ERASER) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setColor(color.getColor());
            }
        }

        void lineTo(float x, float y) {
            path.lineTo(x, y);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * optimizeDrawing is ignored here, while the library uses it to switch its optimised drawing
     * mode on.
     */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        if (bitmap == null) {
            throw new RuntimeException("Bitmap is null!!!");
        }
        setWillNotDraw(false);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector touchGestureDetector) {
        this.touchDetector = touchGestureDetector;
    }

    float toX(float touchX) {
        return (touchX - transX) / scale;
    }

    float toY(float touchY) {
        return (touchY - transY) / scale;
    }

    Stroke newStroke(float x, float y) {
        return new Stroke(x, y);
    }

    void showStroke(Stroke stroke) {
        showing = stroke;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) return;
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        transX = (w - bitmap.getWidth() * scale) / 2;
        transY = (h - bitmap.getHeight() * scale) / 2;
        if (!ready) {
            ready = true;
            if (listener != null) listener.onReady(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null && touchDetector.onTouchEvent(event)) return true;
        return super.onTouchEvent(event);
    }

    private void renderItems(Canvas canvas, Stroke extra) {
        for (IDoodleItem item : items) item.draw(canvas);
        if (extra != null) extra.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (layer == null) {
            layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        layer.eraseColor(0);
        Canvas layerCanvas = new Canvas(layer);
        renderItems(layerCanvas, showing);
        if (!drawableOutside) {
            canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        canvas.drawBitmap(layer, 0, 0, null);
        canvas.restore();
    }

    @Override
    public void setSize(int paintSize) {
        size = paintSize;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        // The shape is stored, but every stroke is drawn as a free-hand path whatever it is,
        // unlike the library, which also draws lines, arrows and other shapes.
        this.shape = shape;
    }

    @Override
    public IDoodleShape getShape() {
        return shape;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        drawableOutside = isDrawableOutside;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        // Both zoom limits are only stored, because this view stays at the scale that
        // onSizeChanged fits to the picture, while the library's view lets the user zoom within
        // these limits.
        this.minScale = minScale;
    }

    @Override
    public float getDoodleMinScale() {
        return minScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public float getDoodleMaxScale() {
        return maxScale;
    }

    @Override
    public void addItem(IDoodleItem item) {
        if (item == null) return;
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getRedoItemCount() {
        return redoItems.size();
    }

    @Override
    public boolean undo() {
        if (items.isEmpty()) return false;
        redoItems.add(0, items.remove(items.size() - 1));
        invalidate();
        return true;
    }

    @Override
    public boolean redo(int step) {
        if (redoItems.isEmpty()) return false;
        for (int i = 0; i < step && !redoItems.isEmpty(); i++) {
            items.add(redoItems.remove(0));
        }
        invalidate();
        return true;
    }

    @Override
    public void save() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap strokes = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        renderItems(new Canvas(strokes), null);
        new Canvas(out).drawBitmap(strokes, 0, 0, null);
        strokes.recycle();
        if (listener != null) {
            listener.onSaved(this, out, new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    }
}
