/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: one drawn item of a doodle. */
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {
    /** Draws the item in doodle (bitmap) coordinates. */
    void draw(Canvas canvas);
}
