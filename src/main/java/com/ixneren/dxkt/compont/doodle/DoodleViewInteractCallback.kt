/*
 * Callbacks a doodle host receives on readiness, saving, and undo/redo availability.
 */
package com.ixneren.dxkt.compont.doodle

import android.graphics.Bitmap

interface DoodleViewInteractCallback {
    fun onReady()
    fun onSave(bitmap:Bitmap?)
    fun onRedoStateChange(isRedo:Boolean)
    fun onUndoStateChange(isUndo:Boolean)
}
