package com.ixneren.dxkt.compont.appjump

/**
 * Callback that receives a jump value string to send the user elsewhere.
 */
interface AppJumpListener {
    fun gotoAnywhere(value: String)
}
