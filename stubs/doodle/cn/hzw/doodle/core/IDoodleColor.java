/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: the colour of a stroke. */
package cn.hzw.doodle.core;

public interface IDoodleColor {
    int getColor();
}
