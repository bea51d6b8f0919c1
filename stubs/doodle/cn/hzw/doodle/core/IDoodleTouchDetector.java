/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: handles the touches of a doodle view. */
package cn.hzw.doodle.core;

import android.view.MotionEvent;

public interface IDoodleTouchDetector {
    boolean onTouchEvent(MotionEvent event);
}
