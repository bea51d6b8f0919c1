/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: the pens: brush paints, eraser rubs out strokes. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH, ERASER
}
