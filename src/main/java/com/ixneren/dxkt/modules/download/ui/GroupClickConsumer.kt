/*
 * Group click listener that returns true for every group, consuming the tap so groups never expand
 * or collapse.
 */
package com.ixneren.dxkt.modules.download.ui

import android.view.View
import android.widget.ExpandableListView

//父View禁止点击
object GroupClickConsumer: ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        //禁止点击分组动作
        return true
    }
}
