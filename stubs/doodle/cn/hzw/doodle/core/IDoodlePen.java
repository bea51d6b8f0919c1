/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: a pen kind (brush, eraser). */
package cn.hzw.doodle.core;

public interface IDoodlePen {
}
