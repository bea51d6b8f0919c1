/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: an item that can be selected and moved. */
package cn.hzw.doodle.core;

public interface IDoodleSelectableItem extends IDoodleItem {
    boolean isSelected();
}
