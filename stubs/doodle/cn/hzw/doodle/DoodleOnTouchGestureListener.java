/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: turns one-finger drags on the view into strokes of the current pen, colour and size. */
package cn.hzw.doodle;

import android.view.MotionEvent;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

public class DoodleOnTouchGestureListener {
    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView doodle;
    /**
     * The selection listener is stored but never called, and two-finger pinch and pan are not
     * handled, unlike the library's listener, which reports item selection and zooms and moves the
     * picture.
     */
    private final ISelectionListener selectionListener;
    private DoodleView.Stroke current;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        this.doodle = doodle;
        this.selectionListener = listener;
    }

    boolean onTouch(MotionEvent event) {
        if (doodle == null) return false;
        float x = doodle.toX(event.getX());
        float y = doodle.toY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = doodle.newStroke(x, y);
                doodle.showStroke(current);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                    doodle.invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(x, y);
                    doodle.showStroke(null);
                    doodle.addItem(current);
                    current = null;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                doodle.showStroke(null);
                current = null;
                return true;
            default:
                return false;
        }
    }
}
