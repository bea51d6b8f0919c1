/*
 * Declares a single callback that hands one boolean, isWhole, to its implementer.
 */
package com.ixneren.dxkt.modules.coursedetail.listener

interface CoatalogWholeListener {
    fun coatalogWhole(isWhole: Boolean)
}
