/*
 * Callback reporting, for each project id, whether going back to the top is possible.
 */
package com.ixneren.dxkt.modules.home.listener

//是否能够回到顶部
interface OnHomeGoTopListener {
    fun onGoTopState(projectId: String?, isGoTop: Boolean)

}
