/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: a stroke shape. */
package cn.hzw.doodle.core;

public interface IDoodleShape {
}
