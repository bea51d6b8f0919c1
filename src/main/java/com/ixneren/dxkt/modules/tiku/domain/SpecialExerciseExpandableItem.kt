/*
 * Models expandable list items that form a tree, each carrying a special-list entry, an optional
 * parent id and a link to its father item. The item type is fixed at construction.
 */
package com.ixneren.dxkt.modules.tiku.domain

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class SpecialExerciseExpandableItem(
        val father: SpecialExerciseExpandableItem?,
        private val itemType: Int,
        val data: SpecialListBean.SpecialData,
        val parentId: String?
) : AbstractExpandableItem<SpecialExerciseExpandableItem>(), MultiItemEntity {

    override fun getItemType(): Int {
        return itemType
    }

    // Depth of this item, counted by walking up the father chain
    override fun getLevel(): Int {
        // The level is recomputed on every call. A root returns 0, and an item whose father has no
        // father returns 1.
        var currentLevel = 0
        var nowFather = this.father
        while (nowFather != null) {
            nowFather = nowFather.father
            currentLevel++
        }
        return currentLevel
    }

    companion object {
        const val FIRST_ITEM_TYPE = 0
        const val SECOND_ITEM_TYPE = 1
        const val THIRD_ITEM_TYPE = 2
    }

}
