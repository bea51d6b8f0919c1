/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: told when the doodle view is ready and when a save is rendered. */
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
