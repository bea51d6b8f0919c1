/*
 * Holds a live-start check response whose data carries an integer online_state.
 */
package com.ixneren.dxkt.modules.live.bean

data class AliPlayIsLiveStartBean(
        val data: Data,
        val message: String,
        val status: Boolean
) {
    data class Data(
            val online_state: Int
    )
}
