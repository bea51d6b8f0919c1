/*
 * Wraps any payload with a type code, AD or NOTE, which the adapter uses to choose the layout and
 * binder.
 */
package com.ixneren.dxkt.modules.note.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class StudyNoteMultiItemEntity(val type: Int, val data: Any) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

    companion object {
        const val AD = 1
        const val NOTE = 2
    }
}
