/*
 * Extends the library's doodle view so that each item addition, undo and redo is followed by a
 * report of whether redo and undo are now possible. The callback is attached through a setter that
 * returns the view itself for chaining; until then the reports are skipped.
 */
package com.ixneren.dxkt.compont.doodle

import android.content.Context
import android.graphics.Bitmap

import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodleItem

/**
 * 包装DoodleView，添加redo or undo状态更改
 */
class DoodleViewWrapper @JvmOverloads constructor(context: Context?, bitmap: Bitmap?, optimizeDrawing: Boolean, listener: IDoodleListener?) : DoodleView(context, bitmap, optimizeDrawing, listener) {
    private var mDoodleViewInteractCallback: DoodleViewInteractCallback? = null
    override fun addItem(item: IDoodleItem?) {
        super.addItem(item)
        // A positive redo count means something can be redone, and a positive item count means
        // something can be undone.
        mDoodleViewInteractCallback?.onRedoStateChange(redoItemCount > 0)
        mDoodleViewInteractCallback?.onUndoStateChange(itemCount > 0)
    }

    override fun undo(): Boolean {
        val undo = super.undo()
        mDoodleViewInteractCallback?.onRedoStateChange(redoItemCount > 0)
        mDoodleViewInteractCallback?.onUndoStateChange(itemCount > 0)
        return undo
    }

    override fun redo(step: Int): Boolean {
        // The state is read after the base call, so the reports reflect the result of this step.
        val redo = super.redo(step)
        mDoodleViewInteractCallback?.onRedoStateChange(redoItemCount > 0)
        mDoodleViewInteractCallback?.onUndoStateChange(itemCount > 0)
        return redo
    }

    fun setDoodleViewInteractCallback(doodleViewInteractCallback: DoodleViewInteractCallback):DoodleViewWrapper {
        this.mDoodleViewInteractCallback = doodleViewInteractCallback
        return this
    }
}
