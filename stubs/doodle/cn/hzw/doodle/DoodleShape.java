/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: the stroke shapes; free hand writing is the one used. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE
}
